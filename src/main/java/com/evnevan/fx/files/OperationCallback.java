package com.evnevan.fx.files;

/**
 * Callback after operation finish.
 */
public interface OperationCallback {
    /**
     * Notify the callback that the operation has finished.
     */
    void onFinished();
}
