/*
 * Shows the device's audio library in an expandable list with four tabs (songs, artists, albums
 * and folders). Songs can be selected into a SelectionManager that the host activity supplies. The
 * static loadMedia fills four static lists shared by every instance. setupListView, reached
 * through onLoadFinished, then attaches the adapter and the click, long-click and scroll
 * listeners. The chosen tab lives in the adapter's groupMode, is saved as TAB_POSITION and is
 * reapplied by selectTab after the next load. The refresh menu, sort changes and the explorer's
 * refresher all lead to reloadMedia(true).
 */
package com.evnevan.fx.fileselect;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idunnololz.widgets.AnimatedExpandableListView;
import com.evnevan.fx.R;
import com.evnevan.fx.activity.FileExplorerActivity;
import com.evnevan.fx.actions.Preferences;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.bean.AlbumRecord;
import com.evnevan.fx.bean.ArtistInfo;
import com.evnevan.fx.bean.MediaRecord;
import com.evnevan.fx.bean.StorageGroup;
import com.evnevan.fx.files.SelectionListener;
import com.evnevan.fx.files.SelectionManager;
import com.evnevan.fx.files.SortOrderDialog;
import com.evnevan.fx.files.TaskCallback;
import com.evnevan.fx.media.AlbumLoader;
import com.evnevan.fx.media.SongQuery;

import java.util.ArrayList;
import java.util.List;

public class MusicSelectionFragment extends Fragment implements View.OnClickListener, TaskCallback {

    /**
     * These lists are static, so they outlive the fragment and every instance shares them.
     * loadMedia swaps in new list objects instead of filling these ones, and an empty list is what
     * makes it query again.
     */
    static List<MediaRecord> songs = new ArrayList<MediaRecord>();
    static List<ArtistInfo> artists = new ArrayList<ArtistInfo>();
    static List<AlbumRecord> albums = new ArrayList<AlbumRecord>();
    static List<StorageGroup> folders = new ArrayList<StorageGroup>();
    AnimatedExpandableListView listView;
    View tabsLayout;
    TextView titleSongs;
    TextView titleArtists;
    TextView titleAlbums;
    TextView titleFolders;
    private View tabSongs;
    private View tabArtists;
    private View tabAlbums;
    private View tabFolders;
    /**
     * -1 means no tab was restored. setupListView calls selectTab only for values of 0 or more.
     */
    int tabPosition = -1;
    private RelativeLayout fileNoContentLayout;
    View noContentLayout;
    ProgressBar progressBar;
    private ImageView fileNoContentIcon;
    private TextView fileNoContentText;
    FileListAdapter adapter;
    /**
     * Comes from the host activity only when it implements SelectionListener; otherwise it stays
     * null.
     */
    SelectionManager selectionManager;
    /**
     * True while child taps toggle selection instead of opening files. A long-press or select-all
     * sets it, and onAborted clears it.
     */
    boolean selectionMode = false;
    boolean allSelected = false;
    /**
     * Kept so onDestroy can cancel the most recently started load.
     */
    private CountLoaderTask loadTask;
    /**
     * First visible list position at the last scroll-state change, written by ScrollListener on
     * each change.
     */
    int lastFirstVisible;

    public MusicSelectionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // With any other host the selection manager stays null. The long-click listener and
        // select-all both check for that.
        if (getActivity() instanceof SelectionListener) {
            this.selectionManager = ((SelectionListener) (getActivity())).getSelectionManager();
        }

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_file_selection_music, container, false);
        listView = (AnimatedExpandableListView) view.findViewById(R.id.listview);
        // set up tab headers
        tabsLayout = view.findViewById(R.id.tabs_layout);
        tabSongs = view.findViewById(R.id.tab_item_songs);
        tabArtists = view.findViewById(R.id.tab_item_artists);
        tabAlbums = view.findViewById(R.id.tab_item_albums);
        tabFolders = view.findViewById(R.id.tab_item_folders);
        titleSongs = (TextView) view.findViewById(R.id.title_songs);
        titleArtists = (TextView) view.findViewById(R.id.title_artists);
        titleAlbums = (TextView) view.findViewById(R.id.title_albums);
        titleFolders = (TextView) view.findViewById(R.id.title_folders);
        tabSongs.setOnClickListener(this);
        tabArtists.setOnClickListener(this);
        tabAlbums.setOnClickListener(this);
        tabFolders.setOnClickListener(this);
        // Songs is highlighted by default. selectTab moves the highlight once the adapter exists.
        tabSongs.setSelected(true);
        // set up no content layout
        fileNoContentLayout = (RelativeLayout) view.findViewById(R.id.file_no_content_layout);
        noContentLayout = view.findViewById(R.id.no_content_layout);
        progressBar = (ProgressBar) view.findViewById(R.id.pg);
        fileNoContentIcon = (ImageView) view.findViewById(R.id.file_no_content_icon);
        fileNoContentText = (TextView) view.findViewById(R.id.file_no_content_tv);
        fileNoContentIcon.setImageResource(R.drawable.ic_file_unknown);
        fileNoContentText.setText(R.string.no_files);
        // The empty view takes the list's place whenever the adapter reports no rows, showing the
        // no-files icon and text set just above.
        listView.setEmptyView(fileNoContentLayout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setHasOptionsMenu(true);

        if (this.getArguments() != null)
        {
            // If the host is not a FileExplorerActivity the cast throws, and the fragment runs
            // without a refresher.
            try {
                FileExplorerActivity activity = (FileExplorerActivity) getActivity();
                activity.refresher = new ExplorerCallback(this, activity);
            }
            catch (Exception e) {
            }
        }

        if (savedInstanceState != null) {
            // The saved tab is applied only later, when setupListView calls selectTab after
            // loading.
            tabPosition = savedInstanceState.getInt("TAB_POSITION", -1);
        }

        reloadMedia(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState == null) {
            outState = new Bundle();
        }
        // Saves adapter.groupMode rather than tabPosition, so a tab the user picked survives
        // recreation. Before the adapter exists it saves 0, the songs tab.
        outState.putInt("TAB_POSITION", adapter == null ? 0 : adapter.groupMode);
    }

    /**
     * With refreshData, all four lists are cleared so the loader re-queries each one. The adapter
     * is notified so stale rows vanish at once. The new task replaces loadTask, which is the task
     * onDestroy() cancels.
     */
    void reloadMedia(boolean refreshData) {
        if (refreshData) {
            songs.clear();
            artists.clear();
            albums.clear();
            folders.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        loadTask = new CountLoaderTask(this);
        loadTask.execute(new Boolean[]{refreshData});
    }

    void setupListView() {
        if (listView.getHeaderViewsCount() == 0) {
            getLayoutInflater().inflate(R.layout.empty_listview_header, null).setOnClickListener(null);
        }
        // The adapter is created once and reused on later loads, so its groupMode, the current
        // tab, survives a refresh.
        if (adapter == null) {
            adapter = new FileListAdapter(this, getActivity());
        }
        listView.setAdapter(adapter);
        // This runs after setAdapter because selectTab does nothing without an adapter.
        if (tabPosition >= 0) {
            selectTab(tabPosition);
        }
        listView.setOnGroupClickListener(new MusicGroupClickListener(this));
        listView.setOnChildClickListener(new ChildClickListener(this));
        listView.setOnItemLongClickListener(new MusicItemLongClickListener(this));
        // After every load, group 0 is expanded and the list is scrolled back to the top.
        listView.expandGroupWithAnimation(0);
        listView.smoothScrollToPosition(0);
        listView.setOnScrollListener(new ScrollListener(this));
    }

    public static void loadMedia(Context context, boolean loadAll) {
        // get sort order from preferences
        int sortBy = Preferences.getInt("SORTBY_AUDIO", -1);
        String sortString = MediaStore.Audio.Media.DATE_ADDED + " DESC";
        switch (sortBy) {
            case 0:
                sortString = MediaStore.Audio.Media.TITLE + " ASC";
                break;
            case 1:
                sortString = MediaStore.Audio.Media.TITLE + " DESC";
                break;
            case 2:
                sortString = MediaStore.Audio.Media.SIZE + " ASC";
                break;
            case 3:
                sortString = MediaStore.Audio.Media.SIZE + " DESC";
                break;
            case 4:
                sortString = MediaStore.Audio.Media.DATE_ADDED + " ASC";
                break;
            case 5:
                sortString = MediaStore.Audio.Media.DATE_ADDED + " DESC";
                break;
        }

        // Songs and folders come from one query. Folders are replaced only when they are also empty
        // or loadAll is set, and a null half of the result keeps the previous list.
        if (songs.size() == 0 || loadAll) {
            Pair result = SongQuery.querySongs(context, sortString);
            if (result.first != null) {
                songs = (List) result.first;
            }
            if (folders.size() == 0 || loadAll) {
                if (result.second != null) {
                    folders = (List) result.second;
                }
            }
        }
        // Only sort values 0 and 1 change the artist order, to artist name ascending or
        // descending. Any other value, for example 3 (size descending for songs), falls back to
        // artist name ascending through artistOrder.
        if (artists.size() == 0 || loadAll) {
            String order = null;
            if (sortBy == 0) {
                order = MediaStore.Audio.Artists.ARTIST;
            } else if (sortBy == 1) {
                order = MediaStore.Audio.Artists.ARTIST + " DESC ";
            }
            Cursor c;
            // A null context gives no cursor, so artists becomes an empty list and is queried
            // again on the next load.
            if (context == null) {
                c = null;
            } else {
                String artistOrder = TextUtils.isEmpty(order) ? MediaStore.Audio.Artists.ARTIST : order;
                c = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST,
                                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS, MediaStore.Audio.Artists.NUMBER_OF_TRACKS},
                        null, null, artistOrder);
            }
            List<ArtistInfo> list = new ArrayList<ArtistInfo>();

            if (c != null && c.moveToFirst()) {
                do {
                    ArtistInfo artist = new ArtistInfo(c.getLong(0), c.getString(1), c.getInt(2), c.getInt(3));
                    long artistId = artist.id;
                    ContentResolver resolver = context.getContentResolver();
                    Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    // Each artist's songs come from a separate query for music rows with a
                    // non-empty title and a matching ARTIST_ID, ordered by title. An artist cursor
                    // with N rows therefore costs N extra queries.
                    String selection = MediaStore.Audio.Media.IS_MUSIC + "=1 AND " + MediaStore.Audio.Media.TITLE
                            + " != '' AND " + MediaStore.Audio.Media.ARTIST_ID + "=" + artistId;
                    artist.children = SongQuery.readSongs(null,
                            resolver.query(uri, SongQuery.PROJECTION, selection, null,
                                    MediaStore.Audio.Media.TITLE), null);
                    list.add(artist);
                } while (c != null && c.moveToNext());
            }
            if (c != null) {
                c.close();
            }
            // Replaced even when the cursor was null or empty.
            artists = list;
        }
        // Albums come from AlbumLoader with the same sort value.
        if (albums.size() == 0 || loadAll) {
            // AlbumLoader receives the raw sortBy, including -1 when nothing is stored.
            albums = AlbumLoader.getAlbums(context, sortBy);
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        // Any other view id falls back to index 0, the songs tab.
        int index = 0;
        if (id == R.id.tab_item_songs) {
            index = 0;
        } else if (id == R.id.tab_item_artists) {
            index = 1;
        } else if (id == R.id.tab_item_albums) {
            index = 2;
        } else if (id == R.id.tab_item_folders) {
            index = 3;
        }
        selectTab(index);
    }

    /**
     * Does nothing until the adapter exists, including the tab highlight. Index 0 re-expands group
     * 0 because MusicGroupClickListener never collapses it in songs mode.
     */
    private void selectTab(int index) {

        if (adapter != null) {
            adapter.groupMode = index;
            if (index == 0) {
                adapter.owner.listView.expandGroupWithAnimation(0);
            }
            adapter.notifyDataSetChanged();

            tabSongs.setSelected(index == 0);
            tabArtists.setSelected(index == 1);
            tabAlbums.setSelected(index == 2);
            tabFolders.setSelected(index == 3);

        }
    }

    /**
     * Builds a fresh FileItem on every call. The long-click check therefore goes by item.path
     * through isSelected rather than by object identity.
     */
    static FileItem toFileItem(MediaRecord r) {
        FileItem item = new FileItem();
        item.name = r.name;
        item.size = r.size;
        item.type = 3;
        item.path = r.path;
        item.lastModified = r.date;
        return item;
    }

    /**
     * Has the same effect as the selection-mode branch of ChildClickListener: toggle, then redraw
     * the rows.
     */
    static void toggleItemSelection(MusicSelectionFragment fragment, MediaRecord r) {
        fragment.selectionManager.toggleSelection(toFileItem(r));
        fragment.adapter.notifyDataSetChanged();
    }

    static void prepareSelection(MusicSelectionFragment fragment) {
        fragment.selectionMode = true;
    }

    /**
     * Hook for a finished load. Setting up the list view here attaches the adapter and listeners
     * only once data has been loaded.
     */
    static void onLoadFinished(MusicSelectionFragment fragment) {
        fragment.setupListView();
    }

    @Override
    public boolean isAborted() {
        // Reports selectionMode as the TaskCallback abort state, and onAborted resets both
        // selection flags.
        return selectionMode;
    }

    @Override
    public void onAborted() {
        allSelected = false;
        selectionMode = false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_select_file, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.menu_select_all);
        if (item != null) {
            // The title follows allSelected, so after a select-all the item offers to deselect
            // all.
            item.setTitle(allSelected ? R.string.deselect_all : R.string.select_all);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_refresh:
                reloadMedia(true);
                break;
            case R.id.menu_sort:
                // The dialog's choice arrives in SortChangeListener, which stores it and reloads.
                new SortOrderDialog(getActivity(), 4, new SortChangeListener(this)).show();
                break;
            case R.id.menu_select_all:
                // toggle select all
                if (songs != null && songs.size() > 0 && selectionManager != null) {
                    allSelected = !allSelected;
                    // Selection mode follows the flag: selecting all enters it, and deselecting
                    // all leaves it.
                    selectionMode = allSelected;
                    if (allSelected) {
                        List<FileItem> items = new ArrayList<FileItem>();
                        for (Object m : songs) {
                            final MediaRecord r = (MediaRecord) (m);
                            FileItem item2 = toFileItem(r);
                            items.add(item2);
                        }
                        selectionManager.selectAll(items);
                    } else {
                        selectionManager.clearSelection();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
        // Even handled items go on to the superclass, and its result is the one returned.
        return super.onOptionsItemSelected(item);
    }
}
