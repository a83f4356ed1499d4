/*
 * Feeds an AnimatedExpandableListView with the owner fragment's music, shown by groupMode either
 * as one group of all songs or as one group per artist, album or folder. Counts, groups and
 * children are read live from the owner's lists, so after those lists or groupMode change the
 * adapter only needs notifyDataSetChanged. In selection mode each header has a checkbox that is
 * checked when every song of the group is selected, and a GroupSelectListener is wired to it. Each
 * row shows title, artist, size and album art, and ChildSelectListener and ChildCheckListener
 * toggle that one song. Selection state lives in the owner's selectionManager and is queried by
 * file path.
 */
package com.evnevan.fx.fileselect;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evnevan.fx.R;
import com.evnevan.fx.actions.ImageOptionsFactory;
import com.evnevan.fx.bean.AlbumRecord;
import com.evnevan.fx.bean.ArtistInfo;
import com.evnevan.fx.bean.MediaRecord;
import com.evnevan.fx.bean.StorageGroup;
import com.evnevan.library.util.FileUtils;
import com.idunnololz.widgets.AnimatedExpandableListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * Expandable adapter for the music list, grouped by the current mode.
 */
final class FileListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Set only in the constructor and reused to inflate every header and row.
     */
    private LayoutInflater inflater;

    /**
     * Every list this adapter reads (songs, artists, albums, folders) and the selection state come
     * from the fragment kept as owner.
     */
    public FileListAdapter(MusicSelectionFragment fragment, Context context) {
        owner = fragment;
        inflater = LayoutInflater.from(context);
    }

    // 0: all songs in one group; 1, 2 and 3: one group per entry of the owner's grouped lists
    int groupMode;

    /**
     * Ids are plain positions; see getGroupId and getChildId.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Mode 0 ignores groupPosition because all songs form one group; the other modes index the
     * group's list first, then its children, and getRealChildView handles a null result by leaving
     * the row unbound.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // An index out of range falls through to the next mode
        switch (groupMode) {
            case 0:
                if (childPosition < owner.songs.size()) {
                    return owner.songs.get(childPosition);
                }
            case 1:
                if (groupPosition < owner.artists.size()) {
                    ArtistInfo artist = owner.artists.get(groupPosition);
                    if (childPosition < artist.children.size()) {
                        return artist.children.get(childPosition);
                    }
                }
            case 2:
                if (groupPosition < owner.albums.size()) {
                    AlbumRecord album = owner.albums.get(groupPosition);
                    if (childPosition < album.items.size()) {
                        return album.items.get(childPosition);
                    }
                }
            case 3:
                if (groupPosition < owner.folders.size()) {
                    StorageGroup folder = owner.folders.get(groupPosition);
                    if (childPosition < folder.items.size()) {
                        return folder.items.get(childPosition);
                    }
                }
            default:
                // Both bounds are checked here, so a negative or too large child index yields null
                // instead of an exception.
                if (childPosition >= 0 && childPosition < owner.songs.size()) {
                    return owner.songs.get(childPosition);
                } else return null;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so the first children of two different groups
        // share id 0.
        return childPosition;
    }

    /**
     * Child count for a group: the size of the list getChild reads, in every mode.
     */
    @Override
    public int getRealChildrenCount(int groupPosition) {
        // An index out of range falls through to the next mode
        switch (groupMode) {
            // groupPosition is not checked in mode 0, which matches getGroupCount reporting at
            // most one group there.
            case 0:
                return owner.songs.size();
            case 1:
                if (groupPosition < owner.artists.size()) {
                    return owner.artists.get(groupPosition).children.size();
                }
            case 2:
                if (groupPosition < owner.albums.size()) {
                    return owner.albums.get(groupPosition).items.size();
                }
            case 3:
                if (groupPosition < owner.folders.size()) {
                    return owner.folders.get(groupPosition).items.size();
                }
        }
        // An unknown groupMode reaches this line directly and reports an empty group.
        return 0;
    }

    /**
     * In mode 0 the group object is the whole song list; the other modes return the artist, album
     * or folder record, which getGroupView casts by mode.
     */
    @Override
    public Object getGroup(int groupPosition) {
        // An index out of range falls through to the next mode
        switch (groupMode) {
            case 0:
                return owner.songs;
            case 1:
                if (groupPosition < owner.artists.size()) {
                    return owner.artists.get(groupPosition);
                }
            case 2:
                if (groupPosition < owner.albums.size()) {
                    return owner.albums.get(groupPosition);
                }
            case 3:
                if (groupPosition < owner.folders.size()) {
                    return owner.folders.get(groupPosition);
                }
        }
        // Fallback for an unknown mode, again the full song list.
        return owner.songs;
    }

    @Override
    public int getGroupCount() {
        switch (groupMode) {
            case 0:
                // There is one group while any song exists and none for an empty library, so no
                // "all" header is drawn over an empty list.
                return owner.songs.size() > 0 ? 1 : 0;
            case 1:
                return owner.artists.size();
            case 2:
                return owner.albums.size();
            case 3:
                return owner.folders.size();
        }
        // An unknown mode reports one group, whose header getGroupView draws with a null item list
        // and an unchecked box.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Binds a group header: picks the title and song list by mode, derives the header checkbox
     * from the current selection, and hides the title row and dividers for the single mode-0
     * group.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        List<MediaRecord> items = null;
        // Fetched before the view is bound so that the casts below get the record for this
        // position.
        final Object group = getGroup(groupPosition);

        MusicGroupViewHolder groupViewHolder;
        // Views are looked up once on inflate and kept in the tag, so any recycled header must
        // carry a MusicGroupViewHolder.
        if (convertView == null) {
            groupViewHolder = new MusicGroupViewHolder();
            convertView = inflater.inflate(R.layout.music_list_group, parent, false);
            groupViewHolder.titleGroup = convertView.findViewById(R.id.title_group);
            groupViewHolder.divider1 = convertView.findViewById(R.id.divider1);
            groupViewHolder.divider2 = convertView.findViewById(R.id.divider2);
            groupViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            groupViewHolder.checkboxLayout = convertView.findViewById(R.id.checkbox_layout);
            groupViewHolder.checkbox = (RadioButton) convertView.findViewById(R.id.checkbox);
            groupViewHolder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (MusicGroupViewHolder) convertView.getTag();
        }

        // Starts true and only an unselected song clears it, so an empty group shows as checked,
        // and so does any group while selectionManager is null; with 3 songs where the second is
        // unselected, the loop stops on the second.
        boolean allSelected = true;

        groupViewHolder.arrow.setVisibility(groupMode == 0 ? View.GONE : View.VISIBLE);
        // The folder icon is set in every mode; only its visibility differs.
        groupViewHolder.arrow.setImageResource(R.drawable.ic_folder);

        switch (groupMode) {
            case 0:
                groupViewHolder.title.setText(owner.getString(R.string.all));
                items = owner.songs;
                break;
            case 1:
                ArtistInfo artist = (ArtistInfo) group;
                groupViewHolder.title.setText(artist.name);
                items = artist.children;
                break;
            case 2:
                AlbumRecord album = (AlbumRecord) group;
                groupViewHolder.title.setText(album.name);
                items = album.items;
                break;
            case 3:
                StorageGroup folder = (StorageGroup) group;
                groupViewHolder.title.setText(folder.name);
                items = folder.items;
                break;
        }
        if (items != null) {
            for (MediaRecord mr : items) {
                if (owner.selectionManager != null && !owner.selectionManager.isSelected(mr.path)) {
                    allSelected = false;
                    break;
                }
            }
        } else {
            // Only an unknown mode leaves items null, and such a header never shows as all
            // selected.
            allSelected = false;
        }

        if (owner.selectionMode) {
            groupViewHolder.checkboxLayout.setVisibility(View.VISIBLE);
            groupViewHolder.checkbox.setChecked(allSelected);
            // A new listener on each bind captures this header's list and its current allSelected
            // value, so a click removes every song when all were selected and adds every song
            // otherwise.
            groupViewHolder.checkboxLayout.setOnClickListener(new GroupSelectListener(this, items, allSelected));
        } else {
            groupViewHolder.checkboxLayout.setVisibility(View.GONE);
        }

        // Mode 0 has only position 0, so this hides the title row and dividers of the single "all"
        // header.
        if (groupMode == 0 && groupPosition == 0) {
            groupViewHolder.titleGroup.setVisibility(View.GONE);
            groupViewHolder.divider1.setVisibility(View.GONE);
            groupViewHolder.divider2.setVisibility(View.GONE);
        } else {
            groupViewHolder.titleGroup.setVisibility(View.VISIBLE);
            groupViewHolder.divider1.setVisibility(View.VISIBLE);
            groupViewHolder.divider2.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Binds one song row from getChild; a null child leaves the recycled view and its holder's
     * item as they were.
     */
    @Override
    public final View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final MediaRecord item = (MediaRecord) getChild(groupPosition, childPosition);
        MusicViewHolder musicViewHolder;
        if (convertView == null) {
            musicViewHolder = new MusicViewHolder();
            convertView = inflater.inflate(R.layout.music_list_item, parent, false);
            musicViewHolder.titleText = (TextView) convertView.findViewById(R.id.name);
            musicViewHolder.sizeText = (TextView) convertView.findViewById(R.id.size);
            musicViewHolder.subtitleText = (TextView) convertView.findViewById(R.id.artist);
            musicViewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.checkbox);
            musicViewHolder.moreIcon = (ImageView) convertView.findViewById(R.id.more);
            musicViewHolder.checkboxLayout = (LinearLayout) convertView.findViewById(R.id.app_outside_checkbox);
            musicViewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.icon);
            musicViewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.audio_item_layout);
            convertView.setTag(musicViewHolder);
        } else {
            musicViewHolder = (MusicViewHolder) convertView.getTag();
        }

        if (item != null) {
            musicViewHolder.titleText.setText(item.title);
            musicViewHolder.subtitleText.setText(item.artist);
            musicViewHolder.sizeText.setText(FileUtils.formatFileSize(item.size));

            Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            Uri albumArtUri = Uri.withAppendedPath(sArtworkUri, "" + item.albumId);
            // The thumbnail is handed to the loader wrapped in an ImageViewAware, with display
            // options built from the audio icon resource.
            ImageLoader.getInstance().displayImage(albumArtUri.toString(), new ImageViewAware(musicViewHolder.thumbnail),
                    ImageOptionsFactory.createImageOptions(R.drawable.icon_audio));

            if (owner.selectionMode) {
                musicViewHolder.moreIcon.setVisibility(View.GONE);
                musicViewHolder.radioButton.setVisibility(View.VISIBLE);

                // The radio button is checked only when the checkbox layout exists, a selection
                // manager is present and this song's path is selected; otherwise it is cleared,
                // which resets a recycled row.
                if (musicViewHolder.checkboxLayout != null && owner.selectionManager != null &&
                        owner.selectionManager.isSelected(item.path)) {
                    musicViewHolder.radioButton.setChecked(true);
                } else musicViewHolder.radioButton.setChecked(false);
            } else {
                // The more icon is hidden in both modes, so it never shows.
                musicViewHolder.moreIcon.setVisibility(View.GONE);
                musicViewHolder.radioButton.setVisibility(View.GONE);
            }

            if (owner.selectionMode) {
                musicViewHolder.checkboxLayout.setVisibility(View.VISIBLE);
                // Resource 0 removes any background the layout had.
                musicViewHolder.checkboxLayout.setBackgroundResource(0);
                // New listeners on every bind capture this row's record, so a recycled row never
                // toggles the song it showed before; the layout and the button both toggle the
                // same record.
                musicViewHolder.checkboxLayout.setOnClickListener(new ChildSelectListener(this, item));
                musicViewHolder.radioButton.setOnClickListener(new ChildCheckListener(this, item));
            } else {
                musicViewHolder.checkboxLayout.setVisibility(View.GONE);
            }

            // Stored on the holder so that the row's tag leads back to the record it shows.
            musicViewHolder.item = item;
        }

        return convertView;
    }

    /**
     * Set only in the constructor; the click listeners reach the fragment and its selection state
     * through this field.
     */
    final MusicSelectionFragment owner;
}
