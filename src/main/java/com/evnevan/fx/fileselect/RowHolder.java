/*
 * Keeps a grid row's cell holders in column order.
 */
package com.evnevan.fx.fileselect;

import java.util.ArrayList;
import java.util.List;

final class RowHolder {
    List holders;

    RowHolder() {
        holders = new ArrayList();
    }

}
