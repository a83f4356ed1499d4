/*
 * Clears the selection whenever the action bottom sheet closes, unless the content reports an
 * action mode. In that case the selection is kept for the inline action row.
 */
package com.evnevan.fx.activity;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;

final class SheetDismissListener implements OnSheetDismissedListener {
    final FileActionActivity activity;

    SheetDismissListener(FileActionActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public final void onDismissed(BottomSheetLayout bottomSheetLayout) {
        if (!this.activity.hasContentActionMode()) {
            this.activity.clearSelection();
        }
    }
}
