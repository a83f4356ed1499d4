/*
 * Shows the device's images for selection in two tabs: the cam tab shows a sticky-header grid and
 * the pics tab an animated expandable list. onActivityCreated sizes the cells, shows the progress
 * state and starts ImageLoadTask, which fills the item lists and the static sections. A click
 * either opens a file or, once a long click has turned on selection mode, toggles it through the
 * host's SelectionManager. Refresh and sort changes both end in a delayed run of the loader.
 */
package com.evnevan.fx.fileselect;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idunnololz.widgets.AnimatedExpandableListView;
import com.evnevan.fx.R;
import com.evnevan.fx.activity.FileExplorerActivity;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.files.SelectionListener;
import com.evnevan.fx.files.SelectionManager;
import com.evnevan.fx.files.SortOrderDialog;
import com.evnevan.fx.files.TaskCallback;
import com.evnevan.library.util.AndroidUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ImageSelectionFragment extends Fragment
        implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        TaskCallback,
        StickyGridHeadersGridView.OnHeaderClickListener,
        StickyGridHeadersGridView.OnHeaderLongClickListener {

    /**
     * Filled only by ImageLoadTask, cleared and refilled on each load: allItems gets every image,
     * cameraItems the camera bucket, and picsItems every named bucket lacking icon.
     */
    List allItems = new ArrayList<>();
    List cameraItems = new ArrayList<>();
    List picsItems = new ArrayList<>();
    /**
     * Static, so the header groups built by the last load are shared by every instance of this
     * fragment.
     */
    public static List dateSections = new ArrayList<FileGroup>();
    public static List bucketSections = new ArrayList<FileGroup>();
    /**
     * Cell size in pixels, computed once in onActivityCreated; cellHeight equals itemSize, so
     * cells are square.
     */
    int itemSize;
    int cellHeight;
    int gridPadding;
    int columnCount;
    StickyGridHeadersGridView gridView;
    AnimatedExpandableListView expandableListView;
    StickyGridAdapter gridAdapter;
    ExpandableAdapter expandableAdapter;
    int sortMode;
    private int listPosition;
    /**
     * -1 means no checked grid position; only other values are written to the saved state.
     */
    private int activatedPosition = -1;
    SelectionManager selectionListener;
    int lastFirstVisible;
    View tabsLayout;
    View camTab;
    View picsTab;
    TextView camTitle;
    TextView picsTitle;
    RelativeLayout emptyLayout;
    ProgressBar progressBar;
    View noContentLayout;
    private ImageView emptyIcon;
    private TextView emptyText;
    public Handler handler;
    /**
     * Turned on by a long click on an unselected image and off by onAborted; while it is on, item
     * clicks toggle selection instead of opening files.
     */
    boolean selectionMode = false;
    boolean modeChanged = false;

    @Override
    public final View onCreateView(LayoutInflater paramAnonymousLayoutInflater, ViewGroup paramAnonymousViewGroup, Bundle paramAnonymousBundle) {
        // selectionListener stays null when the host does not implement SelectionListener, and
        // later code checks it before use.
        if (getActivity() instanceof SelectionListener)
            selectionListener = ((SelectionListener) getActivity()).getSelectionManager();
        View localView = paramAnonymousLayoutInflater.inflate(R.layout.fragment_file_selection_images, paramAnonymousViewGroup, false);
        gridView = (StickyGridHeadersGridView) localView.findViewById(R.id.app_select_file_gv);
        expandableListView = (AnimatedExpandableListView) localView.findViewById(R.id.expandable_listview);
        tabsLayout = localView.findViewById(R.id.tabs_layout);
        camTab = localView.findViewById(R.id.tab_item_cam);
        picsTab = localView.findViewById(R.id.tab_item_pics);
        camTitle = (TextView) localView.findViewById(R.id.title_cam);
        picsTitle = (TextView) localView.findViewById(R.id.title_pics);
        emptyLayout = (RelativeLayout) localView.findViewById(R.id.file_no_content_layout);
        progressBar = (ProgressBar) localView.findViewById(R.id.pg);
        noContentLayout = localView.findViewById(R.id.no_content_layout);
        emptyIcon = (ImageView) localView.findViewById(R.id.file_no_content_icon);
        emptyText = (TextView) localView.findViewById(R.id.file_no_content_tv);
        emptyIcon.setImageResource(R.drawable.ic_file_unknown);
        emptyText.setText(R.string.no_files);
        // updateEmptyState reads which tab is selected, so the cam tab needs a starting state.
        camTab.setSelected(true);
        return localView;
    }

    @Override
    public final void onSaveInstanceState(Bundle paramAnonymousBundle) {
        super.onSaveInstanceState(paramAnonymousBundle);
        if (activatedPosition != -1) {
            paramAnonymousBundle.putInt("activated_position", activatedPosition);
        }
    }

    @Override
    public final void onActivityCreated(Bundle paramAnonymousBundle) {
        super.onActivityCreated(paramAnonymousBundle);
        setHasOptionsMenu(true);
        // Created before loadImages, because the load task returns without doing anything while
        // handler is null.
        handler = new UpdateHandler(this);
        //load properties
        int w = AndroidUtils.getScreenWidth(getActivity());
        columnCount = getResources().getInteger(R.integer.images_grid_col_num);
        gridPadding = getResources().getDimensionPixelSize(R.dimen.apk_grid_padding);
        // Screen width minus one padding before, between and after the columns, split evenly with
        // integer division; for example 1080 px, 8 px padding and 3 columns give (1080 - 32) / 3 =
        // 349.
        itemSize = ((w - gridPadding * (columnCount + 1)) / columnCount);
        cellHeight = itemSize;


        // Until the load reports back, the empty layout shows only the progress bar and both tab
        // counts read 0.
        emptyLayout.setVisibility(View.VISIBLE);
        noContentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        camTitle.setText("0");
        picsTitle.setText("0");
        camTab.setOnClickListener(this);
        picsTab.setOnClickListener(this);

        // load all images
        loadImages();
        // handle gridview scroll events
        gridView.setOnScrollListener(new ImageScrollListener(this));

    }

    @Override
    public final void onViewCreated(View paramAnonymousView, Bundle paramAnonymousBundle) {
        super.onViewCreated(paramAnonymousView, paramAnonymousBundle);
        // A FileExplorerActivity host gets a ReloadCallback as its refresher only when arguments
        // were passed to this fragment.
        if (getArguments() != null) {
            FileExplorerActivity localFileExplorerActivity = (FileExplorerActivity) getActivity();
            localFileExplorerActivity.refresher = new ReloadCallback(this, localFileExplorerActivity);
        }
        gridView.setEmptyView(emptyLayout);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        if (paramAnonymousBundle != null) {
            // Bundle.getInt returns 0 for a missing key, so without that entry the grid opens at
            // its first position.
            listPosition = paramAnonymousBundle.getInt("key_list_position");
        }
        gridView.setSelection(listPosition);
        if ((paramAnonymousBundle != null) && (paramAnonymousBundle.containsKey("activated_position"))) {
            int i = paramAnonymousBundle.getInt("activated_position");
            // A saved -1 unchecks the current activatedPosition; any other value checks that
            // position and becomes the new activatedPosition.
            if (i == -1) {
                gridView.setItemChecked(activatedPosition, false);
            } else {
                gridView.setItemChecked(i, true);
            }
            activatedPosition = i;
        }
        gridView.setOnHeaderClickListener(this);
        gridView.setOnHeaderLongClickListener(this);
        setHasOptionsMenu(true);
    }


    @Override
    public void onClick(View paramView) {
        int i = paramView.getId();
        if (i == R.id.tab_item_cam) {
            gridView.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
            camTab.setSelected(true);
            picsTab.setSelected(false);
            updateEmptyState();
        } else if (i == R.id.tab_item_pics) {
            gridView.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
            camTab.setSelected(false);
            picsTab.setSelected(true);
            updateEmptyState();
        }
    }

    void loadImages() {
        // Each call starts a new thread; overlapping loads wait on the lock that ImageLoadTask
        // takes on cameraItems.
        new Thread(new ImageLoadTask(this)).start();
    }

    /**
     * Draws the selection state of one grid cell tagged with a PhotoItemHolder, keyed by file
     * path. Outside selection mode the checkbox, overlay and background are hidden. Inside it the
     * checkbox shows and, when the SelectionManager reports the path selected, is checked with the
     * gray overlay visible. Views with another tag are left unchanged.
     */
    void bindItemView(View paramView, String paramString) {
        if ((paramView.getTag() instanceof PhotoItemHolder)) {
            PhotoItemHolder localPhotoItemHolder = (PhotoItemHolder) paramView.getTag();
            if (selectionMode) {
                localPhotoItemHolder.checkbox.setVisibility(View.VISIBLE);
                if ((localPhotoItemHolder.checkbox == null) || (selectionListener == null) || (!selectionListener.isSelected(paramString))) {
                    localPhotoItemHolder.checkbox.setChecked(false);
                    localPhotoItemHolder.grayOverlay.setVisibility(View.GONE);
                    localPhotoItemHolder.background.setVisibility(View.GONE);
                } else {
                    localPhotoItemHolder.checkbox.setChecked(true);
                    localPhotoItemHolder.grayOverlay.setVisibility(View.VISIBLE);
                    localPhotoItemHolder.background.setVisibility(View.GONE);
                }
            } else {
                localPhotoItemHolder.checkbox.setVisibility(View.GONE);
                localPhotoItemHolder.background.setVisibility(View.GONE);
                localPhotoItemHolder.grayOverlay.setVisibility(View.GONE);
            }
        }
    }

    LayoutInflater getInflater() {
        return getLayoutInflater();
    }

    Context getHostContext() {
        return getActivity();
    }

    boolean isAlive() {
        return isAdded();
    }

    @Override
    public void onHeaderClick(AdapterView<?> parent, View view, long id) {
    }

    @Override
    public boolean onHeaderLongClick(AdapterView<?> parent, View view, long id) {
        return false;
    }

    /**
     * For TaskCallback, being in selection mode counts as aborted, and onAborted leaves selection
     * mode.
     */
    @Override
    public final boolean isAborted() {
        return selectionMode;
    }

    @Override
    public final void onAborted() {
        selectionMode = false;
    }

    /**
     * By operator precedence the test is (camera sections and items both empty with the cam tab
     * selected) or (picsItems empty with the pics tab selected). When true it shows the no-content
     * layout and hides the spinner and both lists; otherwise nothing changes.
     */
    void updateEmptyState() {
        if (((dateSections.size() == 0) && (cameraItems.size() == 0) && (camTab.isSelected())) || (picsItems.size() == 0) && (picsTab.isSelected())) {
            emptyLayout.setVisibility(View.VISIBLE);
            noContentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            expandableListView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before onCreateView has set gridView; otherwise a ReloadLoadRunnable reruns
     * loadImages 500 ms later.
     */
    public final void refresh() {
        if (gridView != null) {
            gridView.postDelayed(new ReloadLoadRunnable(this), 500L);
        }
    }


    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // A position whose FileGroup or file is null does nothing. Outside selection mode the file
        // path is opened; inside it the selection is toggled, this cell redrawn at once and the
        // adapter told to rebind the rest.
        if (isAdded()) {
            FileGroup fileGroup = (FileGroup) gridAdapter.getItem(paramInt);
            FileItem localFileItem = null;
            if (fileGroup != null) {
                localFileItem = fileGroup.file;
            }
            if (localFileItem != null) {
                if (!selectionMode) {
                    AndroidUtils.openFile(getActivity(), localFileItem.path);
                } else {
                    if (selectionListener != null) {
                        selectionListener.toggleSelection(localFileItem);
                        bindItemView(paramView, localFileItem.path);
                    }
                    gridAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // A long click on an already selected image is consumed with no change. Otherwise it turns
        // on selection mode and toggles the item, so the first long click selects it. A detached
        // fragment or a null file returns false, leaving the long click unhandled.
        if (isAdded()) {

            FileGroup fileGroup = (FileGroup) gridAdapter.getItem(paramInt);
            FileItem localFileItem = null;
            if (fileGroup != null) {
                localFileItem = fileGroup.file;
            }
            if (localFileItem != null) {
                if ((selectionListener != null) && (selectionListener.isSelected(localFileItem.path))) {
                    return true;
                } else {
                    if (!selectionMode) {
                        selectionMode = true;
                    }
                    if (selectionListener != null) {
                        selectionListener.toggleSelection(localFileItem);
                    }
                }
            } else {
                return false;
            }

        } else {
            return false;
        }
        return (true);
    }

    /**
     * Only the column count is refreshed here. itemSize and cellHeight keep the values computed in
     * onActivityCreated.
     */
    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        if (gridView != null) {
            gridView.setNumColumns(getResources().getInteger(R.integer.images_grid_col_num));
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu paramMenu, MenuInflater paramMenuInflater) {
        super.onCreateOptionsMenu(paramMenu, paramMenuInflater);
        // The shared selection menu is used without its select-all item.
        paramMenuInflater.inflate(R.menu.menu_select_file, paramMenu);
        paramMenu.removeItem(R.id.menu_select_all);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu paramMenu) {
        super.onPrepareOptionsMenu(paramMenu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            case R.id.menu_refresh:
                refresh();
                break;
            case R.id.menu_sort:
                // The chosen sort mode comes back through SortListener, which stores it and
                // triggers a reload.
                new SortOrderDialog(getActivity(), 3, new SortListener(this)).show();
        }
        return (super.onOptionsItemSelected(paramMenuItem));
    }

    /**
     * Maps a stored sort mode to the comparator for camera items: 5 ModifiedTimeReverseComparator,
     * 4 ModifiedTimeComparator, 0 NameAscComparator, 1 NameDescComparator, and any other value
     * ModifiedTimeComparator.
     */
    static Comparator sortComparator(ImageSelectionFragment paramImageGridFragment, int paramInt) {
        switch (paramInt) {
            case 5:
                return new ModifiedTimeReverseComparator(paramImageGridFragment);
            case 4:
                return new ModifiedTimeComparator(paramImageGridFragment);
            case 0:
                return new NameAscComparator(paramImageGridFragment);
            case 1:
                return new NameDescComparator(paramImageGridFragment);
        }
        return new ModifiedTimeComparator(paramImageGridFragment);
    }

    /**
     * Maps the sort mode to the comparator for bucket headers: NameSortComparator with false only
     * for mode 1, and with true for 0 and every other value, including the default 5.
     */
    static Comparator headerComparator(ImageSelectionFragment paramImageGridFragment, int paramInt) {
        switch (paramInt) {
            case 0:
                return new NameSortComparator(paramImageGridFragment, true);
            case 1:
                return new NameSortComparator(paramImageGridFragment, false);
        }
        return new NameSortComparator(paramImageGridFragment, true);

    }
}
