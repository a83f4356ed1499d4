/*
 * Callable base holding a params array; subclasses call the byte constructor.
 */
package com.evnevan.library.util;

import java.util.concurrent.Callable;

abstract class BaseCallable implements Callable {

  Object[] params;

  private BaseCallable() {
  }

  BaseCallable(byte b) {
    this();
  }
}
