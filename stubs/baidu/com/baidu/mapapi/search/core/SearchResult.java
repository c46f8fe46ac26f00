/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which cannot be had here. It holds
 * no address data, so a geocoding search answers RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.core;

/** The outcome of a search. */
public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
