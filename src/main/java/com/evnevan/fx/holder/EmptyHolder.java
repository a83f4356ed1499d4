/*
 * Holder for a view type with nothing to fill in. initViews looks up no views, and bindData leaves
 * the root view as inflated, whatever section it receives.
 */
package com.evnevan.fx.holder;

import android.content.Context;
import android.view.View;

import com.evnevan.fx.bean.SectionItem;
import com.evnevan.fx.view.ItemGroupView;

public final class EmptyHolder
        extends ItemHolder {
    public EmptyHolder(Context paramContext, View paramView, int paramInt) {
        super(paramContext, paramView, paramInt);
    }

    public final void bindData(SectionItem paramSectionItem) {
    }

    @Override
    public void initViews(ItemGroupView itemBuilder) {

    }
}
