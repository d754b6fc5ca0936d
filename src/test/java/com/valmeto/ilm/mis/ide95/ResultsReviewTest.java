/*
 * Checks what the profiling service reads back from results stored before each test, and that
 * review decisions written through the service appear on the next read. Before each test,
 * storeResults builds a new home database. The Erwin import stores keys under PK_1 and the foreign
 * key under FK_1, a metadata-only domain discovery stores column matches under a generated id, and
 * two entity summary rows are inserted directly for FK_1. Each test casts results to the bean of
 * their profiling type and compares sorted strings, so the order of returned rows does not matter.
 */
package com.valmeto.ilm.mis.ide95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmeto.ilm.mis.ide95.bean.ColumnSummaryBean;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISRelationshipBean;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;
import com.valmeto.ilm.mis.ide95.bean.MISUniquenessBean;
import com.valmeto.ilm.mis.ide95.model.ProfileEntitySummaryInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Jobs (e) and (f): what the Erwin import and a metadata-only domain discovery stored, read back
 * through IProfileService, and the review decisions a caller writes back.
 */
public class ResultsReviewTest {

	private final IProfileService service = ILMProfilingFactory.getService();
	private Map<String, String> home;
	private String domainName;
	/**
	 * The generated PROFILE_IDENTIFIER of the domain run. The domain tests query by it and compare
	 * match ids against it.
	 */
	private String domainId;

	@Before
	public void storeResults() throws Exception {
		home = TestHome.newHome();
		TestHome.erwinImport(home, "PK_1", "FK_1");
		// The source map is null and misc is empty. The only table is SALES.CUSTOMER with CUST_ID,
		// EMAIL_ADDRESS, PHONE and NAME. Against the Email (.*EMAIL.*) and Phone (PHONE) name
		// patterns, the test expects matches on EMAIL_ADDRESS and PHONE alone.
		domainName = service.processDomainDiscovery(ILMAdapterVariants.TDM_REPOSITORY, TestHome.domains(),
				TestHome.params(home, null, new HashMap<String, String>()), null, TestHome.customerTable());
		// The id is looked up by the returned name; get(0) throws, and the setup fails, if no row
		// has that name.
		domainId = TestHome.rows(home, "SELECT PROFILE_IDENTIFIER FROM ILM_PROFILING WHERE PROFILE_NAME = ?", domainName)
				.get(0).get(0);
		// The entity summary a relationship discovery stores (the Erwin import writes none).
		TestHome.execute(home.get(ILMStringConstants.ILM_HOME_URL), "INSERT INTO ILM_PROFILING_ENTITY VALUES"
				+ " ('FK_1', 'Entity', 'Entity1_CUSTOMER', 'SALES', 'CUSTOMER', 'ORDERS', 1, 'NEW'),"
				+ " ('FK_1', 'Others / Group', 'Entity2_PRODUCT', 'SALES', 'PRODUCT', 'ORDER_LINE', 2, 'NEW')");
	}

	@Test
	public void readsBackKeysRelationshipAndDomainMatches() throws Exception {
		List<String> keys = new ArrayList<String>();
		// Primary key results come back as MISUniquenessBean, and the columns read back as text
		// such as CUST_ID#1.
		for (MISResultsBean result : service.getProfileResults(home, "PK_1", ILMProfilingType.PRIMARYKEY_DISCOVERY)) {
			MISUniquenessBean key = (MISUniquenessBean) result;
			keys.add(key.getProfileIdentifier() + " " + key.getSchemaName() + "." + key.getTableName() + " "
					+ key.getColumnNames() + " " + key.getVerify() + " " + key.getStatus());
		}
		// Sorting makes the comparison independent of the order in which results are returned.
		Collections.sort(keys);
		// Both keys of the Erwin model are stored as COMPLETED and NOT_VERIFIED.
		assertEquals(Arrays.asList("PK_1 SALES.CUSTOMER CUST_ID#1 NOT_VERIFIED COMPLETED",
				"PK_1 SALES.ORDERS ORDER_ID#1 NOT_VERIFIED COMPLETED"), keys);

		List<MISResultsBean> relationships = service.getProfileResults(home, "FK_1", ILMProfilingType.RELATIONSHIP_DISCOVERY);
		assertEquals(1, relationships.size());
		MISRelationshipBean fk = (MISRelationshipBean) relationships.get(0);
		// The one foreign key has CUSTOMER.CUST_ID on the p side and ORDERS.CUST_ID on the c side.
		assertEquals("FK_1 SALES.CUSTOMER CUST_ID#1 -> SALES.ORDERS CUST_ID#1 PK-FK",
				fk.getProfileIdentifier() + " " + fk.getpSchemaName() + "." + fk.getpTableName() + " " + fk.getpColumnNames()
						+ " -> " + fk.getcSchemaName() + "." + fk.getcTableName() + " " + fk.getcColumnNames() + " "
						+ fk.getRelationshipType());
		assertFalse(fk.isVerified());

		List<String> matches = new ArrayList<String>();
		for (MISResultsBean result : service.getProfileResults(home, domainId, ILMProfilingType.DOMAIN_DISCOVERY)) {
			ColumnSummaryBean match = (ColumnSummaryBean) result;
			// The generated id changes on each run, so only its equality with domainId goes into
			// the string.
			matches.add(match.getProfileIdentifier().equals(domainId) + " " + match.getSchemaName() + "."
					+ match.getTableName() + "." + match.getColumnName() + " " + match.getProfiledDataDomain());
		}
		Collections.sort(matches);
		assertEquals(Arrays.asList("true SALES.CUSTOMER.EMAIL_ADDRESS [Email]", "true SALES.CUSTOMER.PHONE [Phone]"),
				matches);
	}

	@Test
	public void readsBackEntitySummaryProfileIdAndTaskStatus() throws Exception {
		List<String> summary = new ArrayList<String>();
		for (ProfileEntitySummaryInfo entity : service.getProfileEntitySummary("FK_1", home)) {
			summary.add(entity.getProfileIdentifier() + " " + entity.getObjectType() + " " + entity.getEntityName() + " "
					+ entity.getParentSchemaName() + "." + entity.getParentTable() + " " + entity.getChildTable() + " "
					+ entity.getRelationship_count() + " " + entity.getStatus());
		}
		Collections.sort(summary);
		// The counts inserted as 1 and 2 read back formatted as 1.0 and 2.0.
		assertEquals(Arrays.asList("FK_1 Entity Entity1_CUSTOMER SALES.CUSTOMER ORDERS 1.0 NEW",
				"FK_1 Others / Group Entity2_PRODUCT SALES.PRODUCT ORDER_LINE 2.0 NEW"), summary);

		// The profile id is read from the home named in the call, not the one used last.
		assertEquals("", service.getProfileIDForName(domainName, TestHome.newHome()));
		assertEquals(domainId, service.getProfileIDForName(domainName, home));
		// No task rows exist for the profile yet.
		assertEquals(0, service.getTaskStatusCount(domainId, home));
		// Two task rows for the same profile, one SUCCESS and one FAILED, are written straight
		// into the home.
		try (Connection c = DriverManager.getConnection(home.get(ILMStringConstants.ILM_HOME_URL), "sa", "");
				PreparedStatement insert = c.prepareStatement("INSERT INTO ILM_PROFILING_TASK_MAP (PROFILE_TASK_ID,"
						+ " TASK_NAME, PROFILE_IDENTIFIER, STATUS) VALUES ('T1', 'DomainProfile', ?, 'SUCCESS'),"
						+ " ('T2', 'KeyProfile', ?, 'FAILED')")) {
			insert.setString(1, domainId);
			insert.setString(2, domainId);
			insert.executeUpdate();
		}
		// Of the two rows, the count is 1, so getTaskStatusCount counts only one of them.
		assertEquals(1, service.getTaskStatusCount(domainId, home));
	}

	@Test
	public void reviewOfDomainMatchesIsStored() throws Exception {
		// If the EMAIL_ADDRESS match is missing, the list stays empty and get(0) below throws.
		List<ColumnSummaryBean> email = new ArrayList<ColumnSummaryBean>();
		for (MISResultsBean result : service.getProfileResults(home, domainId, ILMProfilingType.DOMAIN_DISCOVERY)) {
			if (((ColumnSummaryBean) result).getColumnName().equals("EMAIL_ADDRESS")) {
				email.add((ColumnSummaryBean) result);
			}
		}
		// The same bean is changed and passed to two separate updates, one for status and one for
		// verification.
		email.get(0).setStatus("ACCEPTED");
		assertTrue(service.updateDomainResultStatus(email));
		email.get(0).setIsVerified("TRUE");
		assertTrue(service.updateDomainResultSetVerifyStatus(email));

		List<String> review = new ArrayList<String>();
		for (MISResultsBean result : service.getProfileResults(home, domainId, ILMProfilingType.DOMAIN_DISCOVERY)) {
			ColumnSummaryBean match = (ColumnSummaryBean) result;
			review.add(match.getColumnName() + " " + match.getStatus() + " " + "TRUE".equals(match.getIsVerified()));
		}
		Collections.sort(review);
		// PHONE was never passed to an update. It reads back with an empty status (hence the two
		// spaces) and unverified.
		assertEquals(Arrays.asList("EMAIL_ADDRESS ACCEPTED true", "PHONE  false"), review);
	}

	@Test
	public void reviewOfPrimaryKeysIsStored() throws Exception {
		List<MISUniquenessBean> accepted = new ArrayList<MISUniquenessBean>();
		List<MISUniquenessBean> verified = new ArrayList<MISUniquenessBean>();
		for (MISResultsBean result : service.getProfileResults(home, "PK_1", ILMProfilingType.PRIMARYKEY_DISCOVERY)) {
			MISUniquenessBean key = (MISUniquenessBean) result;
			if (key.getTableName().equals("CUSTOMER")) {
				// New beans are built so each update carries a single change. accepted keeps the
				// verify value it was read with; verified keeps the status COMPLETED.
				accepted.add(new MISUniquenessBean(key.getProfileIdentifier(), key.getSchemaName(), key.getTableName(),
						key.getColumnNames(), 0f, key.getVerify(), "ACCEPTED"));
				verified.add(new MISUniquenessBean(key.getProfileIdentifier(), key.getSchemaName(), key.getTableName(),
						key.getColumnNames(), 0f, "TRUE", key.getStatus()));
			}
		}
		assertTrue(service.updatePrimaryKeyResultStatus(accepted));
		// If this update also wrote status, CUSTOMER would drop back to COMPLETED. The expected
		// ACCEPTED shows it writes only verification.
		assertTrue(service.updatePKResultSetVerifyStatus(verified));

		List<String> review = new ArrayList<String>();
		for (MISResultsBean result : service.getProfileResults(home, "PK_1", ILMProfilingType.PRIMARYKEY_DISCOVERY)) {
			MISUniquenessBean key = (MISUniquenessBean) result;
			review.add(key.getTableName() + " " + key.getStatus() + " " + key.getVerify());
		}
		Collections.sort(review);
		// ORDERS was not passed to either update, so it keeps its stored values.
		assertEquals(Arrays.asList("CUSTOMER ACCEPTED TRUE", "ORDERS COMPLETED NOT_VERIFIED"), review);
	}

	@Test
	public void reviewOfRelationshipsIsStored() throws Exception {
		List<ProfileEntitySummaryInfo> summary = service.getProfileEntitySummary("FK_1", home);
		for (ProfileEntitySummaryInfo entity : summary) {
			// The summary row with parent CUSTOMER is accepted, and the one with parent PRODUCT is
			// rejected.
			entity.setStatus(entity.getParentTable().equals("CUSTOMER") ? "ACCEPTED" : "REJECTED");
		}
		assertTrue(service.updateRelationSummaryResultStatus(summary));

		List<MISRelationshipBean> detail = new ArrayList<MISRelationshipBean>();
		// The only relationship result is the CUSTOMER to ORDERS key from the import.
		detail.add((MISRelationshipBean) service.getProfileResults(home, "FK_1", ILMProfilingType.RELATIONSHIP_DISCOVERY)
				.get(0));
		detail.get(0).setStatus("ACCEPTED");
		assertTrue(service.updateRelationDetailResultStatus(detail));
		// Verification is set on the same bean after its status update and goes through a separate
		// call.
		detail.get(0).setVerified(true);
		assertTrue(service.updateRelationDetailVerifyStatus(detail));

		List<String> review = new ArrayList<String>();
		for (ProfileEntitySummaryInfo entity : service.getProfileEntitySummary("FK_1", home)) {
			review.add(entity.getParentTable() + " " + entity.getStatus());
		}
		Collections.sort(review);
		assertEquals(Arrays.asList("CUSTOMER ACCEPTED", "PRODUCT REJECTED"), review);
		MISRelationshipBean fk = (MISRelationshipBean) service
				.getProfileResults(home, "FK_1", ILMProfilingType.RELATIONSHIP_DISCOVERY).get(0);
		// The relationship detail is read back after both detail updates, so its status and
		// verified flag come from the stored rows.
		assertEquals("ACCEPTED", fk.getStatus());
		assertTrue(fk.isVerified());
	}
}
