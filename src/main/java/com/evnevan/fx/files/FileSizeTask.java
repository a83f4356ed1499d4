/*
 * Fills the detail dialog's size and content rows. doInBackground runs the owner's scanFile on
 * each item with a non-empty path, and onPostExecute formats the owner's accumulated totals into
 * its views.
 */
package com.evnevan.fx.files;

import android.text.TextUtils;

import com.evnevan.fx.R;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.library.util.FileUtils;
import com.evnevan.library.util.TaskRunner;

import java.io.File;
import java.util.List;

final class FileSizeTask extends TaskRunner {

    private final FileDetailDialog owner;

    FileSizeTask(final FileDetailDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        for (FileItem item : (List<FileItem>)(owner.items)) {

            if (item != null && !TextUtils.isEmpty(item.path)) {
                File file = new File(item.path);
                owner.scanFile(file);

                // the chosen folder itself is not counted
                if (file.isDirectory()) {
                    // scanFile counts every directory it visits, including the chosen one. So a
                    // chosen folder with one subfolder scans to 2 and ends here at 1.
                    owner.folderCount --;
                }
            }
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        super.onPostExecute(o);
        owner.sizeView.setText(FileUtils.formatFileSize(owner.totalSize));
        owner.contentView.setText(owner.activity.getString(
                R.string.file_content, owner.folderCount, owner.fileCount));
    }
}
