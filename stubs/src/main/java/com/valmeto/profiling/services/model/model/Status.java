/*
 * Stand-in for the profiling platform (not the real SDK): a second, separate result status
 * enum; its constant names are stored as task status text.
 */
package com.valmeto.profiling.services.model.model;

public enum Status {
	SUCCESS
}
