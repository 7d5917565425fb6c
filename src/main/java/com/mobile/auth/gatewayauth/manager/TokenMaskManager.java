/*
 * Holds a logger that joins its message parts with no separator and writes them to Android's log
 * under the TokenMaskManager tag, at error or info level.
 */
package com.mobile.auth.gatewayauth.manager;

import android.util.Log;

public class TokenMaskManager {
  private static final String TAG = "TokenMaskManager";

  final Logger logger = new Logger();

  static class Logger {
    void e(String... messages) {
      Log.e(TAG, String.join("", messages));
    }

    void info(String... messages) {
      Log.i(TAG, String.join("", messages));
    }
  }
}
