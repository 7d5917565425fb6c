/*
 * Runs TokenMaskUpdateCallback once under Robolectric from system properties, so its log output
 * can be watched on the console.
 */
package com.mobile.auth.gatewayauth.manager;

import com.mobile.auth.gatewayauth.manager.base.RequestError;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the request layer's part and no more: hands the callback a success with -Dtoken, or a
 * RequestError from -Derror (code,message), and prints Android's log.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenMaskExample {
  @Test
  public void run() {
    // Sends the log calls that Robolectric captures to standard output; without this they stay in
    // memory only.
    ShadowLog.stream = System.out;
    TokenMaskUpdateCallback callback = new TokenMaskUpdateCallback(new TokenMaskManager());
    String token = System.getProperty("token");
    if (token != null) {
      callback.onSuccess(token);
    } else {
      // A limit of 2 splits at the first comma only, so "600011,expired, retry later" keeps
      // "expired, retry later" as the message.
      String[] error = System.getProperty("error").split(",", 2);
      callback.onError(new RequestError(error[0], error[1]));
    }
  }
}
