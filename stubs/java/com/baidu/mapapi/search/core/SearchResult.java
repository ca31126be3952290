package com.baidu.mapapi.search.core;

/**
 * Stand-in for Baidu's geocoding server: what a search gives, and whether it found anything.
 */
public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
