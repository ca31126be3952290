package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for Baidu's map SDK (a renderer): the stand-in needs no key and no native library.
 */
public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
