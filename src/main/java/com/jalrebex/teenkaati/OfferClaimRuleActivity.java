/*
 * Static rules screen: onCreate inflates the layout, binds the views, initializes mobile ads with
 * the app id and loads a banner request. Tapping ivBack closes the activity.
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

public class OfferClaimRuleActivity extends AppCompatActivity {
    @BindView(R.id.ivBanner1)
    AdView ivBanner1;
    
    @BindView(R.id.ivBack)
    ImageView ivBack;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_offer);
        ButterKnife.bind(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        ivBanner1.loadAd(adRequest);
    }
    
    /**
     * Only ivBack is registered. Any other id would fall through the switch with no effect.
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
