/*
 * Scan listener that ignores every completion, for passing to MediaScannerConnection.scanFile.
 */
package com.evnevan.library.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class NoOpScanListener implements MediaScannerConnection.OnScanCompletedListener {

  @Override
  public final void onScanCompleted(String path, Uri uri) {
  }

}
