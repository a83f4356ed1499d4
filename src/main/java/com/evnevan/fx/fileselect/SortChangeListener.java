/*
 * Receives the chosen audio sort order and saves it under SORTBY_AUDIO, where loadMedia reads it.
 * It then reloads with cleared lists so every list is queried again in the new order.
 */
package com.evnevan.fx.fileselect;

import com.evnevan.fx.actions.Preferences;
import com.evnevan.fx.files.OnSortChangedListener;

final class SortChangeListener implements OnSortChangedListener {

    final MusicSelectionFragment fragment;
    SortChangeListener(MusicSelectionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSortChanged(int type) {
        MusicSelectionFragment fragment = this.fragment;
        Preferences.putInt("SORTBY_AUDIO", type);
        fragment.reloadMedia(true);
    }
}
