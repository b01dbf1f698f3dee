/*
 * Acts as the app's main menu. It sets up and loads an interstitial ad, calls bindGamePlay when
 * the network is up, fetches the game list, and routes each menu tap to its screen. Tapping online
 * play starts a multiplayer search and shows a search dialog. A local broadcast then either closes
 * that dialog (cancel or disconnect) or parses the room JSON and opens the online game. Each
 * resume shows a ready ad, runs the version check until it is disarmed, refreshes offer enrolment,
 * and three seconds later reports the stored win and loss counts.
 */
package com.jalrebex.teenkaati;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrebex.teenkaati.response.GamesResponse;
import com.jalrebex.teenkaati.response.OffersResponse;
import com.jalrebex.teenkaati.response.VersionResponse;
import com.jalrebex.teenkaati.dialog.MultiPlayerFindDialog;
import com.jalrebex.teenkaati.util.AppConstants;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.util.NetworkChecker;
import com.jalrebex.teenkaati.view.CustomTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable view bound below is routed through onViewClicked, so adding a menu entry means
 * adding both a binding id and a switch case.
 */
public class DashboardActivity extends AppCompatActivity {

    @BindView(R.id.constraintLayout_id)
    ConstraintLayout constraintLayoutId;
    @BindView(R.id.ivOnlinePlayer)
    ImageView ivOnlinePlayer;
    @BindView(R.id.ivFriendsPlayer)
    ImageView ivFriendsPlayer;
    @BindView(R.id.ivLocalPlayer)
    ImageView ivLocalPlayer;
    @BindView(R.id.ivOffers)
    ImageView ivOffers;
    @BindView(R.id.tvWinCount)
    CustomTextView tvWinCount;
    @BindView(R.id.tvTopList)
    CustomTextView tvTopList;
    @BindView(R.id.tvReward)
    CustomTextView tvReward;
    @BindView(R.id.tvGuideBook)
    CustomTextView tvGuideBook;

    /**
     * Stays null until the first successful getGames callback, and is stored whatever its status
     * is. onViewClicked falls back to fixed game ids while it is null or too short.
     */
    GamesResponse gameListResponse;
    /**
     * Created in onCreate and set to null in onDestroy; the receiver and the online-play tap both
     * use it, and the receiver checks for null before dismissing.
     */
    MultiPlayerFindDialog findPlayerDialog;

    //AdMob Integration
    private InterstitialAd interstitialAd;
    /**
     * Set only when onResume finds a new-offer flag, so it can stay null; onStop cancels it when
     * present.
     */
    Animation offersAnimation;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it keeps reacting while the
     * dashboard is stopped behind another screen.
     */
    final private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_ENTER_ROOM)) {
                // The extra is a JSON string whose "response" object must hold room, player1,
                // player2, both socket ids and playerImage; any missing key throws JSONException.
                String roomDetails = intent.getExtras().getString(AppConstants.ENTER_ROOM_KEY);
                try {
                    // The dialog is dismissed before parsing, so it closes even when the payload
                    // then fails to parse.
                    if(findPlayerDialog != null && findPlayerDialog.isVisible()){
                        findPlayerDialog.dismiss();
                    }
                    JSONObject jsonResponse = new JSONObject(roomDetails);
                    jsonResponse = jsonResponse.getJSONObject("response");

                    String roomId = jsonResponse.getString("room");
                    String player1Id = jsonResponse.getString("player1");
                    String player1Pic = "";
                    String player2Pic = "";
                    String player1SocketId = jsonResponse.getString("player1SocketID");
                    String player2Id = jsonResponse.getString("player2");
                    // The slot whose id matches the stored user id gets this device's profile URL,
                    // and the other slot gets the payload's playerImage. For example, with user
                    // "7", player1 "7" and player2 "9", player1Pic is the own profile URL and
                    // player2Pic is playerImage; if neither id matches, both stay empty.
                    if (player1Id.equalsIgnoreCase(TeenKaatiApp.getPreferenceManager().getUserId())) {
                        player1Pic = TeenKaatiApp.getPreferenceManager().getProfileUrl();
                        player2Pic = jsonResponse.getString("playerImage");
                    } else if (player2Id.equalsIgnoreCase(TeenKaatiApp.getPreferenceManager().getUserId())) {
                        player1Pic = jsonResponse.getString("playerImage");
                        player2Pic = TeenKaatiApp.getPreferenceManager().getProfileUrl();
                    }
                    String player2SocketId = jsonResponse.getString("player2SocketID");

                    Intent intentGame = new Intent().setClass(DashboardActivity.this, GamePlayActivity.class);
                    intentGame.putExtra("isGameOnline", true);
                    // Both player ids must be numeric strings, because Integer.parseInt throws
                    // NumberFormatException, which the JSONException catch below does not handle.
                    intentGame.putExtra("player2ID", Integer.parseInt(player2Id));
                    intentGame.putExtra("player2SocketID", player2SocketId);
                    intentGame.putExtra("player1ID", Integer.parseInt(player1Id));
                    intentGame.putExtra("player1SocketID", player1SocketId);
                    intentGame.putExtra("player1Image", player1Pic);
                    intentGame.putExtra("player2Image", player2Pic);
                    intentGame.putExtra("roomID", roomId);
                    // "2" is the same mode id that reportStats sends for online results.
                    intentGame.putExtra("gameId", "2");
                    startActivity(intentGame);
                } catch (JSONException e) {
                    // On malformed JSON no game starts; only the stack trace is printed, and the
                    // dialog is already closed.
                    e.printStackTrace();
                }
            } else if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_CANCEL_REQUEST)) {
                String opponentId = intent.getExtras().getString(AppConstants.PLAYER_CANCEL_REQUEST);
                // A cancel or disconnect only closes the search dialog when it is showing; nothing
                // else is reset.
                if (findPlayerDialog != null && findPlayerDialog.isVisible()) {
                    findPlayerDialog.dismiss();
                }
            } else if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_DISCONNECT)) {
                if (findPlayerDialog != null && findPlayerDialog.isVisible()) {
                    findPlayerDialog.dismiss();
                }
            }

        }
    };
    /**
     * Makes checkAppVersion run on the first resume only. The UPDATE button sets it back to true,
     * so the version is checked again when the user returns from the store.
     */
    private boolean isAppVersionFirstTime = true;

    /**
     * updateType comes from the server's update field. With 1 the negative button reads CANCEL and
     * closes the dashboard; with any other value it reads LATER and just closes the dialog.
     * setCancelable(false) means back or an outside tap cannot dismiss it, so a button must be
     * chosen.
     */
    private void showUpdateDialog(final int updateType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("TeenKaati");

        builder.setMessage("New version available at play store. To continue, please update with the latest version.");
        builder.setCancelable(false);

        builder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                isAppVersionFirstTime = true;
                final String appPackageName = getPackageName();
                try {
                    // The market: URI opens the store app; if no activity can handle it,
                    // ActivityNotFoundException falls through to the web page for the same
                    // package.
                    DashboardActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    DashboardActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        builder.setNegativeButton(updateType == 1 ? "CANCEL" : "LATER", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Update type 1 is mandatory: leaving without updating closes the dashboard
                if (updateType == 1) {
                    DashboardActivity.this.finish();
                }
            }
        });
        builder.show();
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent through it inside this app's process.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.BROADCAST_ENTER_ROOM);
        filter.addAction(AppConstants.BROADCAST_JOIN_ROOM);
        filter.addAction(AppConstants.BROADCAST_CANCEL_REQUEST);
        filter.addAction(AppConstants.BROADCAST_DISCONNECT);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Called from onCreate; it sends a new AdRequest only when no ad is already loading or waiting
     * to be shown.
     */
    private void loadInterstitialAd() {
        if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * If the ad has not finished loading by the time onResume runs, nothing is shown on that
     * resume.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * When offline, no request is made and gameListResponse stays null, so taps use the fixed
     * fallback ids; a failed call is also silent.
     */
    private void fetchGameList() {
        if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
            Map<String, String> gameMap = new HashMap<>();
            gameMap.put("deviceID", AppUtils.getUserKey(getApplicationContext()));

            TeenKaatiApp.getRestClient().getGameService().getGames(gameMap).enqueue(new Callback<GamesResponse>() {
                @Override
                public void onResponse(Call<GamesResponse> call, Response<GamesResponse> response) {
                    if (response != null && response.body() != null) {
                        gameListResponse = response.body();
                        if ("1".equals(gameListResponse.getStatus())) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<GamesResponse> call, Throwable t) {
                }
            });
        }
    }

    /**
     * The first argument is the mode id ("1" local, "2" online, "3" friends) and the second is "1"
     * for wins or "0" for losses; only non-zero counters are sent. For example, localWin 4 and
     * localLoose 0 lead to a single call, submitGameResult("1", "1", "4").
     */
    private void reportStats() {
        if (TeenKaatiApp.getPreferenceManager().getLocalWin() > 0)
            TeenKaatiApp.getInstance().submitGameResult("1", "1", String.valueOf(TeenKaatiApp.getPreferenceManager().getLocalWin()));
        if (TeenKaatiApp.getPreferenceManager().getLocalLoose() > 0)
            TeenKaatiApp.getInstance().submitGameResult("1", "0", String.valueOf(TeenKaatiApp.getPreferenceManager().getLocalLoose()));

        if (TeenKaatiApp.getPreferenceManager().getOnlineWin() > 0)
            TeenKaatiApp.getInstance().submitGameResult("2", "1", String.valueOf(TeenKaatiApp.getPreferenceManager().getOnlineWin()));
        if (TeenKaatiApp.getPreferenceManager().getOnlineLoose() > 0)
            TeenKaatiApp.getInstance().submitGameResult("2", "0", String.valueOf(TeenKaatiApp.getPreferenceManager().getOnlineLoose()));

        if (TeenKaatiApp.getPreferenceManager().getFriendsWin() > 0)
            TeenKaatiApp.getInstance().submitGameResult("3", "1", String.valueOf(TeenKaatiApp.getPreferenceManager().getFriendsWin()));
        if (TeenKaatiApp.getPreferenceManager().getFriendsLoose() > 0)
            TeenKaatiApp.getInstance().submitGameResult("3", "0", String.valueOf(TeenKaatiApp.getPreferenceManager().getFriendsLoose()));
    }

    /**
     * Uses the stored user id together with the device key.
     */
    private void fetchUserStatus() {
        if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
            Map<String, String> map = new HashMap<>();
            map.put("deviceID", AppUtils.getUserKey(getApplicationContext()));
            map.put("user_id", TeenKaatiApp.getPreferenceManager().getUserId());
            retrofit2.Call<OffersResponse> offersCall = TeenKaatiApp.getRestClient().getGameService().getUserOfferEnroll(map);
            offersCall.enqueue(new Callback<OffersResponse>() {
                @Override
                public void onResponse(Call<OffersResponse> call,
                                       Response<OffersResponse> response) {
                    if (response != null && response.body() != null) {
                        OffersResponse offersResponse = response.body();
                        // Three outcomes: status "1" with an empty list returns and leaves the
                        // stored offer unchanged; status "1" where the first entry has winStatus
                        // "2" stores that entry's id and game id; any other non-null body resets
                        // both to "0". A null body or a failure changes nothing.
                        if (offersResponse.getStatus().equals("1")) {
                            if (offersResponse.getResponse() == null
                                    || offersResponse.getResponse().size() <= 0) {
                                return;
                            }
                            // Only the first entry of the list is examined.
                            if (offersResponse.getResponse().get(0).getWinStatus().equalsIgnoreCase("2")) {
                                TeenKaatiApp.getPreferenceManager().setEnrollOffer(offersResponse.getResponse().get(0).getId());
                                TeenKaatiApp.getPreferenceManager().setEnrollOfferGameId(offersResponse.getResponse().get(0).getGameId());
                                return;
                            }
                        }
                        TeenKaatiApp.getPreferenceManager().setEnrollOffer("0");
                        TeenKaatiApp.getPreferenceManager().setEnrollOfferGameId("0");
                    }
                }

                @Override
                public void onFailure(Call<OffersResponse> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Order matters here: views are bound before any snackbar uses constraintLayoutId, and the
     * dialog is created before the receiver is registered, so an early broadcast finds it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        MobileAds.initialize(this, getString(R.string.add_interstitial));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.add_interstitial));
        loadInterstitialAd();
        // When offline, bindGamePlay is skipped, so getService() may later return null, which the
        // online-play tap checks for.
        if (NetworkChecker.getInstance().isNetworkAvailable(this))
            TeenKaatiApp.getInstance().bindGamePlay(this);
        else
            AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
        fetchGameList();
        findPlayerDialog = MultiPlayerFindDialog.newInstance();
        findPlayerDialog.setCancelable(false);
        registerReceivers();
    }

    @Override
    protected void onDestroy() {
        // The service is unbound before super.onDestroy(), and the receiver is unregistered after
        // it.
        TeenKaatiApp.getInstance().unbindGamePlay(this);
        super.onDestroy();
        findPlayerDialog = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showInterstitialAd();
        if (isAppVersionFirstTime) {
            isAppVersionFirstTime = false;
            checkAppVersion();
        }
        // Clearing the flag right after starting the 500 ms blink means each new offer blinks on
        // one resume only.
        if (TeenKaatiApp.getPreferenceManager().isNewOfferAvailable()) {
            offersAnimation = AppUtils.createBlinkAnimation(500);
            ivOffers.startAnimation(offersAnimation);
            TeenKaatiApp.getPreferenceManager().setNewOfferAvailable(false);
        }

        fetchUserStatus();

        // A fresh main-thread Handler is created on every resume, so each resume posts its own
        // reportStats run after 3000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportStats();
            }
        }, 3000);
    }

    /**
     * Only the first entry's code and update fields are read. A code of "3" shows the dialog and
     * "2" or less does not; for example, code "3" with update "1" gives the mandatory dialog with
     * CANCEL. An HTTP failure shows a retry snackbar.
     */
    private void checkAppVersion() {
        if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
            retrofit2.Call<VersionResponse> gameVersionCall = TeenKaatiApp.getRestClient().getGameService().getVersion();
            gameVersionCall.enqueue(new Callback<VersionResponse>() {
                @Override
                public void onResponse(Call<VersionResponse> call,
                                       Response<VersionResponse> response) {
                    if (response != null && response.body() != null) {
                        VersionResponse versionResponse = response.body();

                        if (Integer.parseInt(versionResponse.getResponse().get(0).getCode()) > 2) {
                            showUpdateDialog(Integer.parseInt(versionResponse.getResponse().get(0).getUpdate()));
                        }
                    }
                }

                @Override
                public void onFailure(Call<VersionResponse> call, Throwable t) {
                    AppUtils.showSnackbar(constraintLayoutId, "Please try again in some time", Snackbar.LENGTH_LONG);
                }
            });
        } else {
            AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Only calls through to super; receiver and ad work live in onCreate and onResume.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (offersAnimation != null)
            offersAnimation.cancel();
    }

    /**
     * One handler serves all eight bound views, and the view id picks the target screen and its
     * extras.
     */
    @OnClick({R.id.ivOnlinePlayer, R.id.ivFriendsPlayer, R.id.ivLocalPlayer,
            R.id.ivOffers, R.id.tvWinCount, R.id.tvTopList, R.id.tvReward, R.id.tvGuideBook})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ivOnlinePlayer:
                if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
                    // The search starts only while the service is bound. The dialog is shown either way.
                    if (TeenKaatiApp.getInstance().getService() != null)
                        TeenKaatiApp.getInstance().getService().findMultiPlayer();
                    findPlayerDialog.show(getFragmentManager(), "MultiPlayerFindDialog");
                } else {
                    AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
                }
                break;
            case R.id.ivFriendsPlayer:
                intent = new Intent().setClass(this, PlayFriendsActivity.class);
                // Friends play uses the third entry (index 2), so the list needs at least three
                // entries. With two or fewer entries, or none loaded, the fixed id "3" is sent.
                if (gameListResponse != null && gameListResponse.getResponse() != null
                        && gameListResponse.getResponse().size() > 2)
                    intent.putExtra("gameId", gameListResponse.getResponse().get(2).getId());
                else
                    intent.putExtra("gameId", "3");
                startActivity(intent);
                break;
            case R.id.ivLocalPlayer:
                intent = new Intent().setClass(this, GamePlayActivity.class);
                // Local play uses the first entry, or "1" when the list is empty or not loaded,
                // and also passes the own profile URL as player1Image.
                if (gameListResponse != null && gameListResponse.getResponse() != null
                        && gameListResponse.getResponse().size() > 0)
                    intent.putExtra("gameId", gameListResponse.getResponse().get(0).getId());
                else
                    intent.putExtra("gameId", "1");
                intent.putExtra("player1Image", TeenKaatiApp.getPreferenceManager().getProfileUrl());
                startActivity(intent);
                break;
            case R.id.ivOffers:
                intent = new Intent().setClass(this, OffersListActivity.class);
                startActivity(intent);
                break;
            case R.id.tvWinCount:
                intent = new Intent().setClass(this, ProfileActivity.class);
                startActivity(intent);
                break;
            case R.id.tvTopList:
                intent = new Intent().setClass(this, SelectTopListActivity.class);
                // The top list and reward taps open the same activity; only the extra key,
                // topListIntent or rewardIntent, tells it which view was chosen.
                intent.putExtra("topListIntent", "topListIntent");
                startActivity(intent);
                break;
            case R.id.tvReward:
                intent = new Intent().setClass(this, SelectTopListActivity.class);
                intent.putExtra("rewardIntent", "rewardIntent");
                startActivity(intent);
                break;
            case R.id.tvGuideBook:
                intent = new Intent().setClass(this, GuideBookActivity.class);
                startActivity(intent);
                break;
        }
    }

}
