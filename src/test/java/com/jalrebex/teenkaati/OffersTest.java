/*
 * Drives the offer screens under Robolectric against the stub game server and checks what they
 * show and what they store in AppPreferences. Each test starts from setUp's server and a logged-in
 * user, and opens a screen either from the Dashboard or directly by intent. It waits with
 * waitUntil for the asynchronous server answer, then asserts on rendered rows, the stored
 * enrolment keys, and the count and parameters of requests the server received. The row, text and
 * image helpers force a RecyclerView layout so view holders exist before their children are read.
 */
package com.jalrebex.teenkaati;

import static com.jalrebex.teenkaati.TestSupport.click;
import static com.jalrebex.teenkaati.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrebex.teenkaati.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameServer;

/** Offers and enrol (Dashboard ivOffers -> OffersList) and the current offer (by intent). */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

  /**
   * Stub server for the current test; calls and lastParams report which requests the app made and
   * with what parameters.
   */
  private GameServer server;
  private AppPreferences prefs;
  /**
   * User id returned by the login in setUp, used when a test enrols directly through TestSupport
   * instead of through a screen.
   */
  private String userId;

  @Before
  public void setUp() throws Exception {
    server = TestSupport.server();
    prefs = TeenKaatiApp.getPreferenceManager();
    // Logging in before every test means each screen opens with a user in preferences; the same
    // device id is later passed to TestSupport.enrol.
    userId = TestSupport.logIn("device-12", "fb-12");
  }

  @Test
  public void offersAreListedAndEnrolmentMarksOnlyTheChosenOffer() throws Exception {
    Activity dashboard = TestSupport.dashboard();
    // With no enrolment yet, the stored offer key reads "0", the same value the no-enrolment test
    // expects after a reset.
    assertEquals("0", prefs.getEnrollOffer());
    dashboard.findViewById(R.id.ivOffers).performClick();
    Activity offers = TestSupport.next(dashboard);
    RecyclerView list = offers.findViewById(R.id.rvOfferList);
    RecyclerView strip = offers.findViewById(R.id.rvTopOfferList);
    // The list fills only after the offers reply arrives, so the test waits for four rows rather
    // than reading an empty adapter.
    waitUntil("offers listed", () -> list.getAdapter().getItemCount() == 4);

    assertEquals("Online Streak", text(row(list, 1), R.id.tvOfferTitle));
    assertEquals("Win 1 Games", text(row(list, 3), R.id.tvWinGameQuantity));
    assertEquals(2, strip.getAdapter().getItemCount());
    // A strip row puts the title and the offer terms in one text, separated by a newline.
    assertTrue(text(row(strip, 1), R.id.tvOfferDetail).startsWith("Friends Cup\nWin 5 games"));

    // Row 2's offer is refused on the client: the tap shows the toast and the zero count proves no
    // enrollOffer request went out.
    click(row(list, 2).findViewById(R.id.ivEnrollStatus));
    assertEquals("The offer is not currently available. Please try after sometime.", ShadowToast.getTextOfLatestToast());
    assertEquals(0, server.calls("Users/enrollOffer"));

    // Tapping list row 1 sends the request at once; no confirmation dialog appears here, unlike
    // the strip tap further down.
    click(row(list, 1).findViewById(R.id.ivEnrollStatus));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    // Both keys follow the server's answer: offer id and game id become "2", matching the offer_id
    // the app sent.
    waitUntil("offer 2 stored", () -> "2".equals(prefs.getEnrollOffer()));
    assertEquals("2", prefs.getEnrollOfferGameId());
    assertEquals("2", server.lastParams("Users/enrollOffer").get("offer_id"));
    // Only the chosen row switches to the enrolled image; row 0 keeps the enroll-now image.
    assertEquals(R.drawable.btn_enrolled, image(row(list, 1)));
    assertEquals(R.drawable.btn_enroll_now, image(row(list, 0)));

    // Enrolling from the strip while offer 2 is held asks for confirmation first, so the request
    // count stays at 1 until the positive button is pressed.
    click(row(strip, 0).findViewById(R.id.tvEnroll));
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(confirm.isShowing());
    assertEquals(1, server.calls("Users/enrollOffer"));
    click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
    // Switching to offer 1 must redraw both lists: the strip shows Enrolled on row 0, and the main
    // list moves the enrolled image from row 1 to row 0.
    waitUntil("offer 1 stored", () -> "1".equals(prefs.getEnrollOffer()));

    assertEquals("1", prefs.getEnrollOfferGameId());
    assertEquals("Enrolled", text(row(strip, 0), R.id.tvEnroll));
    assertEquals("Enroll Now", text(row(strip, 1), R.id.tvEnroll));
    assertEquals(R.drawable.btn_enrolled, image(row(list, 0)));
    assertEquals(R.drawable.btn_enroll_now, image(row(list, 1)));
  }

  @Test
  public void currentOfferShowsTheRunningEnrolmentAndStoresItsKeys() throws Exception {
    // Two enrolments in order, offer 4 then offer 1; the screen is expected to show the later one,
    // so the stored keys become "1", not "4".
    TestSupport.enrol("device-12", userId, "4");
    TestSupport.enrol("device-12", userId, "1");

    // Opened by intent rather than from the Dashboard, so the screen has to fetch the running
    // enrolment on its own.
    Activity screen = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), OfferEnrollActivity.class));
    waitUntil("offer keys stored", () -> "1".equals(prefs.getEnrollOffer()));

    assertEquals("1", prefs.getEnrollOfferGameId());
    assertEquals("Title: Local Champion", text(screen.getWindow().getDecorView(), R.id.tvEnrollOfferName));
    assertEquals("Description: Win 3 local games and get a Rs 50 recharge",
        text(screen.getWindow().getDecorView(), R.id.tvEnrollOfferDescription));
    assertEquals("WinCount: 3", text(screen.getWindow().getDecorView(), R.id.tvEnrollOfferWinCount));
    // When an enrolment is found, the no-data text stays hidden.
    assertEquals(View.GONE, screen.findViewById(R.id.tvNoData).getVisibility());
  }

  @Test
  public void withoutAnEnrolmentTheCurrentOfferShowsNoDataAndResetsTheKeys() throws Exception {
    // Stale keys for offer 3 are seeded so the test can see the screen put them back to "0" when
    // no enrolment comes back.
    prefs.setEnrollOffer("3");
    prefs.setEnrollOfferGameId("3");

    Activity screen = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), OfferEnrollActivity.class));
    waitUntil("offer keys reset", () -> "0".equals(prefs.getEnrollOffer()));

    assertEquals("0", prefs.getEnrollOfferGameId());
    assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoData).getVisibility());
    assertEquals(View.GONE, screen.findViewById(R.id.tvEnrollOfferName).getVisibility());
  }

  @Test
  public void anHttpErrorEndsTheOffersSpinnersWithTheFailureMessage() throws Exception {
    // Both endpoints get a queued 503 with an HTML body instead of the expected JSON, one for each
    // screen's request.
    String page = "<html><body>Service Unavailable</body></html>";
    server.failNext("Users/getOffers", 503, page);
    server.failNext("Users/getUserOfferEnroll", 503, page);

    // Both screens go through the same check: the generic failure message in the snackbar and the
    // progress bar gone.
    for (Class<?> screen : new Class<?>[] {OffersListActivity.class, OfferEnrollActivity.class}) {
      Activity shown = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), screen));
      waitUntil("the failure on " + screen.getSimpleName(), () -> shown.getString(R.string.msg_api_failure)
          .equals(AccountTest.snackbarText(shown)));
      assertEquals(View.GONE, shown.findViewById(R.id.pbView).getVisibility());
    }
  }

  /** The laid-out row at a position of a list, scrolled into view. */
  static View row(RecyclerView list, int position) {
    // RecyclerView only creates holders for positions inside its laid-out area. The list is
    // therefore scrolled to the position and given an exact 1080 by 1920 measure and layout first.
    // Without this, findViewHolderForAdapterPosition returns null and itemView throws.
    list.scrollToPosition(position);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  static String text(View parent, int id) {
    // The id must name a TextView inside the given view, or the cast fails.
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  private static int image(View row) {
    // Robolectric's drawable shadow records which resource a drawable was created from, so the
    // status image can be compared with R.drawable values.
    return shadowOf(((ImageView) row.findViewById(R.id.ivEnrollStatus)).getDrawable()).getCreatedFromResId();
  }
}
