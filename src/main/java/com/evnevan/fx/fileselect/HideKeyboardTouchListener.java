/*
 * Hides the soft keyboard whenever the view it is attached to is touched, using the fragment's
 * activity.
 */
package com.evnevan.fx.fileselect;

import android.view.MotionEvent;
import android.view.View;

import com.evnevan.library.util.AndroidUtils;

final class HideKeyboardTouchListener
    implements android.view.View.OnTouchListener
{

    HideKeyboardTouchListener(ApkSelectionFragment apkselectionfragment)
    {
        fragment = apkselectionfragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        AndroidUtils.hideKeyboard(fragment.getActivity());
        // Returning false leaves the event unconsumed, so the view still scrolls or clicks as
        // usual.
        return false;
    }

    final ApkSelectionFragment fragment;
}
