/*
 * Opens WinStatusActivity for a user logged in through TestSupport and checks the request it sends
 * and how it shows a refusal. The first test reads back the parameters the server received. The
 * second stores a user id the server never issued and expects the server's message in the
 * snackbar.
 */
package com.jalrebex.teenkaati;

import static com.jalrebex.teenkaati.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.GameServer;

/** the win status screen asks the server for the user's win count; a refusal shows the snackbar. */
@RunWith(RobolectricTestRunner.class)
public class WinStatusTest {

  private GameServer server;
  private Context context;

  @Before
  public void setUp() {
    server = TestSupport.server();
    context = RuntimeEnvironment.getApplication();
  }

  @Test
  public void sendsTheWinCountCallForTheStoredUser() throws Exception {
    String userId = TestSupport.logIn("device-19", "fb-19");
    // logIn already picks city 1; setting it here states the value the assertion below expects.
    TeenKaatiApp.getPreferenceManager().setCityId("1");

    TestSupport.start(new Intent(context, WinStatusActivity.class));

    waitUntil("the win count call", () -> server.calls("Users/getWinCount") == 1);
    Map<String, String> sent = server.lastParams("Users/getWinCount");
    assertEquals(userId, sent.get("user_id"));
    assertEquals("1", sent.get("city_id"));
    assertEquals("device-19", sent.get("deviceID"));
  }

  @Test
  public void aFailingStatusShowsTheSnackbar() throws Exception {
    TestSupport.logIn("device-20", "fb-20");
    // Id 99 replaces the logged-in one; the server knows no such user and answers with a failing
    // status.
    TeenKaatiApp.getPreferenceManager().setUserId("99");

    Activity screen = TestSupport.start(new Intent(context, WinStatusActivity.class));

    // Waits for any snackbar first, then compares its text, so a missing answer shows as a timeout
    // and a wrong one as a mismatch.
    waitUntil("the snackbar", () -> AccountTest.snackbarText(screen) != null);
    assertEquals("User not found", AccountTest.snackbarText(screen));
  }
}
