/*
 * Lookup table giving TaskStatus RUNNING case 1 and FINISHED case 2; a missing field leaves its
 * slot 0.
 */
package com.evnevan.library.util;

final class SwitchMapping {
  static final int[] orderMap = new int[TaskStatus.values().length];

  static {
    try {
      orderMap[TaskStatus.RUNNING - 1] = 1;
    } catch (NoSuchFieldError e) {
    }
    
    try {
      orderMap[TaskStatus.FINISHED - 1] = 2;
    } catch (NoSuchFieldError e) {
    }
  }
}
