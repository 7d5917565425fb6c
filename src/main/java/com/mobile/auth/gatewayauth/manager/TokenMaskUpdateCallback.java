/*
 * Logs the outcome of a login token refresh that runs during a mask update, using the logger held
 * by the given TokenMaskManager. onError and onSuccess cast the raw result and pass it to
 * handleError or handleSuccess. Each method catches any Throwable and hands it to
 * ExceptionProcessor, so failures do not reach the caller.
 */
package com.mobile.auth.gatewayauth.manager;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.manager.base.RequestError;

class TokenMaskUpdateCallback implements RequestCallback {
  private final TokenMaskManager manager;

  TokenMaskUpdateCallback(TokenMaskManager manager) {
    this.manager = manager;
  }

  public void handleError(RequestError requestError) {
    try {
      // A null error logs an empty detail string instead of calling toString on null.
      manager.logger.e("Update LoginToken failed when update mask!",
        requestError == null ? "" : requestError.toString());
    } catch (Throwable throwable) {
      try {
        ExceptionProcessor.processException(throwable);
      } catch (Throwable nested) {
        // If processing the first exception itself throws, that exception is processed too.
        ExceptionProcessor.processException(nested);
      }
    }
  }

  public void handleSuccess(String accessToken) {
    try {
      manager.logger.info("Update LoginToken success when update mask!");
    } catch (Throwable throwable) {
      try {
        ExceptionProcessor.processException(throwable);
      } catch (Throwable nested) {
        ExceptionProcessor.processException(nested);
      }
    }
  }

  @Override
  public void onError(Object error) {
    try {
      // A null error casts cleanly and reaches the null branch in handleError; any other type
      // throws ClassCastException, which is caught below.
      handleError((RequestError) error);
    } catch (Throwable throwable) {
      try {
        ExceptionProcessor.processException(throwable);
      } catch (Throwable nested) {
        ExceptionProcessor.processException(nested);
      }
    }
  }

  @Override
  public void onSuccess(Object result) {
    try {
      // The token string is not used; only a success message is logged.
      handleSuccess((String) result);
    } catch (Throwable throwable) {
      try {
        ExceptionProcessor.processException(throwable);
      } catch (Throwable nested) {
        ExceptionProcessor.processException(nested);
      }
    }
  }
}
