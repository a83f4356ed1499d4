/*
 * Wraps a task so the owning SerialExecutor schedules its next task in finally, even when this one
 * throws.
 */
package com.evnevan.library.util;

final class SerialRunnable implements Runnable {
    final SerialExecutor executor;
    final Runnable runnable;

    SerialRunnable(SerialExecutor executor, Runnable runnable) {
      this.executor = executor;
      this.runnable = runnable;
    }

    @Override
    public final void run() {
      try {
        runnable.run();
      } finally {
        executor.scheduleNext();
      }

    }
  }
