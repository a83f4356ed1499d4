/*
 * Clears the app search by reloading the list cursor, hiding the clear button and emptying the
 * search field.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

final class ClearSearchListener
    implements android.view.View.OnClickListener
{

    ClearSearchListener(ApkSelectionFragment apkselectionfragment)
    {
        fragment = apkselectionfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.reloadCursor();
        fragment.searchDelete.setVisibility(View.GONE);
        // Setting empty text also notifies any TextWatcher attached to searchEdit.
        fragment.searchEdit.setText("");
    }

    final ApkSelectionFragment fragment;
}
