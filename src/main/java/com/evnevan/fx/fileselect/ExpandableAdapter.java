/*
 * Feeds an animated expandable list from the static ImageSelectionFragment.bucketSections list,
 * where each FileGroup is a titled group whose children each wrap one file. Children are packed
 * into rows of owner.columnCount cells, so a child position here is a row, not a file, and
 * getRealChildrenCount and getRealChildView share that row arithmetic. Selection is read from and
 * written to the owner's selectionListener. The owner's selectionMode decides whether group
 * headers show a select-all checkbox. Click listeners are rebuilt on every bind so they hold the
 * file a cell shows now.
 */
package com.evnevan.fx.fileselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnevan.fx.R;
import com.evnevan.fx.bean.FileItem;
import com.idunnololz.widgets.AnimatedExpandableListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

final class ExpandableAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Used only for group headers; child cells inflate through the host context instead.
     */
    private LayoutInflater inflater;

    public ExpandableAdapter(ImageSelectionFragment imageSelectionFragment, Context context) {
        super();
        owner = imageSelectionFragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final Object getChild(int i, int j) {
        if(ImageSelectionFragment.bucketSections !=null){
            FileGroup filegroup = (FileGroup)ImageSelectionFragment.bucketSections.get(i);
            if(filegroup != null && filegroup.children !=null && j < filegroup.children.size()){
                return (FileGroup)filegroup.children.get(j);
            }
        }
        return null;
    }

    @Override
    public final long getChildId(int i, int j) {
        return (long) j;
    }

    /**
     * Builds or rebinds row rowPosition of group groupPosition. The row holds children
     * rowPosition*columnCount up to rowPosition*columnCount+columnCount-1, so with 4 columns row 2
     * shows children 8 to 11.
     */
    @Override
    public final View getRealChildView(int groupPosition, int rowPosition, boolean isLastChild, View view, ViewGroup viewgroup) {
        final FileGroup group = getGroupItem(groupPosition);
        int firstChild = rowPosition * owner.columnCount;
        PhotoItemHolder photoitemholder;
        RowHolder rowholder;
        // A row's cells are created only when no recycled view is offered and are only rebound
        // afterwards, so a recycled row has as many cells as columnCount had when it was built.
        if (view == null) {
            rowholder = new RowHolder();
            LinearLayout linearlayout = new LinearLayout(owner.getHostContext());
            view = linearlayout;
            linearlayout.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearlayout.setOrientation(LinearLayout.HORIZONTAL);

            // Each cell's holder is added to rowholder.holders in column order, which the rebind
            // loop below relies on when it fetches holder number column.
            for (int column = 0; column < owner.columnCount; column++) {
                photoitemholder = new PhotoItemHolder();

                View cellView = LayoutInflater.from(owner.getHostContext()).inflate(
						R.layout.photo_list_item, null, false);
                
                photoitemholder.root = cellView;
                photoitemholder.checkbox = (RadioButton)cellView.findViewById(R.id.checkbox);
                photoitemholder.thumbnail = (ImageView)cellView.findViewById(R.id.app_image);

                photoitemholder.grayOverlay = (ImageView)cellView.findViewById(R.id.item_seleted_gray);
                photoitemholder.background = cellView.findViewById(R.id.item_bg);

                // The cell's tag holds its own holder; the row's tag holds the RowHolder set after
                // this loop.
                cellView.setTag(photoitemholder);
                
                // One params object sizes the background, thumbnail and overlay alike, so the
                // three layers stack at itemSize by cellHeight.
                RelativeLayout.LayoutParams layerParams = new RelativeLayout.LayoutParams(owner.itemSize,owner.cellHeight); 
                photoitemholder.background.setLayoutParams(layerParams);
                if(photoitemholder.thumbnail != null){
                	photoitemholder.thumbnail.setLayoutParams(layerParams);
                }
                
                if(photoitemholder.grayOverlay != null){
                	photoitemholder.grayOverlay.setLayoutParams(layerParams);
                }

                rowholder.holders.add(photoitemholder);
                // gridPadding is applied on the left and top of every cell; the bottom margin is
                // set on each bind and only on a group's last row.
                android.widget.LinearLayout.LayoutParams linearlayoutparams = new android.widget.LinearLayout.LayoutParams(owner.itemSize, owner.cellHeight);
                
                linearlayoutparams.leftMargin = owner.gridPadding;
                linearlayoutparams.topMargin = owner.gridPadding;
                linearlayout.addView(cellView, linearlayoutparams);
            }

            view.setTag(rowholder);
        } else {
            rowholder = (RowHolder)view.getTag();
        }

        // Rebinding runs for fresh and recycled rows alike, so every cell is reset for the child
        // at firstChild + column.
        for (int column = 0; column < owner.columnCount; column++) {
            FileItem info = null;
            int childIndex = firstChild + column;
            boolean lastRow = false;

            if (group != null && group.children != null) {
                if (childIndex < group.children.size()) {
                    FileGroup filegroup1 = (FileGroup)group.children.get(childIndex);
                    if (filegroup1 != null) {
                        info = filegroup1.file;
                    }
                }

                // the last row of a group gets a bottom margin
                if (owner.columnCount * rowPosition >= group.children.size() - owner.columnCount) {
                    lastRow = true;
                }
            }

            photoitemholder = (PhotoItemHolder)rowholder.holders.get(column);
            android.widget.LinearLayout.LayoutParams linearlayoutparams1 = (android.widget.LinearLayout.LayoutParams)photoitemholder.root.getLayoutParams();
            int bottomMargin;
            if (lastRow) {
                bottomMargin = owner.gridPadding;
            } else {
                bottomMargin = 0;
            }
            linearlayoutparams1.bottomMargin = bottomMargin;
            if (info != null) {
                photoitemholder.root.setVisibility(View.VISIBLE);

                // The thumbnail's tag records the last URI requested for it, so a rebind showing
                // the same file skips a new load; the tag is set after the request, so a changed
                // path always triggers one.
                if (photoitemholder.thumbnail.getTag() == null || !photoitemholder.thumbnail.getTag().equals("file://" + info.path)) {
                    ImageLoader.getInstance().displayImage("file://" + info.path,  photoitemholder.thumbnail, new ImageSize(owner.itemSize, owner.cellHeight));

                    photoitemholder.thumbnail.setTag("file://" + info.path);
                }

                // bindItemView gets the whole cell and the path; how selection is drawn is left to
                // the owner.
                owner.bindItemView(photoitemholder.root, info.path);

                // Fresh listeners capture this cell's current file; a recycled cell would
                // otherwise act on the file it showed before.
                photoitemholder.root.setOnClickListener(new ItemClickListener(this, info));
                photoitemholder.root.setOnLongClickListener(new ItemLongClickListener(this, info));
            } else {
                // An empty cell keeps its space, so the row's cells stay aligned.
                photoitemholder.root.setVisibility(View.INVISIBLE);
                photoitemholder.root.setOnClickListener(null);
            }
        } 

        return view;
    }

    @Override
    public final int getRealChildrenCount(int i) {
        if (ImageSelectionFragment.bucketSections == null) {
            return 0;
        }

        FileGroup group = (FileGroup)ImageSelectionFragment.bucketSections.get(i);
        if (group == null || group.children == null) {
            return 0;
        }

        if (group.children.size() % owner.columnCount == 0) {
            return group.children.size() / owner.columnCount;
        }

        return group.children.size() / owner.columnCount + 1;
    }

    /**
     * Only a null or empty sections list yields null; any other index goes straight to get.
     */
    private static FileGroup getGroupItem(int i) {
        if (ImageSelectionFragment.bucketSections == null || ImageSelectionFragment.bucketSections.size() == 0) {
            return null;
        }

        return (FileGroup)ImageSelectionFragment.bucketSections.get(i);
    }

    @Override
    public final Object getGroup(int i) {
        return getGroupItem(i);
    }

    @Override
    public final int getGroupCount() {
        if (ImageSelectionFragment.bucketSections == null) {
            return 0;
        }
        return ImageSelectionFragment.bucketSections.size();
    }

    @Override
    public final long getGroupId(int i) {
        return (long) i;
    }

    @Override
    public final View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup) {
        FileGroup filegroup = getGroupItem(i);

        final GroupViewHolder viewHolder;
        if (view == null) {
            viewHolder = new GroupViewHolder();
            view = inflater.inflate(R.layout.select_list_group, viewgroup, false);
            viewHolder.title = (TextView)view.findViewById(R.id.title);
            viewHolder.checkboxLayout = view.findViewById(R.id.checkbox_layout);
            viewHolder.checkbox = (RadioButton)view.findViewById(R.id.checkbox);
            viewHolder.arrow = (ImageView)view.findViewById(R.id.arrow);

            view.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder)view.getTag();
        }

        viewHolder.arrow.setImageResource(R.drawable.ic_folder);

        viewHolder.title.setText(filegroup.name);
        
        // the group counts as selected only while every child is selected
        boolean selected = true;
        // A group with no children, or with no selectionListener, therefore shows as selected; the
        // loop stops at the first unselected child.
        for (FileGroup fg : (List<FileGroup>) filegroup.children) {
            boolean isChildSelected = true;

            if (owner.selectionListener != null) {
                isChildSelected = owner.selectionListener.isSelected(fg.file.path);
            }

            if (!isChildSelected) {
                selected = false;
                break;
            }
        }
        
        // GroupCheckListener receives the state computed here, so a click selects all children
        // when any was unselected and clears all of them otherwise.
        if(owner.selectionMode == true){
        	viewHolder.checkboxLayout.setVisibility(View.VISIBLE);
        	viewHolder.checkbox.setChecked(selected);
        	
	        final List children = filegroup.children;
	        final boolean isChecked = selected;
	        viewHolder.checkboxLayout.setOnClickListener(new GroupCheckListener(this, children, isChecked));
        }else{
        	// Outside selection mode the checkbox area leaves the layout and its listener is
        	// dropped, so a recycled header cannot toggle a group.
        	viewHolder.checkboxLayout.setVisibility(View.GONE);
        	viewHolder.checkboxLayout.setOnClickListener(null);
        }

        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int i, int j) {
        return true;
    }
    /**
     * The fragment that supplies column count, cell sizes, host context, selection state and item
     * binding.
     */
    final ImageSelectionFragment owner;
}
