/*
 * Completion callback for file operations that asks the activity's current refresher to reload,
 * and does nothing while refresher is null.
 */
package com.evnevan.fx.activity;

import com.evnevan.fx.files.OperationCallback;

final class RefreshCompletionListener implements OperationCallback {
    final FileActionActivity activity;

    RefreshCompletionListener(FileActionActivity aty) {
        this.activity = aty;
    }

    @Override
    public final void onFinished() {
        if (this.activity.refresher != null) {
            this.activity.refresher.refresh();
        }
    }
}
