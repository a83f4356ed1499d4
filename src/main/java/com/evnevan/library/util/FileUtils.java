/*
 * File helpers that turn byte counts into short size text, guess MIME types from extensions, build
 * a backup folder path on external storage, ask the media scanner to index a file or drop its
 * MediaStore rows, and replace characters not allowed in file names. The methods are independent
 * static calls with no shared state; the media helpers swallow every exception.
 */
package com.evnevan.library.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.math.BigDecimal;

public final class FileUtils {

  /**
   * Calculate size in friendly text
   *
   * @param size Size in byte
   * @return Friendly size text
   */
  public static String formatFileSize(long size) {
    StringBuffer bf = new StringBuffer();

    // The GB, MB and KB bounds are 2^30, 2^20 and 2^10 bytes, with one decimal. For example,
    // 1572864 gives "1.5MB".
    if (size >= 1073741824) {
      double sized = size / 1073741824.0;
      bf.append(String.valueOf(formatOneDecimal(sized)));
      bf.append("GB");
    } else if (size >= 1048576) {
      double sized = size / 1048576.0;
      bf.append(String.valueOf(formatOneDecimal(sized)));
      bf.append("MB");
    } else if (size >= 1024) {
      double sized = size / 1024.0;
      bf.append(String.valueOf(formatOneDecimal(sized)));
      bf.append("KB");
    } else {
      bf.append(String.valueOf(size));
      bf.append("B");
    }

    return bf.toString();
  }

  /**
   * Rounds to one decimal with HALF_DOWN applied to the exact binary value of the double, so an
   * exact half rounds down: 1280 bytes gives 1.25 and prints as "1.2KB".
   */
  private static String formatOneDecimal(double unit) {
    BigDecimal bigDecimal = new BigDecimal(unit);
    bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_DOWN);
    if (bigDecimal == null) {
      return "unknown";
    }

    return bigDecimal.toString();
  }

  // guess file type
  public static String getMimeType(File f) {
    try {
      Uri uri = Uri.fromFile(f);
      MimeTypeMap mime = MimeTypeMap.getSingleton();
      String fileExt = mime.getFileExtensionFromUrl(uri.toString());
      // When an extension is found its mapping is returned even if that is null for an unknown
      // extension; the octet-stream default applies only to an empty extension or an exception.
      if (fileExt.length() > 0) {
        return mime.getMimeTypeFromExtension(fileExt);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return "application/octet-stream";
  }
  
  public static String getBackupDirectory()
  {
    String defSdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    String path = defSdCardPath + java.io.File.separator + "InvFileExplorer";
    // Only builds the path, such as "<external storage>/InvFileExplorer/backup"; the directory is
    // not created here.
    return path + java.io.File.separator + "backup";
  }
  
  public static void scanMediaFile(final String path, final Context context)
  {
    try {
      // KitKat and later scan just this path; older versions broadcast ACTION_MEDIA_MOUNTED with
      // the file URI instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        String[] paths = new String[1];
        paths[0] = path;
        MediaScannerConnection.scanFile(context, paths, null, new NoOpScanListener());
      } else {
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, uri);
        context.sendBroadcast(scanFileIntent);
      }
    } catch (Exception e) {
      // noop
    }   
  }
  
  public static void deleteMediaEntry(final Context context, final String path, final int fileType)
  {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        String where = MediaStore.Images.Media.DATA + " = ?";
        String[] whereArgs = new String[]{path};
        // fileType 2 clears the images table, 4 video and 3 audio; any other value touches only
        // the general files table below.
        if (fileType == 2) {
          context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, whereArgs);
        } else if (fileType == 4) {
          context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where, whereArgs);
        } else if (fileType == 3) {
          context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, where, whereArgs);
        }
        // This delete runs for every fileType, so the path's row in the files table goes too.
        // Below Honeycomb nothing is deleted.
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), where, whereArgs);
      }
    } catch (Exception e) {
      // noop
    }
  }

  public static String sanitizeFileName(String fileName)
  {
    if (fileName == null) {
      return "";
    }
    
    // Each run of \ / : " * ? < > | becomes one underscore, so "a<>b" turns into "a_b".
    return fileName.replaceAll("[\\\\/:\"*?<>|]+", "_");
  }
  
}
