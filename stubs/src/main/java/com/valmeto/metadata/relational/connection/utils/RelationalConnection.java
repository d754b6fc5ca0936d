/*
 * Stand-in for the profiling platform (not the real SDK): a relational connection in a flat,
 * type-neutral form; the model type names the connect info class it stands for.
 */
package com.valmeto.metadata.relational.connection.utils;

import com.valmeto.metadata.common.codepage.CodePage;

public interface RelationalConnection {

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	/** The qualified name of the connect info type (X.ICLASS.getQualifiedName()). */
	String getModelType();

	void setModelType(String modelType);

	String getUserName();

	void setUserName(String userName);

	String getPassword();

	void setPassword(String password);

	String getNativeConnectString();

	void setNativeConnectString(String nativeConnectString);

	String getJdbcURL();

	void setJdbcURL(String jdbcURL);

	CodePage getCodePage();

	void setCodePage(CodePage codePage);

	String getDomainName();

	void setDomainName(String domainName);

	String getLocation();

	void setLocation(String location);

	String getDatabaseName();

	void setDatabaseName(String databaseName);
}
