/*
 * Stand-in for the profiling platform (not the real SDK): builds data domain membership rules.
 *
 * A rule built from regular expressions is a Mapping named after the domain that keeps the
 * description and the expressions (Mapping.getRegularExpressions(), in the order given). The
 * profiling engine counts a value (or a column name) as matching the rule when its whole text
 * matches any of the expressions.
 */
package com.valmeto.profiling.services.util;

import java.util.List;
import java.util.regex.Pattern;

import com.valmeto.metadata.common.mapping.Mapping;

public final class DataDomainUtils {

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
		rule.setDescription(description);
		rule.getRegularExpressions().addAll(regularExpressions);
		return rule;
	}
}
