/*
 * Builds the home sections off the main thread: recent files are grouped by parent folder, bucket,
 * time and type through RecentFileQuery.findMatch, and each group becomes a SectionItem.
 * onPostExecute then appends the sections to the fragment's adapter.
 */
package com.evnevan.fx.fileselect;

import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.bean.GroupKey;
import com.evnevan.fx.bean.SectionItem;
import com.evnevan.fx.media.RecentFileQuery;
import com.evnevan.library.util.TaskRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads recent files in the background and groups them into home sections,
 * the first section shown expanded.
 */
final class LoadHomeTask extends TaskRunner {
	final HomeFragment fragment;

	@Override
	protected final void onPostExecute(Object resultObj) {
		List result = (List) resultObj;
		// Skipped when the fragment was detached in the meantime.
		if (fragment.isAdded()) {
			fragment.adapter.addItems(result);
		}
	}

	LoadHomeTask(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] p1) {
		ArrayList result;
		// A detached fragment has no activity to query, so the result is null.
		if (!fragment.isAdded()) {
			result = null;
		} else {
			FragmentActivity activity = fragment.getActivity();
			ArrayList filesList = new ArrayList();
			Cursor cursor = RecentFileQuery.queryRecent(activity);
			List items = RecentFileQuery.collectFiles(activity, cursor, filesList);
			// The cursor is closed once collectFiles returns; a null cursor is tolerated.
			if (cursor != null) {
				cursor.close();
			}
			if (items == null || items.isEmpty()) {
				items = new ArrayList();
			}

			Map group = new LinkedHashMap();
			if (items.size() > 0) {
				List<FileItem> itemsList = (List<FileItem>) items;
				for (FileItem item : itemsList) {
					String parentPath = null;
					if (item != null && !TextUtils.isEmpty(item.path) &&
							!TextUtils.isEmpty(item.name) &&
							item.path.endsWith(item.name)) {
						// Parent folder is the path with the name and its preceding separator
						// removed, e.g. /sdcard/DCIM/a.jpg with a.jpg gives /sdcard/DCIM; a path
						// not ending in the name leaves it null.
						parentPath = item.path.substring(0, item.path.lastIndexOf(item.name) - 1);
					}

					GroupKey currentKey = new GroupKey(parentPath, item.bucketName, item.modifiedTime, item.type);
					// A null from findMatch starts a new group keyed by this item; otherwise the
					// item joins the matched key's list unless an equal item is already there. The
					// LinkedHashMap keeps groups in first-seen order.
					GroupKey key = RecentFileQuery.findMatch(currentKey, group);
					if (key == null) {
						List matched = new ArrayList();
						matched.add(item);
						group.put(currentKey, matched);
					} else {
						List list = (List) group.get(key);
						if (list != null && list.contains(item)) {
							continue;
						}

						list.add(item);
					}
				}
			}

			result = new ArrayList();
			if (group.size() > 0) {
				boolean expandedFirst = false;
				for (Map.Entry entry : (Set<Map.Entry>) group.entrySet()) {
					SectionItem section = new SectionItem();
					GroupKey key = (GroupKey) entry.getKey();
					section.lastModified = key.time;
					section.title = key.path;
					// Only types 2, 3 and 4 are copied; any other key type leaves section.type at
					// 0.
					if (key.type == 2) {
						section.type = 2;
					} else if (key.type == 3) {
						section.type = 3;
					} else if (key.type == 4) {
						section.type = 4;
					}

					section.count = key.type;
					section.items = (List) entry.getValue();
					if (!expandedFirst) {
						section.expanded = true;
						expandedFirst = true;
					}
					result.add(section);
				}
			}
		}
		return result;

	}
}
