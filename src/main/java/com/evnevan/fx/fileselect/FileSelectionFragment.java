/*
 * Shows one directory of external storage at a time in a ListView, with a breadcrumb bar, a back
 * button and a sort menu. onAttach registers the fragment with a FileActionActivity host,
 * onCreateView binds the views, and onActivityCreated picks the start directory and sort mode and
 * wires a DirectoryNavigator, a FileBrowser and a FileListAdapter together. The package's listener
 * classes read and write its package-private fields directly. The current directory is held both
 * in currentPath and in fileSettings.currentPath, which navigateUp, PathItemClickListener and
 * ListStateCallback.onListUpdated keep in step. scrollPositions saves a directory's scroll state
 * when it is left and restores it after a listing.
 */
package com.evnevan.fx.fileselect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnevan.fx.R;
import com.evnevan.fx.activity.FileActionActivity;
import com.evnevan.fx.files.Dismissible;
import com.evnevan.fx.files.FileBrowser;
import com.evnevan.fx.files.DirectoryNavigator;
import com.evnevan.fx.files.FileListAdapter;
import com.evnevan.fx.files.SelectionListener;
import com.evnevan.fx.files.SelectionManager;
import com.evnevan.fx.files.SortOrderDialog;
import com.evnevan.fx.files.TaskCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

public class FileSelectionFragment
        extends Fragment
        implements Dismissible, TaskCallback {
    /**
     * Directory on display; may be null or empty before the first listing, in which case callers
     * fall back to rootPath.
     */
    String currentPath;
    FileListAdapter fileAdapter;
    ListView fileList;
    /**
     * fileLoader and fileSettings are built only in onActivityCreated and only when storage is
     * mounted; while they are null, setSortOrder does nothing and navigateUp returns false at
     * once.
     */
    FileBrowser fileLoader;
    DirectoryNavigator fileSettings;
    HorizontalScrollView pathScroll;
    private RelativeLayout pathLayout;
    private LinearLayout backLayout;
    private LinearLayout pathContainer;
    private ImageView backButton;
    private RelativeLayout noFilesLayout;
    private ImageView noFilesIcon;
    private TextView noFilesText;
    private String rootPath;
    private SelectionManager selectionManager;
    /**
     * -1 means unset. In onActivityCreated, any value of 0 or below is replaced by the saved "SORTBY_FILE"
     * preference.
     */
    private int sortOrder = -1;
    /**
     * True while the list is in multi-select mode; set from the loader callback, cleared by
     * onAborted and when navigateUp moves to a parent.
     */
    boolean selectionMode = false;
    /**
     * Maps a directory path string to the ScrollPosition saved when that directory was left; it is
     * a raw map, so values are cast back on read.
     */
    HashMap scrollPositions = new HashMap();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_file_selection_files, container, false);
        this.fileList = (ListView) rootView.findViewById(R.id.select_file_lv);
        this.pathLayout = (RelativeLayout) rootView.findViewById(R.id.file_path_layout);
        this.backLayout = (LinearLayout) rootView.findViewById(R.id.app_file_back_layout);
        this.pathScroll = (HorizontalScrollView) rootView.findViewById(R.id.scrollview);
        this.pathContainer = (LinearLayout) rootView.findViewById(R.id.app_file_path_content);
        this.backButton = (ImageView) rootView.findViewById(R.id.back_btn);
        this.noFilesLayout = (RelativeLayout) rootView.findViewById(R.id.file_no_content_layout);
        this.noFilesIcon = (ImageView) rootView.findViewById(R.id.file_no_content_icon);
        this.noFilesText = (TextView) rootView.findViewById(R.id.file_no_content_tv);
        this.noFilesText.setText(R.string.no_files);
        this.fileList.setEmptyView(this.noFilesLayout);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setHasOptionsMenu(true);
        // Top of navigation: the back button hides here and navigateUp stops here.
        this.rootPath = Environment.getExternalStorageDirectory().getPath();
        // If the host does not implement SelectionListener, selectionManager stays null and the
        // adapter gets no selection listener.
        if (this.getActivity() instanceof SelectionListener) {
            this.selectionManager = ((SelectionListener) this.getActivity()).getSelectionManager();
        }

        Bundle args = this.getArguments();
        if (args != null) {
            this.currentPath = args.getString("dir");
            // A start directory other than the storage root gets sort mode 5
            if (!TextUtils.isEmpty(this.currentPath) && !this.currentPath.equalsIgnoreCase(this.rootPath)) {
                this.sortOrder = 5;
            }
        }

        this.pathLayout.setVisibility(View.VISIBLE);
        this.backLayout.setVisibility(View.VISIBLE);
        String path = !TextUtils.isEmpty(this.currentPath) ? this.currentPath : this.rootPath;
        this.showPath(this.getActivity(), path);
        String state = Environment.getExternalStorageState();
        // These strings are the values of Environment.MEDIA_MOUNTED and MEDIA_MOUNTED_READ_ONLY;
        // in any other storage state no loader or adapter is built, though the breadcrumbs above
        // are still drawn.
        if ("mounted".equals(state) || "mounted_ro".equals(state)) {
            if (this.isAdded()) {
                this.backButton.setOnClickListener(new ParentClickListener(this));
                this.fileSettings = new DirectoryNavigator(false);
                String initialPath = this.rootPath;
                if (!TextUtils.isEmpty(this.currentPath)) {
                    initialPath = this.currentPath;
                }

                this.fileSettings.navigateTo(initialPath);
                this.fileSettings.currentPath = initialPath;
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
                // Example: a dir argument naming a subfolder gives sortOrder 5, so the saved
                // preference is ignored; starting at the root or without arguments leaves -1, so
                // the preference (default 0) is used.
                if (this.sortOrder <= 0) {
                    this.sortOrder = sharedPreferences.getInt("SORTBY_FILE", 0);
                }

                this.fileSettings.sortMode = this.sortOrder;
                this.fileLoader = new FileBrowser(this.getActivity(), this.fileSettings, initialPath);
                this.fileLoader.navigable = true;

                this.fileAdapter = new FileListAdapter(Objects.requireNonNull(this.fileLoader));
                this.fileAdapter.selectionListener = this.selectionManager;
                this.fileLoader.listener = new ListStateCallback(this);
                this.fileLoader.adapter = this.fileAdapter;
                this.fileList.setAdapter(this.fileAdapter);

            }
        }

        // Runs whatever the storage state, and the cast requires the host to be a
        // FileActionActivity.
        FileActionActivity fileActivity = (FileActionActivity) this.getActivity();
        fileActivity.refresher = new ResetListener(this, fileActivity);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Other hosts get no registration as contentFragment or backHandler.
        if (this.getActivity() instanceof FileActionActivity) {
            FileActionActivity fileActivity = (FileActionActivity) this.getActivity();
            fileActivity.contentFragment = this;
            fileActivity.backHandler = this;
        }
    }

    @Override
    public final boolean isAborted() {
        // This is the flag that ListStateCallback.onListUpdated sets.
        return this.selectionMode;
    }

    @Override
    public final void onAborted() {
        // The cleared flag is pushed to the loader too, then the adapter redraws its rows.
        this.selectionMode = false;
        this.fileLoader.selectMode = this.selectionMode;
        this.refreshList();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!this.isAdded()) {
        }

    }

    private void refreshList() {
        if (this.fileAdapter != null) {
            this.fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-applying the sort order reloads fileSettings.currentPath. The breadcrumbs are then
     * redrawn for this.currentPath, or for the storage root while it is unset.
     */
    public final void refresh() {
        setSortOrder(sortOrder);
        showPath(getActivity(), !TextUtils.isEmpty(currentPath) ? currentPath : rootPath);
    }

    public final void setSortOrder(int v) {
        if (this.fileSettings != null) {
            // Values 0 to 5 are copied through and anything else becomes 0, but v itself is what
            // gets saved and kept; for example v = 9 sets sortMode 0 while 9 is written to
            // SORTBY_FILE.
            switch (v) {
                case 0:
                    this.fileSettings.sortMode = 0;
                    break;
                case 1:
                    this.fileSettings.sortMode = 1;
                    break;
                case 2:
                    this.fileSettings.sortMode = 2;
                    break;
                case 3:
                    this.fileSettings.sortMode = 3;
                    break;
                case 4:
                    this.fileSettings.sortMode = 4;
                    break;
                case 5:
                    this.fileSettings.sortMode = 5;
                    break;
                default:
                    this.fileSettings.sortMode = 0;
            }
            // Reloads the current directory under the new mode.
            this.fileLoader.updateList(this.fileSettings.navigateTo(this.fileSettings.currentPath));
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("SORTBY_FILE", v);
            // commit writes synchronously, so the next onActivityCreated reads the new value.
            editor.commit();
            this.sortOrder = v;
        }

    }

    @Override
    public final boolean canDismiss() {
        return !this.navigateUp();
    }

    /**
     * Returns true only when fileSettings.currentPath equals rootPath ignoring case, and then
     * changes nothing. Otherwise it tries to list the parent and returns false, also when nothing
     * moved or an exception was caught. canDismiss negates this, so it is false at the root and
     * true after any other call.
     */
    public final boolean navigateUp() {
        try {
            if (this.fileSettings == null || this.rootPath == null) {
                return false;
            }

            if (!TextUtils.isEmpty(this.fileSettings.currentPath) && this.rootPath.equalsIgnoreCase(this.fileSettings.currentPath)) {
                return true;
            }

            if (this.fileLoader != null) {
                File file = new File(this.fileSettings.currentPath);
                // A current directory that no longer exists, or one with no parent, is not left,
                // yet the breadcrumbs, selection clearing and scroll restore below still run.
                if (file.exists()) {
                    String parent = file.getParent();
                    if (!TextUtils.isEmpty(parent)) {
                        if (this.selectionMode) {
                            this.selectionMode = false;
                        }

                        this.refreshList();
                        this.fileSettings.sortMode = this.sortOrder;
                        // currentPath points at the parent before it is listed, so the sort
                        // resolves names there and restoreScrollPosition below finds its position.
                        this.currentPath = parent;
                        this.fileSettings.currentPath = this.currentPath;
                        this.fileLoader.updateList(this.fileSettings.listDirectory(parent));
                    }
                }
            }

            this.showPath(this.getActivity(), this.currentPath);
            ((FileActionActivity) this.getActivity()).clearSelection();
            this.restoreScrollPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    final void showPath(Context context, String path) {
        try {
            int startIndex = 0;
            // The back button hides only on the storage root itself, compared ignoring case.
            if (this.rootPath != null && this.rootPath.equalsIgnoreCase(path)) {
                this.backButton.setVisibility(View.GONE);
            } else {
                this.backButton.setVisibility(View.VISIBLE);
            }

            // Example: "/a/b/c" splits into "", "a", "b", "c". The empty first part sets
            // startIndex to 1, "a" and "b" (indices 1 and 2) become plain labels, and "c" (index
            // 3) gets a PathItemClickListener. A null path, or one that splits into no parts,
            // throws into the empty catch and leaves the old breadcrumbs.
            String[] pathParts = path.split(File.separator);
            if (pathParts != null && pathParts.length > 0) {
                this.pathContainer.removeAllViews();
            }

            if (TextUtils.isEmpty(pathParts[0])) {
                startIndex = 1;
            }

            for (int i = startIndex; i < pathParts.length; ++i) {
                View pathView = LayoutInflater.from(context).inflate(R.layout.file_path_item, null, false);
                TextView textView = (TextView) pathView.findViewById(R.id.file_path_name);
                // The first path segments are not navigable
                if (i <= 2) {
                    textView.setOnClickListener(null);
                    textView.setClickable(false);
                } else {
                    // The listener keeps the whole parts array and this index, so a click rebuilds
                    // the path up to and including this segment.
                    textView.setOnClickListener(new PathItemClickListener(this, i, pathParts, context));
                    textView.setClickable(true);
                }

                textView.setText(pathParts[i]);
                this.pathContainer.addView(pathView);
            }

            Runnable scrollTask = new ScrollToEndTask(this);
            // Delaying by 100 ms lets the new breadcrumb views be laid out first, so the scroll
            // reaches the last segment.
            this.pathScroll.postDelayed(scrollTask, 100L);
        } catch (Exception e) {
        }

    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_select_file, menu);
        menu.removeItem(R.id.menu_select_all);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                this.refresh();
                break;
            case R.id.menu_sort:
                (new SortOrderDialog(this.getActivity(), 7, new SortSelectionListener(this))).show();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    final void restoreScrollPosition() {
        if (this.scrollPositions != null && this.fileList != null && this.fileSettings != null) {
            String currentPath = this.fileSettings.currentPath;
            // The lookup key is fileSettings.currentPath, the same key used when positions are
            // saved; a directory with no saved entry keeps whatever scroll the list already has.
            ScrollPosition savedPosition = (ScrollPosition) this.scrollPositions.get(currentPath);
            if (savedPosition != null) {
                this.fileList.setSelectionFromTop(savedPosition.position, savedPosition.offset);
            }
        }
    }
}
