/*
 * Launches the manifest's launcher activity and checks which screen its splash opens next. With no
 * stored user that is Login; with a stored user whose profile is complete it is Dashboard, for
 * which GamePlayService is hosted first, since Robolectric would not bind it otherwise.
 */
package com.jalrebex.teenkaati;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** the launcher's splash opens Login or, for a stored user with a complete profile, Dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Before
  public void setUp() {
    TestSupport.server();
    TeenKaatiApp.getPreferenceManager().setFcmToken("device-1");
  }

  @Test
  public void withNoUserTheSplashOpensLogin() throws Exception {
    Activity next = TestSupport.next(TestSupport.launch());

    assertEquals(LoginActivity.class, next.getClass());
  }

  @Test
  public void aStoredUserWithACompleteProfileReachesTheDashboard() throws Exception {
    TeenKaatiApp.getPreferenceManager().setUserId("1");
    TeenKaatiApp.getPreferenceManager().setProfileCompleted();
    TestSupport.hostGamePlayService();

    Activity next = TestSupport.next(TestSupport.launch());

    assertEquals(DashboardActivity.class, next.getClass());
  }
}
