package com.jalrebex.teenkaati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalrebex.teenkaati.prefs.AppPreferences;
import com.jalrebex.teenkaati.service.GamePlayService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.GameServer;

/**
 * The stand-in server, fresh for each test; a user logged in as Login leaves one; screens started
 * from intents; and waits that keep the main looper running in bounded steps (a running game's turn
 * clocks re-post themselves at once, so Looper idle() would never return).
 */
final class TestSupport {

  /**
   * Controllers of the screens opened since the last server() call, in opening order; being
   * static, it is shared by every test in the JVM.
   */
  private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

  private TestSupport() {
  }

  static GameServer server() {
    // ButterKnife's one debounce switch outlives a test whose last tap was never re-enabled.
    try {
      // The field is static, hence the null target; if it cannot be found, server() ends in an
      // IllegalStateException.
      Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
      enabled.setAccessible(true);
      enabled.setBoolean(null, true);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    // Forgetting the controllers does not destroy their screens; only closeAll does that.
    OPENED.clear();
    GameServer server = GameServer.get();
    server.reset();
    return server;
  }

  /** A token for the device, fetched through the app's REST client. */
  static String token(String device) throws Exception {
    Map<String, String> params = new HashMap<>();
    params.put("deviceID", device);
    // execute() blocks on this thread; the token is the first element of the response list.
    return TeenKaatiApp.getRestClient().getGameService().getToken(params).execute()
        .body().getResponse().get(0);
  }

  /**
   * A user logged in on the server and stored in the preferences as Login leaves one (the six
   * counters at 0), with city "1" chosen; returns the user's id.
   */
  static String logIn(String device, String fbId) throws Exception {
    AppPreferences prefs = TeenKaatiApp.getPreferenceManager();
    // Order matters: the device id, then the access token issued for it, then the login sent with
    // the same device id.
    prefs.setFcmToken(device);
    prefs.setAccessToken(token(device));
    Map<String, String> login = new HashMap<>();
    login.put("deviceID", device);
    login.put("fbId", fbId);
    login.put("name", "Player " + fbId);
    // The server assigns the id; it is read from the first user in the response.
    String id = TeenKaatiApp.getRestClient().getGameService().fbLogin(login).execute()
        .body().getResponse().get(0).getId();
    prefs.setUserId(id);
    prefs.setUserName("Player " + fbId);
    prefs.setCityId("1");
    prefs.setLocalWin(0);
    prefs.setLocalLoose(0);
    prefs.setOnlineWin(0);
    prefs.setOnlineLoose(0);
    prefs.setFriendsWin(0);
    prefs.setFriendsLoose(0);
    return id;
  }

  /** The user enrols in the offer on the server, as the offers screen's enrol sends it. */
  static void enrol(String device, String userId, String offerId) throws Exception {
    Map<String, String> params = new HashMap<>();
    params.put("deviceID", device);
    params.put("user_id", userId);
    params.put("offer_id", offerId);
    // Status "1" is the server's success; anything else fails the test here.
    assertEquals("1", TeenKaatiApp.getRestClient().getGameService().enrollOffer(params).execute().body().getStatus());
  }

  /**
   * The host's part of bindService, which Robolectric leaves out: a bind to GamePlayService gets the
   * binder of a real, created service.
   */
  static GamePlayService hostGamePlayService() {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(app, GamePlayService.class);
    // The service is created but never started; only the binder from its onBind is handed out.
    GamePlayService service = Robolectric.buildService(GamePlayService.class, intent).create().get();
    // Registers that binder for bind intents equal to this one, so a screen's bindService connects
    // to it.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        intent, new ComponentName(app, GamePlayService.class), service.onBind(intent));
    return service;
  }

  /**
   * Opens the Dashboard for the stored user (signed in through REST, so its token is in place) and
   * waits until its first reads are answered; none is left running when the test ends.
   */
  static Activity dashboard() throws Exception {
    hostGamePlayService();
    Activity dashboard = start(new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class));
    GameServer server = GameServer.get();
    // Waits for exactly one getGames call, one version call and a non-empty stored enrol-offer
    // value; a second call to either would keep this waiting until the 15 s limit.
    waitUntil("the dashboard's first reads", () -> server.calls("Users/getGames") == 1 && server.calls("version") == 1
        && !TeenKaatiApp.getPreferenceManager().getEnrollOffer().isEmpty());
    return dashboard;
  }

  /** Starts the manifest's launcher activity, as the home screen would. */
  static Activity launch() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The package manager picks whichever activity the manifest marks as launcher; start then
    // reads its class from the intent's component.
    return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
  }

  /** Waits for the activity to start another one, then starts that one from its intent. */
  static Activity next(Activity from) throws Exception {
    // peek leaves the intent in place so the poll can repeat; get below then takes it.
    waitUntil("an activity started from " + from.getLocalClassName(),
        () -> shadowOf(from).peekNextStartedActivity() != null);
    return start(shadowOf(from).getNextStartedActivity());
  }

  static Activity start(Intent intent) throws Exception {
    // The intent must name a component: an implicit one fails with a NullPointerException, and a
    // class that is not an Activity fails in asSubclass.
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup runs create, start, post-create, resume and visible, so the returned screen is already
    // showing.
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
    OPENED.add(controller);
    return controller.get();
  }

  /** The screen comes back to the front, as when the one started over it finishes. */
  static void backTo(Activity screen) {
    for (ActivityController<? extends Activity> controller : OPENED) {
      if (controller.get() == screen) {
        // A screen not in OPENED is passed over silently, unlike background and recreate, which
        // throw.
        controller.pause().stop().restart().resume();
      }
    }
  }

  /** The screen goes to the background: paused, its state saved, stopped. */
  static void background(Activity screen) {
    controller(screen).pause().saveInstanceState(new Bundle()).stop();
  }

  /** The system recreates the screen, as on a configuration change; returns the new one. */
  static Activity recreate(Activity screen) {
    // The new activity is read from the same controller, which stays in OPENED, so later calls
    // still find the recreated screen.
    return controller(screen).recreate().get();
  }

  private static ActivityController<? extends Activity> controller(Activity screen) {
    for (ActivityController<? extends Activity> controller : OPENED) {
      if (controller.get() == screen) {
        return controller;
      }
    }
    // A screen opened through Robolectric directly, not through start, ends here.
    throw new IllegalArgumentException("not opened here: " + screen);
  }

  /**
   * Closes this test's screens through their own onDestroy: a screen left open keeps its receivers,
   * and the service its socket, into the next test of this JVM.
   */
  static void closeAll() {
    // Newest first, the reverse of opening, so screens started over others are destroyed before
    // those beneath them.
    for (int i = OPENED.size() - 1; i >= 0; i--) {
      OPENED.get(i).pause().stop().destroy();
    }
    OPENED.clear();
  }

  /** Taps a view, then runs what the tap posted. */
  static void click(View view) {
    // performClick is false when the view has no click listener, which fails the test.
    assertTrue(view.performClick());
    // ButterKnife re-enables clicks through a posted message, so running due tasks also readies
    // the next tap.
    runDue();
  }

  /** Runs what is due now on the main looper, a bounded number of messages. */
  static void runDue() {
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    // The cap of 20 ends the loop even while tasks keep posting new due ones.
    for (int i = 0; i < 20 && !looper.isIdle(); i++) {
      looper.runOneTask();
    }
  }

  /** Waits (in real time, Robolectric's clock standing) for what another thread brings; fails after 15 s. */
  static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
    // Wall-clock deadline; each round runs due tasks, checks, then sleeps 20 ms, so a condition
    // already true returns without sleeping.
    long deadline = System.currentTimeMillis() + 15000;
    while (System.currentTimeMillis() < deadline) {
      runDue();
      if (condition.call()) {
        return;
      }
      Thread.sleep(20);
    }
    // fail throws an AssertionError naming what never happened.
    fail("timed out waiting for " + what);
  }
}
