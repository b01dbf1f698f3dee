/*
 * Shows a choice of three game modes and opens either the top players list or the rewards list for
 * the chosen game. onCreate binds the views, loads two banner ads, sets the heading from the
 * launching intent and starts loadTopList, which stores the fetched game list in the response
 * field. A tap on a mode picks a game id from the matching position of that list, falling back to
 * a fixed id, and passes it as the "gameId" extra. Whether a top list or rewards list opens
 * depends only on whether the intent carries a "topListIntent" extra.
 */
package com.jalrebex.teenkaati;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrebex.teenkaati.response.GamesResponse;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.util.NetworkChecker;
import com.jalrebex.teenkaati.view.CustomTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class SelectTopListActivity extends AppCompatActivity {

  /**
   * Filled asynchronously by loadTopList and read on taps; until a reply arrives it is null and
   * taps use the fixed ids.
   */
  GamesResponse response;
  @BindView(R.id.constraintLayoutId)
  ConstraintLayout constraintLayoutId;
  @BindView(R.id.ivLocalPlayer)
  ImageView ivLocalPlayer;
  @BindView(R.id.ivOnlinePlayer)
  ImageView ivOnlinePlayer;
  @BindView(R.id.ivFriendsPlayer)
  ImageView ivFriendsPlayer;
  @BindView(R.id.tvRewardPoints)
  CustomTextView tvRewardPoints;

  @BindView(R.id.ivBanner1)
  AdView ivBanner1;
  @BindView(R.id.ivBanner2)
  AdView ivBanner2;

  private void loadTopList() {
    if (NetworkChecker.getInstance()
        .isNetworkAvailable(SelectTopListActivity.this)) {

      Map<String, String> params = new HashMap<>();
      params.put("deviceID", AppUtils.getUserKey(
          SelectTopListActivity.this.getApplicationContext()));

      Call<GamesResponse> call =
          TeenKaatiApp.getRestClient()
              .getGameService()
              .getGames(params);

      call.enqueue(new Callback<GamesResponse>() {

        @Override
        public void onResponse(Call<GamesResponse> call, Response<GamesResponse> response) {
          if (response != null && response.body() != null) {
             // Stored even when the status is not "1", and a null body leaves the previous value
             // in place.
             SelectTopListActivity.this.response = response.body();

            if (SelectTopListActivity.this.response.getStatus()
                .equals("1")) {
            } else {
              AppUtils.showSnackbar(constraintLayoutId,
                  SelectTopListActivity.this.response.getMessage(), Snackbar.LENGTH_LONG);
            }
          }
        }


        @Override
        public void onFailure(Call<GamesResponse> call, Throwable t) {
          AppUtils.showSnackbar(constraintLayoutId,
              SelectTopListActivity.this.getString(R.string.msg_api_failure),
              Snackbar.LENGTH_LONG);
        }
      });
    } else {
      AppUtils.showSnackbar(constraintLayoutId,
          SelectTopListActivity.this.getString(R.string.no_internet),
          Snackbar.LENGTH_LONG);
    }
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_toplist);

    ButterKnife.bind(this);
    // The ad SDK is initialised before either banner requests an ad.
    MobileAds.initialize(this, getString(R.string.admob_app_id));
    AdRequest adRequest1 =
        new AdRequest.Builder().build();
    AdRequest adRequest2 =
        new AdRequest.Builder().build();
    ivBanner1.loadAd(adRequest1);
    ivBanner2.loadAd(adRequest2);

    // Only the key's presence matters; its value is not read here.
    if(getIntent().getExtras().containsKey("topListIntent"))
      tvRewardPoints.setText("Top Players");
    else
      tvRewardPoints.setText("Gifts");

    loadTopList();
  }

  @OnClick({R.id.ivLocalPlayer, R.id.ivOnlinePlayer, R.id.ivFriendsPlayer})
  public void onViewClicked(View view) {
    Intent intent;

    if(getIntent().getExtras().containsKey("topListIntent"))
      intent = new Intent().setClass(
              SelectTopListActivity.this, TopListActivity.class);
    else
      intent = new Intent().setClass(
              SelectTopListActivity.this, RewardsListActivity.class);

    // Also the local player's fallback: with no list, or an empty one, the first mode sends "1".
    String gameId = "1";
    switch (view.getId()) {
      case R.id.ivLocalPlayer:
        if(response != null && response.getResponse()!= null &&
                response.getResponse().size() > 0) {
          gameId = response.getResponse().get(0).getId();
        }
        break;

      case R.id.ivOnlinePlayer:
        // Positions 0, 1 and 2 of the list map to the three modes; for example, a list of two
        // games gives the online tap the second game's id, while the friends tap falls back to
        // "3".
        if(response != null && response.getResponse()!= null &&
                response.getResponse().size() > 1) {
          gameId = response.getResponse().get(1).getId();
        } else
          gameId = "2";
        break;

      case R.id.ivFriendsPlayer:
        if(response != null && response.getResponse()!= null &&
                response.getResponse().size() > 2) {
          gameId = response.getResponse().get(2).getId();
        } else
          gameId = "3";
        break;

      // Any other view id opens nothing.
      default:
        return;
    }

    intent.putExtra("gameId", gameId);
    startActivity(intent);
  }
}
