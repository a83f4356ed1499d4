/*
 * Shows a folder picker in a dialog for a copy or move. It starts at the external storage root and
 * lists the current folder through a DirectoryNavigator and FileBrowser feeding a FileListAdapter,
 * with back, cancel and paste controls. The local currentPath and navigator.currentPath are set
 * together at each move, and updatePath keeps the path label and back-button visibility in step.
 * The items, copy flag and callback are held for the click listeners, which each receive this
 * dialog.
 */
package com.evnevan.fx.files;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnevan.fx.R;

import java.io.File;
import java.util.List;
import java.util.Objects;

public final class FileSelectDialog {
    /**
     * The top limit of navigation: navigateUp stops here and updatePath hides the back button
     * here.
     */
    private String rootPath;
    Activity activity;
    int screenHeight;
    int screenWidth;

    LayoutInflater inflater;
    ViewGroup contentView;
    Dialog dialog;
    TextView currentPathView;
    ImageView backButton;
    ListView fileListView;
    ProgressBar progressBar;
    TextView cancelButton;
    TextView pasteButton;

    List items;
    boolean isCopy;
    OperationCallback callback;

    /**
     * Mirrors navigator.currentPath. The comparators resolve names against the navigator's copy,
     * so both must change together.
     */
    String currentPath;
    private int sortMode = 0;

    DirectoryNavigator navigator;
    private FileListAdapter listAdapter;
    FileBrowser browserData;

    public FileSelectDialog(Activity activity,  List items, boolean isCopy, OperationCallback callback) {
        this.activity = activity;
        this.dialog = new Dialog(this.activity, R.style.CustomDialogTheme);
        this.items = items;
        this.isCopy = isCopy;
        this.callback = callback;
        DisplayMetrics screenSize = new DisplayMetrics();
        // The screen's pixel size is read once here and later sizes the window in show().
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(screenSize);
        this.screenWidth = screenSize.widthPixels;
        this.screenHeight = screenSize.heightPixels;

        this.inflater = LayoutInflater.from(this.activity);
        // Inflated with a null parent; show() attaches it with setContentView.
        this.contentView = (ViewGroup)inflater.inflate(R.layout.copy_file_dialog, null);
        this.currentPathView = (TextView)this.contentView.findViewById(R.id.current_dir_path);
        this.backButton = (ImageView)this.contentView.findViewById(R.id.back_btn);
        this.fileListView = (ListView)this.contentView.findViewById(R.id.select_file_lv);
        this.progressBar = (ProgressBar)this.contentView.findViewById(R.id.pg);
        this.cancelButton = (TextView)this.contentView.findViewById(R.id.cancle);
        this.pasteButton = (TextView)this.contentView.findViewById(R.id.paste);
        // Each listener receives this dialog so it can reach the fields above.
        this.backButton.setOnClickListener(new NavigateUpClickListener(this));
        this.cancelButton.setOnClickListener(new CloseClickListener(this));
        this.pasteButton.setOnClickListener(new PasteClickListener(this));

        this.rootPath = Environment.getExternalStorageDirectory().getPath();
        this.currentPath = this.rootPath;
        // updatePath runs before the navigator exists because it touches only the views and
        // rootPath.
        this.updatePath(this.currentPath);

        this.navigator = new DirectoryNavigator(true);
        this.navigator.navigateTo(this.currentPath);
        // Set explicitly so the comparators and navigateUp see the root as the current folder.
        this.navigator.currentPath = this.currentPath;
        this.browserData = new FileBrowser(this.activity, this.navigator, this.currentPath);
        this.browserData.navigable = true;
	    this.listAdapter = new FileListAdapter(Objects.requireNonNull(this.browserData));
        this.browserData.adapter = this.listAdapter;
        this.fileListView.setAdapter(this.listAdapter);
        this.fileListView.setOnItemClickListener(new FileListItemClickListener(this));
    }

    public final void show() {
        // The content view is attached here rather than in the constructor, and the window is
        // sized only after show().
        this.dialog.setContentView(this.contentView);
        this.dialog.show();
        Window window = this.dialog.getWindow();
        // The window takes six sevenths of each screen side, e.g. 1080x1920 gives 925x1645.
        window.setLayout(this.screenWidth * 6 / 7, this.screenHeight * 6 / 7);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Returns true with no change when the navigator's path equals the root, ignoring case.
     * Otherwise, if the current folder exists and has a parent, it moves to that parent, relists
     * it and refreshes the label. For example, with root /storage/emulated/0 and current folder
     * …/DCIM/Camera, one call moves to …/DCIM, a second reaches the root and hides the back
     * button, and a third returns true. Exceptions are swallowed and leave the result false.
     */
    public final boolean navigateUp() {
        boolean isRoot = false;

        try {
            if(this.navigator != null && this.rootPath != null) {
                if(!TextUtils.isEmpty(this.navigator.currentPath) && this.rootPath.equalsIgnoreCase(this.navigator.currentPath)) {
                    isRoot = true;
                } else {
                    if(this.browserData != null) {
                        File file = new File(this.navigator.currentPath);
                        if(file.exists()) {
                            String newPath = file.getParent();
                            if(!TextUtils.isEmpty(newPath)) {
                                // sortMode never changes in this class, so the navigator's sortMode
                                // is always set to 0 before listing.
                                this.navigator.sortMode = this.sortMode;
                                this.currentPath = newPath;
                                this.navigator.currentPath = this.currentPath;
                                this.browserData.updateList(this.navigator.listDirectory(newPath));
                            }
                        }
                    }

                    // This runs even when the folder no longer exists, so the label is refreshed
                    // without moving.
                    this.updatePath(this.currentPath);
                }
            }
        } catch (Exception e) {
        }

        return isRoot;
    }

    /**
     * The comparison ignores case, as in navigateUp, so the back button hides exactly where
     * navigateUp reports the root; exceptions are ignored.
     */
    final void updatePath(String path) {
        try {
            if(this.rootPath != null && this.rootPath.equalsIgnoreCase(path)) {
                this.backButton.setVisibility(View.GONE);
            } else {
                this.backButton.setVisibility(View.VISIBLE);
            }

            this.currentPathView.setText(path);
        } catch (Exception e) {
        }

    }
}
