/*
 * Works as a dashboard with a navigation drawer. A toolbar toggle opens the drawer, whose header
 * shows the stored user name and a circle-cropped profile picture; logout clears preferences and
 * restarts at the login screen in a new task. onCreate calls bindGamePlay, fetches the game list
 * and starts the offers blink. The room receiver lives only between onStart and onStop, so a room
 * entered while this screen is stopped does not open a game from here.
 */
package com.jalrebex.teenkaati;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrebex.teenkaati.response.GamesResponse;
import com.jalrebex.teenkaati.util.AppConstants;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.util.NetworkChecker;
import com.jalrebex.teenkaati.view.CustomTextView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class DashboardActivityBeforeRemoveSide extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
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
     * Both header views are looked up by hand in onCreate from the drawer header at index 0.
     */
    CustomTextView userNameView;
    ImageView userPicView;
    /**
     * Null until the getGames callback stores a body; the click handler falls back to fixed ids
     * until then.
     */
    GamesResponse gameListResponse;

    /**
     * Unlike the network-off case, which does nothing, an HTTP failure shows the msg_api_failure
     * snackbar.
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
                    AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure),
                            Snackbar.LENGTH_LONG);
                }
            });
        }
    }

    /**
     * Only logout acts; every other item just closes the drawer. Returning true marks the tapped
     * item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_settings) {
        } else if (id == R.id.nav_review) {

        } else if (id == R.id.nav_rate) {

        } else if (id == R.id.nav_share) {

        } else if (id == R.id.nav_logout) {
            TeenKaatiApp.getPreferenceManager().clear();
            Intent intent = new Intent().setClass(DashboardActivityBeforeRemoveSide.this, LoginActivity.class);
            // CLEAR_TASK combined with NEW_TASK empties the current task, so back from the login
            // screen cannot return here; finish() also ends this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }

        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only a second press reaches the default handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);

        // The toggle connects the toolbar's drawer icon to drawerLayout, and syncState makes the
        // icon match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navView.setNavigationItemSelectedListener(this);

        //User Name and Pic
        View headerView = navView.getHeaderView(0);
        userNameView = (CustomTextView) headerView.findViewById(R.id.tvUserName);
        userPicView = (ImageView) headerView.findViewById(R.id.ivUserPic);

        // Name and picture are read once in onCreate, so changes made later are not shown until
        // the activity is recreated.
        userNameView.setText(TeenKaatiApp.getPreferenceManager().getUserName());
        Glide.with(this).load(TeenKaatiApp.getPreferenceManager().getProfileUrl()).apply(RequestOptions.circleCropTransform())
                .into(userPicView);

        TeenKaatiApp.getInstance().bindGamePlay(this);
        fetchGameList();
        // The animation is not kept in a field, so nothing here cancels it.
        ivOffers.startAnimation(AppUtils.createBlinkAnimation(500));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TeenKaatiApp.getInstance().unbindGamePlay(this);
    }

    /**
     * An entered room opens the online game, with the same extras as DashboardActivity gives it.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than ENTER_ROOM returns at once.
            if (!intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_ENTER_ROOM)) {
                return;
            }
            try {
                JSONObject room = new JSONObject(intent.getExtras().getString(AppConstants.ENTER_ROOM_KEY)).getJSONObject("response");
                String userId = TeenKaatiApp.getPreferenceManager().getUserId();
                boolean isPlayer1 = room.getString("player1").equalsIgnoreCase(userId);
                boolean isPlayer2 = room.getString("player2").equalsIgnoreCase(userId);
                Intent intentGame = new Intent().setClass(DashboardActivityBeforeRemoveSide.this, GamePlayActivity.class);
                intentGame.putExtra("isGameOnline", true);
                intentGame.putExtra("player2ID", Integer.parseInt(room.getString("player2")));
                intentGame.putExtra("player2SocketID", room.getString("player2SocketID"));
                intentGame.putExtra("player1ID", Integer.parseInt(room.getString("player1")));
                intentGame.putExtra("player1SocketID", room.getString("player1SocketID"));
                // Ternaries choose the same images as the if/else chain in DashboardActivity. For
                // example, with user "9", player1 "7" and player2 "9", player1Image is the
                // payload's playerImage and player2Image is the own profile URL; with no match
                // both are empty.
                intentGame.putExtra("player1Image", isPlayer1 ? TeenKaatiApp.getPreferenceManager().getProfileUrl() : isPlayer2 ? room.getString("playerImage") : "");
                intentGame.putExtra("player2Image", isPlayer2 ? TeenKaatiApp.getPreferenceManager().getProfileUrl() : isPlayer1 ? room.getString("playerImage") : "");
                intentGame.putExtra("roomID", room.getString("room"));
                intentGame.putExtra("gameId", "2");
                startActivity(intentGame);
            } catch (JSONException e) {
                // Non-numeric player ids make Integer.parseInt throw NumberFormatException, which
                // this catch does not handle.
                e.printStackTrace();
            }
        }
    };

    /**
     * Registration is paired with onStop, so broadcasts reach this receiver only while the
     * activity is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.BROADCAST_ENTER_ROOM);
        filter.addAction(AppConstants.BROADCAST_JOIN_ROOM);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @OnClick({R.id.ivOnlinePlayer, R.id.ivFriendsPlayer, R.id.ivLocalPlayer, R.id.ivOffers,
            R.id.tvWinCount, R.id.tvTopList, R.id.tvReward, R.id.tvGuideBook})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Unlike DashboardActivity, this path checks neither the network nor the service
            // before the call.
            case R.id.ivOnlinePlayer:
                // Only starts the search, with no search dialog and no null check on
                // getService().
                TeenKaatiApp.getInstance().getService().findMultiPlayer();
                break;
            case R.id.ivFriendsPlayer:
                intent = new Intent().setClass(this, PlayFriendsActivity.class);
                if (gameListResponse != null && gameListResponse.getResponse() != null
                        && gameListResponse.getResponse().size() > 2)
                    intent.putExtra("gameId", gameListResponse.getResponse().get(2).getId());
                else
                    intent.putExtra("gameId", "3");
                startActivity(intent);
                break;
            case R.id.ivLocalPlayer:
                // No player1Image extra is added here, and the game id comes from the first
                // game-list entry or falls back to "1".
                intent = new Intent().setClass(this, GamePlayActivity.class);
                if (gameListResponse != null && gameListResponse.getResponse() != null
                        && gameListResponse.getResponse().size() > 0)
                    intent.putExtra("gameId", gameListResponse.getResponse().get(0).getId());
                else
                    intent.putExtra("gameId", "1");
                startActivity(intent);
                break;
            case R.id.ivOffers:
                intent = new Intent().setClass(this, OffersListActivity.class);
                startActivity(intent);
                break;
            case R.id.tvWinCount:
                // The win count here opens WinStatusActivity rather than a profile screen.
                intent = new Intent().setClass(this, WinStatusActivity.class);
                startActivity(intent);
                break;
            case R.id.tvTopList:
                // No marker extra is added, so SelectTopListActivity receives neither
                // topListIntent nor rewardIntent from this tap.
                intent = new Intent().setClass(this, SelectTopListActivity.class);
                startActivity(intent);
                break;
            case R.id.tvReward:
                break;
            case R.id.tvGuideBook:
                break;
        }
    }
}
