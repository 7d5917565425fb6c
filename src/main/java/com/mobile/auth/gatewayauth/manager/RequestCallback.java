/*
 * Both results arrive untyped, so each implementer must cast the argument itself.
 */
package com.mobile.auth.gatewayauth.manager;

public interface RequestCallback {
  void onSuccess(Object result);

  void onError(Object error);
}
