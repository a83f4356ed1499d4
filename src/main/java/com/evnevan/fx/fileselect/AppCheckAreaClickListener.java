/*
 * Handles a click on the checkbox area of one app row by passing the row's app name, version, file
 * name, raw size, APK path and package to the fragment's onFileSelected.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

final class AppCheckAreaClickListener
    implements android.view.View.OnClickListener
{

    AppCheckAreaClickListener(AppListAdapter applistadapter, int i, String s, String s1, String s2, long l, String s3, String s4)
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
        // The values are those captured when the row was bound; each bind creates a new listener
        // rather than updating this one.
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
