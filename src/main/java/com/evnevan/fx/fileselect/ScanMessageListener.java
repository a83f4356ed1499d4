/*
 * Forwards app-scan callbacks to the fragment's handler as messages. Start clears the selection
 * and posts 2. Progress posts 9, and completion or error both post 8 to reload the list.
 */
package com.evnevan.fx.fileselect;

import android.os.Message;

import com.evnevan.fx.db.AppsSyncListener;

final class ScanMessageListener
    implements AppsSyncListener
{

    ScanMessageListener(ApkSelectionFragment apkselectionfragment)
    {
        fragment = apkselectionfragment;
    }

    @Override
    public final void onComplete()
    {
        if(fragment.host != null)
        {
            SelectionCallback selectioncallback = fragment.host;
        }
        // Completion and error both post 8, so the list is requeried whatever the outcome.
        fragment.handler.sendEmptyMessage(8);
    }

    @Override
    public final void onError()
    {
        fragment.handler.sendEmptyMessage(8);
    }

    @Override
    public final void onProgress(int i, int j)
    {
        // Message.obtain takes a pooled message; the second value goes in obj as an Integer and
        // the first in arg1.
        Message message = Message.obtain();
        message.what = 9;
        message.obj = Integer.valueOf(j);
        message.arg1 = i;
        fragment.handler.sendMessage(message);
    }

    @Override
    public final void onStart(int i)
    {
        // Earlier selections are dropped before message 2 asks the handler to hide the list.
        fragment.selected.clear();
        Message message = Message.obtain();
        message.what = 2;
        message.obj = Integer.valueOf(i);
        fragment.handler.sendMessage(message);
    }

    final ApkSelectionFragment fragment;
}
