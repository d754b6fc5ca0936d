/* Stand-in for the profiling platform (not the real SDK): how a flat file is split into columns (the common base of record strategies). */
package com.valmeto.metadata.flatbyte.datarecord;

public abstract class RecordStrategy {
}
