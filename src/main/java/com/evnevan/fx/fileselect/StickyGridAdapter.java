/*
 * Feeds a sticky-header grid from groups, a list of dated FileGroups whose children each wrap one
 * file. Each header maps to one group, and grid positions run through all children of all groups
 * in order, so getCount, getCountForHeader and getItem must agree on the same group sizes. The
 * list is filled from outside through the package-visible groups field, after which
 * notifyDataSetChanged must be called for the grid to redraw. Cell sizes and selection drawing
 * come from the owning fragment.
 */
package com.evnevan.fx.fileselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnevan.fx.R;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.library.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {

    public StickyGridAdapter(ImageSelectionFragment imageselectionfragment, Context context1) {
        super();
        unusedItems = new ArrayList();
        groups = new ArrayList();
        owner = imageselectionfragment;
        context = context1;
        emptyHeader = imageselectionfragment.getInflater().inflate(R.layout.empty_listview_header, null);
    }

    /**
     * Number of cells under header i; a null group or child list counts as 0, and i must be a
     * valid index.
     */
    public final int getCountForHeader(int i) {
        if (groups.get(i) == null || ((FileGroup)groups.get(i)).children == null) {
            return 0;
        }
        return ((FileGroup)groups.get(i)).children.size();
    }

    /**
     * One header per group; an empty list gives no headers.
     */
    public final int getNumHeaders() {
        if (groups == null || groups.size() <= 0) {
            return 0;
        } else {
            return groups.size();
        }
    }

    public final View getHeaderView(int i, View view, ViewGroup viewgroup) {
        HeaderHolder headerholder;
        // A recycled view without the date text view is not a header built here, so a fresh one is
        // inflated instead of reading its tag.
        if (view == null || view.findViewById(R.id.photo_date) == null) {
            view = owner.getInflater().inflate(R.layout.photo_list_head_item, viewgroup, false);
            headerholder = new HeaderHolder();
            headerholder.countView = (TextView)view.findViewById(R.id.photo_num);
            headerholder.dateView = (TextView)view.findViewById(R.id.photo_date);

            view.setTag(headerholder);
        } else {
            headerholder = (HeaderHolder)view.getTag();
        }

        FileGroup group = null;
        // A negative index leaves group null, and the header keeps whatever text it last showed.
        if (i > -1) {
            group = (FileGroup)groups.get(i);
        }

        if (group != null) {
            // Shows the child count in parentheses, so 12 files give "(12)", and the group's date
            // through TimeUtils.formatDate; header groups must carry a date, which name-based
            // groups lack.
            headerholder.countView.setText(String.valueOf((new StringBuilder()).append("(").append(group.children.size()).append(")").toString()));
            headerholder.dateView.setText(TimeUtils.formatDate(group.date.getTime()));
        }


		if (group != null && group.children.size() > 0) {
			boolean allCheck = false;
			for (FileGroup child : (List<FileGroup>) group.children) {
				if (owner.selectionListener != null) {
					allCheck = owner.selectionListener.isSelected(child.file.path);
					if (!allCheck) break;
				}
			}
		}
        final boolean inSel = owner.selectionMode;

        return view;
    }

    /**
     * Total cells across all groups; each group and its children list are read without null
     * checks, so every group must be non-null with a children list.
     */
    public final int getCount() {
        int i = 0;
        if (groups.size() > 0) {
            Iterator iterator = groups.iterator();
            while (iterator.hasNext()) {
                FileGroup group = (FileGroup)iterator.next();
                i += group.children.size();
            }

        }

        return i;
    }

    // walks the groups, taking each group's size off the position until it falls inside one
    public final Object getItem(int i) {
    	int current = i;
    	if (groups == null) {
	        return null;
	    }
	    Iterator iterator = groups.iterator();
	    do {
	        if (!iterator.hasNext()) {
	            break;
	        }
	        FileGroup group = (FileGroup)iterator.next();
	        // Null groups are skipped without using up any positions.
	        if (group == null || group.children == null) {
	            continue;
	        }
	        // With groups of 3 and 5 children, position 4 is not below 3, so it becomes 1 and
	        // returns child 1 of the second group; position 8 passes both groups and returns null.
	        if (current >= 0 && current < group.children.size()) {
	            return group.children.get(current);
	        }
	        current = current - group.children.size();
	        // A negative start position ends the walk here after the first group and returns null.
	        if (current < 0) {
	            break;
	        }
	    } while (true);
	    return null;
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // getItem yields the child FileGroup, whose file is the FileItem drawn in this cell.
        final FileItem info = ((FileGroup)getItem(i)).file;
        PhotoItemHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.photo_list_item, viewgroup, false);
        	holder = new PhotoItemHolder();
        	holder.checkbox = (RadioButton)view.findViewById(R.id.checkbox);
            holder.thumbnail = (ImageView)view.findViewById(R.id.app_image);
            holder.grayOverlay = (ImageView)view.findViewById(R.id.item_seleted_gray);
            holder.background = view.findViewById(R.id.item_bg);

            view.setTag(holder);
        } else {
            holder = (PhotoItemHolder)view.getTag();
        }

        if (info == null) {
            return view;
        }
        // The same URI tag check as in the expandable list: the image is requested only when the
        // cell last showed a different path.
        if (holder.thumbnail.getTag() == null || !holder.thumbnail.getTag().equals("file://" + info.path)) {
            ImageLoader.getInstance().displayImage("file://" + info.path, holder.thumbnail, new ImageSize(owner.itemSize, owner.cellHeight));

            holder.thumbnail.setTag("file://" + info.path);
        }

        ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
        // When params exist, the cell and its three layers are forced to itemSize by cellHeight.
        if (layoutparams != null) {
            layoutparams.width = owner.itemSize;
            layoutparams.height = owner.cellHeight;
            view.setLayoutParams(layoutparams);
            RelativeLayout.LayoutParams layerParams = new RelativeLayout.LayoutParams(owner.itemSize,owner.cellHeight); 
            holder.background.setLayoutParams(layerParams);
            if(holder.thumbnail != null){
            	holder.thumbnail.setLayoutParams(layerParams);
            }
            if(holder.grayOverlay != null){
            	holder.grayOverlay.setLayoutParams(layerParams);
            }
        }


        // The checkbox's tag holds the file, and its listener gets the whole cell so it can redraw
        // the cell after toggling.
        holder.checkbox.setTag(info);
        holder.checkbox.setOnClickListener(new SelectClickListener(this, info, view));

        // Selection drawing is left to the owner and runs on every bind, so recycled cells show
        // the current state.
        owner.bindItemView(view, info.path);
        return view;
    }

    private List unusedItems;
    /**
     * Filled by UpdateHandler with clear and addAll from the fragment's dateSections; the adapter
     * itself only reads it.
     */
    List groups;
    private Context context;
    private View emptyHeader;
    final ImageSelectionFragment owner;
}
