package com.evnevan.fx.activity;

import com.flipboard.bottomsheet.o;

final class SheetDismissListener implements o {
    final FileActionActivity activity;

    SheetDismissListener(FileActionActivity act) {
        super();
        this.activity = act;
    }

    /**
     * Clears the selection only when hasContentActionMode is false. Otherwise the selection stays
     * for actionLayout.
     */
    @Override
    public final void a() {
        if (!this.activity.hasContentActionMode()) {
            this.activity.clearSelection();
        }
    }
}
