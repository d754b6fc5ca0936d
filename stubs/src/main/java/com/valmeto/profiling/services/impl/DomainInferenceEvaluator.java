/*
 * Stand-in for the profiling platform (not the real SDK): domain inference on a field's values.
 *
 * Patterns: a value's pattern writes each run of digits as 9(n) and each run of letters as X(n),
 * and keeps every other character as it is, so 555-123-4567 is 9(3)-9(3)-9(4) and "Ann Lee" is
 * X(3) X(3). A pattern's frequency is the share of all rows (nulls included) whose value has it.
 * The patterns kept are those whose frequency is at least the task's DomainInferenceTuning minimum
 * pattern frequency (a percent), most frequent first (ties by pattern), at most its maximum
 * patterns of them when that is above 0; without the tuning every pattern is kept.
 *
 * Inferred data type: the first of Integer, Decimal (integers count as decimals) and Date Time that
 * more than half of the non-null values conform to, else String, which every value conforms to.
 * Its share is the percent of the non-null values that conform to it, and it is given in the form
 * "Type[percent]" with two decimals, e.g. "Integer[100.00]".
 *
 * Result rows (DomainInferenceResultSummary), one per kept pattern: the inferred data type, the
 * pattern as domain value, and the count and percent of all rows having the pattern. When no
 * pattern is kept, one row without a domain value whose count and percent are those of the rows
 * conforming to the inferred data type.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.metadata.profile.DomainInferenceFunction;
import com.valmeto.metadata.profile.DomainInferenceTuning;
import com.valmeto.metadata.profile.FunctionDefinition;
import com.valmeto.profiling.services.model.persist.result.summary.DomainInferenceResultSummary;
import com.valmeto.profiling.services.model.persist.result.summary.FieldFunctionResultSummary;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.Temporal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class DomainInferenceEvaluator implements FunctionEvaluator {

	private static final Pattern INTEGER = Pattern.compile("[+-]?\\d+");

	private static final Pattern DECIMAL = Pattern.compile("[+-]?(\\d+\\.\\d*|\\.\\d+|\\d+)");

	private static final DateTimeFormatter[] DATES = { DateTimeFormatter.ofPattern("uuuu-MM-dd"),
			DateTimeFormatter.ofPattern("MM/dd/uuuu"), DateTimeFormatter.ofPattern("dd.MM.uuuu") };

	private static final DateTimeFormatter[] DATE_TIMES = { DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss[.S[S][S]]"),
			DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss[.S[S][S]]") };

	/** The data types tried, most specific first; STRING fits every value. */
	enum DataType {
		INTEGER("Integer"), DECIMAL("Decimal"), DATE("Date Time"), STRING("String");

		final String label;

		DataType(String label) {
			this.label = label;
		}
	}

	@Override
	public void evaluate(FunctionDefinition function, EvaluationContext context) throws Exception {
		DomainInferenceFunction domainFunction = (DomainInferenceFunction) function;
		List<Object> values = FieldResults.values(domainFunction, context);
		List<FieldFunctionResultSummary> rows = FieldResults.add(context, domainFunction.getProfileField()).getResultRows();
		rows.addAll(infer(values, context.getTuning(DomainInferenceTuning.class)));
	}

	/** The result rows of domain inference on the values of one field (nulls included). */
	static List<DomainInferenceResultSummary> infer(List<Object> values, DomainInferenceTuning tuning) {
		long total = values.size();
		List<Object> present = new ArrayList<Object>();
		List<String> texts = new ArrayList<String>();
		Map<String, Long> patterns = new HashMap<String, Long>();
		for (Object value : values) {
			if (value != null) {
				String text = text(value);
				present.add(value);
				texts.add(text);
				patterns.merge(pattern(text), 1L, Long::sum);
			}
		}
		DataType inferred = DataType.STRING;
		long conforming = texts.size();
		for (DataType type : DataType.values()) {
			long count = 0;
			for (int i = 0; i < texts.size(); i++) {
				if (conforms(type, present.get(i), texts.get(i))) {
					count++;
				}
			}
			if (type == DataType.STRING || count * 2 > texts.size()) {
				inferred = type;
				conforming = count;
				break;
			}
		}
		String inferredType = String.format(Locale.ROOT, "%s[%.2f]", inferred.label,
				texts.isEmpty() ? 0d : conforming * 100d / texts.size());

		List<Map.Entry<String, Long>> kept = new ArrayList<Map.Entry<String, Long>>();
		for (Map.Entry<String, Long> pattern : patterns.entrySet()) {
			if (tuning == null || pattern.getValue() * 100d / total >= tuning.getMinimumPatternFrequency()) {
				kept.add(pattern);
			}
		}
		kept.sort((a, b) -> a.getValue().equals(b.getValue()) ? a.getKey().compareTo(b.getKey())
				: Long.compare(b.getValue(), a.getValue()));
		if (tuning != null && tuning.getMaximumPatterns() > 0 && kept.size() > tuning.getMaximumPatterns()) {
			kept = kept.subList(0, tuning.getMaximumPatterns());
		}

		List<DomainInferenceResultSummary> rows = new ArrayList<DomainInferenceResultSummary>();
		for (Map.Entry<String, Long> pattern : kept) {
			rows.add(row(inferredType, pattern.getKey(), pattern.getValue(), total));
		}
		if (rows.isEmpty()) {
			rows.add(row(inferredType, null, conforming, total));
		}
		return rows;
	}

	/** The pattern of a value: digit runs as 9(n), letter runs as X(n), other characters kept. */
	static String pattern(String value) {
		StringBuilder pattern = new StringBuilder();
		int i = 0;
		while (i < value.length()) {
			int c = value.codePointAt(i);
			char kind = Character.isDigit(c) ? '9' : Character.isLetter(c) ? 'X' : 0;
			if (kind == 0) {
				pattern.appendCodePoint(c);
				i += Character.charCount(c);
				continue;
			}
			int run = 0;
			while (i < value.length() && kind == (Character.isDigit(value.codePointAt(i)) ? '9'
					: Character.isLetter(value.codePointAt(i)) ? 'X' : 0)) {
				run++;
				i += Character.charCount(value.codePointAt(i));
			}
			pattern.append(kind).append('(').append(run).append(')');
		}
		return pattern.toString();
	}

	private static DomainInferenceResultSummary row(String inferredType, String pattern, long count, long total) {
		DomainInferenceResultSummary row = new DomainInferenceResultSummary();
		row.setInferredDataType(inferredType);
		row.setDomainValue(pattern);
		row.setSatisfiedCount(count);
		row.setSatisfiedCountPercent(total == 0 ? 0f : count * 100f / total);
		return row;
	}

	private static boolean conforms(DataType type, Object value, String text) {
		switch (type) {
		case INTEGER:
			if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte
					|| value instanceof BigInteger) {
				return true;
			}
			if (value instanceof BigDecimal) {
				return ((BigDecimal) value).stripTrailingZeros().scale() <= 0;
			}
			return !(value instanceof Number) && INTEGER.matcher(text.trim()).matches();
		case DECIMAL:
			return value instanceof Number || DECIMAL.matcher(text.trim()).matches();
		case DATE:
			return value instanceof java.util.Date || value instanceof Temporal || isDate(text.trim());
		default:
			return true;
		}
	}

	private static boolean isDate(String text) {
		for (DateTimeFormatter format : DATES) {
			try {
				LocalDate.parse(text, format.withResolverStyle(ResolverStyle.STRICT));
				return true;
			} catch (DateTimeParseException e) {
				// try the next form
			}
		}
		for (DateTimeFormatter format : DATE_TIMES) {
			try {
				LocalDateTime.parse(text, format.withResolverStyle(ResolverStyle.STRICT));
				return true;
			} catch (DateTimeParseException e) {
				// try the next form
			}
		}
		return false;
	}

	private static String text(Object value) {
		if (value instanceof BigDecimal) {
			return ((BigDecimal) value).toPlainString();
		}
		return String.valueOf(value);
	}
}
