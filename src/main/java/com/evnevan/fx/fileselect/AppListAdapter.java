/*
 * Binds rows of an apps cursor (columns size, apk_path, app, pkg, version, size_raw) to list items
 * of the app selection fragment. newView inflates a row and stores its child views in an
 * AppViewHolder tag. bindView fills the text and loads the package icon through Universal Image
 * Loader. It then updates the check state and attaches new tap, long-press and checkbox listeners
 * carrying the row's values back to the fragment.
 */
package com.evnevan.fx.fileselect;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evnevan.fx.R;
import com.evnevan.fx.actions.ImageOptionsFactory;
import com.evnevan.library.util.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

final class AppListAdapter extends CursorAdapter
{

    public AppListAdapter(ApkSelectionFragment apkselectionfragment, Context context, Cursor cursor)
    {
        // autoRequery is true, so the adapter requeries when the cursor's content changes.
        super(context, cursor, true);
        fragment = apkselectionfragment;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor)
    {
        AppViewHolder holder = (AppViewHolder)view.getTag();
        String sizeText = cursor.getString(cursor.getColumnIndexOrThrow("size"));
        String apkPath = cursor.getString(cursor.getColumnIndexOrThrow("apk_path"));
        String appName = cursor.getString(cursor.getColumnIndexOrThrow("app"));
        String packageName = cursor.getString(cursor.getColumnIndexOrThrow("pkg"));
        String version = cursor.getString(cursor.getColumnIndexOrThrow("version"));
        // Builds the export name from the sanitized app name and version, e.g. parts "Maps" and
        // "1.2" give "Maps_1.2.apk".
        String fileName = FileUtils.sanitizeFileName(appName) + "_" + FileUtils.sanitizeFileName(version) + ".apk";
        // size_raw is the numeric size handed to the listeners, while size is only displayed as
        // text.
        long rawSize = cursor.getLong(cursor.getColumnIndexOrThrow("size_raw"));
        holder.nameText.setText(appName);
        holder.sizeText.setText(sizeText);
        if(holder.icon.getTag() == null || !holder.icon.getTag().equals("pkg://" + packageName))
        {
            ImageLoader imageLoader = ImageLoader.getInstance();
            String iconUri = "pkg://" + packageName;
            ImageView icon = holder.icon;
            DisplayImageOptions options = ImageOptionsFactory.createImageOptions(R.drawable.ic_app);
            // The icon is decoded to a square of the fragment's iconSize in each dimension.
            int width = fragment.iconSize;
            int height = fragment.iconSize;
            imageLoader.displayImage(iconUri, new ImageViewAware(icon), options, new ImageSize(width, height), null, null);
            holder.icon.setTag("pkg://" + packageName);
        }
        // The check state is looked up by the APK path, which is the same key the listeners pass
        // as the file.
        ApkSelectionFragment.updateCheckState(fragment, view, apkPath);
        int position = cursor.getPosition();
        // The first row hides its divider so no line appears above the top of the list.
        if(position == 0)
        {
            holder.divider.setVisibility(View.GONE);
        } else
        {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind so they carry this row's position and values, not
        // those of the row the recycled view held before.
        view.setOnClickListener(new AppItemClickListener(this, position, appName, version, fileName, rawSize, apkPath, packageName));
        view.setOnLongClickListener(new AppItemLongClickListener(this, appName, version, fileName, rawSize, apkPath, packageName));
        // The checkbox area and its listeners are only set up in select mode; otherwise the area
        // is GONE and cannot be clicked.
        if(fragment.selectMode)
        {
            holder.checkboxLayout.setVisibility(View.VISIBLE);
            holder.checkboxLayout.setOnClickListener(new AppCheckAreaClickListener(this, position, appName, version, fileName, rawSize, apkPath, packageName));
            holder.checkBox.setOnClickListener(new AppCheckClickListener(this, position, appName, version, fileName, rawSize, apkPath, packageName));
        } else
        {
            holder.checkboxLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup viewgroup)
    {
        // attachToRoot is false because the list adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.app_list_item, viewgroup, false);
        AppViewHolder holder = new AppViewHolder();
        holder.nameText = (TextView)view.findViewById(R.id.name);
        holder.sizeText = (TextView)view.findViewById(R.id.size);
        holder.artistText = (TextView)view.findViewById(R.id.artist);
        holder.checkBox = (RadioButton)view.findViewById(R.id.checkbox);
        holder.moreIcon = (ImageView)view.findViewById(R.id.more);
        holder.icon = (ImageView)view.findViewById(R.id.icon);
        holder.checkboxLayout = (LinearLayout)view.findViewById(R.id.app_outside_checkbox);
        holder.itemLayout = (LinearLayout)view.findViewById(R.id.audio_item_layout);
        holder.divider = view.findViewById(R.id.divider);
        view.setTag(holder);
        return view;
    }

    final ApkSelectionFragment fragment;
}
