/*
 * A single query for whether an implementer may be dismissed.
 */
package com.evnevan.fx.files;

public interface Dismissible {
    boolean canDismiss();
}
