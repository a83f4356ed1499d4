/*
 * Loads the music library for a MusicSelectionFragment and fills its four count labels.
 * onPreExecute shows the progress bar, hides the empty layout and zeroes every label.
 * doInBackground calls MusicSelectionFragment.loadMedia with the activity and a flag.
 * onPostExecute hides the progress bar, shows the empty layout, writes the sizes of the songs,
 * artists, albums and folders lists, then calls onLoadFinished. Both of the later steps do nothing
 * once the fragment is no longer added.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

import com.evnevan.library.util.TaskRunner;

final class CountLoaderTask extends TaskRunner<Boolean, Void, Void> {

    final MusicSelectionFragment owner;

    CountLoaderTask(MusicSelectionFragment parent) {
        owner = parent;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Each view is null-checked here, while onPostExecute relies on isAdded() alone.
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.VISIBLE);
        }
        if (owner.noContentLayout != null) {
            owner.noContentLayout.setVisibility(View.GONE);
        }
        if (owner.titleSongs != null) {
            owner.titleSongs.setText("0");
        }
        if (owner.titleArtists != null) {
            owner.titleArtists.setText("0");
        }
        if (owner.titleAlbums != null) {
            owner.titleAlbums.setText("0");
        }
        if (owner.titleFolders != null) {
            owner.titleFolders.setText("0");
        }
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (owner.isAdded()) {
            owner.progressBar.setVisibility(View.GONE);
            owner.noContentLayout.setVisibility(View.VISIBLE);
            // The ternary mixes a String and an int, so String.valueOf gets an Object: a null list
            // prints "0", and a list of 12 songs prints "12".
            owner.titleSongs.setText(String.valueOf(owner.songs == null ? "0" : owner.songs.size()));
            owner.titleArtists.setText(String.valueOf(owner.artists == null ? "0" : owner.artists.size()));
            owner.titleAlbums.setText(String.valueOf(owner.albums == null ? "0" : owner.albums.size()));
            owner.titleFolders.setText(String.valueOf(owner.folders == null ? "0" : owner.folders.size()));
            MusicSelectionFragment.onLoadFinished(owner);
        }
    }

    @Override
    protected final Void doInBackground(Boolean... params) {
        if (owner.isAdded()) {
            // params[0] is read only when the array is non-null, so a caller must pass at least
            // one Boolean; its value goes to loadMedia as the second argument.
            boolean reload = params != null && params[0];
            MusicSelectionFragment.loadMedia(owner.getActivity(), reload);
        }
        return null;
    }
}
