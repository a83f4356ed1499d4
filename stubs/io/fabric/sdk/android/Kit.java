/*
 * Stand-in for io.fabric.sdk.android's Kit (Fabric crash reporting), which no registry serves here:
 * the type Fabric.with takes. Does nothing.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
