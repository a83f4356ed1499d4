package com.evnevan.fx.files;

/**
 * @class com.evnevan.fx.files.Listener.java
 */
public interface Listener {

    /**
     * Called when the shown content has to be reloaded.
     */
    void refresh();

    /**
     * Called after the shown list changes, with the browser's select mode.
     */
    void onListUpdated(boolean selectMode);
}
