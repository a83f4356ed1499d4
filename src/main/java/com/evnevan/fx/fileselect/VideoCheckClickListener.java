/*
 * Forwards a click on a video row's checkbox to the fragment's onItemClick, passing the row view
 * and its position as both position and id.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

final class VideoCheckClickListener
    implements android.view.View.OnClickListener
{

    VideoCheckClickListener(VideoListAdapter videolistadapter, View view, int i)
    {
        adapter = videolistadapter;
        itemView = view;
        position = i;
    }

    @Override
    public final void onClick(View view)
    {
        // The row view and position are fixed at bind time; bindView installs a new listener each
        // bind.
        adapter.fragment.onItemClick(adapter.fragment.listView, itemView, position, position);
    }

    final VideoListAdapter adapter;
    final int position;
    final View itemView;
}
