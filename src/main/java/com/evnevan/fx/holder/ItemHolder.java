/*
 * Base view holder for the home list. It keeps the context, the item's root view and the view type
 * given at construction. Subclasses look up their views in initViews and fill them for a
 * SectionItem in bindData.
 */
package com.evnevan.fx.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnevan.fx.bean.SectionItem;
import com.evnevan.fx.view.ItemGroupView;

public abstract class ItemHolder
        extends RecyclerView.ViewHolder {
    protected Context context;

    protected View rootView;
    protected int viewType;

    public ItemHolder(Context paramContext, View paramView, int paramInt) {
        super(paramView);
        this.context = paramContext;
        this.rootView = paramView;
        this.viewType = paramInt;
    }

    public abstract void bindData(SectionItem paramSectionItem);

    public abstract void initViews(ItemGroupView paramItemGroupView);
}
