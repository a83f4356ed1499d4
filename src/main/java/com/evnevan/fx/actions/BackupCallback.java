/*
 * Empty interface; BackupAppTask only tests its field of this type for null.
 */
package com.evnevan.fx.actions;

public interface BackupCallback {
}
