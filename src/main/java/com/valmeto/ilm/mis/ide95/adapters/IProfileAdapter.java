/*
 * Empty common supertype that every adapter contract here extends.
 */
package com.valmeto.ilm.mis.ide95.adapters;

public interface IProfileAdapter {

}
