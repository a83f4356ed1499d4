/*
 * The OK-button handler of the delete confirmation dialog built by FileOperations.confirmDelete.
 * On click it starts a DeleteTask with the operations' activity, the captured items and the
 * callback, so the deletion runs only after the user confirms.
 */
package com.evnevan.fx.files;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

/**
 * Listener when user confirms the file deletion.
 */
final class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    final FileOperations operations;
    final List items;
    final OperationCallback callback;

    DeleteConfirmListener(FileOperations operations, List items, OperationCallback callback) {
        this.operations = operations;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // delete the files
        new DeleteTask(this.operations.activity, this.items, this.callback).execute(new Void[0]);
    }
}
