package com.crashlytics.android.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J24: the Crashlytics Answers fragments (session metadata, lifecycle forwarding, launch flag) over the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CrashlyticsFragmentsTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void theSessionMetadataComesFromTheIdManagerWithAFreshSessionId() {
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    b.a.a.a.a.b.p ids = new b.a.a.a.a.b.p(context);
    ae collector = new ae(context, ids, "7", "1.0.7");

    ac first = collector.a();
    ac second = collector.a();

    assertEquals(ids.c(), first.appInstallIdentifier);
    assertEquals(context.getPackageName(), first.appIdentifier);
    assertEquals("a1b2c3", first.androidId);
    assertEquals("phone", first.platform);
    assertEquals(ids.d(), first.osVersionString);
    assertEquals(ids.g(), first.osBuildVersionString);
    assertEquals(Arrays.asList("7", "1.0.7"), Arrays.asList(first.versionCode, first.versionName));
    assertNotEquals(first.sessionId, second.sessionId);
  }

  @Test
  public void theLifecycleCallbacksForwardStartResumePauseAndStop() {
    List<String> calls = new ArrayList<>();
    z analytics = new z() {
      @Override
      public synchronized void a(Activity activity, ab.b_2 type) {
        super.a(activity, type);
        calls.add(type.name());
      }
    };
    k background = new k() {
      @Override
      public synchronized void a() {
        super.a();
        calls.add("foreground");
      }

      @Override
      public synchronized void b() {
        super.b();
        calls.add("background");
      }
    };
    g callbacks = new g(analytics, background);
    Activity activity = Robolectric.buildActivity(Activity.class).get();

    callbacks.a(activity, null);
    callbacks.a(activity);
    callbacks.b(activity);
    callbacks.c(activity);
    callbacks.b(activity, null);
    callbacks.d(activity);
    callbacks.e(activity);

    assertEquals(Arrays.asList("START", "RESUME", "foreground", "PAUSE", "background", "STOP"), calls);
  }

  @Test
  public void theLaunchFlagReadsFalseThenTrueOnceSet() {
    h launch = h.a(context);
    assertFalse(launch.b());

    launch.a();

    assertTrue(launch.b());
    assertTrue(context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("analytics_launched", false));
  }
}
