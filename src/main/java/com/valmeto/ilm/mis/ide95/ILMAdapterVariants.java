/*
 * Lists the profiling adapter kinds and gives each a fixed integer code. You can look a kind up
 * again by that code or by its name, ignoring case, and both lookups return null when nothing
 * matches, so callers must check the result.
 */
package com.valmeto.ilm.mis.ide95;

public enum ILMAdapterVariants {
    /**
     * The codes run from 0 to 7 in declaration order. get(int) returns the first constant whose
     * code matches, so each code must stay distinct.
     */
    INFORMATICA(0),ERWIN(1),CSV(2),IDE_IMPORT(3),FLAT_FILE(4),NON_RELATIONAL(5),TDM_REPOSITORY(6),OTHERS(7);

    private ILMAdapterVariants(int ordinalValue) {
        this.ordinalValue = ordinalValue;
    }
    private int ordinalValue;
    public int getOrdinalValue() {
        return ordinalValue;
    }
    /**
     * Checks value against each constant's code in turn: get(3) returns IDE_IMPORT, while get(8)
     * or get(-1) matches nothing and returns null.
     */
    public static ILMAdapterVariants get(int value) {
        if (value == INFORMATICA.ordinalValue) {
            return INFORMATICA;
        } else if (value == ERWIN.ordinalValue) {
            return ERWIN;
        } else if (value == CSV.ordinalValue) {
            return CSV;
        } else if (value == IDE_IMPORT.ordinalValue) {
            return IDE_IMPORT;
        } else if (value == FLAT_FILE.ordinalValue) {
            return FLAT_FILE;
        } else if (value == NON_RELATIONAL.ordinalValue) {
            return NON_RELATIONAL;
        } else if (value == TDM_REPOSITORY.ordinalValue) {
            return TDM_REPOSITORY;
        } else if (value == OTHERS.ordinalValue) {
            return OTHERS;
        }
        return null;

    }

    /**
     * Matching ignores case, so "csv" and "Csv" both give CSV. A null or unknown name matches no
     * constant, because equalsIgnoreCase returns false for null, so the result is null.
     */
    public static ILMAdapterVariants getAdapterByName(String value) {
        if (INFORMATICA.name().equalsIgnoreCase(value)) {
            return INFORMATICA;
        } else if (ERWIN.name().equalsIgnoreCase(value)) {
            return ERWIN;
        } else if (CSV.name().equalsIgnoreCase(value)) {
            return CSV;
        } else if (IDE_IMPORT.name().equalsIgnoreCase(value)) {
            return IDE_IMPORT;
        } else if (FLAT_FILE.name().equalsIgnoreCase(value)) {
            return FLAT_FILE;
        } else if (NON_RELATIONAL.name().equalsIgnoreCase(value)) {
            return NON_RELATIONAL;
        } else if (TDM_REPOSITORY.name().equalsIgnoreCase(value)) {
            return TDM_REPOSITORY;
        } else if (OTHERS.name().equalsIgnoreCase(value)) {
            return OTHERS;
        }
        return null;

    }

    /**
     * Returns name(), so text from toString feeds straight back into getAdapterByName.
     */
    @Override
    public String toString() {
        return this.name();
    }
}
