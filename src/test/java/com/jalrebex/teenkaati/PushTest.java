/*
 * Drives the app's two push services directly, as the push host would, and checks what they leave
 * behind. A message is built from data keys and handed to a newly created
 * MyFirebaseMessagingService. Its results are then read from the shadow NotificationManager and
 * from AppPreferences. The token test calls MyFirebaseInstanceIdService's refresh, then opens
 * WinStatusActivity to see the new token sent as the deviceID and a matching access token stored.
 * Each test starts from the reset server that setUp gets.
 */
package com.jalrebex.teenkaati;

import static com.jalrebex.teenkaati.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.jalrebex.teenkaati.prefs.AppPreferences;
import com.jalrebex.teenkaati.service.MyFirebaseInstanceIdService;
import com.jalrebex.teenkaati.service.MyFirebaseMessagingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.GameServer;

/** Push message and push token, called as the push host calls the app's services. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

  private GameServer server;
  private AppPreferences prefs;
  private Context context;

  @Before
  public void setUp() {
    server = TestSupport.server();
    prefs = TeenKaatiApp.getPreferenceManager();
    context = RuntimeEnvironment.getApplication();
  }

  @Test
  public void aNewOfferMessageIsPostedForALoggedInUserAndSetsTheFlag() {
    // A stored user id is what lets the message through; the next test leaves it unset and expects
    // the message dropped.
    prefs.setUserId("7");

    receive("newOffer", "New offer", "Win 3 games and get Rs 50");

    List<Notification> posted = notifications();
    assertEquals(1, posted.size());
    assertEquals("New offer", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Win 3 games and get Rs 50", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // The channel must exist on the manager, not only be named on the notification, or Android O
    // and later would not show it.
    assertNotNull("no channel " + posted.get(0).getChannelId(),
        manager().getNotificationChannel(posted.get(0).getChannelId()));
    // A tap opens the Dashboard: the pending intent's saved intent names that class.
    assertEquals(DashboardActivity.class.getName(),
        shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    assertTrue(prefs.isNewOfferAvailable());
  }

  @Test
  public void withNoUserLoggedInAMessageIsDropped() {
    receive("newOffer", "New offer", "Win 3 games");

    assertTrue(notifications().isEmpty());
    assertFalse(prefs.isNewOfferAvailable());
  }

  @Test
  public void aRefreshedTokenBecomesTheDeviceIdOfEveryRequest() throws Exception {
    TestSupport.logIn("old-device", "fb-21");

    // Called on a created service, as the host calls it when the token changes; the old-device id
    // stored by logIn must be replaced.
    Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get().onTokenRefresh();
    TestSupport.start(new Intent(context, WinStatusActivity.class));

    // The expected device id is whatever token the instance id gives here, so the test does not
    // rest on its value.
    String device = FirebaseInstanceId.getInstance().getToken();
    assertEquals(device, prefs.getFcmToken());
    // The call is answered on another thread, so this polls until the server has counted exactly
    // one.
    waitUntil("the win count call", () -> server.calls("Users/getWinCount") == 1);
    assertEquals(device, server.lastParams("Users/getWinCount").get("deviceID"));
    // The stored access token must be the one the server gives for the new device id, not the one
    // logIn fetched for old-device.
    assertEquals(server.token(device), prefs.getAccessToken());
  }

  /**
   * Builds a message from the three data keys the service reads and delivers it once to a newly
   * created service.
   */
  private void receive(String type, String title, String description) {
    Map<String, String> data = new HashMap<>();
    data.put("type", type);
    data.put("title", title);
    data.put("description", description);
    Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
        .onMessageReceived(new RemoteMessage(data));
  }

  /**
   * Everything posted to the shadow manager during this test.
   */
  private List<Notification> notifications() {
    return shadowOf(manager()).getAllNotifications();
  }

  private NotificationManager manager() {
    return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }
}
