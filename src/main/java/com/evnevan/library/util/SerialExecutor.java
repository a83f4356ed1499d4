/*
 * Runs submitted tasks one at a time, in submission order, on TaskRunner.THREAD_POOL_EXECUTOR:
 * each is wrapped in a SerialRunnable that calls scheduleNext when it ends, and active is null
 * only while idle.
 */
package com.evnevan.library.util;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

final class SerialExecutor implements Executor {
  final ArrayDeque tasks = new ArrayDeque();
  Runnable active;

  private SerialExecutor() {
  }

  @Override
  public final synchronized void execute(final Runnable r) {
    tasks.offer(new SerialRunnable(this, r));
    if (active == null) {
      scheduleNext();
    }

  }

  protected final synchronized void scheduleNext() {
    if ((active = (Runnable) tasks.poll()) != null) {
      TaskRunner.THREAD_POOL_EXECUTOR.execute(active);
    }

  }

  SerialExecutor(byte b) {
    this();
  }
}
