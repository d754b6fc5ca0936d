/* Stand-in for the profiling platform (not the real SDK): the runtime configuration of a data source operation (common view of all such configs). */
package com.valmeto.metadata.common.dsoconfig;

public interface DSORuntimeConfig {
}
