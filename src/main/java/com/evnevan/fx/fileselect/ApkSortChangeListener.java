/*
 * Applies a new sort mode to the app selection fragment. It stores the mode on the fragment,
 * rebuilds the sort order, requeries the list and saves the mode under the "SORTBY_APP"
 * preference.
 */
package com.evnevan.fx.fileselect;

import com.evnevan.fx.actions.Preferences;
import com.evnevan.fx.files.OnSortChangedListener;

final class ApkSortChangeListener
    implements OnSortChangedListener
{

    ApkSortChangeListener(ApkSelectionFragment apkselectionfragment)
    {
        fragment = apkselectionfragment;
    }

    @Override
    public final void onSortChanged(int i)
    {
        ApkSelectionFragment apkselectionfragment = fragment;
        // The change is ignored unless the fragment is added.
        if(apkselectionfragment.isAdded())
        {
            apkselectionfragment.sortMode = i;
            apkselectionfragment.buildSortOrder(i);
            apkselectionfragment.reloadCursor();
            // Saved last, so only a mode that reached an added fragment is saved.
            Preferences.putInt("SORTBY_APP", i);
        }
    }

    final ApkSelectionFragment fragment;
}
