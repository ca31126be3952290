package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's map SDK (a renderer): a marker icon, which the stand-in does not draw.
 */
public class BitmapDescriptor {
}
