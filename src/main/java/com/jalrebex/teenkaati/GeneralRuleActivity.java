/*
 * Shows the general rules layout with a banner ad and closes itself when the back image is tapped.
 */
package com.jalrebex.teenkaati;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class GeneralRuleActivity extends AppCompatActivity {

  @BindView(R.id.ivBack)
  ImageView ivBack;
  @BindView(R.id.ivBanner1)
  AdView ivBanner1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_general_rules);
    // Binding must come after setContentView, since the views are looked up in the inflated
    // layout; ivBanner1 is usable only from here on.
    ButterKnife.bind(this);

    // The ad SDK is initialised with the app id before the banner's request is sent.
    MobileAds.initialize(this, getString(R.string.admob_app_id));
    AdRequest adRequest = new AdRequest.Builder().build();
    ivBanner1.loadAd(adRequest);
  }

  /**
   * Only ivBack is wired; finish returns to whichever screen started this one.
   */
  @OnClick({R.id.ivBack})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ivBack:
        finish();
        break;
    }
  }
}
