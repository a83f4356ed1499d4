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
     * The flag is the new loading state.
     */
    void setLoading(boolean flag);
}
