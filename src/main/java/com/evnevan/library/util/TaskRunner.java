/*
 * Gives each task a one-shot lifecycle: executeOnExecutor marks it running, calls onPreExecute,
 * stores the params in the worker and submits the FutureTask. When the future ends, done() posts
 * the result through a handler shared by all tasks, with message 1 for results and message 2 for
 * progress, and finish picks onPostExecute or onCancelled from the cancelled flag. The executors
 * and handler are static; status, cancelled and taskInvoked belong to each instance.
 */
package com.evnevan.library.util;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs doInBackground on a pool thread and hands progress and the result to the main thread.
 * onPreExecute runs on the thread that calls execute.
 */
public abstract class TaskRunner<Params, Progress, Result> {
  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

  private static final ThreadFactory threadFactory = new ThreadFactory() {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
      return new Thread(r, "TaskRunner #" + count.getAndIncrement());
    }
  };

  private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(128);

  /**
   * With 4 processors there are 5 core threads and at most 9, and threads above the core count end
   * after 1 idle second. Extra threads start only once 128 tasks are queued; past that, execute is
   * rejected.
   */
  public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CPU_COUNT + 1,
      CPU_COUNT * 2 + 1, 1, TimeUnit.SECONDS, poolWorkQueue, threadFactory);

  public static final Executor SERIAL_EXECUTOR = new SerialExecutor((byte) 0);

  private static final InternalHandler handler = new InternalHandler((byte) 0);

  private final WorkerCallable worker;
  private final FutureTask future;
  private volatile int status = TaskStatus.PENDING;
  private final AtomicBoolean cancelled = new AtomicBoolean();
  /**
   * While this is true, done() posts nothing, so a result is never posted twice.
   */
  final AtomicBoolean taskInvoked = new AtomicBoolean();

  public TaskRunner() {
    worker = new WorkerCallable(this);
    future = new FutureTask(worker) {
      @Override
      protected void done() {
        try {
          // A cancelled future throws CancellationException from get(), so cancellation still
          // posts a null result and finish runs.
          postResultIfNotInvoked(get());
        } catch (InterruptedException e) {
          Log.w("TaskRunner", e);
        } catch (ExecutionException e) {
          // Rethrown on the pool thread that ran the future, carrying the exception doInBackground
          // threw.
          throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
          postResultIfNotInvoked(null);
        }
      }
    };
  }

  private void postResultIfNotInvoked(Object result) {
    if (!taskInvoked.get()) {
      postResult(result);
    }
  }

  final Object postResult(Object result) {
    handler.obtainMessage(1, new AsyncTaskResult(this, result)).sendToTarget();
    return result;
  }

  protected abstract Result doInBackground(Params... params);

  protected void onPreExecute() {
  }

  protected void onPostExecute(Result result) {
  }

  protected void onProgressUpdate(Progress... values) {
  }

  protected void onCancelled(Result result) {
    onCancelled();
  }

  protected void onCancelled() {
  }

  public final boolean isCancelled() {
    return cancelled.get();
  }

  public final boolean cancel(boolean mayInterruptIfRunning) {
    // The flag is set before the future is cancelled, so finish sees it and calls onCancelled, and
    // publishProgress stops posting.
    cancelled.set(true);
    return future.cancel(mayInterruptIfRunning);
  }

  public final TaskRunner<Params, Progress, Result> execute(Params... params) {
    return executeOnExecutor(SERIAL_EXECUTOR, params);
  }

  public final TaskRunner<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
    // Any status other than PENDING throws one of the two errors below, so an instance can run
    // only once.
    if (status != TaskStatus.PENDING) {
      switch (SwitchMapping.orderMap[status - 1]) {
        case 1:
          throw new IllegalStateException("Cannot execute task: the task is already running.");
        case 2:
          throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
      }
    }

    // The status is set and onPreExecute returns before the future is submitted, so it always
    // finishes before doInBackground starts.
    status = TaskStatus.RUNNING;
    onPreExecute();
    worker.params = params;
    exec.execute(future);
    return this;
  }

  protected final void publishProgress(Progress... values) {
    if (!isCancelled()) {
      handler.obtainMessage(2, new AsyncTaskResult(this, values)).sendToTarget();
    }
  }

  final void finish(Object result) {
    if (isCancelled()) {
      onCancelled((Result) result);
    } else {
      onPostExecute((Result) result);
    }
    // FINISHED is set only after the callback has returned.
    status = TaskStatus.FINISHED;
  }
}
