package com.jalrebex.teenkaati;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.jalrebex.teenkaati.service.GamePlayService;

import stubserver.GameServer;

/** The stand-in server, fresh for each test, and a wait that keeps the main looper running. */
final class TestSupport {

  private TestSupport() {
  }

  static GameServer server() {
    // ButterKnife's one debounce switch outlives a test whose last tap was never re-enabled.
    try {
      Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
      enabled.setAccessible(true);
      enabled.setBoolean(null, true);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    GameServer server = GameServer.get();
    server.reset();
    return server;
  }

  /**
   * The host's part of bindService, which Robolectric leaves out: a bind to GamePlayService gets the
   * binder of a real, created service.
   */
  static GamePlayService hostGamePlayService() {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(app, GamePlayService.class);
    GamePlayService service = Robolectric.buildService(GamePlayService.class, intent).create().get();
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        intent, new ComponentName(app, GamePlayService.class), service.onBind(intent));
    return service;
  }

  /** Starts the manifest's launcher activity, as the home screen would. */
  static Activity launch() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
  }

  /** Waits for the activity to start another one, then starts that one from its intent. */
  static Activity next(Activity from) throws Exception {
    waitUntil("an activity started from " + from.getLocalClassName(),
        () -> shadowOf(from).peekNextStartedActivity() != null);
    return start(shadowOf(from).getNextStartedActivity());
  }

  static Activity start(Intent intent) throws Exception {
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Runs the main looper until the condition holds; fails after 15 s. */
  static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
    long deadline = System.currentTimeMillis() + 15000;
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.call()) {
        return;
      }
      Thread.sleep(20);
    }
    fail("timed out waiting for " + what);
  }
}
