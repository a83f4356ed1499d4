/*
 * Stand-in for io.fabric.sdk.android's Fabric (crash reporting), which no registry serves here.
 * with() starts nothing: no kit is run and nothing is reported.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
	public static void with(Context context, Kit... kits) {
	}
}
