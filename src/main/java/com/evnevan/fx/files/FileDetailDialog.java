/*
 * Shows a details dialog for one or more chosen FileItem entries. The constructor inflates the
 * layout, builds the dialog and fills the name, path and modified-time rows at once. It then
 * starts a FileSizeTask, which calls scanFile for each item to add up folderCount, fileCount and
 * totalSize in this object's fields, and the task writes those totals into sizeView and
 * contentView. The constructor builds the dialog but never shows it.
 */
package com.evnevan.fx.files;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnevan.fx.R;
import com.evnevan.fx.bean.FileItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class FileDetailDialog {

	public com.afollestad.materialdialogs.MaterialDialog dialog;
	
	private LayoutInflater inflater;
	
	/**
	 * dialog layout view
	 */
	private ViewGroup dialogView;

    private TextView nameView;

    private View nameLayout;

    private TextView pathView;

    private View pathLayout;

    private TextView modifyTimeView;

    private View modifyTimeLayout;

    TextView sizeView;

    private View sizeLayout;

    TextView contentView;

    private View contentLayout;

    /**
     * chosen files
     */
	List items;

    /**
     * Counters filled by scanFile across all items. Nothing here resets them, so repeated scans
     * keep adding to the same totals.
     */
    int folderCount;

    int fileCount;

    long totalSize;

    Activity activity;

    private FileSizeTask sizeTask;

	/**
	 * With one item, its name, parent path and modified time are shown. With several items, the
	 * name and time rows are hidden, and the path row appears only if some item is a directory.
	 */
	public FileDetailDialog(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
		inflater = LayoutInflater.from(this.activity);
		dialogView = (ViewGroup) inflater.inflate(R.layout.file_detail_dialog, null);
		
	    dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this.activity).title(R.string.file_details).customView(dialogView, false).positiveText(android.R.string.ok).build();

        nameView = (TextView) dialogView.findViewById(R.id.file_name);
        pathView = (TextView) dialogView.findViewById(R.id.file_path);
        modifyTimeView = (TextView) dialogView.findViewById(R.id.file_modify_time);
        sizeView = (TextView) dialogView.findViewById(R.id.file_size);
        contentView = (TextView) dialogView.findViewById(R.id.file_content);

        nameLayout = dialogView.findViewById(R.id.file_detail_name_layout);
        pathLayout = dialogView.findViewById(R.id.file_detail_path_layout);
        modifyTimeLayout = dialogView.findViewById(R.id.file_detail_modify_time_layout);
        sizeLayout = dialogView.findViewById(R.id.file_detail_size_layout);
        contentLayout = dialogView.findViewById(R.id.file_detail_content_layout);

        if (this.items.size() == 1) {
            FileItem item = (FileItem)(this.items.get(0));

            if (item != null && !TextUtils.isEmpty(item.path)) {
                File file = new File(item.path);

                // A single item whose file is missing returns here, before the size task starts,
                // so the size and content rows are never filled.
                if (!file.exists()) return;

                pathView.setText(file.getParent());
                pathLayout.setVisibility(View.VISIBLE);

                // The name is everything after the last slash: "/sdcard/Music/a.mp3" gives
                // "a.mp3". A path with no slash gives lastIndexOf -1 and so the whole path.
                String name = item.path.substring(
                        item.path.lastIndexOf("/") + 1, item.path.length());
                nameLayout.setVisibility(View.VISIBLE);
                nameView.setText(name);
            }

            // lastModified is passed to Date as milliseconds, and the pattern uses the default
            // locale's month names.
            modifyTimeView.setText(
                    (new SimpleDateFormat("MMM dd,yyyy HH:mm:ss")).format(new Date(item.lastModified)));
            modifyTimeLayout.setVisibility(View.VISIBLE);

        } else {
            nameLayout.setVisibility(View.GONE);
            modifyTimeLayout.setVisibility(View.GONE);

            if (hasFolder()) {
                pathLayout.setVisibility(View.VISIBLE);

                // The path shown is the parent of the first item, which need not be the directory
                // that hasFolder found.
                FileItem item = (FileItem)(this.items.get(0));

                if (item != null && !TextUtils.isEmpty(item.path)) {
                    File file = new File(item.path);
                    if (file.exists()) {
                        pathView.setText(file.getParent());
                    }
                }
            } else {
                pathLayout.setVisibility(View.GONE);
            }
        }

        sizeTask = new FileSizeTask(this);
        sizeTask.execute(new Void[0]);
	}

    /**
     * Returns true at the first item that exists on disk and is a directory. Null items, empty
     * paths and missing files are skipped.
     */
    private boolean hasFolder() {
        boolean hasFolder = false;
        Iterator iter = this.items.iterator();

        while (iter.hasNext()) {
            FileItem item = (FileItem)iter.next();

            if (item != null && !TextUtils.isEmpty(item.path)) {
                File file = new File(item.path);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        hasFolder = true;
                        break;
                    }
                }
            }
        }

        return hasFolder;
    }

    /**
     * Walks the tree depth-first. For folder A holding folder B and a 10-byte file, B is counted
     * first, the file sets fileCount 1 and totalSize 10, and then A itself is counted, giving
     * folderCount 2. A directory whose listFiles returns null is still counted, but its contents
     * are skipped.
     */
    final void scanFile (File file) {
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            // is directory
            File[] files = file.listFiles();

            if (files != null) {
                for (File f : files) {
                    scanFile(f);
                }
            }

            folderCount++;

        } else {
            // is a file
            fileCount ++;
            totalSize += file.length();
        }
    }
	
}
