/*
 * Carries out the file actions an Activity offers on a list of FileItem objects: backup, copy and
 * move, share, delete, open and uninstall. Type 1 marks an app item. Backup and uninstall accept
 * only a single such item, while transfer and delete show an error toast when one is present. Copy
 * and move first show a FileSelectDialog to pick a target folder, and delete asks for confirmation
 * before a DeleteTask runs. Long work runs in task classes that report back through the
 * OperationCallback.
 */
package com.evnevan.fx.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import com.evnevan.fx.R;
import com.evnevan.fx.actions.BackupAppTask;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.library.util.AndroidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileOperations {
    /**
     * The context for every toast, dialog, intent and task started here.
     */
    public Activity activity;

    public FileOperations(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts a BackupAppTask only when the list holds exactly one non-null type-1 item, passing
     * its path, name and version. Any other non-empty list shows the invalid-backup toast, and a
     * null or empty list does nothing.
     */
    public final void backupApp(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        boolean isApkApp = false;
        if (list != null && list.size() == 1 &&
                list.get(0) != null && ((FileItem) list.get(0)).type == 1) {
            isApkApp = true;
        }

        if (isApkApp) {
            FileItem item = (FileItem) list.get(0);
            if (item != null) {
	            new BackupAppTask(
			            activity,
			            item.path,
			            item.name,
			            item.version
	            ).execute(new Void[0]);
            }
        }else {
            Toast.makeText(activity, this.activity.getString(R.string.backup_file_invalid), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies or moves into destDir. The list must not hold null elements. Type-1 items are dropped from
     * the transfer, but the warning below still sees the full list.
     */
    public final void startTransfer(List list, String destDir, boolean isMove, OperationCallback callback) {
        // skip app items
        List transferItems = new ArrayList();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            FileItem fileitem = (FileItem) iterator.next();
            if (fileitem.type != 1) {
                transferItems.add(fileitem);
            }
        }

        warnIfApp(list);

        // ensure there is available space
        boolean isEnough = false;
        // Storage is checked only when external storage is mounted; otherwise isEnough stays false
        // and the space warning shows.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            String path = Environment.getExternalStorageDirectory().getPath();

            StatFs sf = new StatFs(path);
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getAvailableBlocks();
            // Any free space passes, e.g. one free 4096-byte block gives 4096 > 0. The items'
            // sizes do not enter this test, and space is measured on the external storage root
            // whatever destDir is.
            if((blockSize * blockCount) > 0) {
                isEnough = true;
            }
        }

        // A move goes to FileMoveTask, which hands the list to a CopyTask with the move flag if a
        // rename fails. A copy goes straight to CopyTask with the flag false.
        if (isEnough) {
            if (isMove) {
                new FileMoveTask(activity, transferItems, destDir, callback).execute(new String[0]);
            } else {
                new CopyTask(activity, transferItems, false, destDir, callback).execute(new String[0]);
            }
        }else {
            new com.afollestad.materialdialogs.MaterialDialog.Builder(activity)
                    .title(R.string.warning)
                    .content(R.string.space_not_available)
                    .positiveText(android.R.string.ok)
                    .show();
        }
    }

    /**
     * The boolean given to FileSelectDialog is its isCopy flag: true here and false in
     * showMoveDialog. A null or empty list shows nothing.
     */
    public final void showCopyDialog(List list, OperationCallback callback) {
        if(list != null && list.size() > 0) {
            FileSelectDialog dialog = new FileSelectDialog(activity, list, true, callback);
            dialog.show();
        }
    }

    public final void showMoveDialog(List list, OperationCallback callback) {
        if(list != null && list.size() > 0) {
            FileSelectDialog dialog = new FileSelectDialog(activity, list, false, callback);
            dialog.show();
        }
    }

    /**
     * Shows an error toast if any listed path exists as a directory. Otherwise it records the list
     * in the helper and starts the share intent. The directory scan skips null entries and empty
     * paths.
     */
    public final void shareFiles(List list, ShareFilesHelper shareFilesHelper) {
        if(list == null || list.isEmpty() || shareFilesHelper == null) {
            return;
        }

        boolean hasDirectory = false;
        Iterator iterator = list.iterator();
        while(iterator.hasNext()) {
            FileItem fileitem = (FileItem)iterator.next();
            if(fileitem != null && !TextUtils.isEmpty(fileitem.path)) {
                File f = new File(fileitem.path);
                if(f.exists() && f.isDirectory()) {
                    hasDirectory = true;
                    break;
                }
            }
        }

        if(hasDirectory) {
            Toast.makeText(this.activity, this.activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        } else {
            if(list.size() == 0) {
                Toast.makeText(this.activity, this.activity.getString(R.string.please_select_file), Toast.LENGTH_SHORT).show();
            } else {
                Context context = this.activity;
                // The cast requires the caller to pass an ArrayList; any other List type throws
                // ClassCastException.
                ArrayList files = (ArrayList) list;
                if (files != null && files.size() != 0) {
                    shareFilesHelper.fileItems = files;
                    context.startActivity(ShareFilesHelper.createShareIntent(context, files));
                }
            }
        }
    }

    /**
     * Warns first if any app item is listed but still asks for confirmation. The OK button hands
     * the whole list, app items included, to DeleteConfirmListener.
     */
    public final void confirmDelete(List list, OperationCallback callback) {
        warnIfApp(list);

        new com.afollestad.materialdialogs.MaterialDialog.Builder(this.activity)
                .title(R.string.warning)
                .content(R.string.delete_file_confirm)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new DeleteConfirmListener(this, list, callback))
                .show();
    }

    /**
     * Opens only index 0. An empty list throws IndexOutOfBoundsException and a null list throws
     * NullPointerException.
     */
    public final void openFirstItem(List list) {
        FileItem fileitem = (FileItem) list.get(0);
        if(fileitem != null) {
            AndroidUtils.openFile(this.activity, fileitem.path);
        }
    }

    /**
     * Uses the same single type-1 item rule as backupApp, but a list that fails it, null or empty
     * included, shows the generic error toast.
     */
    public final void uninstallPackage(List list) {
        boolean isApkApp = false;
        if(list != null && list.size() == 1 && list.get(0) != null &&
                ((FileItem)list.get(0)).type == 1) {
            isApkApp = true;
        }

        if(!isApkApp) {
            Toast.makeText(this.activity, this.activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        } else {
            FileItem item = (FileItem)list.get(0);
            if(item != null) {
                Context context = activity;
                String pkg = item.packageName;
                uninstall(context, pkg);
            }
        }
    }

    /**
     * Sends ACTION_DELETE with a package: URI, which asks the system to uninstall that package. A
     * failure to start the activity is only printed.
     */
    private void uninstall(Context context, String pkgName) {
        try {
            Uri packageUri = Uri.parse("package:" + pkgName);
            Intent deleteIntent = new Intent(Intent.ACTION_DELETE, packageUri);
            context.startActivity(deleteIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one error toast however many type-1 items there are; a null element throws
     * NullPointerException.
     */
    private void warnIfApp(List list) {
        boolean hasApp = false;

        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            FileItem fileitem = (FileItem) iterator.next();
            if (fileitem.type == 1) {
                hasApp = true;
            }
        }

        if (hasApp) {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
