/*
 * Runs the operation for a row picked from the "more" popup that FileActionActivity opens. The
 * selection, FileOperations, share helper and completion callback are read from the activity at
 * pick time, not when the popup was built. After dispatch, an item flagged clearsSelection clears
 * the selection, and any bottom sheet still showing is dismissed.
 */
package com.evnevan.fx.activity;

import android.widget.Toast;

import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.files.FileDetailDialog;
import com.evnevan.fx.files.FileOperations;
import com.evnevan.fx.files.OperationCallback;
import com.evnevan.fx.files.PopupItemSelectListener;
import com.evnevan.fx.files.RenameFileDialog;
import com.evnevan.fx.files.ShareFilesHelper;
import com.evnevan.fx.view.ActionItem;

import java.io.File;
import java.util.List;

final class PopupActionListener implements PopupItemSelectListener {
    final FileActionActivity activity;

    PopupActionListener(FileActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(ActionItem item) {
        FileOperations fileOperations = this.activity.actionHandler;
        List<FileItem> selected = this.activity.selectionManager.getSelectedItems();
        ShareFilesHelper share = this.activity.shareHandler;
        OperationCallback completionListener = this.activity.completionListener;
        // A null item or an empty selection skips the operation, but the cleanup steps below still
        // run.
        if (item != null && !selected.isEmpty()) {
            // Ids map to operations: 1 open, 2 move, 3 copy, 4 delete, 5 backup, 6 rename, 7
            // share, 8 uninstall, 9 details. This mapping matches SheetActionListener, so keep the
            // two in step.
            switch (item.id) {
                case 3:
                    fileOperations.showCopyDialog(selected,
                            completionListener);
                    break;
                case 4:
                    fileOperations.confirmDelete(selected,
                            completionListener);
                    break;
                // The outer check already makes the size test true. A single item whose path is
                // missing shows a toast and no dialog; several items open the dialog without any
                // existence check.
                case 9:
                    if (selected.size() > 0) {
                        if (selected.size() == 1) {
                            FileItem fileItem = selected
                                    .get(0);
                            if (!new File(fileItem.path).exists()) {
                                Toast.makeText(
                                        fileOperations.activity,
                                        "File not exist", Toast.LENGTH_SHORT)
                                        .show();
                                break;
                            }
                        }
                        new FileDetailDialog(
                                fileOperations.activity, selected).dialog
                                .show();
                        break;
                    }
                    break;
                case 2:
                    fileOperations.showMoveDialog(selected,
                            completionListener);
                    break;
                case 5:
                    fileOperations.backupApp(selected);
                    break;
                case 1:
                    fileOperations.openFirstItem(selected);
                    break;
                // Only the first selected item is renamed, whatever the selection size.
                case 6:
                    FileItem fileItem = selected.get(0);
                    new RenameFileDialog(fileOperations.activity,
                            fileItem, completionListener)
                            .showWithKeyboard();
                    break;
                case 7:
                    fileOperations.shareFiles(selected, share);
                    break;
                case 8:
                    fileOperations.uninstallPackage(selected);
                    break;
                default:
                    break;
            }
        }
        if (item != null && item.clearsSelection) {
            this.activity.clearSelection();
        }
        // Closing the sheet lets the library run its dismissed listeners, such as the
        // SheetDismissListener registered in updateActionBar.
        if (this.activity.bottomSheet != null && this.activity.bottomSheet.isSheetShowing()) {
            this.activity.bottomSheet.dismissSheet();
        }
    }
}
