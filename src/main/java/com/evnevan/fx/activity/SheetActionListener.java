/*
 * Runs the operation for an item picked in the bottom action sheet that updateActionBar builds. It
 * reads the selection and helpers from the activity at pick time and dispatches on the item id.
 * Afterwards an item flagged clearsSelection clears the selection, and the sheet is dismissed if
 * it is still showing.
 */
package com.evnevan.fx.activity;

import android.widget.Toast;

import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.files.FileDetailDialog;
import com.evnevan.fx.files.FileOperations;
import com.evnevan.fx.files.OperationCallback;
import com.evnevan.fx.files.RenameFileDialog;
import com.evnevan.fx.files.ShareFilesHelper;
import com.evnevan.fx.view.ActionItem;
import com.evnevan.fx.view.ActionListener;

import java.io.File;
import java.util.List;

final class SheetActionListener implements ActionListener {
    final FileActionActivity activity;

    SheetActionListener(FileActionActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public final void onActionSelected(ActionItem action) {
        FileOperations fileOperations = this.activity.actionHandler;
        List<FileItem> selected = this.activity.selectionManager.getSelectedItems();
        ShareFilesHelper share = this.activity.shareHandler;
        OperationCallback completionListener = this.activity.completionListener;
        // A null action or an empty selection skips dispatch, but the cleanup below still runs.
        if (action != null && !selected.isEmpty()) {
            // Ids map as in PopupActionListener: 1 open, 2 move, 3 copy, 4 delete, 5 backup, 6
            // rename, 7 share, 8 uninstall, 9 details.
            switch (action.id) {
                // For details, a single selected file that no longer exists on disk gets a toast
                // instead of the dialog. A multi-item selection goes straight to the dialog.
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
                // Rename acts on the first selected item only.
                case 6:
                    FileItem fileItem = selected.get(0);
                    new RenameFileDialog(fileOperations.activity,
                            fileItem, completionListener)
                            .showWithKeyboard();
                    break;
                case 3:
                    fileOperations.showCopyDialog(selected,
                            completionListener);
                    break;
                case 2:
                    fileOperations.showMoveDialog(selected,
                            completionListener);
                    break;
                case 4:
                    fileOperations.confirmDelete(selected,
                            completionListener);
                    break;
                case 7:
                    fileOperations.shareFiles(selected, share);
                    break;
                case 1:
                    fileOperations.openFirstItem(selected);
                    break;
                case 8:
                    fileOperations.uninstallPackage(selected);
                    break;
                case 5:
                    fileOperations.backupApp(selected);
                    break;
                default:
                    break;
            }
        }
        if (action != null && action.clearsSelection) {
            this.activity.clearSelection();
        }
        // Dismissing the sheet can trigger SheetDismissListener, which may clear the selection
        // too.
        if (this.activity.bottomSheet != null && this.activity.bottomSheet.isSheetShowing()) {
            this.activity.bottomSheet.dismissSheet();
        }
    }
}
