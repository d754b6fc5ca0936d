/*
 * Matches the column names of non-relational tables against regular expressions grouped by domain,
 * and turns each match into a placeholder column summary. getMetadataMatch walks domains, then
 * each domain's regex lists, then tables and their columns. For each table with matches it passes
 * a one-entry map to buildColumnSummaryBeanForMatches and then clears it, so beans build up in one
 * list in domain, regex and table order.
 */
package com.valmeto.ilm.mis.ide95.util;

import com.valmeto.ilm.mis.ide95.bean.ColumnSummaryBean;
import com.valmeto.ilm.mis.ide95.model.TableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ILMMetadataProfiler {

    static Logger logger = LoggerFactory.getLogger(ILMMetadataProfiler.class);

    /**
     * Only the value lists of each domain's map are used as regexes; the key lists are never read.
     * A column matched by several regexes gets one bean per match, so the result can repeat a
     * column. Empty inputs give an empty list.
     */
    public static List<ColumnSummaryBean> getMetadataMatch(Map<String, Map<List<String>, List<String>>> _pattern,
                                                           Map<String, TableModel> _tablesNonRel) {

        // Scratch map reused across tables: it holds one table's matches, which are turned into
        // beans and then cleared, so no table's beans are built twice.
        Map<TableModel, List<String>> matchedColsByTable = new HashMap<>();

        List<ColumnSummaryBean> colBeanList = new ArrayList<ColumnSummaryBean>();

        // loop through each unique domain matcher pattern
        for (String domainName : _pattern.keySet()) {
            Map<List<String>, List<String>> patternsForDomain = _pattern.get(domainName);
            for (Entry<List<String>, List<String>> patterns : patternsForDomain.entrySet()) {
                List<String> matchCols = new ArrayList<String>();
                for (String mPatternString : patterns.getValue()) {
                    //metadata Pattern to be matched
                    Pattern metadatPattern = Pattern.compile(mPatternString);
                    // loop through each table
                    logger.info("Evaluating table(s) :  ");
                    for (Entry<String, TableModel> tabMod : _tablesNonRel.entrySet()) {
                        List<String> matchedCols = new ArrayList<>();
                        TableModel tMod = tabMod.getValue();
                        // Logs a blank instead of null when a table has no name.
                        logger.info((null != tMod.getTableName() ? tMod.getTableName() : " "));
                        // loop thro all the cols for non relational table
                        for ( String colName : tMod.getAllColumns()) {
                            Matcher m = metadatPattern.matcher(colName);
                            // matches() needs the whole column name to fit the regex: with
                            // "FIRST_.*", FIRST_NAME matches but MY_FIRST_NAME does not.
                            if (m.matches()) {
                                // col name match was found
                                matchedCols.add(colName);
                            }
                        }
                        // -- end loop for cols
                        if (matchedCols.size() > 0) {
                            matchedColsByTable.put(tMod, matchedCols);
                            // Build column summary objects for the matched columns
                            colBeanList.addAll(buildColumnSummaryBeanForMatches(domainName, matchedColsByTable));
                            // Clearing here keeps the map to this table alone before the next
                            // table or regex is checked.
                            matchedColsByTable.clear();
                        }
                    }
                    // -- end loop for tables
                }
            }
        }
        return colBeanList;

    }

    /**
     * Makes one bean per matched column, tagged with the single given domain. The profiling
     * figures are zero, "-", "NA" or empty because only names were compared and no row data was
     * read.
     */
    private static List<ColumnSummaryBean> buildColumnSummaryBeanForMatches(String domainName,
                                                                            Map<TableModel, List<String>> matchedColsByTable) {
        List<ColumnSummaryBean> colBeanList = new ArrayList<ColumnSummaryBean>();

        for (Entry<TableModel, List<String>> tabModMatch : matchedColsByTable.entrySet()) {
            if (tabModMatch.getValue().size() > 0) {
                for (String colMatch : tabModMatch.getValue()) {
                    ColumnSummaryBean colBean = new ColumnSummaryBean();
                    // Both data source and schema take the table owner's name.
                    colBean.setDataSourceName(tabModMatch.getKey().getOwnerName());
                    colBean.setSchemaName(tabModMatch.getKey().getOwnerName());
                    colBean.setTableName(tabModMatch.getKey().getTableName());
                    colBean.setColumnName(colMatch);
                    colBean.setColumnNameMatch(colMatch);
                    colBean.setConformancePercentage(Float.parseFloat("0"));
                    colBean.setDocumentedDatatype("-");
                    colBean.setInferredDatatype("-");
                    colBean.setIsVerified("NA");
                    colBean.setNullPercentage(Float.parseFloat("0"));
                    colBean.setPattern("");
                    // A new list for each bean, so no two beans share a domain list.
                    List <String> profDomains = new ArrayList<String>();
                    profDomains.add(domainName);
                    colBean.setProfiledDataDomain(profDomains);
                    colBean.setSatisfiedRowcount(Long.parseLong("0"));
                    colBean.setSatisfiedRowpercentage(Float.parseFloat("0"));
                    colBean.setStatus("");

                    colBeanList.add(colBean);
                }
            }
        }
        return colBeanList;

    }
}
