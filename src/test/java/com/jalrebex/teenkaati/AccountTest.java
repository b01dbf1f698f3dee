/*
 * Drives the login, dashboard and city screens under Robolectric against an in-process game
 * server, checking what each screen shows, what it sends and what it stores. Every test begins
 * with a fake Facebook sign-in that is set before the screen opens and cleared afterward.
 * waitUntil polls for dialogs, snackbars and screens that appear asynchronously before any
 * assertion runs.
 */
package com.jalrebex.teenkaati;

import static com.jalrebex.teenkaati.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jalrebex.teenkaati.prefs.AppPreferences;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameServer;

/** Version check, Facebook login, the guest dialog, and city and terms, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

  /**
   * Obtained from TestSupport for each test; its call counts, last parameters and user list are
   * what the tests inspect.
   */
  private GameServer server;
  /**
   * The app's own preference manager, so values the screens store can be read back directly.
   */
  private AppPreferences prefs;
  private Context context;

  @Before
  public void setUp() {
    server = TestSupport.server();
    prefs = TeenKaatiApp.getPreferenceManager();
    context = RuntimeEnvironment.getApplication();
    // Each test starts signed in with this profile unless it signs in again itself; tearDown
    // clears it so no sign-in carries into the next test.
    LoginManager.signInAs("fb-42", "Asha Rao", "asha@example.com", "http://127.0.0.1/pic/42.png");
  }

  @After
  public void tearDown() {
    LoginManager.clearSignIn();
  }

  @Test
  public void newVersionOnLoginIsMandatoryForUpdateTypeOne() throws Exception {
    // The second argument is the update type that the test name calls mandatory, so the negative
    // button reads CANCEL.
    server.setVersion(3, 1);
    Activity login = TestSupport.start(new Intent(context, LoginActivity.class));

    waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("CANCEL", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    // Runs pending main-looper tasks so the click's effect on the activity is applied before the
    // assertion.
    shadowOf(Looper.getMainLooper()).idle();

    // Declining a mandatory update finishes the login screen.
    assertTrue(login.isFinishing());
  }

  @Test
  public void newVersionOnDashboardCanBeLeftForLater() throws Exception {
    // With update type 0 the negative button reads LATER, and dismissing the dialog keeps the
    // dashboard open.
    server.setVersion(5, 0);
    // The dashboard starts with a stored device token and the game play service hosted by
    // TestSupport.
    prefs.setFcmToken("device-2");
    TestSupport.hostGamePlayService();
    Activity dashboard = TestSupport.start(new Intent(context, DashboardActivity.class));

    waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("LATER", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    // Lets the dismissal finish on the main looper before the dialog and the activity are checked.
    shadowOf(Looper.getMainLooper()).idle();

    assertFalse(dialog.isShowing());
    assertFalse(dashboard.isFinishing());
  }

  @Test
  public void facebookLoginRegistersTheDeviceStoresTheUserAndOpensSelectCity() throws Exception {
    // Nonzero counters and offers are stored first, so the assertions below show that a successful
    // login resets them to zero.
    prefs.setLocalWin(4);
    prefs.setFriendsLoose(2);
    prefs.setEnrollOffer("3");
    prefs.setEnrollOfferGameId("3");
    Activity login = TestSupport.start(new Intent(context, LoginActivity.class));

    login.findViewById(R.id.ivFbLogin).performClick();
    // TestSupport.next returns the activity the login screen started.
    Activity next = TestSupport.next(login);

    assertEquals(SelectCityActivity.class, next.getClass());
    // The Firebase token is the device id; the login both stores it and sends it as deviceID.
    String device = FirebaseInstanceId.getInstance().getToken();
    assertEquals(device, prefs.getFcmToken());
    // The stored access token must be exactly the one the server issues for this device.
    assertEquals(server.token(device), prefs.getAccessToken());
    Map<String, String> sent = server.lastParams("Login/fbLogin");
    assertEquals(device, sent.get("deviceID"));
    assertEquals("fb-42", sent.get("fbId"));
    assertEquals("asha@example.com", sent.get("email"));
    // The first user on the server is the one this login created, and its id is stored locally.
    GameServer.User user = server.users().get(0);
    assertEquals(user.id, prefs.getUserId());
    assertEquals("Asha Rao", prefs.getUserName());
    assertEquals("http://127.0.0.1/pic/42.png", prefs.getProfileUrl());
    assertEquals(0, prefs.getLocalWin());
    assertEquals(0, prefs.getFriendsLoose());
    assertEquals(0, prefs.getOnlineWin());
    assertEquals("0", prefs.getEnrollOffer());
    assertEquals("0", prefs.getEnrollOfferGameId());
    // version code 2 (the stand-in's default) asks for no update
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void aRefusedOrFailedLoginOrAProfileWithoutEmailIsShownAndTheButtonsStayUsable() throws Exception {
    // A 200 reply with status "0" is a refusal, and its message becomes the snackbar text.
    server.failNext("Login/fbLogin", 200, "{\"status\":\"0\",\"message\":\"This account is blocked\",\"response\":[]}");
    Activity refused = tapFacebook("This account is blocked");
    // A 502 with a non-JSON body ends in the generic API failure message.
    server.failNext("Login/fbLogin", 502, "<html><body>Bad Gateway</body></html>");
    Activity failed = tapFacebook(context.getString(R.string.msg_api_failure));
    // Signs in again with no email; this profile also ends in the generic failure message.
    LoginManager.signInAs("fb-43", "Ravi Rao", null, "http://127.0.0.1/pic/43.png");
    tapFacebook(context.getString(R.string.msg_api_failure));

    for (Activity login : new Activity[] {refused, failed}) {
      // After each failure the progress bar is hidden and the guest button is enabled again, so
      // the user can retry.
      assertEquals(View.GONE, login.findViewById(R.id.pbFbLogin).getVisibility());
      assertTrue(login.findViewById(R.id.ivPlayGuest).isEnabled());
      assertFalse(login.isFinishing());
    }
    // The count stays zero after all three taps, so replies queued with failNext are not counted
    // as calls, and the email-less profile sends nothing.
    assertEquals(0, server.calls("Login/fbLogin"));
  }

  /** A new login screen's Facebook button, then the snackbar it ends with. */
  private Activity tapFacebook(String snackbar) throws Exception {
    // A new login screen each time, so a snackbar left by an earlier attempt cannot satisfy the
    // wait.
    Activity login = TestSupport.start(new Intent(context, LoginActivity.class));
    login.findViewById(R.id.ivFbLogin).performClick();
    // Polls until the exact expected text is shown, not just any snackbar.
    waitUntil("the snackbar " + snackbar, () -> snackbar.equals(snackbarText(login)));
    return login;
  }

  @Test
  public void withoutNetworkTheFacebookButtonOnlyShowsTheSnackbar() throws Exception {
    Activity login = TestSupport.start(new Intent(context, LoginActivity.class));
    // The network is removed after the screen has started, so only the tap finds it missing.
    shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(null);

    login.findViewById(R.id.ivFbLogin).performClick();

    waitUntil("the snackbar", () -> snackbarText(login) != null);
    assertEquals(context.getString(R.string.no_internet), snackbarText(login));
    // The tap stops at the snackbar and sends no login request.
    assertEquals(0, server.calls("Login/fbLogin"));
  }

  @Test
  public void guestDialogClosesOrStartsAGuestGameOrLogsInWithFacebook() throws Exception {
    // A stored device token and its access token are set before the screen opens.
    prefs.setFcmToken("device-4");
    prefs.setAccessToken(TestSupport.token("device-4"));
    Activity login = TestSupport.start(new Intent(context, LoginActivity.class));

    DialogFragment dialog = openGuestDialog(login);
    dialog.getDialog().findViewById(R.id.ivClose).performClick();
    // Either the fragment has dropped its dialog or the dialog is hidden; both count as closed.
    waitUntil("the dialog closed", () -> dialog.getDialog() == null || !dialog.getDialog().isShowing());

    openGuestDialog(login).getDialog().findViewById(R.id.ivGoNow).performClick();
    // Reads the intent Robolectric recorded, without actually launching the game screen.
    Intent game = shadowOf(login).getNextStartedActivity();
    assertEquals(GamePlayActivity.class.getName(), game.getComponent().getClassName());
    assertTrue(game.getBooleanExtra("isGuestPlaying", false));
    // Guest play always opens with gameId "1" and the isGuestPlaying flag set.
    assertEquals("1", game.getStringExtra("gameId"));

    openGuestDialog(login).getDialog().findViewById(R.id.ivFbLogin).performClick();
    assertEquals(SelectCityActivity.class, TestSupport.next(login).getClass());
    // Exactly one getToken call is made across the whole dialog flow.
    assertEquals(1, server.calls("Token/getToken"));
    // The dialog's Facebook login sends the device id that was stored at the start.
    assertEquals("device-4", server.lastParams("Login/fbLogin").get("deviceID"));
  }

  @Test
  public void selectCityNeedsTheTermsThenSetsTheCityAndOpensTheDashboard() throws Exception {
    // Logs in first, so the city screen has a server user to update.
    TestSupport.logIn("device-5", "fb-5");
    TestSupport.hostGamePlayService();
    Activity city = TestSupport.start(new Intent(context, SelectCityActivity.class));

    city.findViewById(R.id.ivReadyToPlay).performClick();
    // Idles the main looper so the toast is posted before its text is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Please accept Terms & Conditions", ShadowToast.getTextOfLatestToast());
    // The first tap, without the terms accepted, leaves the profile incomplete.
    assertFalse(prefs.isProfileCompleted());

    // Ticking the checkbox is what lets the second tap on the same button go through.
    city.findViewById(R.id.checkBox).performClick();
    city.findViewById(R.id.ivReadyToPlay).performClick();

    assertEquals(DashboardActivity.class, TestSupport.next(city).getClass());
    assertTrue(prefs.isProfileCompleted());
    // The server now holds city "1" for the logged-in user, and setCity was called once even
    // though the button was tapped twice.
    assertEquals("1", server.user(prefs.getUserId()).city);
    assertEquals(1, server.calls("Users/setCity"));
  }

  private DialogFragment openGuestDialog(Activity login) throws Exception {
    // Flushes pending main-thread work so the guest button is ready before it is tapped.
    shadowOf(Looper.getMainLooper()).idle();
    login.findViewById(R.id.ivPlayGuest).performClick();
    waitUntil("the guest dialog", () -> {
      // The fragment is found by the tag "GuestDialog", so the screen must add it under exactly
      // that tag.
      DialogFragment f = (DialogFragment) login.getFragmentManager().findFragmentByTag("GuestDialog");
      return f != null && f.getDialog() != null && f.getDialog().isShowing();
    });
    return (DialogFragment) login.getFragmentManager().findFragmentByTag("GuestDialog");
  }

  /** The text of the snackbar shown on the activity's screen, or null. */
  static String snackbarText(Activity activity) {
    // Searches from the decor view, so a snackbar anywhere in the window is found.
    View text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
    // No snackbar view gives null, which the waits treat as not yet shown.
    return text == null ? null : ((TextView) text).getText().toString();
  }
}
