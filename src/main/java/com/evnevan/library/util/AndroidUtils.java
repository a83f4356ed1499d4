/*
 * Static Android helpers: screen width, opening a file in an app matched to its MIME type,
 * collecting launchable package names, and hiding the soft keyboard. The methods share no state
 * and mostly swallow failures rather than throw.
 */
package com.evnevan.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AndroidUtils {

  /**
   * Returns the screen width.
   *
   * @param context Context
   * @return Screen width
   */
  public static int getScreenWidth(Context context) {
    // A null context gives 0 instead of throwing.
    if (context == null) {
      return 0;
    }
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * Open a file with its default associated program.
   *
   * @param context  Context
   * @param filePath The path of the file to be opened
   */
  public static void openFile(Context context, String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return;
    }
    try {
      Intent i = new Intent();
      i.setAction(Intent.ACTION_VIEW);

      File f = new File(filePath);
      // A missing file returns silently, so callers get no sign that nothing opened.
      if (!f.exists()) {
        return;
      }

      Uri uri = Uri.fromFile(f);
      MimeTypeMap mime = MimeTypeMap.getSingleton();
      String fileExt = mime.getFileExtensionFromUrl(uri.toString());
      String type = mime.getMimeTypeFromExtension(fileExt);

      if (type == null) {
        type = "*/*";
      }
      i.setDataAndType(uri, type);
      // Failures such as no activity handling the intent are caught below and only printed.
      context.startActivity(i);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Collects packages that have a launcher activity and also a launch intent. Returns null when
   * there is no package manager or no launcher activity was found, whatever was gathered if an
   * exception strikes midway, and otherwise the full set, which holds each package once.
   */
  public static Set getLauncherPackages(Context context) {
    Set packageSet = new HashSet();
    try {
      final PackageManager pm = context.getPackageManager();
      if (pm == null) {
        return null;
      }

      //get a list of installed apps.
      Intent intent = new Intent(Intent.ACTION_MAIN, null);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      List appList = pm.queryIntentActivities(intent, 0);
      if (appList == null || appList.size() == 0) {
        return null;
      }

      // A null anywhere along ResolveInfo, ActivityInfo, ApplicationInfo, package name skips the
      // entry.
      for (Object obj : appList) {
        ResolveInfo ai = (ResolveInfo) obj;
        if (ai == null) {
          continue;
        }

        ActivityInfo activityInfo = ai.activityInfo;
        if (activityInfo == null) {
          continue;
        }

        ApplicationInfo appInfo = activityInfo.applicationInfo;
        if (appInfo == null) {
          continue;
        }

        String pkgName = appInfo.packageName;
        if (pkgName == null) {
          continue;
        }

        Intent it = pm.getLaunchIntentForPackage(pkgName);
        if (it == null) {
          // a package without default activity
          continue;
        }
        packageSet.add(pkgName);
      }

      return packageSet;

    } catch (Exception e) {
      e.printStackTrace();
    }
    return packageSet;
  }
  
  public static void hideKeyboard(Activity activity) {
    if (activity == null) {
      return;
    }

    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
    try {
      // With no focused view getCurrentFocus returns null; the resulting NullPointerException is
      // swallowed and the keyboard stays as it was.
      imm.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(), 0);
    } catch (NullPointerException npe) {
      // Ignore
    }
 }
  
}
