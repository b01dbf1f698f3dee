/*
 * Shows the signed-in user's name, avatar, and win, loss and rank figures for each game mode, plus
 * rate, share, contact, offers and logout actions. Each onResume fills the name and avatar from
 * preferences and posts a Runnable to a Handler, which calls fetchScores once right away and again
 * three seconds later. onStop and onDestroy remove any pending post. fetchScores sends the device
 * key, user id and city id to the profile endpoint and writes each mode's stats into its two score
 * views and its rank view.
 */
package com.jalrebex.teenkaati;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrebex.teenkaati.model.PlayerStats;
import com.jalrebex.teenkaati.response.UserProfileResponse;
import com.jalrebex.teenkaati.dialog.MessageDialog;
import com.jalrebex.teenkaati.util.NetworkChecker;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.view.CustomTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class ProfileActivity extends AppCompatActivity {

    @BindView(R.id.ivUserImage)
    ImageView ivUserImage;
    @BindView(R.id.tvUserName)
    CustomTextView tvUserName;
    @BindView(R.id.ivRateUs)
    ImageView ivRateUs;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivContact)
    ImageView ivContact;
    @BindView(R.id.ivLogout)
    ImageView ivLogout;
    @BindView(R.id.constraintLayoutId)
    ConstraintLayout constraintLayoutId;
    @BindView(R.id.tvLocalWinScore)
    CustomTextView tvLocalWinScore;
    @BindView(R.id.tvLocalLossScore)
    CustomTextView tvLocalLossScore;
    @BindView(R.id.tvOnlineWinScore)
    CustomTextView tvOnlineWinScore;
    @BindView(R.id.tvOnlineLossScore)
    CustomTextView tvOnlineLossScore;
    @BindView(R.id.tvFriendsWinScore)
    CustomTextView tvFriendsWinScore;
    @BindView(R.id.tvFriendsLossScore)
    CustomTextView tvFriendsLossScore;
    @BindView(R.id.tvUserLocalRank)
    CustomTextView tvUserLocalRank;
    @BindView(R.id.tvUserOnlineRank)
    CustomTextView tvUserOnlineRank;
    @BindView(R.id.tvUserFriendRank)
    CustomTextView tvUserFriendRank;
    @BindView(R.id.ivBanner)
    AdView ivBanner;

    private Intent createStoreIntent(final String url) {
        final Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, this.getPackageName())));
        // FLAG_ACTIVITY_NEW_DOCUMENT arrived with API 21; older releases use the deprecated
        // CLEAR_WHEN_TASK_RESET, which has the same value, to get the same separate-document
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        } else {
            //noinspection deprecation
            storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        return storeIntent;
    }

    private void fetchScores() {
        // Without a connection no request is sent and only the no-internet message appears.
        if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
            Map<String, String> params = new HashMap<>();
            // The request is a flat string map; the user and city ids come from the saved
            // preferences.
            params.put("deviceID", AppUtils.getUserKey(getApplicationContext()));
            params.put("user_id", TeenKaatiApp.getPreferenceManager().getUserId());
            params.put("city_id", TeenKaatiApp.getPreferenceManager().getCityId());
            // enqueue runs the call in the background and delivers onResponse or onFailure on the
            // main thread, so the callbacks can set views directly.
            TeenKaatiApp.getRestClient().getGameService().getUserProfile(params).enqueue(new Callback<UserProfileResponse>() {
                @Override
                public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
                    // A null body, as Retrofit gives for a non-2xx status, leaves the screen
                    // unchanged and shows the failure message.
                    if (response != null && response.body() != null) {
                        UserProfileResponse userProfileResponse = response.body();
                        // Status "1" means success. Any other status shows the body's message.
                        if (userProfileResponse.getStatus().equals("1")) {
                            // Only the first element of the response list is read; a null or empty
                            // list, or missing game stats, leaves the views as they were.
                            if (userProfileResponse.getResponse() != null && userProfileResponse.getResponse().size() > 0 &&
                                    userProfileResponse.getResponse().get(0).getGameStates() != null && userProfileResponse.getResponse().get(0).getGameStates().size() > 0) {
                                for (PlayerStats playerStats : userProfileResponse.getResponse().get(0).getGameStates()) {
                                    // Slugs are matched as case-sensitive substrings in this
                                    // order, so a slug containing more than one key fills only the
                                    // first matching group; any other slug is skipped.
                                    if (playerStats.getSlug().contains("Local-Multiplayer")) {
                                        tvLocalWinScore.setText(playerStats.getWin());
                                        tvLocalLossScore.setText(playerStats.getLoose());
                                        // The rank string is parsed as an int and turned into an
                                        // ordinal, e.g. "2" gives "Rank: 2nd"; a non-numeric rank
                                        // throws NumberFormatException here.
                                        tvUserLocalRank.setText("Rank: " + getOrdinal(Integer.parseInt(playerStats.getRank())));
                                    } else if (playerStats.getSlug().contains("online-multiplayer")) {
                                        tvOnlineWinScore.setText(playerStats.getWin());
                                        tvOnlineLossScore.setText(playerStats.getLoose());
                                        tvUserOnlineRank.setText("Rank: " + getOrdinal(Integer.parseInt(playerStats.getRank())));
                                    } else if (playerStats.getSlug().contains("play-with-friends")) {
                                        tvFriendsWinScore.setText(playerStats.getWin());
                                        tvFriendsLossScore.setText(playerStats.getLoose());
                                        tvUserFriendRank.setText("Rank: " + getOrdinal(Integer.parseInt(playerStats.getRank())));
                                    }
                                }
                            }
                        } else {
                            AppUtils.showSnackbar(constraintLayoutId, userProfileResponse.getMessage(), Snackbar.LENGTH_LONG);
                        }
                    } else {
                        AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(Call<UserProfileResponse> call, Throwable th) {
                    // Network errors and exceptions raised while converting the body arrive here.
                    AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
                }
            });
        } else {
            AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
        }
    }

    // Appends the English ordinal suffix (1st, 2nd, 11th, ...)
    public String getOrdinal(int num) {
        // Indexed by the last digit: 0 and 4 to 9 take "th", 1 takes "st", 2 "nd" and 3 "rd".
        String[] suffixes = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        // 11, 12 and 13 are checked on the last two digits before the table is used, so 112 gives
        // "112th" while 122 gives "122nd".
        switch (num % 100) {
            case 11:
            case 12:
            case 13:
                return num + "th";
            default:
                return num + suffixes[num % 10];
        }
    }

    public void shareApp() {
        try {

            String packageName = this.getPackageName();
            // Sends a plain-text store link to whichever app the user picks from the chooser; any
            // exception from starting it is caught and ignored, leaving the screen as it was.
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareBody = "\nLet me recommend you this application\n\n";
            shareBody = shareBody + "https://play.google.com/store/apps/details?id=" + packageName + "\n\n";
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(intent, "Choose one"));
        } catch (Exception e) {
        }
    }

    public void rateApp() {
        try {
            // The market scheme opens the store app; when no activity handles it, the same page is
            // opened over https instead.
            startActivity(createStoreIntent("market://details"));
        } catch (final ActivityNotFoundException exception) {
            startActivity(createStoreIntent("https://play.google.com/store/apps/details"));
        }
    }

    /**
     * Main-thread handler that schedules fetchScores; its pending posts are removed in onStop and
     * onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        ivBanner.loadAd(adRequest);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending fetches so none runs after the activity is gone.
        handler.removeCallbacks(runnable);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            fetchScores();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        tvUserName.setText(TeenKaatiApp.getPreferenceManager().getUserName());
        Glide.with(this).load(TeenKaatiApp.getPreferenceManager().getProfileUrl()).apply(RequestOptions.circleCropTransform()).into(ivUserImage);
        // One fetch runs as soon as the queue reaches it and a second three seconds later; both
        // use the same Runnable, so removeCallbacks cancels whichever is still pending.
        handler.post(runnable);
        handler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A delayed fetch still queued when the screen leaves view is cancelled; onResume
        // schedules fresh ones on return.
        handler.removeCallbacks(runnable);
    }

    @OnClick({R.id.ivOffers, R.id.ivBack, R.id.ivRateUs, R.id.ivShare, R.id.ivContact, R.id.ivLogout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivOffers:
                startActivity(new Intent().setClass(ProfileActivity.this, MyOffersActivity.class));
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivRateUs:
                rateApp();
                break;
            case R.id.ivShare:
                shareApp();
                break;
            case R.id.ivContact:
                Bundle args = new Bundle();
                args.putString("message", "For any support mail us on support@cardgame.example");
                // Shows the support message in a dialog built from the arguments bundle, under the
                // tag "MessageDialog".
                MessageDialog.newInstance(args).show(getFragmentManager(), "MessageDialog");
                break;
            case R.id.ivLogout:
                // Logout wipes all stored preferences, then starts login in a fresh task.
                // CLEAR_TASK combined with NEW_TASK removes every earlier activity, so back cannot
                // return to a signed-in screen.
                TeenKaatiApp.getPreferenceManager().clear();
                Intent intent = new Intent().setClass(ProfileActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }
}
