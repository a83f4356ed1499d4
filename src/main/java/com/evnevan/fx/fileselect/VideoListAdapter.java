/*
 * Binds MediaStore video rows (title, _size, duration, _id, _data) to list items of a video
 * fragment. newView inflates the row and caches its views in a VideoViewHolder. bindView fills the
 * title, formatted size and duration and loads a thumbnail for the row's content URI through
 * Universal Image Loader. In selection mode it shows a checkbox whose state the fragment's
 * selectionListener decides by file path.
 */
package com.evnevan.fx.fileselect;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evnevan.fx.R;
import com.evnevan.fx.actions.AppUtils;
import com.evnevan.library.util.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

final class VideoListAdapter extends CursorAdapter
{

    public VideoListAdapter(VideoFileFragment fragment, Context context, Cursor cursor)
    {
        super(context, cursor, true);
        gridPadding = 0;
        this.fragment = fragment;
        // The icon sizes are read once from dimension resources in pixels and reused as the decode
        // target for every row.
        gridPadding = fragment.getResources().getDimensionPixelSize(R.dimen.apk_grid_padding);
        iconWidth = fragment.getResources().getDimensionPixelSize(R.dimen.video_icon_width);
        iconHeight = fragment.getResources().getDimensionPixelSize(R.dimen.video_icon_height);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor)
    {
        int i = cursor.getPosition();
        VideoViewHolder holder = (VideoViewHolder)view.getTag();
        holder.nameText.setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        holder.sizeText.setText(FileUtils.formatFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("_size"))));
        holder.artistText.setText(AppUtils.formatTime(cursor.getLong(cursor.getColumnIndexOrThrow("duration"))));
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        // The thumbnail is keyed by the video's content URI, e.g. _id 42 gives
        // EXTERNAL_CONTENT_URI with "/42" appended.
        Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        ImageLoader imageLoader = ImageLoader.getInstance();
        String uriString = uri.toString();
        ImageViewAware imageAware = new ImageViewAware(holder.icon);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Resource 0 means no placeholder while loading, for an empty URI or on failure; RGB_565
        // uses half the memory of ARGB_8888.
        builder.showImageOnLoading(0);
        builder.showImageForEmptyUri(0);
        builder.showImageOnFail(0);
        DisplayImageOptions.Builder options = builder.bitmapConfig(Bitmap.Config.RGB_565);
        // NONE_SAFE decodes without scaling unless the image is too large to display. Results are
        // cached in memory and on disk, EXIF is ignored, and the view is cleared first so a
        // recycled row never shows an old thumbnail.
        options.imageScaleType(ImageScaleType.NONE_SAFE);
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        options.considerExifParams(false);
        options.resetViewBeforeLoading(true);
        // The listener built by createThumbnailListener receives the icon view and the target
        // width and height.
        imageLoader.displayImage(uriString, imageAware, options.build(), new ImageSize(iconWidth, iconHeight), VideoFileFragment.createThumbnailListener(fragment, holder.icon, iconWidth, iconHeight), null);
        if(fragment.selectionMode)
        {
            // The integers are View constants: 8 is GONE and 0 is VISIBLE; moreIcon stays hidden
            // in both modes.
            holder.moreIcon.setVisibility(8);
            holder.checkBox.setVisibility(0);
            // Checked only when the layout exists, a selectionListener is set and it reports this
            // row's _data path as selected; otherwise it is cleared, since a recycled view may
            // carry an old state.
            if(holder.checkboxLayout != null && fragment.selectionListener != null && fragment.selectionListener.isSelected(path))
            {
                holder.checkBox.setChecked(true);
            } else
            {
                holder.checkBox.setChecked(false);
            }
        } else
        {
            holder.moreIcon.setVisibility(8);
            holder.checkBox.setVisibility(8);
        }
        // The first row hides its divider so no line appears above the top of the list.
        if(i == 0)
        {
            holder.divider.setVisibility(8);
        } else
        {
            holder.divider.setVisibility(0);
        }
        VideoFileFragment.logCursor(cursor);
        // In selection mode, new listeners carry this row's view and position on every bind;
        // otherwise the area is hidden.
        if(fragment.selectionMode)
        {
            holder.checkboxLayout.setVisibility(0);
            holder.checkboxLayout.setOnClickListener(new VideoItemClickListener(this, view, i));
            holder.checkBox.setOnClickListener(new VideoCheckClickListener(this, view, i));
        } else
        {
            holder.checkboxLayout.setVisibility(8);
        }
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup viewgroup)
    {
        // attachToRoot is false because the list adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.video_list_item, viewgroup, false);
        VideoViewHolder holder = new VideoViewHolder();
        holder.nameText = (TextView)view.findViewById(R.id.name);
        holder.sizeText = (TextView)view.findViewById(R.id.size);
        holder.artistText = (TextView)view.findViewById(R.id.artist);
        holder.checkBox = (RadioButton)view.findViewById(R.id.checkbox);
        holder.moreIcon = (ImageView)view.findViewById(R.id.more);
        holder.icon = (ImageView)view.findViewById(R.id.icon);
        holder.checkboxLayout = (LinearLayout)view.findViewById(R.id.app_outside_checkbox);
        holder.itemLayout = (LinearLayout)view.findViewById(R.id.video_item_layout);
        holder.divider = view.findViewById(R.id.divider);
        view.setTag(holder);
        return view;
    }

    final VideoFileFragment fragment;
    private int gridPadding;
    private int iconHeight;
    private int iconWidth;
}
