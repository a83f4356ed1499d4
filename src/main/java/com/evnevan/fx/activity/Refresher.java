/*
 * Reload hook that FileActionActivity calls through its refresher field once a file operation
 * reports completion.
 */
package com.evnevan.fx.activity;

public interface Refresher {
    void refresh();
}
