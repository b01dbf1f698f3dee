/*
 * Plays online games end to end under Robolectric. The app is player one, talking through its
 * GamePlayService socket to the stub server; PlayerTwo is a bare socket.io client emitting what a
 * second app would. Each test opens the Dashboard once the service's socket is up, starts a search
 * or a room, then passes events both ways. It uses waitUntil for anything asynchronous and
 * LocalGameTest's play to advance the app's clocks. Assertions cover the game intent's extras, the
 * board string, dialogs found by tag, the stored win and loss counters, and requests counted by
 * the server; the app plays as user "1" and player two as "2".
 */
package com.jalrebex.teenkaati;

import static com.jalrebex.teenkaati.LocalGameTest.board;
import static com.jalrebex.teenkaati.TestSupport.click;
import static com.jalrebex.teenkaati.LocalGameTest.drawScreen;
import static com.jalrebex.teenkaati.TestSupport.next;
import static com.jalrebex.teenkaati.LocalGameTest.place;
import static com.jalrebex.teenkaati.LocalGameTest.play;
import static com.jalrebex.teenkaati.LocalGameTest.shown;
import static com.jalrebex.teenkaati.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrebex.teenkaati.model.Point;
import com.jalrebex.teenkaati.prefs.AppPreferences;
import com.jalrebex.teenkaati.service.GamePlayService;
import com.jalrebex.teenkaati.util.AppConstants;
import com.jalrebex.teenkaati.view.KaatiDashboardView;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameServer;

/**
 * Online play: player one is the app, through the GamePlayService that the Dashboard binds; player two
 * is a plain socket.io client sending what a second app's GamePlayService sends.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameTest {

  private GameServer server;
  private AppPreferences prefs;
  /**
   * Null until openDashboard runs; randomMatch opens it on demand, while tests that need setup
   * first open it themselves.
   */
  private Activity dashboard;
  /**
   * Connected afresh in setUp and closed in tearDown, so the events it recorded never carry over
   * between tests.
   */
  private PlayerTwo two;

  @Before
  public void setUp() throws Exception {
    server = TestSupport.server();
    prefs = TeenKaatiApp.getPreferenceManager();
    TestSupport.logIn("device-1", "fb-1");
    // Player two's id must differ from the app user's so the server can pair the two searches.
    two = new PlayerTwo("2");
  }

  /** The Dashboard binds the service, whose socket connects as the screen comes up. */
  private void openDashboard() throws Exception {
    // The hosted service must have a socket id before the Dashboard, which binds it, comes up with
    // a live connection.
    GamePlayService service = TestSupport.hostGamePlayService();
    waitUntil("the app's socket", () -> service.getSocketId() != null);
    dashboard = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class));
  }

  @After
  public void tearDown() {
    TestSupport.closeAll();
    // Player two's socket is separate from the app's, so it needs closing as well.
    two.close();
  }

  @Test
  public void randomMatchOpensTheOnlineGameForBoth() throws Exception {
    openDashboard();
    // The click starts a search on the server, and the find dialog has to be showing while it
    // runs.
    dashboard.findViewById(R.id.ivOnlinePlayer).performClick();
    waitUntil("the search", () -> server.calls("multiPlayerFind") == 1);
    assertNotNull(shown(dashboard, "MultiPlayerFindDialog"));

    // A second player searching lets the server pair the two waiting players.
    two.send("multiPlayerFind", "userID", "2", "socketID", two.socketId(), "name", "PLAYER02");

    // The app's game opens with the online flag, gameId "2", the room the server gave player two,
    // and player two's id as an int extra.
    Activity game = next(dashboard);
    JSONObject found = two.await("multiPlayerFindSuccess", 1).getJSONObject("response");
    assertEquals("1", found.getString("player1"));
    assertEquals("2", found.getString("player2"));
    assertNull(shown(dashboard, "MultiPlayerFindDialog"));
    Intent opened = game.getIntent();
    assertTrue(opened.getBooleanExtra("isGameOnline", false));
    assertEquals("2", opened.getStringExtra("gameId"));
    assertEquals(found.getString("room"), opened.getStringExtra("roomID"));
    assertEquals(2, opened.getIntExtra("player2ID", 0));
  }

  @Test
  public void searchIsCancelledByTheButtonAndAfter45Seconds() throws Exception {
    openDashboard();
    dashboard.findViewById(R.id.ivOnlinePlayer).performClick();
    waitUntil("the search", () -> server.calls("multiPlayerFind") == 1);
    // The cancel's answer closes whatever search dialog shows when it lands: let it land first.
    int[] answers = {0};
    // Counts BROADCAST_CANCEL_REQUEST arrivals; it is registered before the click so the answer
    // cannot slip past unseen.
    LocalBroadcastManager.getInstance(dashboard).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        answers[0]++;
      }
    }, new IntentFilter(AppConstants.BROADCAST_CANCEL_REQUEST));

    click(shown(dashboard, "MultiPlayerFindDialog").getView().findViewById(R.id.tvCancel));

    // The dialog closes on the click itself; waiting for the broadcast afterwards keeps the late
    // answer from closing the second search's dialog.
    waitUntil("the cancel", () -> server.calls("cancleMultiPlayerMode") == 1);
    assertNull(shown(dashboard, "MultiPlayerFindDialog"));
    waitUntil("the cancel's answer", () -> answers[0] == 1);
    dashboard.findViewById(R.id.ivOnlinePlayer).performClick();
    waitUntil("the second search", () -> server.calls("multiPlayerFind") == 2);
    // The search limit is 45 s: at 44 s the dialog still shows, and 2 s more (46 s in all)
    // triggers a second cancel request and closes it.
    play(Duration.ofSeconds(44));
    assertNotNull(shown(dashboard, "MultiPlayerFindDialog"));
    play(Duration.ofSeconds(2));
    waitUntil("the timeout's cancel", () -> server.calls("cancleMultiPlayerMode") == 2);
    assertNull(shown(dashboard, "MultiPlayerFindDialog"));
  }

  @Test
  public void aSearchRunningOutInTheBackgroundAfterARecreatedScreenEndsOnce() throws Exception {
    openDashboard();
    dashboard.findViewById(R.id.ivOnlinePlayer).performClick();
    waitUntil("the search", () -> server.calls("multiPlayerFind") == 1);
    // the old screen's unbind ends its service, and the new screen binds a new one, as on a device
    GamePlayService rebound = TestSupport.hostGamePlayService();
    waitUntil("the new service's socket", () -> rebound.getSocketId() != null);
    // The recreated Dashboard is a new instance that must show the dialog again for the search
    // still running.
    Activity again = TestSupport.recreate(dashboard);
    assertNotNull(shown(again, "MultiPlayerFindDialog"));

    // The 45 s timeout fires while the screen is in the background. The half-second sleep gives a
    // duplicate cancel time to arrive before the count is checked. Coming back must neither show
    // the dialog nor send another cancel.
    TestSupport.background(again);
    play(Duration.ofSeconds(46));
    waitUntil("the search given up", () -> server.calls("cancleMultiPlayerMode") >= 1);
    Thread.sleep(500);
    TestSupport.backTo(again);

    assertNull(shown(again, "MultiPlayerFindDialog"));
    assertEquals(1, server.calls("cancleMultiPlayerMode"));
  }

  @Test
  public void createdRoomShowsItsCodeAndOpensTheGameWhenTheFriendJoins() throws Exception {
    openDashboard();
    // Friends screen, then create room; the room code text fills only after the server answers.
    dashboard.findViewById(R.id.ivFriendsPlayer).performClick();
    Activity friends = next(dashboard);
    friends.findViewById(R.id.ivCreateRoom).performClick();
    Activity create = next(friends);
    TextView code = create.findViewById(R.id.tvCreateRoomName);
    waitUntil("the room code", () -> code.getText().length() > 0);

    click(create.findViewById(R.id.tvShare));
    // Share goes through a chooser, so the real send intent is the chooser's EXTRA_INTENT, and its
    // text must carry the code in double quotes.
    Intent share = shadowOf(create).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("\"" + code.getText() + "\""));

    // Player two joins with the code shown, which opens the game on the app's side.
    two.send("joinGame", "userID", "2", "room", code.getText().toString(), "socketID", two.socketId());

    Activity game = next(create);
    assertEquals(code.getText().toString(), game.getIntent().getStringExtra("roomID"));
    // Room games open with gameId "3", unlike the random match's "2".
    assertEquals("3", game.getIntent().getStringExtra("gameId"));
    assertEquals("1", two.await("joinRoomSuccess", 1).getJSONObject("response").getString("player1"));
  }

  @Test
  public void joiningARoomWithItsCodeOpensTheGame() throws Exception {
    openDashboard();
    // Here player two creates the room and the app joins it; the code arrives as newRoom's
    // room_id.
    two.send("createRoom", "userID", "2", "name", "ROOM0002", "socketID", two.socketId());
    String code = two.await("newRoom", 1).getJSONObject("response").getString("room_id");
    dashboard.findViewById(R.id.ivFriendsPlayer).performClick();
    Activity friends = next(dashboard);
    friends.findViewById(R.id.ivJoinRoom).performClick();
    Activity join = next(friends);

    ((EditText) join.findViewById(R.id.etRoomName)).setText(code);
    click(join.findViewById(R.id.tvJoinButton));

    Activity game = next(join);
    Intent opened = game.getIntent();
    assertEquals(code, opened.getStringExtra("roomID"));
    // Roles swap when the app joins: player1ID is player two (2), player2ID is the app (1), and
    // player two's joinRoomSuccess names "1" as player2.
    assertEquals(2, opened.getIntExtra("player1ID", 0));
    assertEquals(1, opened.getIntExtra("player2ID", 0));
    assertEquals("1", two.await("joinRoomSuccess", 1).getJSONObject("response").getString("player2"));
  }

  @Test
  public void movesGoOutAsPlayTurnAndLandOnTheBoard() throws Exception {
    Activity game = randomMatch();

    // Placing green shield 1 on position 1 reaches player two as playTurnSuccess with that
    // position and the shield's name. The board string maps positions to colours, G for the app
    // and Y for player two.
    place(game, R.id.ivShieldGreen1, 1);

    JSONObject sent = two.await("playTurnSuccess", 1);
    assertEquals(1, sent.getInt("currentPosition"));
    assertEquals("ivShieldGreen1", sent.getString("selectKaati"));
    waitUntil("the move on the app's board", () -> board(game).equals("{1=G}"));
    // Yellow moves to 5 with previous position 5, after which the app's board holds both pieces,
    // {1=G, 5=Y}.
    two.move(game, "ivShieldYellow1", 5, 5);
    waitUntil("player two's move on the app's board", () -> board(game).equals("{1=G, 5=Y}"));
  }

  @Test
  public void aWinEndsTheGameForBothWithTheRightDialogAndCounters() throws Exception {
    Activity game = randomMatch();

    appWins(game);

    // Player two sees gameEnded naming the app as winner. The app then reports game_id "2" with
    // win_status "1". Its stored online win counter is 0 once that report is through, and the loss
    // counter is untouched.
    assertEquals("1", two.await("gameEnded", 1).getString("winPlayerId"));
    waitUntil("the win reported", () -> server.calls("Users/updatePoints") == 1);
    Map<String, String> sent = server.lastParams("Users/updatePoints");
    assertEquals("2", sent.get("game_id"));
    assertEquals("1", sent.get("win_status"));
    waitUntil("the reported win cleared", () -> prefs.getOnlineWin() == 0);
    assertEquals(0, prefs.getOnlineLoose());
  }

  @Test
  public void aLossByTheAppsOwnClockCountsOnce() throws Exception {
    // enrolled in an offer of the local game, so online results wait in the counters
    Map<String, String> enrol = new HashMap<>();
    enrol.put("deviceID", "device-1");
    enrol.put("user_id", prefs.getUserId());
    enrol.put("offer_id", "1");
    // Enrolled directly through the REST client before the Dashboard opens, so the Dashboard's
    // load stores the offer's game id "1".
    TeenKaatiApp.getRestClient().getGameService().enrollOffer(enrol).execute();
    openDashboard();
    waitUntil("the enrolled offer stored", () -> "1".equals(prefs.getEnrollOfferGameId()));
    Activity game = randomMatch();

    // 46 s without a move runs out the app's own clock.
    play(Duration.ofSeconds(46));

    // Player two is told it won, the lost dialog shows, and with the enrolment the loss waits in
    // the counter exactly once.
    assertEquals("2", two.await("gameEnded", 1).getString("winPlayerId"));
    waitUntil("the lost dialog", () -> shown(game, "LostGameDialog") != null);
    assertEquals(1, prefs.getOnlineLoose());
  }

  @Test
  public void aWinForAnOpponentNotInTheGameEndsItOnce() throws Exception {
    Activity game = randomMatch();

    // Sends BROADCAST_NOT_INVOLVE locally, then lets the opponent's clock run out. The expected
    // end is a single win dialog with the online win counter at 1, and neither gameEnded nor
    // updatePoints reaching the server. The sleep gives a second ending time to appear before the
    // checks.
    LocalBroadcastManager.getInstance(game).sendBroadcast(new Intent(AppConstants.BROADCAST_NOT_INVOLVE));
    play(Duration.ofSeconds(46));
    Thread.sleep(500);

    assertNotNull(shown(game, "WinGameDialog"));
    assertEquals(1, prefs.getOnlineWin());
    assertEquals(0, server.calls("gameEnded"));
    assertEquals(0, server.calls("Users/updatePoints"));
  }

  @Test
  public void ownDisconnectLosesTheGameAfter15Seconds() throws Exception {
    Activity game = randomMatch();
    // registered after the game's receiver, so the game has had the broadcast when this one has
    int[] disconnects = {0};
    LocalBroadcastManager.getInstance(game).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        disconnects[0]++;
      }
    }, new IntentFilter(AppConstants.BROADCAST_DISCONNECT));

    // Dropping the app's socket on the server tells player two the user is offline and gives the
    // app a BROADCAST_DISCONNECT, counted by the receiver above.
    server.dropSocket("1");
    two.await("userOffline", 1);
    waitUntil("the app's disconnect", () -> disconnects[0] == 1);
    // the game's 15 s pass at once, before the socket is back (its first retry comes 0.5 s or more later)
    play(Duration.ofSeconds(17), 17000);

    // The loss appears as a plain AlertDialog with the disconnect message and counts once in the
    // online loss counter.
    AlertDialog lost = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Oops network disconnected, you lost the game.", shadowOf(lost).getMessage().toString());
    assertEquals(1, prefs.getOnlineLoose());
  }

  @Test
  public void leavingEndsTheGameForBoth() throws Exception {
    Activity game = randomMatch();

    // Back, then Yes on the leave dialog: player two gets leaveGameSuccess, the game finishes, and
    // the app reports a loss with win_status "0".
    click(game.findViewById(R.id.ivBack));
    click(shown(game, "LeaveGameDialog").getView().findViewById(R.id.ivYes));

    two.await("leaveGameSuccess", 1);
    waitUntil("the game closed", game::isFinishing);
    waitUntil("the loss reported", () -> server.calls("Users/updatePoints") == 1);
    assertEquals("0", server.lastParams("Users/updatePoints").get("win_status"));

    // In a second match player two leaves instead; the app shows the win dialog and reports
    // win_status "1", the second updatePoints call overall.
    Activity second = randomMatch();
    two.send("leaveGame", "userID", "2", "room", two.room, "player1", "1", "player2", "2");
    waitUntil("the win dialog", () -> shown(second, "WinGameDialog") != null);
    waitUntil("the win reported", () -> server.calls("Users/updatePoints") == 2);
    assertEquals("1", server.lastParams("Users/updatePoints").get("win_status"));
  }

  @Test
  public void rematchIsAcceptedOrDeclined() throws Exception {
    Activity game = randomMatch();
    appWins(game);

    // The app asks for a rematch from its win dialog and player two accepts with replayGameJoin;
    // afterwards the board is empty and the dialog closed.
    click(shown(game, "WinGameDialog").getView().findViewById(R.id.ivWinReplay));
    JSONObject asked = two.await("replayGameSuccess", 1).getJSONObject("response");
    assertEquals("1", asked.getString("playerRequestUserID"));
    two.send("replayGameJoin", "playerRequestUserID", "1", "playerResponseUserID", "2", "room", asked.getString("room_id"));
    two.await("replayGameJoinSuccess", 1);
    waitUntil("the board cleared", () -> board(game).equals("{}") && shown(game, "WinGameDialog") == null);
    // 4 s for the new game's intro, as in randomMatch, before a move is placed.
    play(Duration.ofSeconds(4));
    place(game, R.id.ivShieldGreen1, 9);
    waitUntil("a move in the new game", () -> board(game).equals("{9=G}"));

    two.move(game, "ivShieldYellow1", 1, 1);
    waitUntil("player two's move", () -> board(game).equals("{1=Y, 9=G}"));
    // The app then idles past its clock and loses this game.
    play(Duration.ofSeconds(46));
    waitUntil("the lost dialog", () -> shown(game, "LostGameDialog") != null);

    // player two asks and the app accepts; in that game player two's clock runs out
    two.send("replayGame", "playerRequestUserID", "2", "playerRequestSocketID", two.socketId());
    // The rematch offer arrives as an AlertDialog whose message names player 2.
    waitUntil("the offer shown", () -> ShadowAlertDialog.getLatestAlertDialog() != null
        && "Player 2 wants a rematch".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    two.await("replayGameJoinSuccess", 2);
    waitUntil("the board cleared", () -> board(game).equals("{}") && shown(game, "LostGameDialog") == null);
    play(Duration.ofSeconds(50));
    // Player two reports its own loss through gameEnded, naming the app as winner, and the app's
    // win dialog follows.
    two.send("gameEnded", "userId", "2", "winPlayerId", "1", "loosePlayerId", "2", "room", two.room);
    waitUntil("the win dialog", () -> shown(game, "WinGameDialog") != null);

    // A third request, the app's second, is answered with a decline, which the app shows as a
    // toast.
    click(shown(game, "WinGameDialog").getView().findViewById(R.id.ivWinReplay));
    two.await("replayGameSuccess", 2);
    two.send("replayGameDecline", "playerRequestUserID", "1", "playerResponseUserID", "2");
    waitUntil("the decline shown", () -> "Your rematch request was declined".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void opponentOfflineAndBack() throws Exception {
    Activity game = randomMatch();
    // flPlayer2 covers player two's side while it is offline.
    View overlay = game.findViewById(R.id.flPlayer2);

    server.dropSocket("2");
    waitUntil("the opponent shown offline", () -> overlay.getVisibility() == View.VISIBLE);
    // After a reconnect with checkUser the overlay hides. 16 s later no win has been awarded, and
    // a move still reaches player two.
    two.reconnect();
    waitUntil("the opponent shown back", () -> overlay.getVisibility() == View.GONE);
    play(Duration.ofSeconds(16));
    assertNull(shown(game, "WinGameDialog"));
    place(game, R.id.ivShieldGreen1, 1);
    two.await("playTurnSuccess", 1);

    // This drop is not followed by a reconnect, so after 16 s the app wins and reports win_status
    // "1".
    server.dropSocket("2");
    waitUntil("the opponent shown offline", () -> overlay.getVisibility() == View.VISIBLE);
    play(Duration.ofSeconds(16));
    waitUntil("the win dialog", () -> shown(game, "WinGameDialog") != null);
    waitUntil("the win reported", () -> server.calls("Users/updatePoints") == 1);
    assertEquals("1", server.lastParams("Users/updatePoints").get("win_status"));
  }

  // ---- helpers

  /** Dashboard ivOnlinePlayer, player two searching too, the game opened and its intro run. */
  private Activity randomMatch() throws Exception {
    if (dashboard == null) {
      openDashboard();
    }
    // The counts taken before the click let randomMatch run more than once in a test. It waits for
    // one more search than before and takes the next multiPlayerFindSuccess payload, whose room is
    // kept for player two's later events.
    int searches = server.calls("multiPlayerFind");
    int found = two.count("multiPlayerFindSuccess");
    dashboard.findViewById(R.id.ivOnlinePlayer).performClick();
    waitUntil("the search", () -> server.calls("multiPlayerFind") == searches + 1);
    two.send("multiPlayerFind", "userID", "2", "socketID", two.socketId(), "name", "PLAYER02");
    Activity game = next(dashboard);
    two.room = two.await("multiPlayerFindSuccess", found + 1).getJSONObject("response").getString("room");
    // drawScreen lays out the game before play runs the 4 s intro.
    drawScreen(game);
    play(Duration.ofSeconds(4));
    return game;
  }

  /** Green (the app) makes the top row while yellow (player two) fills the middle row. */
  private void appWins(Activity game) throws Exception {
    // Green takes 1, 2 and 3 with LocalGameTest.shield(0), (2) and (4), and yellow answers on 4
    // and 5 after the first two. Each move waits until that colour's count on the board grows,
    // which keeps the turns in order. Green's third piece completes the row, so yellow makes no
    // third move.
    int[] green = {1, 2, 3};
    int[] yellow = {4, 5};
    for (int i = 0; i < 3; i++) {
      place(game, LocalGameTest.shield(2 * i), green[i]);
      int moves = i;
      waitUntil("green's move", () -> board(game).chars().filter(c -> c == 'G').count() == moves + 1);
      if (i < 2) {
        two.move(game, "ivShieldYellow" + (i + 1), yellow[i], yellow[i]);
        waitUntil("yellow's move", () -> board(game).chars().filter(c -> c == 'Y').count() == moves + 1);
      }
    }
    waitUntil("the win dialog", () -> shown(game, "WinGameDialog") != null);
  }

  /** A plain socket.io client, as the second app's GamePlayService talks to the server. */
  static final class PlayerTwo {
    /**
     * Only the events listed here are recorded, so any other event can never be awaited.
     */
    private static final String[] EVENTS = {"newRoom", "joinRoomSuccess", "multiPlayerFind",
        "multiPlayerFindSuccess", "playTurnSuccess", "gameEnded", "leaveGameSuccess",
        "replayGameSuccess", "replayGameJoinSuccess", "replayGameDeclineSuccess",
        "cancleMultiPlayerModeSuccess", "checkUserSuccess", "userOffline", "cameBackUser"};

    final String id;
    String room;
    private Socket socket;
    /**
     * Payloads per event in arrival order; the concurrent map and copy-on-write lists let socket
     * threads add while the test thread reads.
     */
    private final Map<String, List<JSONObject>> got = new ConcurrentHashMap<>();

    PlayerTwo(String id) throws Exception {
      this.id = id;
      connect();
    }

    private void connect() throws Exception {
      IO.Options options = new IO.Options();
      // A fresh connection each time with automatic reconnection off, so a socket the server drops
      // stays down until reconnect is called; websocket transport only.
      options.forceNew = true;
      options.reconnection = false;
      options.transports = new String[] {"websocket"};
      socket = IO.socket(AppConstants.SOCKET_URL, options);
      for (String event : EVENTS) {
        socket.on(event, args -> {
          try {
            // Each payload is parsed from its string form; one that is not a JSON object makes the
            // handler throw IllegalStateException.
            got.computeIfAbsent(event, e -> new CopyOnWriteArrayList<>()).add(new JSONObject(args[0].toString()));
          } catch (JSONException e) {
            throw new IllegalStateException(e);
          }
        });
      }
      socket.connect();
      // Blocks until connected, so socketId has a value before any send.
      waitUntil("player two's socket", socket::connected);
    }

    /** After a lost connection: a new socket, then checkUser, as the service does on reconnect. */
    void reconnect() throws Exception {
      // The got map outlives the old socket, so counts keep growing across the reconnect and the
      // handlers are registered again on the new socket.
      socket.close();
      connect();
      send("checkUser", "userID", id, "socketID", socketId());
    }

    String socketId() {
      return socket.id();
    }

    void send(String event, Object... keysAndValues) throws JSONException {
      JSONObject payload = new JSONObject();
      // Arguments alternate key and value and must come in pairs; an odd count makes
      // keysAndValues[i + 1] throw.
      for (int i = 0; i < keysAndValues.length; i += 2) {
        payload.put((String) keysAndValues[i], keysAndValues[i + 1]);
      }
      socket.emit(event, payload);
    }

    /** Yellow's playTurn, as sendPlayTurn builds it. */
    void move(Activity game, String kaati, int current, int previous) throws JSONException {
      // Coordinates come from the app's own board view, so the x and y sent match the app's layout
      // for that position.
      Point point = ((KaatiDashboardView) game.findViewById(R.id.kaatiView)).getPoint(current);
      // Player two always sends itself as currentPlayer 2 against player1 1, and roomID is the
      // room randomMatch saved, so room must be set before move.
      send("playTurn", "userId", id, "player1", 1, "player2", Integer.parseInt(id), "selectKaati", kaati,
          "currentPlayer", 2, "currentPosition", current, "previousPosition", previous,
          "currentPositionX", point.getX(), "currentPositionY", point.getY(), "roomID", room);
    }

    int count(String event) {
      List<JSONObject> list = got.get(event);
      return list == null ? 0 : list.size();
    }

    /** The n-th payload of this event (1-based), waiting for it. */
    JSONObject await(String event, int n) throws Exception {
      // Waits for at least n payloads and returns the n-th; with n of 2 the first arrival is
      // skipped, and earlier payloads stay stored.
      waitUntil(event + " #" + n + " at player two", () -> count(event) >= n);
      return got.get(event).get(n - 1);
    }

    void close() {
      socket.close();
    }
  }
}
