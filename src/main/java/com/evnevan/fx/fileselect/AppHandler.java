/*
 * Turns numbered messages into UI changes on the app selection fragment, holding the fragment only
 * weakly. Messages 2 (posted when a scan starts) and 6 hide the list. Message 4 opens a progress
 * dialog, and 5 closes it. Message 8 (posted when a scan completes or fails) requeries the apps
 * and fills the list. Message 9 carries scan progress. The dialog created by 4 is stored on the
 * fragment, which is how 5 finds it later.
 */
package com.evnevan.fx.fileselect;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evnevan.fx.R;
import com.evnevan.fx.db.AppsDbManager;

import java.lang.ref.WeakReference;

final class AppHandler extends Handler
{

    AppHandler(ApkSelectionFragment apkselectionfragment)
    {
        // The weak reference lets the fragment be garbage collected while messages are still
        // queued; handleMessage then reads null.
        fragmentRef = new WeakReference(apkselectionfragment);
    }

    @Override
    public final void handleMessage(Message message)
    {
        ApkSelectionFragment apkselectionfragment = (ApkSelectionFragment)fragmentRef.get();
        // Drops the message once the fragment is gone or no longer added, so no view is touched
        // afterwards.
        if(apkselectionfragment == null || !apkselectionfragment.isAdded())
        {
            return;
        }
        switch(message.what)
        {
        default:
            return;

        case 6: // '\006'
            ((Integer)message.obj).intValue();
            apkselectionfragment.hideList();
            return;

        case 9: // '\t'
            ((Integer)message.obj).intValue();
            int arg1 = message.arg1;
            return;

        case 5: // '\005'
            int i = message.arg1;
            if(i == ApkSelectionFragment.SORT_APP_ASC)
            {
                Toast.makeText(apkselectionfragment.getActivity(), apkselectionfragment.getString(R.string.backup_failed), Toast.LENGTH_LONG).show();
            } else
            if(i == ApkSelectionFragment.SORT_SIZE_ASC || i == ApkSelectionFragment.SORT_APP_DESC)
            {
                Object obj = message.obj;
            }
            // The dialog is dismissed and cleared only if one exists and is showing, so a repeated
            // 5 message changes nothing here.
            if(apkselectionfragment.progressDialog != null && apkselectionfragment.progressDialog.isShowing())
            {
                apkselectionfragment.progressDialog.dismiss();
                apkselectionfragment.progressDialog = null;
                return;
            }
            break;

        case 8: // '\b'
            // Stops listening through appsObserver, then queries the apps with a null argument; a
            // null cursor leaves the list untouched.
            AppsDbManager.getInstance(apkselectionfragment.getActivity()).removeListener(apkselectionfragment.appsObserver);
            Cursor cursor = apkselectionfragment.queryApps(null);
            if(cursor != null)
            {
                // The first result creates the adapter and attaches it to listView; later results
                // swap it in with changeCursor, which closes the previous cursor.
                if(apkselectionfragment.adapter != null)
                {
                    apkselectionfragment.adapter.changeCursor(cursor);
                } else
                {
                    apkselectionfragment.adapter = new AppListAdapter(apkselectionfragment, apkselectionfragment.getActivity(), cursor);
                    apkselectionfragment.listView.setAdapter(apkselectionfragment.adapter);
                }
                // An empty result hides the list view entirely instead of showing an empty list.
                if(cursor.getCount() > 0)
                {
                    apkselectionfragment.listView.setVisibility(View.VISIBLE);
                    return;
                }
                apkselectionfragment.listView.setVisibility(View.GONE);
                return;
            }
            break;

        case 4: // '\004'
            String text = (String)message.obj;
            // The dialog cannot be cancelled by the user and shows the message text plus an
            // ellipsis, e.g. obj "Scanning" is shown as "Scanning...".
            apkselectionfragment.progressDialog = new ProgressDialog(apkselectionfragment.getActivity());
            apkselectionfragment.progressDialog.setCancelable(false);
            apkselectionfragment.progressDialog.setMessage((new StringBuilder()).append(text).append("...").toString());
            // The dialog is shown only while getActivity() is non-null and not finishing.
            if(apkselectionfragment.getActivity() != null && !apkselectionfragment.getActivity().isFinishing())
            {
                apkselectionfragment.progressDialog.show();
                return;
            }
            break;

        case 2: // '\002'
            ((Integer)message.obj).intValue();
            apkselectionfragment.hideList();
            return;
        }
    }

    private final WeakReference fragmentRef;
}
