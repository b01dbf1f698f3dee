/*
 * Shows the play-with-friends rules with one banner ad and a back button. It also turns the start
 * of the tutorial text into a tap target that opens a video in whichever app handles the view
 * intent.
 */
package com.jalrebex.teenkaati;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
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

public class PlayFriendsRuleActivity extends AppCompatActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvFriendVideoTutorial)
    TextView tvFriendVideoTutorial;
    @BindView(R.id.ivBanner1)
    AdView ivBanner1;

    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_rules);
        ButterKnife.bind(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        ivBanner1.loadAd(adRequest1);
        // Tapping the span fires an ACTION_VIEW intent; the app that opens it depends on what is
        // installed.
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/oVRkU_ZxyQs"));
                startActivity(i);
            }
        };

        // Sets the span's text colour, since ClickableSpan draws its text in the link colour.
        tvFriendVideoTutorial.setLinkTextColor(Color.WHITE);

        // The first ten characters of the text open the video tutorial
        SpannableString spanString = new SpannableString(tvFriendVideoTutorial.getText());
        // The text must be at least ten characters long, or setSpan throws an
        // IndexOutOfBoundsException.
        spanString.setSpan(clickableSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Stops the text view from painting a highlight behind the span while it is pressed.
        tvFriendVideoTutorial.setHighlightColor(Color.TRANSPARENT);
        tvFriendVideoTutorial.setText(spanString);
        // Without LinkMovementMethod, taps never reach the ClickableSpan.
        tvFriendVideoTutorial.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
