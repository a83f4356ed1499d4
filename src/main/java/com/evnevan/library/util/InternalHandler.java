/*
 * Handler for AsyncTaskResult messages: what 1 passes the first argument to the task's finish,
 * what 2 passes all arguments to onProgressUpdate, and other codes are ignored.
 */
package com.evnevan.library.util;

final class InternalHandler extends android.os.Handler {

  private InternalHandler() {
  }

  @Override
  public final void handleMessage(android.os.Message msg) {
    AsyncTaskResult asyncTaskResult = (AsyncTaskResult) msg.obj;
    switch (msg.what) {
      case 1:
        asyncTaskResult.task.finish(asyncTaskResult.args[0]);
        return;

      case 2:
        asyncTaskResult.task.onProgressUpdate(asyncTaskResult.args);
        return;

      default:
        return;
    }
  }

  InternalHandler(byte b) {
    this();
  }

}
