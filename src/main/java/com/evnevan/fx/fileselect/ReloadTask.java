/*
 * Runnable posted by ExplorerCallback that reloads the fragment's media with the static lists
 * cleared.
 */
package com.evnevan.fx.fileselect;

final class ReloadTask implements Runnable {

    final ExplorerCallback callback;
    ReloadTask(ExplorerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.reloadMedia(true);
    }
}
