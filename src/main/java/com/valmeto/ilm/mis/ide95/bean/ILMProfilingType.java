package com.valmeto.ilm.mis.ide95.bean;

/**
 * The Enum ILMProfilingType.
 */
public enum ILMProfilingType {
	
	/** The relationship discovery. */
	RELATIONSHIP_DISCOVERY(0),
	
	/** The domain discovery. */
	DOMAIN_DISCOVERY(1),
	
	/** The relationship and domain discovery. */
	RELATIONSHIP_AND_DOMAIN_DISCOVERY(2),
	
	/** The primarykey discovery. */
	PRIMARYKEY_DISCOVERY(3),
	
	/** The primarykey domain discovery. */
	PRIMARYKEY_DOMAIN_DISCOVERY(4),
	
	/** The relationship domain discovery. */
	RELATIONSHIP_DOMAIN_DISCOVERY(5),
	
	/**The primary key Relationship discovery*/
	PRIMARYKEY_RELATIONSHIP_DISCOVERY(6);
	

	/** The ordinal value. */
	private int ordinalValue;
	
	/**
	 * The stored value is independent of ordinal(), so reordering constants does not change
	 * getOrdinalValue.
	 */
	ILMProfilingType(int ordinalValue){
		this.ordinalValue = ordinalValue;
	}

	/**
	 * Gets the ordinal value.
	 *
	 * @return the ordinal value
	 */
	public int getOrdinalValue() {
		return ordinalValue;
	}

	/**
	 * Gets the profiling type for an ordinal value; only the first three types are resolved.
	 *
	 * @param ordinalValue the ordinal value
	 * @return the profiling type, or null if none matches
	 */
	public static ILMProfilingType get(int ordinalValue) {
		// Values 3 to 6 and unknown values all give null, so callers cannot tell an unresolved
		// type from an invalid one.
		if(ordinalValue == ILMProfilingType.RELATIONSHIP_DISCOVERY.ordinalValue){
			return ILMProfilingType.RELATIONSHIP_DISCOVERY;
		}else if(ordinalValue == ILMProfilingType.DOMAIN_DISCOVERY.ordinalValue){
			return ILMProfilingType.DOMAIN_DISCOVERY;
		}else if(ordinalValue == ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY.ordinalValue){
			return ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY;
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Enum#toString()
	 */
	@Override
    public String toString() {
        // Same as the default Enum toString, so overriding a constant's name changes what is
        // printed.
        return name();
    }
}
