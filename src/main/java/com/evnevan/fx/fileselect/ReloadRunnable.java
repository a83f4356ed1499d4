/*
 * Delayed step of ReloadCallback.refresh that hands over to the fragment's own refresh.
 */
package com.evnevan.fx.fileselect;

final class ReloadRunnable
  implements Runnable
{
  ReloadRunnable(ReloadCallback paramAnonymousReloadCallback)
  {
    callback = paramAnonymousReloadCallback;
  }
  
  @Override
  public final void run()
  {
    callback.fragment.refresh();
  }
  final ReloadCallback callback;
}
