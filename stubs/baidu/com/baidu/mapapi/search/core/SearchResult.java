/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which cannot be had here. A reverse
 * geocoding search answers the nearest of the places that the backend stand-in's place search holds.
 */
package com.baidu.mapapi.search.core;

/** The outcome of a search. */
public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
