package com.jalrebex.teenkaati;

import static com.jalrebex.teenkaati.OffersTest.row;
import static com.jalrebex.teenkaati.OffersTest.text;
import static com.jalrebex.teenkaati.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrebex.teenkaati.api.GameApi;
import com.jalrebex.teenkaati.prefs.AppPreferences;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.GameServer;

/** Top players (Dashboard tvTopList) and gifts (Dashboard tvReward), both through SelectTopList. */
@RunWith(RobolectricTestRunner.class)
public class TopListTest {

  private GameServer server;
  private AppPreferences prefs;

  @Before
  public void setUp() {
    server = TestSupport.server();
    prefs = TeenKaatiApp.getPreferenceManager();
    prefs.setFcmToken("device-15");
    // City 7 is the stored user's city, by which the lists are filtered.
    prefs.setCityId("7");
  }

  @Test
  public void topPlayersOfTheChosenGameThisMonthFillThePodiumThenTheList() throws Exception {
    // Asha is both a seeded player and the stored user.
    prefs.setUserId(player("Asha", "7", "2", 30));
    player("Bala", "7", "2", 50);
    player("Chen", "7", "2", 10);
    player("Dev", "7", "2", 40);
    player("Esha", "7", "2", 20);
    // Farid has the most points but in game 1, and Gita is in city 8, so neither may appear.
    player("Farid", "7", "1", 100);
    player("Gita", "8", "2", 90);

    Activity select = fromDashboard(R.id.tvTopList);
    assertEquals("Top Players", text(select.getWindow().getDecorView(), R.id.tvRewardPoints));
    // The online button picks game 2, as the game_id the server receives below confirms.
    select.findViewById(R.id.ivOnlinePlayer).performClick();
    Activity top = TestSupport.next(select);
    View screen = top.getWindow().getDecorView();
    // The list arrives from another thread; the third podium place turning visible marks it as
    // loaded.
    waitUntil("podium filled", () -> top.findViewById(R.id.rlTopThirdUser).getVisibility() == View.VISIBLE);

    assertEquals("V/s Online List", text(screen, R.id.tvGameType));
    // Game 2 in city 7 by points: Bala 50, Dev 40 and Asha 30 on the podium; Esha 20 and Chen 10
    // go to the list.
    assertEquals("Bala Dev Asha", text(screen, R.id.tvUserName1) + " " + text(screen, R.id.tvUserName2)
        + " " + text(screen, R.id.tvUserName3));
    RecyclerView list = top.findViewById(R.id.rvTopList);
    // Only players below the top three make rows.
    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals("Esha Chen", text(row(list, 0), R.id.tvUserName) + " " + text(row(list, 1), R.id.tvUserName));
    Map<String, String> sent = server.lastParams("Users/getTopList");
    assertEquals("2", sent.get("game_id"));
    assertEquals("7", sent.get("city_id"));
    // The range runs from the first to the last day of the current month, both printed as ISO
    // dates as LocalDate does.
    assertEquals(LocalDate.now().withDayOfMonth(1).toString(), sent.get("from_date"));
    assertEquals(YearMonth.now().atEndOfMonth().toString(), sent.get("to_date"));
  }

  @Test
  public void giftsListTheOffersOfTheChosenGame() throws Exception {
    // No offers are seeded here; the two rows are whatever the reset server holds for game 2.
    prefs.setUserId(player("Asha", "7", "1", 10));

    Activity select = fromDashboard(R.id.tvReward);
    assertEquals("Gifts", text(select.getWindow().getDecorView(), R.id.tvRewardPoints));
    select.findViewById(R.id.ivOnlinePlayer).performClick();
    Activity gifts = TestSupport.next(select);
    RecyclerView list = gifts.findViewById(R.id.rvOfferList);
    // Any item marks the load; the exact count is checked after.
    waitUntil("gifts listed", () -> list.getAdapter().getItemCount() > 0);

    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals("Online Streak", text(row(list, 0), R.id.tvOfferTitle));
    assertEquals("First Online Win", text(row(list, 1), R.id.tvOfferTitle));
    assertEquals("Win 1 online game and get Rs 20 talk time", text(row(list, 1), R.id.tvOfferDetail));
    assertEquals("2", server.lastParams("Users/getOffers").get("game_id"));
  }

  @Test
  public void giftsOnAnHttpErrorAndTopPlayersWithoutAGameEndTheirSpinnerWithTheFailureMessage() throws Exception {
    // Only the next getOffers answers 500 with an HTML body; the top-list screen fails because its
    // intent carries no game.
    server.failNext("Users/getOffers", 500, "<html><body>Internal Server Error</body></html>");
    Context context = RuntimeEnvironment.getApplication();

    // gameId is the extra the gifts screen reads; the top-list intent gets none.
    Intent gifts = new Intent(context, RewardsListActivity.class).putExtra("gameId", "2");

    // one at a time: a snackbar takes the place of any other on show
    for (Intent opened : new Intent[] {gifts, new Intent(context, TopListActivity.class)}) {
      Activity screen = TestSupport.start(opened);
      waitUntil("the failure on " + screen.getLocalClassName(), () -> context.getString(R.string.msg_api_failure)
          .equals(AccountTest.snackbarText(screen)));
      // The spinner must be gone, not merely hidden, once the failure shows.
      assertEquals(View.GONE, screen.findViewById(R.id.pbView).getVisibility());
    }
  }

  /**
   * Opens a fresh Dashboard, taps the given button and returns the screen it starts.
   */
  private static Activity fromDashboard(int button) throws Exception {
    Activity dashboard = TestSupport.dashboard();
    dashboard.findViewById(button).performClick();
    return TestSupport.next(dashboard);
  }

  /** Signs a player in, sets the city and reports one won result; returns the player's id. */
  private static String player(String name, String city, String game, int points) throws Exception {
    GameApi api = TeenKaatiApp.getRestClient().getGameService();
    // One map serves all three calls and grows as it goes, so setCity and updatePoints also
    // receive the device, fbId and name.
    Map<String, String> p = new HashMap<>();
    p.put("deviceID", "device-15");
    p.put("fbId", "fb-" + name);
    p.put("name", name);
    // All players share one device id but each has its own fbId, so the server makes a separate
    // user for each name.
    String id = api.fbLogin(p).execute().body().getResponse().get(0).getId();
    p.put("user_id", id);
    p.put("city_id", city);
    // The setCity answer is not checked; only updatePoints must succeed.
    api.setCity(p).execute();
    p.put("game_id", game);
    // win_status "1" reports a won game worth the given points.
    p.put("win_status", "1");
    p.put("points", String.valueOf(points));
    assertEquals("1", api.updatePoints(p).execute().body().getStatus());
    return id;
  }
}
