/*
 * Lists the device's videos from MediaStore in a ListView through a VideoListAdapter that holds
 * the query cursor. The saved sort code is read on start and turned into an ORDER BY string by
 * getSortOrder, and refreshCursor, SortOrderListener and ReloadListener all requery with it.
 * Selection goes through a SelectionManager taken from the activity. A long press enters selection
 * mode and selects the row; in selection mode a click toggles a row, otherwise it opens the file;
 * the menu toggles select all. onCreateView runs before onActivityCreated, which uses the listView
 * that onCreateView sets.
 */
package com.evnevan.fx.fileselect;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnevan.fx.R;
import com.evnevan.fx.actions.Preferences;
import com.evnevan.fx.activity.FileExplorerActivity;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.files.SelectionListener;
import com.evnevan.fx.files.SelectionManager;
import com.evnevan.fx.files.SortOrderDialog;
import com.evnevan.fx.files.TaskCallback;
import com.evnevan.library.util.AndroidUtils;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class VideoFileFragment extends Fragment implements AdapterView.OnItemClickListener,
        TaskCallback,
        AdapterView.OnItemLongClickListener {

    /**
     * Set in onCreateView; onActivityCreated and both click handlers rely on it.
     */
    ListView listView;
    /**
     * Null when the activity is not a SelectionListener; then row toggles and select all do
     * nothing.
     */
    SelectionManager selectionListener;
    VideoListAdapter adapter;
    /**
     * Sort code handled by getSortOrder: 0 to 5 pick a column and direction, while -1, the
     * default, and any other value sort newest added first.
     */
    int sortBy = -1;
    /**
     * Decides the select-all menu title; ReloadListener and onAborted clear it.
     */
    boolean allSelected = false;
    /**
     * While true, list clicks toggle selection instead of opening files; isAborted reports this
     * value.
     */
    boolean selectionMode = false;

    /**
     * Also stores the result in the sortOrder field; for example sortBy 3 gives "_size DESC", and
     * -1 falls through to "date_added DESC".
     */
    final String getSortOrder(int sortBy) {
        sortOrder = "date_added DESC";
        switch (sortBy) {
            case 0:
                sortOrder = MediaStore.Video.Media.TITLE + " ASC";
                break;
            case 1:
                sortOrder = MediaStore.Video.Media.TITLE + " DESC";
                break;
            case 2:
                sortOrder = MediaStore.Video.Media.SIZE + " ASC";
                break;
            case 3:
                sortOrder = MediaStore.Video.Media.SIZE + " DESC";
                break;
            case 4:
                sortOrder = MediaStore.Video.Media.DATE_ADDED + " ASC";
                break;
            case 5:
                sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
                break;
            default:
                break;
        }
        return sortOrder;
    }

    final Cursor queryVideos(String sortOrder) {
        // From API 11 the general files table is queried for rows whose media type is video, and
        // older systems query the video table; both keep only rows with a non-zero duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Uri videos = MediaStore.Files.getContentUri("external");
            // A null projection returns every column, including the path, name, size, date and
            // title columns that cursorToFileItem reads.
            return getActivity().getContentResolver().query(videos, null, MediaStore.Video.Media.DURATION + " <> 0"
                            + " AND " + MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                    null, sortOrder);
        } else {
            return getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Video.Media.DURATION + " <> 0", null, sortOrder);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof SelectionListener) {
            selectionListener = ((SelectionListener) getActivity()).getSelectionManager();
        }
        setHasOptionsMenu(true);
        // The refresher is registered only when arguments were set, and the cast then requires a
        // FileExplorerActivity.
        if (getArguments() != null) {
            FileExplorerActivity activity = (FileExplorerActivity) getActivity();
            activity.refresher = new ReloadListener(this, activity);
        }
        if (isAdded()) {
            // The saved sort code is read before the first query, so the list opens in the last
            // chosen order.
            sortBy = Preferences.getInt("SORTBY_VIDEO", -1);
            try {
                Cursor cur = queryVideos(getSortOrder(sortBy));
                adapter = new VideoListAdapter(this, getActivity(), cur);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listView.setOnItemClickListener(this);
                listView.setOnItemLongClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // changeCursor closes the cursor the adapter holds; the next view's adapter queries anew.
        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }

    @Override
    public final boolean isAborted() {
        return selectionMode;
    }

    @Override
    public final void onAborted() {
        allSelected = false;
        selectionMode = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rows are rebound on each resume so their selection marks follow the
            // SelectionManager's current state.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Default order, newest first; each call to getSortOrder overwrites it.
     */
    private String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";

    /**
     * Toggles the row the cursor points at, and rebinds the list only when a manager exists.
     */
    private void notifySelected(Cursor cur) {
        if (selectionListener != null) {
            FileItem fi = cursorToFileItem(cur);
            selectionListener.toggleSelection(fi);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView adapter, View v, int position, long id) {
        // position counts header views, so it is shifted and clamped into the adapter's rows: with
        // one header and 5 rows, position 3 becomes 2 and position 9 becomes 4.
        int relativePos = position - listView.getHeaderViewsCount();
        if (relativePos < 0) relativePos = 0;
        if (relativePos > this.adapter.getCount() - 1) {
            relativePos = this.adapter.getCount() - 1;
        }
        // The result is used as a Cursor moved to that row, which cursorToFileItem then reads.
        Cursor item = (Cursor) this.adapter.getItem(relativePos);

        if (item != null) {
            if (selectionMode) {
                notifySelected(item);
            } else {
                FileItem fi = cursorToFileItem(item);
                AndroidUtils.openFile(getActivity(), fi.path);
            }
        }
    }

    /**
     * Enters selection mode and selects the pressed item. A press on an item that is already
     * selected changes nothing. Returns false only when isAdded() is false.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> listView, View v, int position, long id) {
        if (isAdded()) {
            VideoListAdapter adapter = this.adapter;
            // Clamped the same way as in onItemClick, against the row count of the adapter field.
            int relativePos = position - this.listView.getHeaderViewsCount();
            if (relativePos < 0) relativePos = 0;
            if (relativePos > adapter.getCount() - 1) {
                relativePos = adapter.getCount() - 1;
            }
            // The row itself is then read from the list's own adapter.
            adapter = (VideoListAdapter) this.listView.getAdapter();
            if (adapter != null) {
                Cursor item = (Cursor) adapter.getItem(relativePos);
                if (item != null) {
                    FileItem fi = cursorToFileItem(item);
                    // A missing manager counts as not selected, so the press still enters
                    // selection mode.
                    if (selectionListener == null || !selectionListener.isSelected(fi.path)) {
                        if (!selectionMode) {
                            selectionMode = true;
                        }
                        notifySelected(item);
                    } else {
                        // Item already selected
                        return true;
                    }
                }
            }
            return true;
        }
        return false;
    }

    private static FileItem cursorToFileItem(Cursor cursor) {
        FileItem item = new FileItem();
        item.type = 4;
        // Columns are looked up by name, so the cursor must carry the MediaStore video columns.
        item.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        item.name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
        item.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
        // DATE_MODIFIED is in seconds, so it is scaled to milliseconds: 1500 becomes 1500000.
        item.lastModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)) * 1000L;
        item.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
        return item;
    }

    public final void refreshCursor() {
        if (adapter != null) {
            // Requeries with the stored sort code; changeCursor closes the previous cursor.
            adapter.changeCursor(queryVideos(getSortOrder(sortBy)));
            adapter.notifyDataSetChanged();
        }
    }

    private ImageView emptyIcon;
    private TextView emptyText;
    private RelativeLayout emptyLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_selection_video, container, false);

        listView = (ListView) view.findViewById(R.id.select_file_lv);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.file_no_content_layout);
        emptyIcon = (ImageView) view.findViewById(R.id.file_no_content_icon);
        emptyText = (TextView) view.findViewById(R.id.file_no_content_tv);
        emptyIcon.setImageResource(R.drawable.ic_file_unknown);
        emptyText.setText(R.string.no_files);
        // ListView shows the empty layout while its adapter is missing or has no rows.
        listView.setEmptyView(emptyLayout);

        return view;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_select_file, menu);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.menu_select_all);
        if (item != null) {
            // The title flips with allSelected, so it always offers the opposite of the current
            // state.
            item.setTitle(allSelected ? R.string.deselect_all : R.string.select_all);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        VideoListAdapter adapter;
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                refreshCursor();
                break;
            case R.id.menu_sort:
                SortOrderDialog dialog = new SortOrderDialog(getActivity(), 5, new SortOrderListener(this));
                dialog.show();
                break;
            case R.id.menu_select_all:
                adapter = this.adapter;
                if (adapter != null && selectionListener != null) {
                    // selectionMode follows the flag, so deselect all also leaves selection mode.
                    allSelected = !allSelected;
                    selectionMode = allSelected;
                    if (allSelected) {
                        List<FileItem> fil = new ArrayList<FileItem>();
                        Cursor cur = adapter.getCursor();
                        // Every row is collected, starting from the first; a null or empty cursor
                        // passes an empty list to selectAll.
                        if (cur != null && cur.moveToFirst()) {
                            do {
                                fil.add(cursorToFileItem(cur));
                            } while (cur.moveToNext());
                        }
                        selectionListener.selectAll(fil);
                    } else {
                        selectionListener.clearSelection();
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs the row a list item is bound to.
     */
    static void logCursor(Cursor cursor) {
        // getPosition is the cursor's row index, 0 for the first row.
        Log.d("VideoFileFragment", "bind row " + cursor.getPosition());
    }

    // Only a visible view with a positive target size gets a thumbnail listener
    static ImageLoadingListener createThumbnailListener(VideoFileFragment fragment, ImageView imageView, int width, int height) {
        // Returns null when the view is missing or either size is zero or negative; for example
        // width 0 with height 120 gives null.
        return imageView != null && width > 0 && height > 0
                ? new ThumbnailLoadListener(fragment, imageView, width, height) : null;
    }
}
