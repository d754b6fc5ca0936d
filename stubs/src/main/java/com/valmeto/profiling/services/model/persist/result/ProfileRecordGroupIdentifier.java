/*
 * Stand-in for the profiling platform (not the real SDK): the identity of a ProfileRecordGroup,
 * handed back to ProfileResultManager.getLatestRecordGroupDetails.
 */
package com.valmeto.profiling.services.model.persist.result;

public class ProfileRecordGroupIdentifier {
}
