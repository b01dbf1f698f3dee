/*
 * Shows the play-with-friends menu: two banner ads and three image buttons whose clicks
 * ButterKnife routes to onViewClicked. Back closes the screen. Create and join each open their
 * room screen and then finish this one, so the menu is not left on the back stack beneath them.
 */
package com.jalrebex.teenkaati;

import android.content.Intent;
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

public class PlayFriendsActivity extends AppCompatActivity {
    @BindView(R.id.ivBanner1)
    AdView ivBanner1;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivCreateRoom)
    ImageView ivCreateRoom;
    @BindView(R.id.ivJoinRoom)
    ImageView ivJoinRoom;
    @BindView(R.id.ivBanner2)
    AdView ivBanner2;

    @OnClick({R.id.ivBack, R.id.ivCreateRoom, R.id.ivJoinRoom})
    public void onViewClicked(View view) {
        // One handler serves all three buttons, which it tells apart by view id; an id not listed
        // matches no case and does nothing.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivCreateRoom:
                startActivity(new Intent().setClass(PlayFriendsActivity.this, CreateRoomActivity.class));
                finish();
                break;
            case R.id.ivJoinRoom:
                startActivity(new Intent().setClass(PlayFriendsActivity.this, JoinRoomActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_with_friends);
        // Must follow setContentView, because binding looks up the bound views in the layout just
        // set; the ad fields stay null until this runs.
        ButterKnife.bind(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        AdRequest adRequest2 = new AdRequest.Builder().build();
        ivBanner1.loadAd(adRequest1);
        ivBanner2.loadAd(adRequest2);
    }
}
