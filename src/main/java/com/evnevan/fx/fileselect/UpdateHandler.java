/*
 * Applies load-state changes to an ImageSelectionFragment's views. Message 1 shows the loading
 * state; message 2 shows either the no-content view or the loaded photos, then refreshes the empty
 * state and the two tab counts. The fragment is held through a WeakReference, and a message
 * arriving after it is gone or no longer alive does nothing. Both lists read the fragment's static
 * section lists, so these must be filled before message 2 is sent.
 */
package com.evnevan.fx.fileselect;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnevan.fx.R;

import java.lang.ref.WeakReference;
import java.util.List;

final class UpdateHandler extends Handler {

    public final void handleMessage(Message message) {
        ImageSelectionFragment imageselectionfragment = (ImageSelectionFragment)ownerRef.get();
        if (imageselectionfragment != null && imageselectionfragment.isAlive()) {
            switch (message.what) {
            // Other message codes are ignored.
            default:
                break;

            case 1: // '\001'
                // Loading: the empty layout holds the visible progress bar while the grid and the
                // expandable list are both hidden.
                imageselectionfragment.emptyLayout.setVisibility(View.VISIBLE);
                imageselectionfragment.noContentLayout.setVisibility(View.GONE);
                imageselectionfragment.progressBar.setVisibility(View.VISIBLE);
                imageselectionfragment.gridView.setVisibility(View.GONE);
                imageselectionfragment.expandableListView.setVisibility(View.GONE);
                break;

            case 2: // '\002'
                if (!imageselectionfragment.isAlive()) {
                    break;
                }
                // No content only when dateSections, picsItems and cameraItems are all empty; any
                // one non-empty shows the lists.
                if (ImageSelectionFragment.dateSections.size() == 0 && imageselectionfragment.picsItems.size() == 0 && imageselectionfragment.cameraItems.size() == 0) {
                    imageselectionfragment.emptyLayout.setVisibility(View.VISIBLE);
                    imageselectionfragment.noContentLayout.setVisibility(View.VISIBLE);
                    imageselectionfragment.progressBar.setVisibility(View.GONE);
                    imageselectionfragment.gridView.setVisibility(View.GONE);
                    imageselectionfragment.expandableListView.setVisibility(View.GONE);
                } else {
                    imageselectionfragment.emptyLayout.setVisibility(View.GONE);
                    // The grid adapter is made once and kept; if the grid lost its adapter, the
                    // same one is attached again.
                    if (imageselectionfragment.gridAdapter == null) {
                        imageselectionfragment.gridAdapter = new StickyGridAdapter(imageselectionfragment, imageselectionfragment.getHostContext());
                        imageselectionfragment.gridView.setAdapter(imageselectionfragment.gridAdapter);
                    } else if (imageselectionfragment.gridView.getAdapter() == null) {
                        imageselectionfragment.gridView.setAdapter(imageselectionfragment.gridAdapter);
                    }
                    
                    StickyGridAdapter gridAdapter = imageselectionfragment.gridAdapter;
                    List dateSections = ImageSelectionFragment.dateSections;
                    // groups is cleared and refilled rather than replaced, so the adapter keeps
                    // its own list holding the current sections.
                    gridAdapter.groups.clear();
                    gridAdapter.groups.addAll(dateSections);
                    gridAdapter.notifyDataSetChanged();

                    // The blank header is added only once, since each addHeaderView call would add
                    // another.
                    if (imageselectionfragment.expandableListView.getHeaderViewsCount() == 0) {
                        View view = imageselectionfragment.getInflater().inflate(R.layout.empty_listview_header, null);
                        view.setOnClickListener(null);
                        imageselectionfragment.expandableListView.addHeaderView(view);
                    }

                    // The expandable adapter is rebuilt on every message; it reads the static
                    // bucketSections directly, so nothing is copied into it.
                    imageselectionfragment.expandableAdapter = new ExpandableAdapter(imageselectionfragment, imageselectionfragment.getHostContext());
                    imageselectionfragment.expandableListView.setAdapter(imageselectionfragment.expandableAdapter);
                    imageselectionfragment.expandableListView.setOnGroupClickListener(new GroupClickListener(imageselectionfragment));
                    imageselectionfragment.expandableListView.setOnScrollListener(new ExpandableScrollListener(imageselectionfragment));

                    // Which list shows follows the selected tab: camTab shows the date grid,
                    // picsTab the expandable list.
                    imageselectionfragment.gridView.setVisibility(imageselectionfragment.camTab.isSelected() ? View.VISIBLE : View.GONE);
                    imageselectionfragment.expandableListView.setVisibility(imageselectionfragment.picsTab.isSelected() ? View.VISIBLE : View.GONE);
                }

                // Runs in both branches, so the tab counts show 0 on the no-content screen too.
                imageselectionfragment.updateEmptyState();
                imageselectionfragment.camTitle.setText(String.valueOf(imageselectionfragment.cameraItems.size()));
                imageselectionfragment.picsTitle.setText(String.valueOf(imageselectionfragment.picsItems.size()));
                break;
            }
        }
    }

    /**
     * Relies on Handler's no-argument constructor, so messages run on the looper of the thread
     * that creates this handler.
     */
    UpdateHandler(ImageSelectionFragment imageselectionfragment) {
    	ownerRef = new WeakReference(imageselectionfragment);
    }

    private final WeakReference ownerRef;
}
