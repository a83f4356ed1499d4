/*
 * Time helpers that compare two timestamps by calendar day, describe how long ago an epoch time
 * was using string resources, and format times of day and dates in the default time zone.
 */
package com.evnevan.library.util;

import android.content.Context;

import com.evnevan.library.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class TimeUtils {

  public static boolean isSameDay(long daySec1, long daySec2) {
    String daySecString1 = String.valueOf(daySec1);
    String daySecString2 = String.valueOf(daySec2);
    // A 10-digit value such as 1234567890 is read as seconds and scaled to milliseconds; any other
    // length is taken as milliseconds already.
    if (daySecString1.length() == 10) {
      daySec1 = daySec1 * 1000;
    }

    if (daySecString2.length() == 10) {
      daySec2 = daySec2 * 1000;
    }

    Calendar cal1 = Calendar.getInstance();
    cal1.setTime(new Date(daySec1));
    int year1 = cal1.get(Calendar.YEAR);
    int month1 = cal1.get(Calendar.MONTH);
    int day1 = cal1.get(Calendar.DAY_OF_MONTH);

    cal1.setTime(new Date(daySec2));
    int year2 = cal1.get(Calendar.YEAR);
    int month2 = cal1.get(Calendar.MONTH);
    int day2 = cal1.get(Calendar.DAY_OF_MONTH);
    return (year1 == year2 && month1 == month2 && day1 == day2);
  }

  public static String formatRelativeTime(Context c, long timeEpoch) {
    String text = "Recent";
    try {
      // timeEpoch is in seconds. Thresholds are strict: exactly 24 hours ago falls to the hours
      // branch and prints 24, while 25 hours gives 1 via the one-day string.
      long timeMilliSecond = 1000 * timeEpoch;

      long msToNow = ((new Date().getTime()) - timeMilliSecond);
      if (msToNow > 24 * 3600 * 1000) {
        if (msToNow / (24 * 3600 * 1000) == 1) {
          text = c.getString(R.string.file_time_one_day_ago, msToNow / (24 * 3600 * 1000));
        } else {
          text = c.getString(R.string.file_time_days_ago, msToNow / (24 * 3600 * 1000));
        }

      } else if (msToNow > 3600 * 1000) {
        text = c.getString(R.string.file_time_hours_ago, msToNow / (3600 * 1000));
      } else if (msToNow > 60 * 1000) {
        text = c.getString(R.string.file_time_minutes_ago, msToNow / (60 * 1000));
      } else {
        // A minute or less, and any future time, gives the recent string; an exception leaves the
        // literal "Recent".
        text = c.getString(R.string.recent);
      }
    } catch (Exception e) {
      // catch
    }
    return text;
  }

  public static String formatTime(long gmt) {
    String timeString = null;
    try {
      SimpleDateFormat msFormat = new SimpleDateFormat("HH:mm:ss");
      // The default zone's raw offset is subtracted before formatting in that zone, so outside
      // daylight saving the time shown is UTC; at UTC+8, input 0 prints 00:00:00. Null comes back
      // if formatting fails.
      timeString = msFormat.format(gmt - TimeZone.getDefault().getRawOffset());
    } catch (Exception ex) {
      // noop
    }
    return timeString;
  }

  public static String formatDate(long timeMillisecond) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    Date date = new Date(timeMillisecond);
    return formatter.format(date);
  }

}
