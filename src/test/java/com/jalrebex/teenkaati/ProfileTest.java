/*
 * Checks the profile screen against results sent to the stub server, and its four action buttons.
 * The first test logs in two users, reports results for each directly through the REST client, and
 * writes a small PNG as the profile picture. It then opens the profile from the Dashboard and
 * waits for the scores before reading ranks and the image. The second test opens the profile by
 * intent and checks the contact dialog, the share and rate intents, and that logout clears the
 * stored user id and token and restarts at login.
 */
package com.jalrebex.teenkaati;

import static com.jalrebex.teenkaati.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrebex.teenkaati.prefs.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.GameServer;

/** the profile screen's figures from the server, and its contact, share, rate and logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

  /**
   * The share text must contain this store listing address.
   */
  private static final String STORE = "https://play.google.com/store/apps/details?id=com.jalrebex.teenkaati";

  private GameServer server;
  private AppPreferences prefs;
  private Context context;

  @Before
  public void setUp() throws Exception {
    server = TestSupport.server();
    prefs = TeenKaatiApp.getPreferenceManager();
    context = RuntimeEnvironment.getApplication();
  }

  @Test
  public void showsNamePictureAndPerGameResultsAndRanks() throws Exception {
    // Another user scores 5 points in game 1 first, so the user logged in next ranks behind it
    // there.
    report(TestSupport.logIn("device-9", "fb-9"), "1", "1", "5");
    String me = TestSupport.logIn("device-8", "fb-8");
    report(me, "1", "1", "3");
    report(me, "2", "0", "2");
    // A 40 by 40 PNG is written to the cache directory and its path stored as the profile URL, so
    // the avatar loads from a local file.
    File picture = new File(context.getCacheDir(), "me.png");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    prefs.setProfileUrl(picture.getAbsolutePath());
    // The Dashboard binds the game service, so the service is hosted before the Dashboard starts.
    TestSupport.hostGamePlayService();
    Activity dashboard = TestSupport.start(new Intent(context, DashboardActivity.class));

    dashboard.findViewById(R.id.tvWinCount).performClick();
    Activity profile = TestSupport.next(dashboard);

    // The figures arrive from the server after the screen opens; once the local win score reads
    // "3", the reply is in and the other fields can be read.
    waitUntil("the scores", () -> "3".equals(text(profile, R.id.tvLocalWinScore)));
    assertEquals("Player fb-8", text(profile, R.id.tvUserName));
    assertEquals("0", text(profile, R.id.tvLocalLossScore));
    // Worked ranks: in game 1 the other user's 5 beats this user's 3, giving 2nd. In game 2 only
    // this user has a result (a loss with 2), giving 1st.
    assertEquals("Rank: 2nd", text(profile, R.id.tvUserLocalRank));
    assertEquals("2", text(profile, R.id.tvOnlineLossScore));
    assertEquals("Rank: 1st", text(profile, R.id.tvUserOnlineRank));
    assertEquals("0", text(profile, R.id.tvFriendsWinScore));
    ImageView avatar = profile.findViewById(R.id.ivUserImage);
    Drawable icon = context.getDrawable(R.mipmap.teenkaati_app_icon);
    // The avatar counts as loaded once its drawable no longer shares the app icon's constant
    // state.
    waitUntil("the picture", () -> avatar.getDrawable() != null
        && avatar.getDrawable().getConstantState() != icon.getConstantState());
  }

  @Test
  public void contactShareRateAndLogout() throws Exception {
    TestSupport.logIn("device-10", "fb-10");
    Activity profile = TestSupport.start(new Intent(context, ProfileActivity.class));

    // Contact shows a MessageDialog fragment whose message includes the support address. Okay
    // dismisses it, and the check accepts either a dropped dialog or a hidden one.
    click(profile, R.id.ivContact);
    DialogFragment message = (DialogFragment) profile.getFragmentManager().findFragmentByTag("MessageDialog");
    assertTrue(message.getDialog().isShowing());
    assertTrue(((TextView) message.getDialog().findViewById(R.id.tvMessage)).getText().toString()
        .contains("support@"));
    TestSupport.click(message.getDialog().findViewById(R.id.ivOkay));
    assertTrue(message.getDialog() == null || !message.getDialog().isShowing());

    click(profile, R.id.ivShare);
    // Share goes through a chooser, so the send intent is read from the chooser's EXTRA_INTENT.
    Intent share = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));

    click(profile, R.id.ivRateUs);
    Intent rate = shadowOf(profile).getNextStartedActivity();
    // Rate opens the market URI for the app's package.
    assertEquals(Uri.parse("market://details?id=com.jalrebex.teenkaati"), rate.getData());

    // Logout starts LoginActivity in a new, cleared task, finishes the profile, and empties the
    // stored user id and FCM token.
    click(profile, R.id.ivLogout);
    Intent login = shadowOf(profile).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
        login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    assertTrue(profile.isFinishing());
    assertEquals("", prefs.getUserId());
    assertEquals("", prefs.getFcmToken());
  }

  /** A result as the app reports it. */
  private void report(String userId, String game, String win, String points) throws Exception {
    Map<String, String> params = new HashMap<>();
    // Sent straight to the server through the REST client, with no screen involved; deviceID
    // carries the stored FCM token.
    params.put("deviceID", prefs.getFcmToken());
    params.put("user_id", userId);
    params.put("game_id", game);
    params.put("win_status", win);
    params.put("points", points);
    TeenKaatiApp.getRestClient().getGameService().updatePoints(params).execute();
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static void click(Activity activity, int id) {
    TestSupport.click(activity.findViewById(id));
  }
}
