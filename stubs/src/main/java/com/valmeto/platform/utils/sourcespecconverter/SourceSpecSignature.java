/*
 * Stand-in for the profiling platform (not the real SDK): the signature of a source spec, the
 * fields the source puts out and the field processors (derived field sets) on top of it.
 */
package com.valmeto.platform.utils.sourcespecconverter;

import com.valmeto.metadata.common.typesystem.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SourceSpecSignature {

	private Set<SourceOutputField> sourceOutputFields = new LinkedHashSet<SourceOutputField>();

	private Set<FieldProcessor> derivedFieldSets = new LinkedHashSet<FieldProcessor>();

	public SourceSpecSignature() {
	}

	/** The live set of the source's output fields, in source order. */
	public Set<SourceOutputField> getSourceOutputFields() {
		return sourceOutputFields;
	}

	/** The live set of the field processors, in source spec order. */
	public Set<FieldProcessor> getDerivedFieldSets() {
		return derivedFieldSets;
	}

	/** A field the source itself puts out. */
	public static class SourceOutputField {

		private String name;

		private String physicalName;

		private DataType type;

		private long precision;

		private int scale;

		public SourceOutputField() {
		}

		public SourceOutputField(String name, String physicalName, DataType type, long precision, int scale) {
			this.name = name;
			this.physicalName = physicalName;
			this.type = type;
			this.precision = precision;
			this.scale = scale;
		}

		public String getName() {
			return name;
		}

		public String getPhysicalName() {
			return physicalName;
		}

		public DataType getType() {
			return type;
		}

		public long getPrecision() {
			return precision;
		}

		public int getScale() {
			return scale;
		}
	}

	/** A field a field processor adds. */
	public static class ProcessorOutputField {

		private String name;

		private DataType type;

		private long precision;

		public ProcessorOutputField() {
		}

		public ProcessorOutputField(String name, DataType type, long precision) {
			this.name = name;
			this.type = type;
			this.precision = precision;
		}

		public String getName() {
			return name;
		}

		public DataType getType() {
			return type;
		}

		public long getPrecision() {
			return precision;
		}
	}

	/** A processor deriving fields on top of the source (one per derived field set). */
	public static class FieldProcessor {

		private List<ProcessorOutputField> outputFields = new ArrayList<ProcessorOutputField>();

		public FieldProcessor() {
		}

		/** The live list of the fields this processor puts out. */
		public List<ProcessorOutputField> getOutputFields() {
			return outputFields;
		}
	}
}
