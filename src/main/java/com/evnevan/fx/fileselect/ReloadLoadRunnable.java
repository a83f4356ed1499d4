/*
 * Posted by the fragment's refresh; when it runs, it starts a new image load thread.
 */
package com.evnevan.fx.fileselect;

final class ReloadLoadRunnable
  implements Runnable
{
  ReloadLoadRunnable(ImageSelectionFragment paramAnonymousImageGridFragment)
  {
    fragment = paramAnonymousImageGridFragment;
  }
  
  @Override
  public final void run()
  {
    fragment.loadImages();
  }
  final ImageSelectionFragment fragment;
}
