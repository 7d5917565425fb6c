/*
 * Immutable code and message pair whose toString gives, for example, RequestError{code=600011,
 * message=token expired}.
 */
package com.mobile.auth.gatewayauth.manager.base;

public class RequestError {
  private final String code;
  private final String message;

  public RequestError(String code, String message) {
    this.code = code;
    this.message = message;
  }

  @Override
  public String toString() {
    return "RequestError{code=" + code + ", message=" + message + "}";
  }
}
