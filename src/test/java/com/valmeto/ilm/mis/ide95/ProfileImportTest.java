/*
 * Imports profiling results from an XML export with fetchResultsFromIDE and the IDE_IMPORT
 * variant. exportedProfile first builds a profile on an H2 source: the relationship and key tasks
 * come from ProfileDefinitionBuilder, and a hand-made Email domain task comes from emailTask. It
 * runs the profile on the singleton's execute manager, waits for every task to finish, and
 * serializes the profile in a folder to a temporary file. The test then imports relationships
 * (twice), keys and domains from that file and checks both the beans returned and the rows stored.
 * table builds the TableModels, each with a declared key.
 */
package com.valmeto.ilm.mis.ide95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.valmeto.ilm.mis.ide95.bean.ColumnSummaryBean;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISRelationshipBean;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;
import com.valmeto.ilm.mis.ide95.bean.MISUniquenessBean;
import com.valmeto.ilm.mis.ide95.builder.ProfileDefinitionBuilder;
import com.valmeto.ilm.mis.ide95.manager.ILMExecuteManager;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.model.ColumnModel;
import com.valmeto.ilm.mis.ide95.model.KeyModel;
import com.valmeto.ilm.mis.ide95.model.TableModel;
import com.valmeto.ilm.mis.ide95.util.ILMProfileUtility;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.io.impl.XMLSerializerImpl;
import com.valmeto.metadata.common.folder.impl.FolderImpl;
import com.valmeto.metadata.profile.DataDomain;
import com.valmeto.metadata.profile.DataDomainMembershipDefinition;
import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.metadata.profile.ProfileableDataDomain;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.profiling.services.impl.DataDomainInferenceFunction;
import com.valmeto.profiling.services.model.Status;
import com.valmeto.profiling.services.util.DataDomainUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * Importing the results of a profile from its XML export (fetchResultsFromIDE with IDE_IMPORT):
 * the profile ran on the in-process profiling engine earlier in the process.
 */
public class ProfileImportTest {

	/**
	 * One service per test object, taken from the factory.
	 */
	private final IProfileService service = ILMProfilingFactory.getService();

	@Test(timeout = 60000)
	public void importsTheRelationshipKeysAndDomainsOfAnExportedProfile() throws Exception {
		Map<String, String> home = TestHome.newHome();
		// The source declares the primary keys and the foreign key, and all three EMAIL values
		// have the form the Email regular expression accepts.
		String source = TestHome.source("CREATE TABLE CUSTOMERS(ID INT PRIMARY KEY, EMAIL VARCHAR(40))",
				"INSERT INTO CUSTOMERS VALUES (1, 'ann@example.com'), (2, 'bob@example.org'), (3, 'cy@example.net')",
				"CREATE TABLE ORDERS(ORDER_ID INT PRIMARY KEY, CUSTOMER_ID INT REFERENCES CUSTOMERS(ID))",
				"INSERT INTO ORDERS VALUES (10, 1), (11, 1), (12, 2)");
		String export = exportedProfile(home, source);
		// The misc part carries only the path of the exported XML; every import below reuses these
		// params.
		Map<String, Map<String, String>> params = TestHome.params(home, null, Map.of(ILMStringConstants.IDE_PROFILE_XML, export));

		// Imported twice: the second import replaces the rows of the first.
		service.fetchResultsFromIDE(params, ILMProfilingType.RELATIONSHIP_DISCOVERY, ILMAdapterVariants.IDE_IMPORT);
		// Only one relationship after the second import shows that it replaced the first set of
		// rows rather than adding to it.
		List<MISResultsBean> relationships = service.fetchResultsFromIDE(params, ILMProfilingType.RELATIONSHIP_DISCOVERY,
				ILMAdapterVariants.IDE_IMPORT);
		assertEquals(1, relationships.size());
		MISRelationshipBean relationship = (MISRelationshipBean) relationships.get(0);
		assertEquals("CUSTOMERS(ID) <- ORDERS(CUSTOMER_ID) PK-FK", relationship.getpTableName() + "(" + relationship.getpColumnNames()
				+ ") <- " + relationship.getcTableName() + "(" + relationship.getcColumnNames() + ") " + relationship.getRelationshipType());
		// The identifier comes from the bean, and every following SQL check uses it.
		String id = relationship.getProfileIdentifier();
		assertEquals(List.of(List.of("CUSTOMERS", "ID", "ORDERS", "CUSTOMER_ID")), TestHome.rows(home, "SELECT PARENT_TABLE, "
				+ "PARENT_COLUMNS, CHILD_TABLE, CHILD_COLUMNS FROM ILM_PROFILING_RELATIONSHIPS WHERE PROFILE_IDENTIFIER = ?", id));
		// The relationship import also stored three uniqueness rows under the same identifier,
		// matching the three keys read next.
		assertEquals(3, TestHome.rows(home, "SELECT * FROM ILM_PROFILING_UNIQUENESS WHERE PROFILE_IDENTIFIER = ?", id).size());

		Set<String> keys = new TreeSet<String>();
		// EMAIL counts as a key because its 3 values are all distinct, in addition to the two
		// declared ID columns.
		for (MISResultsBean result : service.fetchResultsFromIDE(params, ILMProfilingType.PRIMARYKEY_DISCOVERY,
				ILMAdapterVariants.IDE_IMPORT)) {
			keys.add(((MISUniquenessBean) result).getTableName() + ":" + ((MISUniquenessBean) result).getColumnNames());
		}
		assertEquals(Set.of("CUSTOMERS:EMAIL#1", "CUSTOMERS:ID#1", "ORDERS:ORDER_ID#1"), keys);

		// The domain import yields only CUSTOMERS.EMAIL. All 3 of its rows match, giving 3 and
		// 100.0.
		List<MISResultsBean> domains = service.fetchResultsFromIDE(params, ILMProfilingType.DOMAIN_DISCOVERY,
				ILMAdapterVariants.IDE_IMPORT);
		assertEquals(1, domains.size());
		ColumnSummaryBean email = (ColumnSummaryBean) domains.get(0);
		assertEquals("CUSTOMERS.EMAIL Email 3 100.0", email.getTableName() + "." + email.getColumnName() + " "
				+ email.getProfiledDataDomain().get(0) + " " + email.getSatisfiedRowcount() + " " + email.getSatisfiedRowpercentage());
		// After the domain import, the single profile row under the identifier from the
		// relationship import reads DOMAIN_DISCOVERY, so the imports write to one profile
		// identifier.
		assertEquals(List.of(List.of(ILMProfilingType.DOMAIN_DISCOVERY.name(), ILMStringConstants.COMPLETED)),
				TestHome.rows(home, "SELECT PROFILING_TYPE, STATUS FROM ILM_PROFILING WHERE PROFILE_IDENTIFIER = ?", id));

		// With the INFORMATICA variant this call throws, so fetchResultsFromIDE accepts IDE_IMPORT
		// here.
		assertThrows(UnsupportedOperationException.class, () -> service.fetchResultsFromIDE(params,
				ILMProfilingType.DOMAIN_DISCOVERY, ILMAdapterVariants.INFORMATICA));
	}

	/**
	 * The host's part: a profile of the source's CUSTOMERS and ORDERS, its relationship task and
	 * key tasks built by the project's builder and a data domain task, run on the engine until its
	 * tasks end and exported in a folder to a file; returns the file's path.
	 */
	private String exportedProfile(Map<String, String> home, String source) throws Exception {
		// The engine reads the source as jdbc:h2:mem:<source> with user sa, DB type ODBC and owner
		// PUBLIC.
		Map<String, String> src = new HashMap<String, String>();
		src.put(ILMStringConstants.IDE_SOURCE_CONNECT_STRING, "jdbc:h2:mem:" + source);
		src.put(ILMStringConstants.IDE_SOURCE_USER, "sa");
		src.put(ILMStringConstants.IDE_SOURCE_PWD, "");
		src.put(ILMStringConstants.IDE_SOURCE_DB_TYPE, "ODBC");
		src.put(ILMStringConstants.IDE_SOURCE_OWNER, "PUBLIC");
		Map<String, Map<String, String>> params = TestHome.params(home, src, new HashMap<String, String>());
		// The parameters and the singleton's source connection are both set before any builder or
		// engine call.
		TestHome.useParams(params);
		ILMSingletonManager.getInstance().setSrcConnection(params);
		// A LinkedHashMap keeps CUSTOMERS first; the domain result below shows that the profile's
		// first record, handed to emailTask, is CUSTOMERS.
		Map<String, TableModel> tables = new LinkedHashMap<String, TableModel>();
		tables.put("CUSTOMERS", table("CUSTOMERS", "ID", "ID", "integer", "EMAIL", "varchar"));
		tables.put("ORDERS", table("ORDERS", "ORDER_ID", "ORDER_ID", "integer", "CUSTOMER_ID", "integer"));
		// One profile holds all the tasks: the relationship definition's own tasks, the key tasks
		// copied from a second definition, and the Email task.
		ProfileDefinition profile = ProfileDefinitionBuilder.createProfileDefinitionForRelationships("Shop", tables);
		profile.getProfileTasks().addAll(ProfileDefinitionBuilder.createProfileDefinitionForPK("Shop", tables, false).getProfileTasks());
		profile.getProfileTasks().add(emailTask(profile.getProfileableRecords().get(0)));

		ILMExecuteManager engine = ILMSingletonManager.getInstance().getExecuteManager();
		engine.runProfile(profile, "");
		// Each task's status is polled every 20 ms until it leaves RUNNING, and then it must be
		// SUCCESS. The test's 60-second timeout bounds the loop.
		for (String task : engine.listAllTasks(profile).values()) {
			Status status = Status.RUNNING;
			while (status == Status.RUNNING) {
				Thread.sleep(20);
				status = engine.getProfileTaskStatus(ILMProfileUtility.getProfileTaskIdentifier(task)).getStatus();
			}
			assertEquals(Status.SUCCESS, status);
		}
		// The profile is serialized wrapped in a folder, as a list with one element.
		FolderImpl folder = new FolderImpl();
		folder.getContents().add(profile);
		File file = File.createTempFile("profile", ".xml");
		file.deleteOnExit();
		// try-with-resources closes the stream, which flushes the file before its path is
		// returned.
		try (OutputStream out = new FileOutputStream(file)) {
			new XMLSerializerImpl(out).serialize(List.of(folder));
		}
		return file.getPath();
	}

	/**
	 * Data domain discovery of the domain Email by its values on a record: the project's builders
	 * make none, so the task is put together as the platform's tools do (its function is the
	 * engine's).
	 */
	private static ProfileTask emailTask(ProfileableRecord record) {
		// Membership in Email is a regular-expression rule on the values: text, an @, text, a dot,
		// then lowercase letters.
		DataDomainMembershipDefinition membership = (DataDomainMembershipDefinition) DataDomainMembershipDefinition.ICLASS.create();
		membership.setName("Email");
		membership.setDataMembershipRule(DataDomainUtils.createDataDomainExpressionRuleForRegEx("Email", "e-mail addresses",
				List.of("[^@ ]+@[^@ ]+\\.[a-z]+")));
		DataDomain email = (DataDomain) DataDomain.ICLASS.create();
		// UUIDs are assigned to the domain and to the task; the membership and the function get
		// none here.
		IMFRuntime.getInstance().assignUUID(email);
		email.setName("Email");
		email.setDataDomainMembershipDefn(membership);
		ProfileableDataDomain domain = (ProfileableDataDomain) ProfileableDataDomain.ICLASS.create();
		// Data-based inference makes the domain judged by column values rather than by column
		// names.
		domain.setDataBasedInference(true);
		domain.setDataDomain(email);
		// The engine's inference function is tied to the one record and carries the Email domain.
		DataDomainInferenceFunction function = new DataDomainInferenceFunction();
		function.setName("Email");
		function.setProfileRecord(record);
		function.getProfileableDataDomains().add(domain);
		// The task lists the same record as its function, so the engine profiles that record for
		// it.
		ProfileTask task = (ProfileTask) ProfileTask.ICLASS.create();
		IMFRuntime.getInstance().assignUUID(task);
		task.setName("Domains");
		task.getProfileableRecords().add(record);
		task.getFunctionDefinitions().add(function);
		return task;
	}

	/** A table of the source's PUBLIC schema with its key column and its columns (name, type pairs). */
	private static TableModel table(String name, String key, String... columns) {
		// A LinkedHashSet keeps the columns in argument order; precision 40 matches the
		// VARCHAR(40) EMAIL column.
		Set<ColumnModel> cols = new LinkedHashSet<ColumnModel>();
		for (int i = 0; i < columns.length; i += 2) {
			ColumnModel column = new ColumnModel();
			column.setColumnName(columns[i]);
			column.setDataType(columns[i + 1]);
			column.setPrecision(40);
			column.setTableName(name);
			cols.add(column);
		}
		TableModel table = new TableModel();
		table.setOwnerName("PUBLIC");
		table.setTableName(name);
		table.setColumns(cols);
		// The key model is named <table>_PK and holds the one key column in a mutable list.
		table.setKeyModel(new KeyModel(name + "_PK", name, new ArrayList<String>(List.of(key))));
		return table;
	}
}
