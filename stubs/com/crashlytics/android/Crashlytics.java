/*
 * Stand-in for com.crashlytics.android's Crashlytics kit, which no registry serves here.
 * Does nothing: no crash is recorded or sent.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
