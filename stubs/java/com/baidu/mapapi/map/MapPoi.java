package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's map SDK (a renderer): a point of interest on the map; the stand-in shows none.
 */
public class MapPoi {
}
