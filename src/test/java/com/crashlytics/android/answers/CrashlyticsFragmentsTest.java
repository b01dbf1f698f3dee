/*
 * Exercises the three Answers helpers against a Robolectric application. The metadata collector
 * runs with a real IdManager and a known ANDROID_ID. The lifecycle bridge runs with collaborators
 * that log every call into one shared list. The launch flag is checked through the actual
 * "settings" preference file.
 */
package com.crashlytics.android.answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import io.fabric.sdk.android.services.common.IdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the Crashlytics Answers fragments (session metadata, lifecycle forwarding, launch flag) over the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CrashlyticsFragmentsTest {

  /**
   * The application context, shared by the IdManager, the collector and the preference file.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void theSessionMetadataComesFromTheIdManagerWithAFreshSessionId() {
    // Seeded first so that the IdManager built next reports this value as its ANDROID_ID.
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    IdManager ids = new IdManager(context);
    SessionMetadataCollector collector = new SessionMetadataCollector(context, ids, "7", "1.0.7");

    SessionEventMetadata first = collector.getMetadata();
    // Two calls on one collector, to show that the session id changes while the other fields come
    // from the same sources.
    SessionEventMetadata second = collector.getMetadata();

    assertEquals(ids.getAppInstallIdentifier(), first.appInstallIdentifier);
    assertEquals(context.getPackageName(), first.appIdentifier);
    assertEquals("a1b2c3", first.androidId);
    // "phone" is what CommonUtils.getPlatform reports for this test context.
    assertEquals("phone", first.platform);
    assertEquals(ids.getOsVersionString(), first.osVersionString);
    assertEquals(ids.getOsBuildVersionString(), first.osBuildVersionString);
    assertEquals(Arrays.asList("7", "1.0.7"), Arrays.asList(first.versionCode, first.versionName));
    assertNotEquals(first.sessionId, second.sessionId);
  }

  @Test
  public void theLifecycleCallbacksForwardStartResumePauseAndStop() {
    List<String> calls = new ArrayList<>();
    // Each override calls super first and then logs, so the list records the order in which the
    // callbacks reached each collaborator.
    SessionAnalyticsManager analytics = new SessionAnalyticsManager() {
      @Override
      public synchronized void onLifecycle(Activity activity, SessionEvent.Type type) {
        super.onLifecycle(activity, type);
        calls.add(type.name());
      }
    };
    BackgroundManager background = new BackgroundManager() {
      @Override
      public synchronized void onActivityResumed() {
        super.onActivityResumed();
        calls.add("foreground");
      }

      @Override
      public synchronized void onActivityPaused() {
        super.onActivityPaused();
        calls.add("background");
      }
    };
    AnswersLifecycleCallbacks callbacks = new AnswersLifecycleCallbacks(analytics, background);
    Activity activity = Robolectric.buildActivity(Activity.class).get();

    // All seven callbacks are driven in their real order, including the three that forward
    // nothing.
    callbacks.onActivityCreated(activity, null);
    callbacks.onActivityStarted(activity);
    callbacks.onActivityResumed(activity);
    callbacks.onActivityPaused(activity);
    callbacks.onActivitySaveInstanceState(activity, null);
    callbacks.onActivityStopped(activity);
    callbacks.onActivityDestroyed(activity);

    // Each background-manager entry comes right after its analytics event, matching the order
    // inside onActivityResumed and onActivityPaused; create, save-state and destroy add no
    // entries.
    assertEquals(Arrays.asList("START", "RESUME", "foreground", "PAUSE", "background", "STOP"), calls);
  }

  @Test
  public void theLaunchFlagReadsFalseThenTrueOnceSet() {
    AnswersPreferenceManager launch = AnswersPreferenceManager.build(context);
    // A fresh application has no stored flag, so the default false is read.
    assertFalse(launch.hasAnalyticsLaunched());

    launch.setAnalyticsLaunched();

    assertTrue(launch.hasAnalyticsLaunched());
    // Reads the raw SharedPreferences named "settings" to show the value reached that file, not
    // just the store object.
    assertTrue(context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("analytics_launched", false));
  }
}
