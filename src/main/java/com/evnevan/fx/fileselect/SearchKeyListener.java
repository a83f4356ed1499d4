/*
 * Runs the app search when Enter is pressed in the search field, then hides the soft keyboard.
 */
package com.evnevan.fx.fileselect;

import android.view.KeyEvent;
import android.view.View;

import com.evnevan.library.util.AndroidUtils;

final class SearchKeyListener
    implements android.view.View.OnKeyListener
{

    SearchKeyListener(ApkSelectionFragment apkselectionfragment)
    {
        fragment = apkselectionfragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        boolean flag = false;
        // Only the ACTION_DOWN of Enter is consumed. Key-up and all other keys pass
        // through.
        if(keyevent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            // A null searchEdit skips filtering, but Enter is still consumed.
            if(fragment.searchEdit != null)
            {
                String text = fragment.searchEdit.getText().toString();
                // The field text is passed as typed; an empty string is passed on unchanged.
                ApkSelectionFragment.filterApps(fragment, text);
                AndroidUtils.hideKeyboard(fragment.getActivity());
            }
            flag = true;
        }
        return flag;
    }

    final ApkSelectionFragment fragment;
}
