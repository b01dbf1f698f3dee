/*
 * Hub screen for the game's rules. It loads two banner ads and makes the start of one text line a
 * tappable link. Depending on which image is tapped, it opens one of three rule screens or closes.
 */
package com.jalrebex.teenkaati;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class GuideBookActivity extends AppCompatActivity {

  @BindView(R.id.ivGeneralRule)
  ImageView ivGeneralRule;
  @BindView(R.id.ivFriendRule)
  ImageView ivFriendRule;
  @BindView(R.id.ivOfferRule)
  ImageView ivOfferRule;
  @BindView(R.id.ivBack)
  ImageView ivBack;
  @BindView(R.id.ivBanner1)
  AdView ivBanner1;
  @BindView(R.id.ivBanner2)
  AdView ivBanner2;
  @BindView(R.id.tvFriendVideoTutorial)
  TextView tvFriendVideoTutorial;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guidebook);
    // Binding follows setContentView so the annotated fields find their views in the inflated
    // layout before they are used below.
    ButterKnife.bind(this);

    MobileAds.initialize(this, getString(R.string.admob_app_id));
    // Each banner gets its own request, and both are sent only after the SDK has been initialised
    // with the app id.
    AdRequest adRequest1 = new AdRequest.Builder().build();
    AdRequest adRequest2 = new AdRequest.Builder().build();
    ivBanner1.loadAd(adRequest1);
    ivBanner2.loadAd(adRequest2);

    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        // ACTION_VIEW with the parsed address lets the system choose which installed app opens it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://youtu.be/oVRkU_ZxyQs"));
        startActivity(intent);
      }
    };

    // The first ten characters of the text open the tutorial video
    tvFriendVideoTutorial.setLinkTextColor(Color.WHITE);
    SpannableString spannableString = new SpannableString(tvFriendVideoTutorial.getText());
    // With start 0 and end 10 exclusive, the span covers characters 0 to 9, so the layout text
    // must be at least ten characters long or setSpan throws IndexOutOfBoundsException.
    spannableString.setSpan(clickableSpan, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // A transparent highlight keeps a pressed link from showing a coloured background.
    tvFriendVideoTutorial.setHighlightColor(Color.TRANSPARENT);
    tvFriendVideoTutorial.setText(spannableString);
    // LinkMovementMethod is what makes the ClickableSpan respond to taps; without it the span
    // would only be styled.
    tvFriendVideoTutorial.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Each rule image starts its screen on top of this one, so pressing back there returns here;
   * only ivBack finishes this screen.
   */
  @OnClick({R.id.ivGeneralRule, R.id.ivFriendRule, R.id.ivOfferRule, R.id.ivBack})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ivGeneralRule:
        startActivity(new Intent().setClass(GuideBookActivity.this, GeneralRuleActivity.class));
        break;
      case R.id.ivFriendRule:
        startActivity(new Intent().setClass(GuideBookActivity.this, PlayFriendsRuleActivity.class));
        break;
      case R.id.ivOfferRule:
        startActivity(new Intent().setClass(GuideBookActivity.this, OfferClaimRuleActivity.class));

        break;
      case R.id.ivBack:
        finish();
        break;
    }
  }
}
