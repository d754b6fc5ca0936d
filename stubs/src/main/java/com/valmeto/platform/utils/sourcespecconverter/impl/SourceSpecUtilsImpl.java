/*
 * Stand-in for the profiling platform (not the real SDK): derives a source spec's signature. The
 * output fields come from the read capability of a DSO source (the only source spec the library
 * validates); their types are given as platform types. Each derived field set becomes a field
 * processor putting out the set's output fields.
 */
package com.valmeto.platform.utils.sourcespecconverter.impl;

import com.valmeto.metadata.common.datasourceoperation.DataAccessGroup;
import com.valmeto.metadata.common.datasourceoperation.DataSourceOperation;
import com.valmeto.metadata.common.datasourceoperation.ReadCapability;
import com.valmeto.metadata.common.datasourceoperation.util.impl.DSOUtilsImpl;
import com.valmeto.metadata.common.sourcespec.DerivedFieldSet;
import com.valmeto.metadata.common.sourcespec.SourceSpec;
import com.valmeto.metadata.common.sourcespec.datasourceoperation.DSOSourceSpec;
import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.directmaps.util.DirectMapUtils;
import com.valmeto.metadata.common.typesystem.typelibrary.ComplexType;
import com.valmeto.metadata.common.typesystem.typelibrary.StructuralFeature;
import com.valmeto.metadata.seed.platform.Platform;
import com.valmeto.platform.utils.sourcespecconverter.SourceSpecSignature;
import com.valmeto.platform.utils.sourcespecconverter.SourceSpecUtils;

public class SourceSpecUtilsImpl implements SourceSpecUtils {

	public SourceSpecUtilsImpl() {
	}

	@Override
	public SourceSpecSignature extractSignature(SourceSpec sourceSpec) {
		if (sourceSpec == null) {
			throw new IllegalArgumentException("no source spec");
		}
		SourceSpecSignature signature = new SourceSpecSignature();
		if (sourceSpec instanceof DSOSourceSpec) {
			DataSourceOperation dso = ((DSOSourceSpec) sourceSpec).getSourceDso();
			ReadCapability read = dso == null ? null : DSOUtilsImpl.getInstance().getReadSignature(dso);
			if (read == null) {
				throw new IllegalArgumentException("the source spec's DSO has no read capability");
			}
			for (DataAccessGroup group : read.getOutGroups()) {
				if (group.getGroupType() != null) {
					addFeatures(signature, group.getGroupType());
				}
			}
		} else {
			throw new UnsupportedOperationException(
					"output fields of a " + sourceSpec.getClass().getSimpleName() + " are not modelled");
		}
		for (DerivedFieldSet derivedFieldSet : sourceSpec.getDerivedFieldSets()) {
			SourceSpecSignature.FieldProcessor processor = new SourceSpecSignature.FieldProcessor();
			for (StructuralFeature feature : derivedFieldSet.getOutputFields()) {
				processor.getOutputFields().add(new SourceSpecSignature.ProcessorOutputField(feature.getName(),
						toPlatformType(feature.getType()), feature.getPrecision()));
			}
			signature.getDerivedFieldSets().add(processor);
		}
		return signature;
	}

	private static void addFeatures(SourceSpecSignature signature, ComplexType type) {
		for (StructuralFeature feature : type.getFeatures()) {
			signature.getSourceOutputFields().add(new SourceSpecSignature.SourceOutputField(feature.getName(),
					feature.getName(), toPlatformType(feature.getType()), feature.getPrecision(), feature.getScale()));
		}
	}

	/** The platform type a type maps to; the type itself when it has no platform mapping. */
	private static DataType toPlatformType(DataType type) {
		DataType platformType = DirectMapUtils.INSTANCE.findBestDataType(type == null ? null : type.getTypeSystem(),
				type, Platform.typesystem);
		return platformType != null ? platformType : type;
	}
}
