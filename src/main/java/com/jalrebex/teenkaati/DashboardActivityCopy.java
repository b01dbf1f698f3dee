/*
 * Shows the dashboard screen: it inflates the layout, binds the views through ButterKnife, wires
 * the navigation drawer, puts the stored user name in the drawer header and starts an asynchronous
 * game-list request. A response with status "1" is kept in gameListResponse, and onViewClicked
 * reads it to choose the game id passed to the play screens. Before the reply arrives, or after a
 * failure, fixed fallback ids are used. Each drawer item closes the drawer, and logout also clears
 * the preferences and restarts the login screen as a new task.
 */
package com.jalrebex.teenkaati;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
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

import com.jalrebex.teenkaati.response.GamesResponse;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.util.NetworkChecker;
import com.jalrebex.teenkaati.view.CustomTextView;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class DashboardActivityCopy extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener{
    /**
     * The binding fields are package-private because DashboardActivityCopy_ViewBinding, in the
     * same package, assigns them directly.
     */
    @BindView(R.id.tvWinCount)
    CustomTextView tvWinCount;
    @BindView(R.id.ivOffers)
    ImageView ivOffers;
    @BindView(R.id.ivLocalPlayer)
    ImageView ivLocalPlayer;
    @BindView(R.id.ivOnlinePlayer)
    ImageView ivOnlinePlayer;
    @BindView(R.id.ivFriendsPlayer)
    ImageView ivFriendsPlayer;
    @BindView(R.id.tvGuideBook)
    CustomTextView tvGuideBook;
    @BindView(R.id.tvTopList)
    CustomTextView tvTopList;
    @BindView(R.id.tvReward)
    CustomTextView tvReward;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.constraintLayoutId)
    ConstraintLayout constraintLayoutId;
    /**
     * Assigned only in the network callback and read only in onViewClicked. It stays null until a
     * load succeeds.
     */
    GamesResponse gameListResponse;
    /**
     * Both header views are taken from the navigation drawer's first header view in onCreate.
     */
    CustomTextView userNameView;
    ImageView userPicView;

    /**
     * Without network nothing is requested and gameListResponse stays null, so every play button uses
     * its fallback game id.
     */
    private void fetchGameList() {
        if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
            Map<String, String> paramsMap = new HashMap<>();
            // The request sends the value from AppUtils.getUserKey under the key deviceID.
            paramsMap.put("deviceID", AppUtils.getUserKey(getApplicationContext()));
            // enqueue returns at once, so clicks made before the reply still find gameListResponse
            // null and use the fallback ids.
            TeenKaatiApp.getRestClient().getGameService().getGames(paramsMap).enqueue(new retrofit2.Callback<GamesResponse>() {
                @Override
                public void onResponse(retrofit2.Call<GamesResponse> call, Response<GamesResponse> response) {
                    // A null response, a null response.body() or a status other than "1" leaves
                    // gameListResponse as it was (null after a first failed load).
                    if (response != null && response.body() != null) {
                        if ("1".equals(response.body().getStatus())) {
                            gameListResponse = response.body();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<GamesResponse> call, Throwable t) {
                    // A failure is only reported. Nothing is retried and gameListResponse keeps its
                    // previous value.
                    AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
                }
            });
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the logout item has its own action; every item, logout included, then closes the
        // drawer below.
        if (id == R.id.nav_logout) {
            TeenKaatiApp.getPreferenceManager().clear();
            //Intent to navigate to login screen and make the login screen root activity
            Intent loginIntent = new Intent().setClass(this, LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the task, so the login screen becomes its
            // root and Back cannot return to this dashboard. The finish call ends this activity as
            // well.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(loginIntent);
            finish();
        }

        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true lets the navigation view show the item as selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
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
        // This must follow setContentView, because binding looks up the ids in the inflated
        // layout. It must also come before the toggle and listener setup, which use drawerLayout,
        // toolbar and navView.
        ButterKnife.bind(this);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navView.setNavigationItemSelectedListener(this);
        // Index 0 is the first header. The cast assumes tvUserName is a CustomTextView.
        View headerView = navView.getHeaderView(0);
        userNameView = (CustomTextView) headerView.findViewById(R.id.tvUserName);
        userPicView = (ImageView) headerView.findViewById(R.id.ivUserPic);
        userNameView.setText(TeenKaatiApp.getPreferenceManager().getUserName());
        // Called last, so constraintLayoutId, which the failure callback uses for its snackbar, is
        // already bound.
        fetchGameList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TeenKaatiApp.getInstance().unbindGamePlay(this);
    }

    @OnClick({R.id.tvWinCount, R.id.ivOffers, R.id.ivLocalPlayer, R.id.ivOnlinePlayer, R.id.ivFriendsPlayer, R.id.tvGuideBook, R.id.tvTopList, R.id.tvReward})
    public void onViewClicked(View view) {
        // For example, if the loaded list holds two games, local and online play both send entry
        // 0's id. Friends play needs at least three entries (size greater than 2), so in that case
        // it sends "3". The offers, guide book and reward ids reach cases that do nothing.
        switch (view.getId()) {
            case R.id.tvWinCount:
                startActivity(new Intent().setClass(DashboardActivityCopy.this, WinStatusActivity.class));
                break;
            case R.id.ivOffers:
                break;
            case R.id.ivLocalPlayer: {
                Intent intent = new Intent().setClass(this, GamePlayActivityCopy.class);
                if (gameListResponse != null && gameListResponse.getResponse() != null && gameListResponse.getResponse().size() > 0) {
                    intent.putExtra("gameId", gameListResponse.getResponse().get(0).getId());
                } else {
                    //fall back to the default game id for local play
                    intent.putExtra("gameId", "1");
                }
                startActivity(intent);
                break;
            }
            case R.id.ivOnlinePlayer: {
                Intent intent = new Intent().setClass(this, GamePlayActivityCopy.class);
                if (gameListResponse != null && gameListResponse.getResponse() != null && gameListResponse.getResponse().size() > 0) {
                    intent.putExtra("gameId", gameListResponse.getResponse().get(0).getId());
                } else {
                    //fall back to the default game id for online play
                    intent.putExtra("gameId", "1");
                }
                startActivity(intent);
                break;
            }
            // This case has no braces, so its intent variable stays in scope for the rest of the
            // switch. The braces on the two cases above keep their own intent variables from
            // clashing with it.
            case R.id.ivFriendsPlayer:
                Intent intent = new Intent().setClass(this, PlayFriendsActivity.class);
                if (gameListResponse != null && gameListResponse.getResponse() != null && gameListResponse.getResponse().size() > 2) {
                    intent.putExtra("gameId", gameListResponse.getResponse().get(2).getId());
                } else {
                    //fall back to the default game id for playing with friends
                    intent.putExtra("gameId", "3");
                }
                startActivity(intent);
                break;
            case R.id.tvGuideBook:
                break;
            case R.id.tvTopList:
                startActivity(new Intent().setClass(DashboardActivityCopy.this, SelectTopListActivity.class));
                break;
            case R.id.tvReward:
                break;
        }
    }
}
