/*
 * Checks through Robolectric's captured log that TokenMaskUpdateCallback writes fixed messages
 * under the TokenMaskManager tag and appends the error's text on failure. It also checks that
 * arguments of the wrong type go to ExceptionProcessor as ClassCastException instead of being
 * thrown.
 */
package com.mobile.auth.gatewayauth.manager;

import static org.junit.Assert.assertEquals;

import com.mobile.auth.gatewayauth.manager.base.RequestError;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class TokenMaskUpdateCallbackTest {
  private final TokenMaskUpdateCallback callback = new TokenMaskUpdateCallback(new TokenMaskManager());

  /**
   * Returns the newest entry for the tag; with no entries, size() - 1 is -1 and get throws.
   */
  private static String lastMessage() {
    List<LogItem> logs = ShadowLog.getLogsForTag("TokenMaskManager");
    return logs.get(logs.size() - 1).msg;
  }

  @Test
  public void successIsLogged() {
    callback.onSuccess("token");
    assertEquals("Update LoginToken success when update mask!", lastMessage());
  }

  @Test
  public void errorIsLoggedWithItsText() {
    RequestError error = new RequestError("600011", "token expired");
    callback.onError(error);
    assertEquals("Update LoginToken failed when update mask!" + error, lastMessage());
    // A null error must give the bare message with nothing appended, not the text "null".
    callback.onError(null);
    assertEquals("Update LoginToken failed when update mask!", lastMessage());
  }

  @Test
  public void wrongTypesAreReportedNotThrown() {
    // Both calls must return normally; each failed cast appears as one report under the
    // ExceptionProcessor tag, in call order.
    callback.onSuccess(42);
    callback.onError("not an error");
    List<LogItem> reports = ShadowLog.getLogsForTag("ExceptionProcessor");
    assertEquals(2, reports.size());
    assertEquals(ClassCastException.class, reports.get(0).throwable.getClass());
    assertEquals(ClassCastException.class, reports.get(1).throwable.getClass());
  }
}
