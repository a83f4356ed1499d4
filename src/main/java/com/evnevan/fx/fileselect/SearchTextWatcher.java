/*
 * Filters the app list after every edit of the search field and shows the clear button only while
 * the field holds text.
 */
package com.evnevan.fx.fileselect;

import android.text.Editable;
import android.view.View;

final class SearchTextWatcher
    implements android.text.TextWatcher
{

    SearchTextWatcher(ApkSelectionFragment apkselectionfragment)
    {
        fragment = apkselectionfragment;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Filtering runs after each change, so typing "ab" filters on "a" and then on "ab".
        ApkSelectionFragment.filterApps(fragment, fragment.searchEdit.getText().toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Android calls onTextChanged before afterTextChanged, so the button updates before the
        // list is filtered.
        if(charsequence.length() > 0)
        {
            fragment.searchDelete.setVisibility(View.VISIBLE);
            return;
        } else
        {
            // Empty text hides the clear button but keeps its layout space.
            fragment.searchDelete.setVisibility(View.INVISIBLE);
            return;
        }
    }

    final ApkSelectionFragment fragment;
}
