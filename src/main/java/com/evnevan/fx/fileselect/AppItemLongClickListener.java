package com.evnevan.fx.fileselect;

import android.view.View;

import com.evnevan.fx.bean.FileItem;

final class AppItemLongClickListener
    implements android.view.View.OnLongClickListener
{

    AppItemLongClickListener(AppListAdapter applistadapter, String s, String s1, String s2, long l, String s3, String s4)
    {
        adapter = applistadapter;
        appName = s;
        version = s1;
        filename = s2;
        size = l;
        apk = s3;
        pkg = s4;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        // Returns false when the fragment is not added, leaving the press unhandled. Otherwise the
        // press is consumed even when nothing changes.
        boolean handled = true;
        ApkSelectionFragment fragment = adapter.fragment;
        if(!fragment.isAdded())
        {
            handled = false;
        } else
        {
            // The FileItem is built from the captured row values, and isSelected checks its path.
            FileItem item = ApkSelectionFragment.createFileItem(appName, version, filename, size, apk, pkg);
            // A long press on an unselected item switches on select mode and selects it
            if(fragment.selectionHandler != null && !fragment.selectionHandler.isSelected(item.path))
            {
                if(!fragment.selectMode)
                {
                    fragment.selectMode = true;
                }
                fragment.selectionHandler.addSelection(item);
                adapter.notifyDataSetChanged();
            }
        }
        return handled;
    }

    final AppListAdapter adapter;
    final String apk;
    final String appName;
    final String filename;
    final String pkg;
    final long size;
    final String version;
}
