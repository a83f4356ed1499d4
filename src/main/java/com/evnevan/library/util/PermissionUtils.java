/*
 * Requests storage read and write permissions on Android 6.0 and later and keeps a static map from
 * each permission to whether it is granted. requestStoragePermissions fills the map and starts the
 * request; onPermissionResult, fed the result for request code 2, updates it and reports whether
 * every entry is granted.
 */
package com.evnevan.library.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PermissionUtils {
  public static String[] requiredPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
  public static HashMap permissionResults = new HashMap();

  public static boolean requestStoragePermissions(Activity activity)
  {
    // Before Marshmallow permissions are granted at install, so nothing is requested and false is
    // returned.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return false;
    }

    boolean needPermission = false;
    List permissionList = new ArrayList();
    String[] permissions = requiredPermissions;
    int count = permissions.length;

    for (int i = 0; i < count; ++i) {
      String permission = permissions[i];
      int permResult = ActivityCompat.checkSelfPermission(activity, permission);
      if (permResult != PackageManager.PERMISSION_GRANTED) {
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        if (showRationale) {
          permissionList.add(permission);
        }

        permissionResults.put(permission, Boolean.valueOf(false));
        needPermission = true;
      } else {
        permissionResults.put(permission, Boolean.valueOf(true));
      }
    }

    // Both permissions are always requested, even ones already granted; the return value only says
    // whether any was missing.
    ActivityCompat.requestPermissions(activity, requiredPermissions, 2);
    return needPermission;
  }

  public static boolean onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    boolean hasAllPermission = true;
    switch (requestCode) {
      case 2:
        for (int i = 0; i < permissions.length; ++i) {
          String perm = permissions[i];
          int grantResult = grantResults[i];
          if (grantResult == PackageManager.PERMISSION_GRANTED) {
            // A grant marks the entry true; a denial leaves the entry as it was.
            permissionResults.put(perm, Boolean.TRUE);
          }
        }

        // An empty map, as when no request was made first, yields true.
        for (Object perm :permissionResults.keySet()) {
          boolean bgranted = ((Boolean)permissionResults.get(perm)).booleanValue();
          if (bgranted == false) {
            hasAllPermission = false;
          }
        }
        return hasAllPermission;

      default:
        return true;
    }
  }
}
