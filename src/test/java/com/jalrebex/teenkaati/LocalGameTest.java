/*
 * Plays two-player games on one device by sending touch events to the board view. After each game
 * it checks the board, which end dialog is shown, and what reached the stub server or prefs.
 * Helpers turn point numbers 1 to 9 into board coordinates, hand out green and yellow shields in
 * turn, and read the board back as a sorted map of point to colour. Games are entered from the
 * dashboard, or through the guest dialog, and given 4 s for their intro before the first move. All
 * screens are closed after each test.
 */
package com.jalrebex.teenkaati;

import static com.jalrebex.teenkaati.TestSupport.click;
import static com.jalrebex.teenkaati.TestSupport.next;
import static com.jalrebex.teenkaati.TestSupport.runDue;
import static com.jalrebex.teenkaati.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrebex.teenkaati.model.Point;
import com.jalrebex.teenkaati.prefs.AppPreferences;
import com.jalrebex.teenkaati.view.KaatiDashboardView;
import com.facebook.share.widget.ShareDialog;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.GameServer;

/**
 * Local play (and the guest game): two players on one device, through the game screen that the
 * Dashboard and the guest dialog open. The game's turn clocks re-post themselves on every pass of
 * the main loop, so the looper is driven here in bounded steps of Robolectric's clock (see play).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalGameTest {

  private GameServer server;
  private AppPreferences prefs;
  private String userId;

  @Before
  public void setUp() throws Exception {
    server = TestSupport.server();
    prefs = TeenKaatiApp.getPreferenceManager();
    // Kept for enrolling this user in an offer.
    userId = TestSupport.logIn("device-5", "fb-5");
  }

  @Test
  public void wholeGameIsWonByARowAndReported() throws Exception {
    Activity game = startLocalGame();

    // Green takes 1, 2 and 6, and yellow takes 4, 5 and 9. No line is made by six placements, so
    // the win comes only from the swipe 6 to 3, which completes 1-2-3 for green.
    place(game, R.id.ivShieldGreen1, 1);
    place(game, R.id.ivShieldYellow1, 4);
    place(game, R.id.ivShieldGreen2, 2);
    place(game, R.id.ivShieldYellow2, 5);
    place(game, R.id.ivShieldGreen3, 6);
    place(game, R.id.ivShieldYellow3, 9);
    assertEquals("{1=G, 2=G, 4=Y, 5=Y, 6=G, 9=Y}", board(game));
    assertNull(shown(game, "WinGameDialog"));

    swipe(game, 6, 3);

    assertEquals("{1=G, 2=G, 3=G, 4=Y, 5=Y, 9=Y}", board(game));
    // The win dialog's three buttons must fit inside its window.
    assertLaidOutInItsWindow((DialogFragment) shown(game, "WinGameDialog"),
        R.id.ivWinMenu, R.id.ivWinReplay, R.id.ivWinShare);
    waitUntil("the result reported", () -> server.calls("Users/updatePoints") == 1);
    Map<String, String> sent = server.lastParams("Users/updatePoints");
    assertEquals("1", sent.get("game_id"));
    assertEquals("1", sent.get("win_status"));
    // A local win is reported under game "1" as a win worth 1 point. The local win counter is
    // cleared once the report is accepted.
    assertEquals("1", sent.get("points"));
    assertEquals(1, server.user(prefs.getUserId()).win[1]);
    waitUntil("the reported win cleared", () -> prefs.getLocalWin() == 0);
  }

  @Test
  public void aWinInTheEnrolledLocalOfferCountsOnceAndGivesNoPoints() throws Exception {
    // Enrolling in offer "1" makes the dashboard store local game "1" as the offer's game.
    TestSupport.enrol("device-5", userId, "1");
    Activity dashboard = TestSupport.dashboard();
    assertEquals("1", prefs.getEnrollOfferGameId());
    Activity game = startLocalGame(dashboard);
    // Green takes 1, 2 and 3 against yellow's 4 and 5, so green's third shield completes the top
    // row.
    int[] cells = {1, 4, 2, 5, 3};
    for (int i = 0; i < cells.length; i++) {
      place(game, shield(i), cells[i]);
    }
    // An offer win clears the stored offer key and never adds to the local win counter.
    waitUntil("the offer win accepted", () -> "0".equals(prefs.getEnrollOffer()));
    assertEquals(0, prefs.getLocalWin());

    click(shown(game, "WinGameDialog").getView().findViewById(R.id.ivWinMenu));
    assertTrue(game.isFinishing());
    TestSupport.backTo(dashboard);
    // Back on the dashboard the enrolment is fetched again, which stores "1" once more. Four
    // seconds of looper time and a real half-second sleep give any late report time to arrive, so
    // the counts below cover everything sent: one offer win and no points.
    waitUntil("the enrolment read again", () -> "1".equals(prefs.getEnrollOffer()));
    play(Duration.ofSeconds(4));
    Thread.sleep(500);

    assertEquals(1, server.calls("Users/updateOfferWinCount"));
    assertEquals(0, server.calls("Users/updatePoints"));
  }

  @Test
  public void eachKindOfLineWinsAndANonLineDoesNot() throws Exception {
    Activity game = startLocalGame();
    // green: a column; yellow: the other diagonal (a loss for the device's player 1); green: a row
    int[][] games = {{1, 2, 4, 5, 7}, {1, 3, 2, 5, 4, 7}, {4, 1, 5, 2, 6}};
    String[] dialogs = {"WinGameDialog", "LostGameDialog", "WinGameDialog"};
    for (int g = 0; g < games.length; g++) {
      int[] cells = games[g];
      for (int i = 0; i < cells.length; i++) {
        // Before the final placement neither end dialog may be showing, so it is the last shield
        // that ends each game.
        if (i == cells.length - 1) {
          assertNull(shown(game, "WinGameDialog"));
          assertNull(shown(game, "LostGameDialog"));
        }
        place(game, shield(i), cells[i]);
      }
      Fragment dialog = shown(game, dialogs[g]);
      assertNotNull(dialogs[g] + " after " + board(game), dialog);
      // Game 1 ends in the lost dialog, whose replay button has its own id. After replay, 4 s pass
      // for the next intro.
      click(dialog.getView().findViewById(
          g == 1 ? R.id.ivLostReplay : R.id.ivWinReplay));
      play(Duration.ofSeconds(4));
    }
  }

  @Test
  public void placementOnAnOccupiedPointIsRefused() throws Exception {
    Activity game = startLocalGame();
    place(game, R.id.ivShieldGreen1, 5);

    // Yellow tapped on green's point 5 is refused. Yellow's shield is then clicked again and a
    // drag from empty point 4 to 5 is tried. Neither may change the board, and the yellow shield
    // must stay in its tray and still be placeable on 1.
    place(game, R.id.ivShieldYellow1, 5);
    click(game.findViewById(R.id.ivShieldYellow1));
    swipe(game, 4, 5);

    assertEquals("{5=G}", board(game));
    assertEquals(View.VISIBLE, game.findViewById(R.id.ivShieldYellow1).getVisibility());
    place(game, R.id.ivShieldYellow1, 1);
    assertEquals("{1=Y, 5=G}", board(game));
  }

  @Test
  public void turnLimitEndsTheGameForTheSideThatRanOut() throws Exception {
    Activity game = startLocalGame();
    // The limit lies between 44 and 46 s of green's first turn. Green is the device's player 1, so
    // running out shows the lost dialog and reports win_status "0".
    play(Duration.ofSeconds(44));
    assertNull(shown(game, "LostGameDialog"));

    play(Duration.ofSeconds(2));

    Fragment lost = shown(game, "LostGameDialog");
    assertNotNull(lost);
    waitUntil("the loss reported", () -> server.calls("Users/updatePoints") == 1);
    assertEquals("0", server.lastParams("Users/updatePoints").get("win_status"));

    click(lost.getView().findViewById(R.id.ivLostReplay));
    play(Duration.ofSeconds(4));
    // After replay green places at once, and 46 s of yellow's turn then run out, which shows the
    // win dialog.
    place(game, R.id.ivShieldGreen1, 5);
    play(Duration.ofSeconds(46));
    assertNotNull(shown(game, "WinGameDialog"));
  }

  @Test
  public void atTheClockEndTheSideThatUsedMoreTimeLoses() throws Exception {
    Activity game = startLocalGame();
    // Green takes 1, 6 and 8, and yellow takes 2, 4 and 9. Nothing is in line, and 3 and 7 stay
    // free for shuttling.
    int[] cells = {1, 2, 6, 4, 8, 9};
    for (int i = 0; i < cells.length; i++) {
      place(game, shield(i), cells[i]);
    }
    // green takes 40 s a turn, yellow 1 s, both shuttling a piece without making a line
    int turns = 0;
    for (; turns < 5; turns++) {
      play(Duration.ofSeconds(40));
      if (shown(game, "LostGameDialog") != null) {
        break;
      }
      // Green moves 6 to 3 on even turns and back on odd ones; yellow does the same between 4 and
      // 7. Neither move ever makes a line.
      swipe(game, turns % 2 == 0 ? 6 : 3, turns % 2 == 0 ? 3 : 6);
      play(Duration.ofSeconds(1));
      swipe(game, turns % 2 == 0 ? 4 : 7, turns % 2 == 0 ? 7 : 4);
    }

    // The loss shows during the fifth 40 s wait, after four full rounds, when green has used about
    // 200 s against yellow's 4 s.
    assertEquals(4, turns);
    assertNotNull(shown(game, "LostGameDialog"));
    waitUntil("the loss reported", () -> server.calls("Users/updatePoints") == 1);
    assertEquals("0", server.lastParams("Users/updatePoints").get("win_status"));
  }

  @Test
  public void replayResetsTheBoard() throws Exception {
    Activity game = startLocalGame();
    int[] cells = {1, 4, 2, 5, 3};
    for (int i = 0; i < cells.length; i++) {
      place(game, shield(i), cells[i]);
    }
    Fragment won = shown(game, "WinGameDialog");

    click(won.getView().findViewById(R.id.ivWinReplay));

    // Replay must empty the board, put both shields back in their trays and show a zeroed timer,
    // and the new game must accept a first move.
    assertEquals("{}", board(game));
    assertNull(shown(game, "WinGameDialog"));
    assertEquals(View.VISIBLE, game.findViewById(R.id.ivShieldGreen1).getVisibility());
    assertEquals(View.VISIBLE, game.findViewById(R.id.ivShieldYellow1).getVisibility());
    assertEquals("TIMER: 0:00", ((TextView) game.findViewById(R.id.tvPlayer1Timer)).getText().toString());
    play(Duration.ofSeconds(4));
    place(game, R.id.ivShieldGreen1, 9);
    assertEquals("{9=G}", board(game));
  }

  @Test
  public void leavingRecordsALoss() throws Exception {
    Activity game = startLocalGame();
    place(game, R.id.ivShieldGreen1, 1);

    // Back opens the leave dialog. Confirming finishes the game screen and adds one local loss.
    click(game.findViewById(R.id.ivBack));
    click(shown(game, "LeaveGameDialog").getView().findViewById(R.id.ivYes));

    assertTrue(game.isFinishing());
    assertEquals(1, prefs.getLocalLoose());
  }

  @Test
  public void theWinAndLeaveDialogsStillAnswerAfterTheScreenIsRecreated() throws Exception {
    Activity game = startLocalGame();
    int[] cells = {1, 4, 2, 5, 3};
    for (int i = 0; i < cells.length; i++) {
      place(game, shield(i), cells[i]);
    }
    // Back is pressed while the win dialog is up. After recreation both dialogs must still be
    // found under their tags, and their buttons must act on the new activity.
    click(game.findViewById(R.id.ivBack));

    // recreated while the game is over: no clock runs that would keep the looper from idling
    Activity again = TestSupport.recreate(game);
    play(Duration.ofSeconds(4));
    click(shown(again, "WinGameDialog").getView().findViewById(R.id.ivWinReplay));
    assertEquals("{}", board(again));
    play(Duration.ofSeconds(4));
    click(shown(again, "ExitDialog").getView().findViewById(R.id.ivYes));

    assertTrue(again.isFinishing());
    assertEquals(1, prefs.getLocalLoose());
  }

  @Test
  public void sharingAWinHandsTheStoreLinkToFacebook() throws Exception {
    // ShareDialog keeps a static record of the last share, so it is cleared first to read only
    // this test's share.
    ShareDialog.clearLastShown();
    Activity game = startLocalGame();
    int[] cells = {1, 4, 2, 5, 3};
    for (int i = 0; i < cells.length; i++) {
      place(game, shield(i), cells[i]);
    }

    click(shown(game, "WinGameDialog").getView().findViewById(R.id.ivWinShare));

    assertEquals("https://play.google.com/store/apps/details?id=com.jalrebex.teenkaati",
        ShareDialog.getLastShown().getContentUrl().toString());
  }

  @Test
  public void guestGameShowsTheTrueWinnerAndRecordsNothing() throws Exception {
    // With no user id the login screen offers a guest game. Yellow wins there on the 3-5-7
    // diagonal, so the lost dialog shows, and no counter or server call records anything.
    prefs.setUserId("");
    Activity login = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    login.findViewById(R.id.ivPlayGuest).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    shown(login, "GuestDialog").getView().findViewById(R.id.ivGoNow).performClick();
    Activity game = next(login);
    // This game starts outside startLocalGame, so the frame is drawn and the intro played here.
    drawScreen(game);
    play(Duration.ofSeconds(4));

    int[] cells = {1, 3, 2, 5, 4, 7};
    for (int i = 0; i < cells.length; i++) {
      place(game, shield(i), cells[i]);
    }

    assertNotNull(shown(game, "LostGameDialog"));
    assertNull(shown(game, "WinGameDialog"));
    assertEquals(0, prefs.getLocalLoose());
    assertEquals(0, prefs.getLocalWin());
    assertEquals(0, server.calls("Users/updatePoints"));
  }

  /** Dashboard ivLocalPlayer, then the 4 s intro. */
  private static Activity startLocalGame() throws Exception {
    // Opens the local game from a new dashboard.
    return startLocalGame(TestSupport.dashboard());
  }

  /**
   * Clicks the local player button, draws the game's first frame and lets 4 s of intro pass. Moves
   * made earlier than this are not part of any test here.
   */
  private static Activity startLocalGame(Activity dashboard) throws Exception {
    dashboard.findViewById(R.id.ivLocalPlayer).performClick();
    Activity game = next(dashboard);
    drawScreen(game);
    play(Duration.ofSeconds(4));
    return game;
  }

  @After
  public void closeScreens() {
    TestSupport.closeAll();
  }

  /** The host's part: a frame of the screen is drawn, as a device draws it once the window shows. */
  static void drawScreen(Activity activity) {
    View root = activity.getWindow().getDecorView();
    // Bitmap.createBitmap throws on a zero width or height, so the window must already be laid out
    // when this runs.
    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
  }

  // ---- fingers on the board

  /** Green and yellow shields in turn: green 1, yellow 1, green 2, ... */
  static int shield(int i) {
    int[] green = {R.id.ivShieldGreen1, R.id.ivShieldGreen2, R.id.ivShieldGreen3};
    int[] yellow = {R.id.ivShieldYellow1, R.id.ivShieldYellow2, R.id.ivShieldYellow3};
    // An even i is green and an odd i yellow, with i / 2 picking the shield: i 0 gives green 1, i
    // 3 yellow 2 and i 5 yellow 3. An i of 6 or more runs past the arrays and throws.
    return i % 2 == 0 ? green[i / 2] : yellow[i / 2];
  }

  /** Picks the shield from its tray and taps the point. */
  static void place(Activity game, int shieldId, int cell) {
    // The click takes the shield from its tray. A down and up at the point's centre then places
    // it, and runDue runs what the placement posted.
    click(game.findViewById(shieldId));
    float[] at = centre(game, cell);
    touch(game, MotionEvent.ACTION_DOWN, at);
    touch(game, MotionEvent.ACTION_UP, at);
    runDue();
  }

  /** Drags a piece from one point to another. */
  static void swipe(Activity game, int from, int to) {
    float[] a = centre(game, from);
    float[] b = centre(game, to);
    touch(game, MotionEvent.ACTION_DOWN, a);
    // A MOVE at the midpoint between down and up makes the view see a drag rather than a tap.
    touch(game, MotionEvent.ACTION_MOVE, new float[] {(a[0] + b[0]) / 2, (a[1] + b[1]) / 2});
    touch(game, MotionEvent.ACTION_UP, b);
    runDue();
  }

  /** A piece's top-left corner is the point; its 114 px image is centred 57 px further. */
  private static float[] centre(Activity game, int cell) {
    Point p = boardView(game).getPoint(cell);
    // For example, a point at (100, 200) is touched at (157, 257).
    return new float[] {p.getX() + 57, p.getY() + 57};
  }

  private static void touch(Activity game, int action, float[] at) {
    long now = SystemClock.uptimeMillis();
    // downTime and eventTime are both the current uptime, with no modifier keys. The event is
    // recycled once the view has handled it.
    MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
    boardView(game).dispatchTouchEvent(event);
    event.recycle();
  }

  private static KaatiDashboardView boardView(Activity game) {
    return (KaatiDashboardView) game.findViewById(R.id.kaatiView);
  }

  /** The pieces drawn on the board, by the point they sit on: G green, Y yellow. */
  static String board(Activity game) {
    ViewGroup frame = game.findViewById(R.id.frameLayoutBoard);
    KaatiDashboardView view = boardView(game);
    Map<Integer, String> pieces = new TreeMap<>();
    // Child 0 of the frame is skipped. A piece counts only when its x and y equal a point's corner
    // exactly, so a piece still between points is left out. The colour comes from the drawable's
    // resource id, and "?" stands for any other image. The TreeMap sorts by point number, giving
    // for example "{1=G, 4=Y}".
    for (int i = 1; i < frame.getChildCount(); i++) {
      ImageView piece = (ImageView) frame.getChildAt(i);
      for (int cell = 1; cell <= 9; cell++) {
        Point p = view.getPoint(cell);
        if (p.getX() == piece.getX() && p.getY() == piece.getY()) {
          int res = shadowOf(piece.getDrawable()).getCreatedFromResId();
          pieces.put(cell, res == R.drawable.green_dice ? "G" : res == R.drawable.yellow_dice ? "Y" : "?");
        }
      }
    }
    return pieces.toString();
  }

  /** Each button lies whole inside the dialog's window, and the window inside the screen. */
  static void assertLaidOutInItsWindow(DialogFragment dialog, int... buttons) {
    View window = dialog.getDialog().getWindow().getDecorView();
    int screenWidth = dialog.getResources().getDisplayMetrics().widthPixels;
    // The window must be wider than zero and no wider than the screen. Each button must be shown,
    // wider than zero, and lie between the window's left and right edges.
    assertTrue("window width " + window.getWidth(), window.getWidth() > 0 && window.getWidth() <= screenWidth);
    for (int id : buttons) {
      View button = dialog.getView().findViewById(id);
      int[] at = new int[2];
      button.getLocationInWindow(at);
      assertTrue(button.getContentDescription() + " at " + at[0] + " of " + window.getWidth(),
          button.isShown() && button.getWidth() > 0 && at[0] >= 0 && at[0] + button.getWidth() <= window.getWidth());
    }
  }

  /** The dialog fragment under this tag while it is on screen, else null. */
  static Fragment shown(Activity activity, String tag) {
    Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
    // A fragment being removed counts as gone, so a dialog dismissed in this same pass reads as
    // null.
    return fragment != null && fragment.isAdded() && !fragment.isRemoving() ? fragment : null;
  }

  // ---- the main looper

  /**
   * Lets the given time pass on Robolectric's clock, in steps (100 ms), running what falls due. The
   * clocks re-post themselves at once, so idle() would never return while they run.
   */
  static void play(Duration duration) {
    play(duration, 100);
  }

  static void play(Duration duration, long stepMillis) {
    // Each step moves the clock to the smaller of now plus one step and end, then runs what fell
    // due. At 100 ms steps, 4 s takes 40 steps, and the last lands exactly on end. The loop ends
    // only because setting the time moves uptimeMillis forward under Robolectric.
    long end = SystemClock.uptimeMillis() + duration.toMillis();
    while (SystemClock.uptimeMillis() < end) {
      SystemClock.setCurrentTimeMillis(Math.min(SystemClock.uptimeMillis() + stepMillis, end));
      runDue();
    }
  }
}
