/*
 * Background body of a TaskRunner: marks the task invoked, lowers thread priority, runs
 * doInBackground with params and returns postResult's value.
 */
package com.evnevan.library.util;

final class WorkerCallable extends BaseCallable {
  final TaskRunner task;
  
  WorkerCallable(TaskRunner task) {
    super((byte) 0);
    this.task = task;
  }

  @Override
  public final Object call() {
    task.taskInvoked.set(true);
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    Object result = task.doInBackground(params);
    return task.postResult(result);
  }

}
