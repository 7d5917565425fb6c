/*
 * Writes any throwable to Android's error log under the ExceptionProcessor tag, with its stack
 * trace.
 */
package com.mobile.auth.gatewayauth;

import android.util.Log;

public final class ExceptionProcessor {
  private ExceptionProcessor() {
  }

  public static void processException(Throwable throwable) {
    Log.e("ExceptionProcessor", "Exception processed", throwable);
  }
}
