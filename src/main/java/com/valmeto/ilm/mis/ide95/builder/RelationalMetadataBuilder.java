/*
 * Builds a data-source-operation source specification for one relational table from a table model
 * and the shared source connection. The constructor resolves the connection once, choosing a
 * connect-info object and a type system from the database type. build then makes a table record
 * from the model's supported columns and wraps it in a read operation with runtime configs. It
 * copies that record into an imported record, places it in a table source spec, and finally wraps
 * the result in a DSO source spec. The type system is set only as a side effect of connection
 * resolution, so it must happen before any column is added.
 */
package com.valmeto.ilm.mis.ide95.builder;

import com.valmeto.adapters.sdoadapter.relational.RelationalDSOAdapter;
import com.valmeto.adapters.typesystem.pwx.PWXTypeSystem;
import com.valmeto.adapters.typesystem.relational.DB2TypeSystem;
import com.valmeto.adapters.typesystem.relational.OracleTypeSystem;
import com.valmeto.adapters.typesystem.relational.SqlServerTypeSystem;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.model.ColumnModel;
import com.valmeto.ilm.mis.ide95.model.TableModel;
import com.valmeto.ilm.mis.ide95.util.DBMapperUtil;
import com.valmeto.ilm.mis.ide95.util.ILMDataType;
import com.valmeto.ilm.mis.ide95.util.ILMProfileUtility;
import com.valmeto.ilm.mis.ide95.util.SourceConnectionInfo;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.datasourceoperation.DataSourceOperation;
import com.valmeto.metadata.common.datasourceoperation.ReadCapability;
import com.valmeto.metadata.common.datasourceoperation.util.impl.DSOUtilsImpl;
import com.valmeto.metadata.common.dsoconfig.DSORuntimeConfig;
import com.valmeto.metadata.common.jdbc.connectinfo.JDBCConnectInfo;
import com.valmeto.metadata.common.sourcespec.SourceSpec;
import com.valmeto.metadata.common.sourcespec.datasourceoperation.DSOSourceSpec;
import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.common.typesystem.directmaps.util.DirectMapUtils;
import com.valmeto.metadata.relational.connectinfo.ConnectinfoIFactory;
import com.valmeto.metadata.relational.connectinfo.ODBCNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.OracleNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.QuoteCharEnum;
import com.valmeto.metadata.relational.connectinfo.SQLServerNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.impl.DB2NativeConnectInfoImpl;
import com.valmeto.metadata.relational.connectinfo.impl.PWXMetaConnectInfoImpl;
import com.valmeto.metadata.relational.connectinfo.impl.SQLServerNativeConnectInfoImpl;
import com.valmeto.metadata.relational.datarecord.Column;
import com.valmeto.metadata.relational.datarecord.DatarecordIFactory;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;
import com.valmeto.metadata.relational.datarecord.Table;
import com.valmeto.metadata.relational.datasourceoperation.ReadRelationalDataSourceOperation;
import com.valmeto.metadata.relational.dsoconfig.RelationalDSORuntimeConfig;
import com.valmeto.metadata.relational.dsoconfig.impl.RelationalDSORuntimeConfigImpl;
import com.valmeto.metadata.relational.sourcespec.TableSourceSpec;
import com.valmeto.metadata.seed.odbc.ODBC;
import com.valmeto.metadata.seed.platform.CodePages;
import com.valmeto.metadata.seed.relational.CanonicalRelational;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RelationalMetadataBuilder {

    private final TableModel sourceTable;
    private final ConnectInfo connectInfo;
    /**
     * Set by getSourceConnectInfo to match the resolved database; it stays null when the database
     * type matches no branch there.
     */
    private TypeSystem m_TypeSystem;
    /**
     * Field initializers run before the constructor body, so this connection is already available
     * when the constructor calls getSourceConnectInfo.
     */
    SourceConnectionInfo srcConnection = ILMSingletonManager.getInstance().getSrcConnection();
    public static Logger logger = LoggerFactory.getLogger(RelationalMetadataBuilder.class);

    private RelationalMetadataBuilder(TableModel _sourceTable) throws Exception
    {
        this.sourceTable = _sourceTable;
        // Resolved eagerly and also fills m_TypeSystem; the result is null when the database type
        // is unrecognised.
        connectInfo = getSourceConnectInfo();
    }

    public static RelationalMetadataBuilder newInstance(TableModel _source) throws Exception
    {
        return new RelationalMetadataBuilder(_source);
    }

    /**
     * Each step feeds the next: the table record feeds the read operation, the operation supplies
     * the read capability and default config, and the imported record and config fill the table
     * source spec that produces the returned operation.
     */
    public SourceSpec build() throws Throwable {
        logger.debug("building ...");
        try
        {
            // Holds only columns that addColumnToRecord accepted; unsupported ones are already
            // dropped here.
            Table table = getSourceTable();
            RelationalDSOAdapter dsoAdapter = new RelationalDSOAdapter();
            ReadRelationalDataSourceOperation srcReadOperation = (ReadRelationalDataSourceOperation) ReadRelationalDataSourceOperation.ICLASS.create();
            // The adapter fills the empty operation from the table using the type system resolved
            // at construction.
            dsoAdapter.createReadRelationalDataSourceOperation(srcReadOperation, table, m_TypeSystem);

            dsoAdapter.createRuntimeConfig(connectInfo,srcReadOperation);

            ReadCapability readCapability = DSOUtilsImpl.getInstance().getReadSignature(srcReadOperation);
            dsoAdapter.createRuntimeConfig(connectInfo, srcReadOperation);

            RelationalDSORuntimeConfig relationalDSORuntimeConfig = (RelationalDSORuntimeConfig) RelationalDSORuntimeConfig.ICLASS.create();
            relationalDSORuntimeConfig.setConnectInfo(connectInfo);
            // get(0) needs at least one default config on the operation, otherwise it throws
            // IndexOutOfBoundsException.
            relationalDSORuntimeConfig.setDsoRunConfig(srcReadOperation.getDefaultConfigs().get(0));

            List<DSORuntimeConfig> defaultConfigs = srcReadOperation.getDefaultConfigs();
            // Only configs of the relational implementation receive the connect info; configs of
            // any other type are left as they are.
            for(DSORuntimeConfig config : defaultConfigs) {
                if (config instanceof RelationalDSORuntimeConfigImpl )
                {
                    RelationalDSORuntimeConfigImpl c = (RelationalDSORuntimeConfigImpl) config;
                    c.setConnectInfo(connectInfo);
                }

            }
            readCapability.setDefaultConfig(relationalDSORuntimeConfig);
            readCapability.setDefaultAdapter(CanonicalRelational.relationalReaderDataAdapter);

            IMFRuntime.getInstance().assignUUID(table);
            IMFRuntime.getInstance().assignUUID(srcReadOperation);

            // The copy is made with the Oracle type system whatever database type was resolved,
            // and the same type system is set on the spec below.
            RelationalRecord importedRecord = dsoAdapter.copyRelationalRecord(table, OracleTypeSystem.typesystem);
            importedRecord.setConnection(connectInfo);
            importedRecord.setName(sourceTable.getTableName());
            importedRecord.setPhysicalName(sourceTable.getTableName());

            // On SQL Server the owner comes from the model and defaults to "dbo" when null or
            // empty; elsewhere it comes from the table record, so an owner of "" on SQL Server
            // becomes "dbo", while on Oracle the owner stays unset.
            if (connectInfo instanceof SQLServerNativeConnectInfo) {
                if(null != sourceTable.getOwnerName() && !sourceTable.getOwnerName().isEmpty()) {
                    logger.info("Source Table Schema Name : " + sourceTable.getOwnerName());
                    importedRecord.setOwnerName(sourceTable.getOwnerName());
                } else {
                    importedRecord.setOwnerName("dbo");
                }
            } else {
                // The table record carries an owner only when the model had a non-empty one, so
                // this branch mirrors the model's owner.
                if(table.getOwnerName() != null && table.getOwnerName().length() > 0) {
                    importedRecord.setOwnerName(table.getOwnerName());
                }
            }
            IMFRuntime.getInstance().assignUUID(importedRecord);

            // The spec takes the same run config that was placed in the read capability's default
            // config.
            TableSourceSpec sourceSpec = (TableSourceSpec) TableSourceSpec.ICLASS.create();
            sourceSpec.setDsoRunConfig(relationalDSORuntimeConfig.getDsoRunConfig());
            sourceSpec.setSourceTable(importedRecord);
            sourceSpec.setTypeSystem(OracleTypeSystem.typesystem);

            // The finished table source spec is turned into the operation that the returned DSO
            // spec wraps.
            DataSourceOperation dso = ILMProfileUtility.createDSOForTableSourceSpec(sourceSpec);

            IMFRuntime.getInstance().assignUUID(dso);

            DSOSourceSpec dsoSourceSpec = (DSOSourceSpec) DSOSourceSpec.ICLASS.create();
            dsoSourceSpec.setSourceDso(dso);

            logger.debug("DSO Source Spec building done ...");
            return dsoSourceSpec;
        }
        catch (Throwable t)
        {
            // The trace is printed and the same throwable is rethrown, so callers still see the
            // failure.
            t.printStackTrace();
            throw t;
        }
    }

    /**
     * DBMapperUtil.check maps the raw type for the Oracle, SqlServer, DB2 and ODBC branches, while
     * IMS is compared against the raw value. Each branch sets UTF-8 as the code page, a connection
     * type string and m_TypeSystem, and the method returns null when no branch matches.
     */
    private ConnectInfo getSourceConnectInfo()
    {
        ConnectInfo aConnectInfo = null;

        String connectString = srcConnection.getConnectString();
        String userName = srcConnection.getUser();
        String password = srcConnection.getPassword();
        String dbType = srcConnection.getDbType();
        logger.info("srcConnection.getOwnerName() : " + srcConnection.getOwnerName());
        String ownerName = srcConnection.getOwnerName();

        if ("Oracle".equals(DBMapperUtil.check(dbType)))
        {
            // A JDBC connect info with the same connect string and credentials is nested below as
            // the Oracle connection's metadata connectivity.
            JDBCConnectInfo jdbcConnectInfo = (JDBCConnectInfo) JDBCConnectInfo.ICLASS.create();
            jdbcConnectInfo.setConnectionString(connectString);
            jdbcConnectInfo.setUserName(userName);
            jdbcConnectInfo.setPassword(password);
            jdbcConnectInfo.setConnectionType("Oracle");

            aConnectInfo = ConnectinfoIFactory.I_INSTANCE.createOracleNativeConnectInfo();
            ((OracleNativeConnectInfo) aConnectInfo).setConnectString(connectString);
            ((OracleNativeConnectInfo) aConnectInfo).setUserName(userName);
            ((OracleNativeConnectInfo) aConnectInfo).setPassword(password);
            ((OracleNativeConnectInfo) aConnectInfo).setCodePage(CodePages.utf_8_codepage);
            ((OracleNativeConnectInfo) aConnectInfo).setMetadataConnectivity(jdbcConnectInfo);

            m_TypeSystem = OracleTypeSystem.typesystem;

            aConnectInfo.setConnectionType("Oracle");
        }
        else if ("SqlServer".equals(DBMapperUtil.check(dbType)))
        {
            // Owner is set to the user name and schema to the connection's owner name; the stored
            // connection type is "MSSqlServer", not the "SqlServer" value tested above.
            aConnectInfo = ConnectinfoIFactory.I_INSTANCE.createSQLServerNativeConnectInfo();
            ((SQLServerNativeConnectInfoImpl) aConnectInfo).setConnectString(connectString);
            ((SQLServerNativeConnectInfoImpl) aConnectInfo).setUserName(userName);
            ((SQLServerNativeConnectInfoImpl) aConnectInfo).setPassword(password);
            ((SQLServerNativeConnectInfoImpl) aConnectInfo).setCodePage(CodePages.utf_8_codepage);
            ((SQLServerNativeConnectInfoImpl) aConnectInfo).setOwnerName(userName);
            ((SQLServerNativeConnectInfoImpl) aConnectInfo).setSchemaName(ownerName);

            aConnectInfo.setConnectionType("MSSqlServer");

            m_TypeSystem = SqlServerTypeSystem.typesystem;
        }
        else if ("DB2".equals(DBMapperUtil.check(dbType)))
        {
            aConnectInfo = ConnectinfoIFactory.I_INSTANCE.createDB2NativeConnectInfo();
            ((DB2NativeConnectInfoImpl) aConnectInfo).setConnectString(connectString);
            ((DB2NativeConnectInfoImpl) aConnectInfo).setUserName(userName);
            ((DB2NativeConnectInfoImpl) aConnectInfo).setPassword(password);
            ((DB2NativeConnectInfoImpl) aConnectInfo).setCodePage(CodePages.utf_8_codepage);

            aConnectInfo.setConnectionType("DB2");

            m_TypeSystem = DB2TypeSystem.typesystem;
        }
        else if("ODBC".equals(DBMapperUtil.check(dbType)))
        {
            // Identifiers are quoted with square brackets for ODBC sources.
            aConnectInfo = ConnectinfoIFactory.I_INSTANCE.createODBCNativeConnectInfo();
            ((ODBCNativeConnectInfo) aConnectInfo).setConnectString(connectString);
            ((ODBCNativeConnectInfo) aConnectInfo).setUserName(userName);
            ((ODBCNativeConnectInfo) aConnectInfo).setPassword(password);
            ((ODBCNativeConnectInfo) aConnectInfo).setCodePage(CodePages.utf_8_codepage);
            ((ODBCNativeConnectInfo) aConnectInfo).setQuoteChar(QuoteCharEnum.SQUARE_BRACKETS);

            aConnectInfo.setConnectionType("ODBC");

            m_TypeSystem = ODBC.typesystem;
        }
        else if (("IMS").equals(dbType))
        {
            // The IMS branch uses the connect string as the location and keeps the raw database
            // type on the connect info.
            aConnectInfo = ConnectinfoIFactory.I_INSTANCE.createPWXMetaConnectInfo();
            ((PWXMetaConnectInfoImpl) aConnectInfo).setDbType(dbType);
            ((PWXMetaConnectInfoImpl) aConnectInfo).setLocation(connectString);
            ((PWXMetaConnectInfoImpl) aConnectInfo).setUsername(userName);
            ((PWXMetaConnectInfoImpl) aConnectInfo).setPassword(password);
            ((PWXMetaConnectInfoImpl) aConnectInfo).setCodePage(CodePages.utf_8_codepage);

            aConnectInfo.setConnectionType("IMS");

            m_TypeSystem = PWXTypeSystem.typesystem;
        }
        // Null when no branch matched; later calls such as createTableRecord then fail on it.
        return aConnectInfo;
    }

    /**
     * Columns are added in the model's order, and each one is checked and possibly skipped by
     * addColumnToRecord.
     */
    private Table getSourceTable() throws Exception
    {
        Table srcRecord = createTableRecord(sourceTable);
        logger.info("connection type : " + srcRecord.getConnectionType());
        for (ColumnModel column : sourceTable.getColumns())
        {
            logger.debug("column : " + column.getColumnName() + ", " + column.getPrecision() + ", " + column.getScale());
            addColumnToRecord(srcRecord, column);
        }
        return srcRecord;
    }

    /**
     * Name and physical name are both the model's table name, and the connection type is copied
     * from the resolved connect info.
     */
    private Table createTableRecord(TableModel sourceRecord)
    {
        Table record = DatarecordIFactory.I_INSTANCE.createTable();
        logger.info("sourceRecord.getTableName() : " + sourceRecord.getTableName());
        record.setName(sourceRecord.getTableName());
        record.setConnection(connectInfo);
        record.setConnectionType(connectInfo.getConnectionType());
        record.setPhysicalName(sourceRecord.getTableName());

        // Null or empty owners are not copied, leaving the record's owner unset.
        if (sourceRecord.getOwnerName() != null && sourceRecord.getOwnerName().length() > 0)
        {
            record.setOwnerName(sourceRecord.getOwnerName());
        }
        return record;
    }

    /**
     * A column is appended only when its type maps to a native type of the current type system and
     * its precision is at most 255; any other column is logged and left out of the record.
     */
    private void addColumnToRecord(Table record, ColumnModel columnModel) throws Exception
    {
        logger.info("adding column " + columnModel.getColumnName());
        Column column = DatarecordIFactory.I_INSTANCE.createColumn();
        column.setName(columnModel.getColumnName());
        String columnType = columnModel.getDataType();

        // For ODBC, types are renamed before lookup, matching case-insensitively: "Varchar2"
        // becomes "varchar" and "DATETIME" becomes "timestamp".
        if (m_TypeSystem.getName().equalsIgnoreCase("ODBC"))
        {
            if ("VARCHAR2".equalsIgnoreCase(columnType))
            {
                columnType = "varchar";
            }
            if ("datetime".equalsIgnoreCase(columnType))
            {
                columnType = "timestamp";
            }
        }

        DataType nativeType = ILMDataType.getCompatibleNativeDataType(m_TypeSystem, columnType);
        // Precision 4000 on a varchar drops the column, while precision 255 keeps it; a dropped
        // column is created but never added.
        if (nativeType == null || columnModel.getPrecision() > 255) {
            logger.info("Column Type : " + columnType + " is not supported hence ignored.");
            logger.info("Column Precision : " + columnModel.getPrecision() + " is not supported hence ignored.");
        } else {
            logger.info("platform type : " + nativeType.getName());

            // The best ODBC data type is looked up only to report whether one exists; the result
            // does not change the column.
            if (logger.isDebugEnabled())
            {
                DataType pDT = DirectMapUtils.INSTANCE.findBestDataType(m_TypeSystem, nativeType, ODBC.typesystem);
                logger.debug("no suitable data type : " + (pDT == null));
            }
            // Precision and scale are copied from the model unchanged.
            column.setType(nativeType);
            column.setPrecision(columnModel.getPrecision());
            column.setScale(columnModel.getScale());
            record.getColumns().add(column);
        }
    }
}
