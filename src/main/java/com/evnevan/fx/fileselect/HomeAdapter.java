/*
 * Feeds a RecyclerView home screen from a list of SectionItem entries, choosing a layout and
 * holder class by each item's type. addItems appends entries and, on its first call only, inserts
 * one ad entry of type 100. getItemViewType reads the type, onCreateViewHolder maps it to a
 * holder, and onBindViewHolder hands the item to that holder.
 */
package com.evnevan.fx.fileselect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnevan.fx.R;
import com.evnevan.fx.bean.SectionItem;
import com.evnevan.fx.holder.AdCardHolder;
import com.evnevan.fx.holder.EmptyHolder;
import com.evnevan.fx.holder.HomeEntryHolder;
import com.evnevan.fx.holder.ItemHolder;
import com.evnevan.fx.holder.MusicHolder;
import com.evnevan.fx.holder.PhotoHolder;
import com.evnevan.fx.holder.VideoHolder;
import com.evnevan.fx.view.ItemGroupView;

import java.util.ArrayList;
import java.util.List;

public final class HomeAdapter extends RecyclerView.Adapter {

    private final HomeCallbacks callback;
    private Context context;
    private LayoutInflater inflater;
    private final List items = new ArrayList();
    private SectionItem adEntry;
    /**
     * One instance is handed to every holder's initViews.
     */
    private ItemGroupView viewPool = new ItemGroupView();

    public HomeAdapter(Context context, HomeCallbacks callback) {
        this.context = context;
        this.callback = callback;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * The first call needs at least one item in the list after appending, since ArrayList.add(1,
     * ...) throws on an empty list; later calls only append.
     */
    public final void addItems(List item) {
        this.items.addAll(item);
        // The ad card is inserted once, as the second entry
        if (this.adEntry == null) {
            this.adEntry = new SectionItem();
            this.adEntry.type = 100;
            this.items.add(1, this.adEntry);
        }

        this.notifyDataSetChanged();
    }

    private SectionItem getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return this.items != null && this.items.size() != 0 && position < this.items.size() ? (SectionItem) this.items.get(position) : null;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        SectionItem item = this.getItem(position);
        // Null items and types of 0 or below map to view type 0, which onCreateViewHolder turns
        // into an empty placeholder.
        return item != null && item.type > 0 ? item.type : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds ItemHolder subclasses.
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.bindData(this.getItem(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolder itemHolder;
        View view;
        switch (viewType) {
            case 1:
                // Inflating with a null parent means the layout root's own layout_ attributes are
                // not applied.
                view = this.inflater.inflate(R.layout.home_item_entry, null);
                itemHolder = new HomeEntryHolder(this.context, view, viewType);
                break;
            case 2:
                view = this.inflater.inflate(R.layout.home_recent_file_item_photos, null);
                itemHolder = new PhotoHolder(this.context, view, viewType);
                break;
            case 3:
                view = this.inflater.inflate(R.layout.home_recent_file_item_music, null);
                itemHolder = new MusicHolder(this.context, view, viewType);
                break;
            case 4:
                view = this.inflater.inflate(R.layout.home_recent_file_item_video, null);
                itemHolder = new VideoHolder(this.context, view, viewType);
                break;
            case 100:
                view = this.inflater.inflate(R.layout.home_recent_file_ad, null);
                itemHolder = new AdCardHolder(this.context, view, viewType);
                break;
            default:
                // Unknown types get a bare View, so every position still has a row.
                view = new View(this.context);
                itemHolder = new EmptyHolder(this.context, view, viewType);
        }

        itemHolder.initViews(this.viewPool);
        return itemHolder;
    }
}
