/*
 * Pairs a TaskRunner with the arguments a handler message carries for it.
 */
package com.evnevan.library.util;

final class AsyncTaskResult {
  final TaskRunner task;
  final Object[] args;

  AsyncTaskResult(TaskRunner task, Object... args) {
    this.task = task;
    this.args = args;
  }
}
