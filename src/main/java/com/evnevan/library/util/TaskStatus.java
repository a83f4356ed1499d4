package com.evnevan.library.util;

/**
 * The states of a TaskRunner: PENDING before execute, RUNNING after it, FINISHED once
 * onPostExecute or onCancelled has run.
 */
public final class TaskStatus {
  public static final int PENDING = 1;
  public static final int RUNNING = 2;
  public static final int FINISHED = 3;

  private static final int[] VALUES = new int[]{PENDING, RUNNING, FINISHED};

  private TaskStatus() {
  }

  public static int[] values() {
    return VALUES.clone();
  }
}
