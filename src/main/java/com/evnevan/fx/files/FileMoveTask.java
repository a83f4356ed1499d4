package com.evnevan.fx.files;

import android.app.Activity;
import android.content.Context;

import com.evnevan.fx.bean.FileItem;
import com.evnevan.library.util.FileUtils;
import com.evnevan.library.util.TaskRunner;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Task that moves files by renaming them. If any rename fails,
 * the items are handed to a {@link CopyTask} instead.
 */
public final class FileMoveTask extends TaskRunner {
    List items;
    String targetDir;
    OperationCallback callback;
    Context context;
    CopyProgressDialog progressDialog;

    /**
     * Starts at -1 and is incremented before each item, so the first item reports index 0.
     */
    private int currentIndex = -1;
    private long bytesMoved;
    private long filesMoved;

    FileMoveTask(Context context, List items, String targetDir, OperationCallback callback) {
        this.context = context;
        this.items = items;
        this.targetDir = targetDir;
        this.callback = callback;
        this.progressDialog = new CopyProgressDialog((Activity) this.context, items, targetDir);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.progressDialog.show();
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean success = (Boolean) result;
        if (success) {
            try {
                Iterator iterator = this.items.iterator();
                FileItem fileitem;
                while (iterator.hasNext()) {
                    fileitem = (FileItem) iterator.next();

                    // Runs for every item: scans the old path, removes its media entry, then scans
                    // the path in targetDir.
                    File target = new File(fileitem.path);
                    FileUtils.scanMediaFile(target.getPath(), this.context);
                    FileUtils.deleteMediaEntry(this.context, fileitem.path, fileitem.type);
                    FileUtils.scanMediaFile(targetDir + File.separator + target.getName(), this.context);
                }

                this.progressDialog.showSuccess();
                if (callback != null) {
                    callback.onFinished();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On any failure, the whole list goes to a CopyTask with the same target and callback,
            // including items that were already renamed. This task's dialog gives way to the copy's.
            this.progressDialog.dismiss();
            new CopyTask(this.context, items, true, targetDir, callback).execute(new String[0]);
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // Values are {bytesMoved, filesMoved}, as published by moveItems.
        Long[] progress = (Long[]) values;
        super.onProgressUpdate(progress);
        this.progressDialog.updateProgress(progress[0], progress[1], currentIndex);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return moveItems();
    }

    /**
     * A missing source or a failed rename marks failure, but the loop goes on. An exception ends
     * the loop and returns the flag as it stood, which can still be true.
     */
    private Boolean moveItems() {
        boolean success = true;

        try {
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                FileItem item = (FileItem) iterator.next();
                // Missing items are counted too, so the count tracks items visited, not items
                // moved.
                filesMoved += 1L;
                currentIndex ++;
                File source = new File(item.path);
                if (!source.exists()) {
                    success = false;
                } else {
                    // Bytes are added before the rename, so a failed rename still counts. E.g.
                    // files of 10 and 20 bytes publish {10,1} then {30,2}.
                    bytesMoved += source.length();
                    File target = new File(targetDir + "/" + source.getName());
                    // renameTo returns false across file systems, which sends the batch to the
                    // copy fallback. A different item already at the target is not replaced.
                    if ((target.exists() && !target.equals(source)) || !source.renameTo(target)) {
                        success = false;
                    }
                    publishProgress(new Long[]{bytesMoved, filesMoved});
                }
            }
        } catch (Exception e) { }

        return success;
    }
}
