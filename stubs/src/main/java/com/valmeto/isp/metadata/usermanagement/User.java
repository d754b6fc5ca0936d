/* Stand-in for the profiling platform (not the real SDK): a domain user (held, never read). */
package com.valmeto.isp.metadata.usermanagement;

public class User {
}
