/*
 * Opens the dashboard under Robolectric against the stub server and checks what it does on
 * opening. It reports saved win and loss counters, clears a stored offer the server doesn't know
 * or stores the one the user is enrolled in, and animates the offers button when a new offer is
 * flagged. A final test clicks each button and checks which screen's intent it starts, with the
 * extras it carries. setUp logs a device in and prepares the game-play service before any test
 * starts the dashboard.
 */
package com.jalrebex.teenkaati;

import static com.jalrebex.teenkaati.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalrebex.teenkaati.prefs.AppPreferences;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.GameServer;

/** what the dashboard fetches, stores and reports when it opens, and where its buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

  private GameServer server;
  private AppPreferences prefs;
  private Context context;
  private String userId;

  @Before
  public void setUp() throws Exception {
    server = TestSupport.server();
    prefs = TeenKaatiApp.getPreferenceManager();
    context = RuntimeEnvironment.getApplication();
    // Each test reads this user's tallies on the server, so the id returned by login is kept.
    userId = TestSupport.logIn("device-6", "fb-6");
    TestSupport.hostGamePlayService();
  }

  @Test
  public void opensWithoutAnOfferReportsTheCountersAboveZeroAndBlinksForANewOffer() throws Exception {
    // Local win 2, local loss 0 and online loss 1 leave two counters above zero, so two
    // updatePoints calls are expected. Offer "4" for game "2" has no enrolment on the server for
    // this new user, so the dashboard should reset both offer keys to "0".
    prefs.setLocalWin(2);
    prefs.setLocalLoose(0);
    prefs.setOnlineLoose(1);
    prefs.setEnrollOffer("4");
    prefs.setEnrollOfferGameId("2");
    prefs.setNewOfferAvailable(true);

    Activity dashboard = TestSupport.start(new Intent(context, DashboardActivity.class));

    // The new-offer flag makes the dashboard start an animation on ivOffers and clear the flag.
    assertNotNull(dashboard.findViewById(R.id.ivOffers).getAnimation());
    assertFalse(prefs.isNewOfferAvailable());
    waitUntil("the offer keys cleared", () -> "0".equals(prefs.getEnrollOffer()));
    assertEquals("0", prefs.getEnrollOfferGameId());
    // Three seconds of main-looper time are run before waiting on the counters, so delayed work
    // posted when the screen opened gets its turn.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    waitUntil("both counters reported", () -> prefs.getLocalWin() == 0 && prefs.getOnlineLoose() == 0);
    assertEquals(2, server.calls("Users/updatePoints"));
    // The stub keeps tallies per game: the two local wins land under index 1 and the one online
    // loss under index 2.
    assertEquals(2, server.user(userId).win[1]);
    assertEquals(1, server.user(userId).loose[2]);
    assertEquals(1, server.calls("Users/getGames"));
  }

  @Test
  public void theRunningEnrolmentIsStoredAsTheOfferKeys() throws Exception {
    Map<String, String> enrol = new HashMap<>();
    enrol.put("deviceID", "device-6");
    enrol.put("user_id", userId);
    enrol.put("offer_id", "4");
    // The user is enrolled in offer 4 through the API before the dashboard opens. The dashboard
    // should then store offer "4" and the game id "2" that the server gives for it.
    TeenKaatiApp.getRestClient().getGameService().enrollOffer(enrol).execute();

    TestSupport.start(new Intent(context, DashboardActivity.class));

    waitUntil("the offer stored", () -> "4".equals(prefs.getEnrollOffer()));
    assertEquals("2", prefs.getEnrollOfferGameId());
  }

  @Test
  public void eachButtonOpensItsScreen() throws Exception {
    DashboardActivity dashboard =
        (DashboardActivity) TestSupport.start(new Intent(context, DashboardActivity.class));
    // Buttons that pass a game id need the games list loaded, so clicking waits until
    // gameListResponse is set.
    waitUntil("the games list", () -> dashboard.gameListResponse != null);

    Intent local = opened(dashboard, R.id.ivLocalPlayer, GamePlayActivity.class);
    // The local button passes game id "1" and the friends button "3", both taken from the loaded
    // games list.
    assertEquals("1", local.getStringExtra("gameId"));
    assertEquals("3", opened(dashboard, R.id.ivFriendsPlayer, PlayFriendsActivity.class).getStringExtra("gameId"));
    opened(dashboard, R.id.ivOffers, OffersListActivity.class);
    opened(dashboard, R.id.tvWinCount, ProfileActivity.class);
    assertNotNull(opened(dashboard, R.id.tvTopList, SelectTopListActivity.class).getStringExtra("topListIntent"));
    assertNotNull(opened(dashboard, R.id.tvReward, SelectTopListActivity.class).getStringExtra("rewardIntent"));
    opened(dashboard, R.id.tvGuideBook, GuideBookActivity.class);
  }

  /**
   * Clicks one button and idles the main looper so the click's work runs. It then takes the next
   * started intent from the activity's shadow, checks its target class and returns it so callers
   * can check its extras. Each call uses up one started intent, so a button that starts nothing
   * fails here on a null intent.
   */
  private static Intent opened(Activity dashboard, int button, Class<? extends Activity> screen) {
    dashboard.findViewById(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent intent = shadowOf(dashboard).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return intent;
  }
}
