/*
 * Builds one user's offer history by calling the API directly: enrolments, win counts, a claim and
 * its settlement on the stub server. It then walks from the dashboard through the profile to the
 * user's offer list and checks each row's title and status button. Last, it fills the claim dialog
 * with invalid and then valid input and checks what reaches the server and how the list reloads.
 */
package com.jalrebex.teenkaati;

import static com.jalrebex.teenkaati.OffersTest.row;
import static com.jalrebex.teenkaati.TestSupport.click;
import static com.jalrebex.teenkaati.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;

import com.jalrebex.teenkaati.api.GameApi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameServer;

/** Profile ivOffers -> MyOffers, each row's status, and Claim Now through ClaimPrizeDialog. */
@RunWith(RobolectricTestRunner.class)
public class MyOffersTest {

  /**
   * JUnit makes a new instance for each test, so the stub server is set up here before the test
   * body runs.
   */
  private final GameServer server = TestSupport.server();
  private String userId;

  @Test
  public void historyShowsEachStatusAndAValidClaimIsSentAndReloaded() throws Exception {
    TeenKaatiApp.getPreferenceManager().setFcmToken("device-14");
    Map<String, String> login = params();
    login.put("fbId", "fb-14");
    userId = api().fbLogin(login).execute().body().getResponse().get(0).getId();
    TeenKaatiApp.getPreferenceManager().setUserId(userId);
    // Offer 2 is enrolled first, then offer 4, which gets one win, is claimed and is settled.
    // Offer 1 gets three wins, and offer 2 is enrolled again. Each call must return status "1".
    send("enrollOffer", "2", null);
    send("enrollOffer", "4", null);
    send("updateOfferWinCount", "4", "1");
    send("claimPrize", "4", null);
    server.settleClaim(userId, "4");
    send("enrollOffer", "1", null);
    for (int i = 0; i < 3; i++) {
      send("updateOfferWinCount", "1", "1");
    }
    send("enrollOffer", "2", null);

    Activity dashboard = TestSupport.dashboard();
    dashboard.findViewById(R.id.tvWinCount).performClick();
    Activity profile = TestSupport.next(dashboard);
    profile.findViewById(R.id.ivOffers).performClick();
    Activity myOffers = TestSupport.next(profile);
    RecyclerView list = myOffers.findViewById(R.id.rvOfferList);
    waitUntil("history listed", () -> list.getAdapter().getItemCount() == 4);

    // Rows list the newest enrolment first: the second offer 2 enrolment is "Enrolled", offer 1
    // can be claimed, offer 4 is settled, and the first offer 2 enrolment shows as lost.
    assertEquals(Arrays.asList("Online Streak: Enrolled", "Local Champion: Claim Now",
        "First Online Win: Offer Claimed successfully", "Online Streak: You Lost"), statuses(list));
    // Only a claimable row's button is enabled.
    assertTrue(status(list, 1).isEnabled());
    assertFalse(status(list, 0).isEnabled());

    click(status(list, 1));
    DialogFragment dialog = (DialogFragment) myOffers.getFragmentManager().findFragmentByTag("ClaimPrizeDialog");
    EditText email = dialog.getDialog().findViewById(R.id.etEmail);
    EditText mobile = dialog.getDialog().findViewById(R.id.etMobile);
    // With the email empty, the email toast shows. With a valid email and a five-digit mobile, the
    // mobile toast shows. Neither try reaches the server, so claimPrize stays at the one setup
    // call.
    mobile.setText("9876543210");
    click(dialog.getDialog().findViewById(R.id.ivOkay));
    assertEquals("Enter valid email", ShadowToast.getTextOfLatestToast());
    email.setText("asha@example.in");
    mobile.setText("98765");
    click(dialog.getDialog().findViewById(R.id.ivOkay));
    assertEquals("Enter 10 digit mobile number", ShadowToast.getTextOfLatestToast());
    assertEquals(1, server.calls("Users/claimPrize"));
    mobile.setText("9876543210");
    click(dialog.getDialog().findViewById(R.id.ivOkay));
    // A valid claim makes a second claimPrize call, dismisses the dialog and reloads the list,
    // where offer 1's row now reads "Processing your claim".
    waitUntil("claim sent and list reloaded", () -> server.calls("Users/claimPrize") == 2
        && list.getAdapter().getItemCount() == 4 && "Processing your claim".equals(status(list, 1).getText().toString()));

    assertNull(myOffers.getFragmentManager().findFragmentByTag("ClaimPrizeDialog"));
    Map<String, String> sent = server.lastParams("Users/claimPrize");
    assertEquals("1", sent.get("offer_id"));
    assertEquals("asha@example.in", sent.get("email"));
    assertEquals("9876543210", sent.get("mobile"));
  }

  /**
   * Adds the fixed contact details for a claim, or win_status for a win count, and asserts status
   * "1". A setup step the server refuses therefore fails at once, naming the call and the offer
   * id.
   */
  private void send(String call, String offerId, String winStatus) throws Exception {
    Map<String, String> p = params();
    p.put("user_id", userId);
    p.put("offer_id", offerId);
    String status;
    if (call.equals("enrollOffer")) {
      status = api().enrollOffer(p).execute().body().getStatus();
    } else if (call.equals("claimPrize")) {
      p.put("email", "asha@example.in");
      p.put("mobile", "9876543210");
      status = api().claimPrize(p).execute().body().getStatus();
    } else {
      p.put("win_status", winStatus);
      status = api().updateOfferWinCount(p).execute().body().getStatus();
    }
    assertEquals(call + " " + offerId, "1", status);
  }

  private static Button status(RecyclerView list, int position) {
    return row(list, position).findViewById(R.id.btOfferStatus);
  }

  private static List<String> statuses(RecyclerView list) {
    String[] rows = new String[list.getAdapter().getItemCount()];
    for (int i = 0; i < rows.length; i++) {
      // Each entry reads "title: status text", using OffersTest's row and text helpers.
      rows[i] = OffersTest.text(row(list, i), R.id.tvOfferTitle) + ": " + status(list, i).getText();
    }
    return Arrays.asList(rows);
  }

  private static GameApi api() {
    return TeenKaatiApp.getRestClient().getGameService();
  }

  private static Map<String, String> params() {
    Map<String, String> p = new HashMap<>();
    // Every request sends the same deviceID that was stored as the FCM token when the test began.
    p.put("deviceID", "device-14");
    return p;
  }
}
