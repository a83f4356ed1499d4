/*
 * Builds the context-menu entries for a selection of FileItems. Returns null for a null context or
 * a null or empty list. Each ActionItem pairs a label with an action id. Apps (type 1) get share
 * and open, plus uninstall and backup when exactly one item is selected. Every other type gets
 * rename for a single item, plus details.
 */
package com.evnevan.fx.actions;

import android.content.Context;

import com.evnevan.fx.R;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.view.ActionItem;

import java.util.ArrayList;
import java.util.List;

public final class ContextMenuFactory {

	public static List buildMenuItems(Context paramContext,
			List paramList) {
		List list = null;
		if ((paramContext != null) && (paramList != null)
				&& (!paramList.isEmpty())) {
			list = new ArrayList();
			// Only the first item's type chooses the menu, so a mixed selection is handled as if
			// every item had that type.
			FileItem fileItem = (FileItem) paramList.get(0);

			String shareText = paramContext.getString(R.string.share);
			String backupText = paramContext.getString(R.string.backup);
			String uninstallText = paramContext.getString(R.string.uninstall);
			paramContext.getString(R.string.delete);
			paramContext.getString(R.string.copy);
			paramContext.getString(R.string.cut);
			String detailsText = paramContext.getString(R.string.details);
			String renameText = paramContext.getString(R.string.rename);
			String openText = paramContext.getString(R.string.open);

			if (fileItem.type == 1) { // app
				list.add(new ActionItem(shareText, 7, false));
				list.add(new ActionItem(openText, 1, false));
				// Uninstall and backup need exactly one selected app. Uninstall is the only entry
				// built with true as its third argument.
				if (paramList.size() == 1) {
					list.add(new ActionItem(uninstallText, 8, true));
					list.add( new ActionItem(backupText, 5, false));
				}
			} else if (fileItem.type == 5) {
				if (paramList.size() == 1) {
					list.add(new ActionItem(renameText, 6, false));
				}
				list.add(new ActionItem(detailsText, 9, false));
			} else {
				 if (paramList.size() == 1) {
					 list.add(new ActionItem(renameText, 6, false));
				 }
				 list.add(new ActionItem(detailsText, 9, false));
			}
		}
		return list;
	}
}
