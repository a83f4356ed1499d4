/*
 * Saved scroll state of one directory: the first visible list index and its pixel offset from the
 * top, as passed to setSelectionFromTop.
 */
package com.evnevan.fx.fileselect;

final class ScrollPosition {
    final FileSelectionFragment owner;
    int position;
    int offset;

    public ScrollPosition(FileSelectionFragment owner, int position, int offset) {
        this.owner = owner;
        this.position = position;
        this.offset = offset;
    }
}
