/*
 * Forwards a click on a video row's checkbox area to the fragment's onItemClick, passing the row
 * view and its position as both position and id.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

final class VideoItemClickListener
    implements android.view.View.OnClickListener
{

    VideoItemClickListener(VideoListAdapter videolistadapter, View view, int i)
    {
        adapter = videolistadapter;
        itemView = view;
        position = i;
    }

    @Override
    public final void onClick(View view)
    {
        // Passes the same arguments as a tap on the checkbox itself, so both targets act alike.
        adapter.fragment.onItemClick(adapter.fragment.listView, itemView, position, position);
    }

    final VideoListAdapter adapter;
    final int position;
    final View itemView;
}
