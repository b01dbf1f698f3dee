/*
 * Logs a user in through the API and opens the guide book from the dashboard. Each of the three
 * rule screens is then opened and closed with its back button in turn. Last, the tutorial link in
 * the text is clicked, which must start a VIEW intent, and the guide itself is closed.
 */
package com.jalrebex.teenkaati;

import static com.jalrebex.teenkaati.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dashboard tvGuideBook -> GuideBook; each rule screen opens and closes; the tutorial link. */
@RunWith(RobolectricTestRunner.class)
public class GuideBookTest {

  @Test
  public void eachRuleScreenOpensAndClosesAndTheTutorialLinkOpensTheVideo() throws Exception {
    TestSupport.server();
    // The FCM token is set to the same value sent as deviceID at login, and the returned user id
    // is stored, so the dashboard opens as a logged-in user.
    TeenKaatiApp.getPreferenceManager().setFcmToken("device-17");
    Map<String, String> login = new HashMap<>();
    login.put("deviceID", "device-17");
    login.put("fbId", "fb-17");
    TeenKaatiApp.getPreferenceManager().setUserId(TeenKaatiApp.getRestClient().getGameService().fbLogin(login)
        .execute().body().getResponse().get(0).getId());
    Activity dashboard = TestSupport.dashboard();
    click(dashboard.findViewById(R.id.tvGuideBook));
    Activity guide = TestSupport.next(dashboard);

    // buttons and screens are parallel arrays: the button at index i must open the activity class
    // at index i.
    int[] buttons = {R.id.ivGeneralRule, R.id.ivFriendRule, R.id.ivOfferRule};
    Class<?>[] screens = {GeneralRuleActivity.class, PlayFriendsRuleActivity.class, OfferClaimRuleActivity.class};
    for (int i = 0; i < buttons.length; i++) {
      click(guide.findViewById(buttons[i]));
      Activity rule = TestSupport.next(guide);
      assertEquals(screens[i], rule.getClass());
      // Back must finish the rule screen, which leaves the guide on top for the next pass of the
      // loop.
      click(rule.findViewById(R.id.ivBack));
      assertTrue(rule.isFinishing());
    }

    TextView tutorial = guide.findViewById(R.id.tvFriendVideoTutorial);
    ((Spanned) tutorial.getText()).getSpans(0, 10, ClickableSpan.class)[0].onClick(tutorial);
    Intent video = shadowOf(guide).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, video.getAction());
    assertEquals("https://youtu.be/oVRkU_ZxyQs", video.getDataString());
    click(guide.findViewById(R.id.ivBack));
    assertTrue(guide.isFinishing());
  }
}
