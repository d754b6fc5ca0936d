/*
 * Declares an empty thread subclass with no behaviour of its own.
 */
package com.valmeto.ilm.mis.ide95.manager;

public class ProfileJobManager extends Thread {
}
