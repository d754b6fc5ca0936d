package com.valmeto.ilm.mis.ide95.bean;

/**
 * The Interface MISResultsBean.
 */
public interface MISResultsBean {

}
