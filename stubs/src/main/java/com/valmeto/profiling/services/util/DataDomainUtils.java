/*
 * Stand-in for the profiling platform (not the real SDK): builds data domain membership rules.
 *
 * A rule built from regular expressions is a Mapping named after the domain. The platform
 * Mapping has no place of its own for a description or expressions, so they are kept as
 * annotations of the rule in the object runtime (IMFRuntime.getIObjectInfo(rule)), in namespace
 * RULE_ANNOTATION_NAMESPACE: "description", "regexCount" and "regex.0", "regex.1", ... in the
 * order given. A value matches the rule when it matches any of the expressions.
 */
package com.valmeto.profiling.services.util;

import java.util.List;
import java.util.regex.Pattern;

import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.icore.IObjectInfo;
import com.valmeto.metadata.common.mapping.Mapping;

public final class DataDomainUtils {

	private static final String RULE_ANNOTATION_NAMESPACE = "com.valmeto.profiling.services.datadomain.rule";

	private DataDomainUtils() {
	}

	/**
	 * A new rule Mapping with the given name that keeps the description and the regular
	 * expressions. Every expression must be a valid java.util.regex pattern.
	 *
	 * @throws IllegalArgumentException if the name or the list is null, or an expression is null
	 *             or not a valid pattern
	 */
	public static Mapping createDataDomainExpressionRuleForRegEx(String name, String description, List<String> regularExpressions) {
		if (name == null) {
			throw new IllegalArgumentException("The rule name is null");
		}
		if (regularExpressions == null) {
			throw new IllegalArgumentException("The regular expressions of rule " + name + " are null");
		}
		for (String regularExpression : regularExpressions) {
			if (regularExpression == null) {
				throw new IllegalArgumentException("Rule " + name + " has a null regular expression");
			}
			try {
				Pattern.compile(regularExpression);
			} catch (RuntimeException e) {
				throw new IllegalArgumentException("Rule " + name + " has an invalid regular expression: " + regularExpression, e);
			}
		}

		Mapping rule = (Mapping) Mapping.ICLASS.create();
		rule.setName(name);
		IObjectInfo info = IMFRuntime.getInstance().getIObjectInfo(rule);
		if (description != null) {
			info.setAnnotation(RULE_ANNOTATION_NAMESPACE, "description", description);
		}
		info.setAnnotation(RULE_ANNOTATION_NAMESPACE, "regexCount", String.valueOf(regularExpressions.size()));
		for (int i = 0; i < regularExpressions.size(); i++) {
			info.setAnnotation(RULE_ANNOTATION_NAMESPACE, "regex." + i, regularExpressions.get(i));
		}
		return rule;
	}
}
