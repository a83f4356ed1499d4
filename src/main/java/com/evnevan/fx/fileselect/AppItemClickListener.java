/*
 * Handles a tap on a whole app row by passing its app name, version, file name, raw size, APK path
 * and package to the fragment's onFileSelected.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

final class AppItemClickListener
    implements android.view.View.OnClickListener
{

    AppItemClickListener(AppListAdapter applistadapter, int i, String s, String s1, String s2, long l, String s3, String s4)
    {
        adapter = applistadapter;
        position = i;
        appName = s;
        version = s1;
        filename = s2;
        size = l;
        apk = s3;
        pkg = s4;
    }

    @Override
    public final void onClick(View view)
    {
        // The values are bound per row in bindView, which attaches a new listener each time, so a
        // recycled view never reports the row it showed before.
        adapter.fragment.onFileSelected(appName, version, filename, size, apk, pkg);
    }

    final AppListAdapter adapter;
    final String apk;
    final String appName;
    final String filename;
    final String pkg;
    final int position;
    final long size;
    final String version;
}
