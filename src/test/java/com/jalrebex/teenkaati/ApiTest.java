/*
 * Checks the app's REST client and its result reporting against the stub game server. Each test
 * first logs a device in, then sets preferences, makes a call through the client or
 * submitGameResult, and reads back both the preferences and the server's per-endpoint call counts
 * and last parameters. The cases are: a stale token being replaced, error and bare replies being
 * passed through, and a result clearing only its own counter or becoming an offer win count.
 */
package com.jalrebex.teenkaati;

import static com.jalrebex.teenkaati.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalrebex.teenkaati.api.GameApi;
import com.jalrebex.teenkaati.prefs.AppPreferences;
import com.jalrebex.teenkaati.response.GamesResponse;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import stubserver.GameServer;

/** The auth token and the result reporting that every game rests on, through the app's own REST client. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

  /**
   * The stub server; its call counts and last parameters are what most assertions here read.
   */
  private GameServer server;
  private AppPreferences prefs;

  @Before
  public void setUp() throws Exception {
    server = TestSupport.server();
    prefs = TeenKaatiApp.getPreferenceManager();
    // The login makes one Token/getToken call. That is why the refresh test expects two token
    // calls and the error test expects only this one.
    TestSupport.logIn("device-7", "fb-7");
  }

  @Test
  public void staleTokenIsRefreshedStoredAndTheCallRetried() throws Exception {
    // Overwriting the stored token makes getGames run on an invalid token. The test expects
    // exactly one more token fetch, the server's token for this device written back to prefs, and
    // a single counted getGames call whose reply carries status "1".
    prefs.setAccessToken("stale");
    Map<String, String> params = new HashMap<>();
    params.put("deviceID", "device-7");

    Response<GamesResponse> response =
        TeenKaatiApp.getRestClient().getGameService().getGames(params).execute();

    assertEquals("1", response.body().getStatus());
    assertEquals(server.token("device-7"), prefs.getAccessToken());
    assertNotEquals("stale", prefs.getAccessToken());
    assertEquals(2, server.calls("Token/getToken"));
    assertEquals(1, server.calls("Users/getGames"));
  }

  @Test
  public void anErrorPageAnEmptyBodyOrABodyWithoutMessageComesBackAsItIs() throws Exception {
    Map<String, String> params = new HashMap<>();
    params.put("deviceID", "device-7");
    GameApi api = TeenKaatiApp.getRestClient().getGameService();

    // Each failNext comes just before one getGames call, so each response below belongs to the
    // reply set just above it.
    server.failNext("Users/getGames", 500, "<html><body><h1>500 Internal Server Error</h1></body></html>");
    Response<GamesResponse> page = api.getGames(params).execute();
    server.failNext("Users/getGames", 500, "");
    Response<GamesResponse> empty = api.getGames(params).execute();
    server.failNext("Users/getGames", 200, "{\"status\":\"0\"}");
    Response<GamesResponse> bare = api.getGames(params).execute();

    // A 500 error page, an empty 500 and a 200 body holding only status "0" each come back as they
    // are: the page in errorBody, no body for the empty one, and a parsed body for the bare one.
    // None of them triggers a token refresh.
    assertEquals(500, page.code());
    assertTrue(page.errorBody().string().contains("Internal Server Error"));
    assertEquals(500, empty.code());
    assertNull(empty.body());
    assertEquals("0", bare.body().getStatus());
    assertEquals(1, server.calls("Token/getToken"));
  }

  @Test
  public void acceptedResultZeroesOnlyItsCounter() throws Exception {
    // Both counters start above zero so the test can see that a win result (win_status "1") clears
    // only the win counter and the loss counter keeps its 2.
    prefs.setLocalWin(3);
    prefs.setLocalLoose(2);

    TeenKaatiApp.getInstance().submitGameResult("1", "1", "10");
    // submitGameResult finishes off the test thread, so the counter is polled instead of read at
    // once.
    waitUntil("local win counter reset", () -> prefs.getLocalWin() == 0);

    assertEquals(2, prefs.getLocalLoose());
    Map<String, String> sent = server.lastParams("Users/updatePoints");
    assertEquals("1", sent.get("game_id"));
    assertEquals("1", sent.get("win_status"));
    assertEquals("10", sent.get("points"));
  }

  @Test
  public void enrolledOfferTakesOnlyItsGamesResultAsWinCount() throws Exception {
    // Offer "2" is enrolled for game "2". Results are then sent for game 1 and game 2; only game
    // 2's result should become an offer win count.
    prefs.setEnrollOffer("2");
    prefs.setEnrollOfferGameId("2");

    TeenKaatiApp.getInstance().submitGameResult("1", "1", "10");
    TeenKaatiApp.getInstance().submitGameResult("2", "1", "10");
    waitUntil("offer win count sent", () -> server.calls("Users/updateOfferWinCount") == 1);

    assertEquals("2", server.lastParams("Users/updateOfferWinCount").get("offer_id"));
    // Read after the offer call has arrived: neither result was sent as points.
    assertEquals(0, server.calls("Users/updatePoints"));
  }
}
