/*
 * Shows offers for one game in a horizontal list, with a banner ad, a progress bar and a no-data
 * label. onCreate binds the layout, creates an empty list shared with the adapter and calls
 * loadOffers. loadOffers sends the device key and the game id from the launching intent, then
 * refills that list and notifies the adapter when offers arrive. Failures, a lack of offers and a
 * lack of connection each bring their own message or label.
 */
package com.jalrebex.teenkaati;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrebex.teenkaati.adapter.RewardsListAdapter;
import com.jalrebex.teenkaati.model.Offer;
import com.jalrebex.teenkaati.response.OffersResponse;
import com.jalrebex.teenkaati.util.NetworkChecker;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.view.CustomTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RewardsListActivity extends AppCompatActivity {
    @BindView(R.id.constraintLayoutId)
    ConstraintLayout constraintLayoutId;
    @BindView(R.id.tvNoData)
    CustomTextView tvNoData;
    @BindView(R.id.pbView)
    ProgressBar pbView;
    @BindView(R.id.rvOfferList)
    RecyclerView rvOfferList;
    @BindView(R.id.ivBanner)
    AdView ivBanner;

    /**
     * Both are created in onCreate; loadOffers refills the same list the adapter was built with.
     */
    private RewardsListAdapter rewardsListAdapter;
    private ArrayList<Offer> offerItemsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);
        ButterKnife.bind(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        ivBanner.loadAd(adRequest);
        offerItemsList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Items are laid out side by side and scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvOfferList.setLayoutManager(linearLayoutManager);
        rewardsListAdapter = new RewardsListAdapter(offerItemsList, this);
        rvOfferList.setAdapter(rewardsListAdapter);
        // Runs after the adapter is attached, so results can be shown as soon as they arrive.
        loadOffers();
    }

    private void loadOffers() {
        // With no connection the progress bar is never shown and only the no-internet message
        // appears.
        if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
            // The progress bar stays visible until a response arrives or the call fails.
            pbView.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<>();
            params.put("deviceID", AppUtils.getUserKey(getApplicationContext()));
            // The launching intent must carry a "gameId" string extra; if it has no extras at all,
            // getExtras() returns null and this line throws a NullPointerException.
            params.put("game_id", getIntent().getExtras().getString("gameId"));
            TeenKaatiApp.getRestClient().getGameService().getOffers(params).enqueue(new Callback<OffersResponse>() {
                @Override
                public void onResponse(Call<OffersResponse> call, Response<OffersResponse> response) {
                    // When the body is null, the progress bar is hidden and the failure message
                    // shown.
                    if (response != null && response.body() != null) {
                        pbView.setVisibility(View.GONE);
                        OffersResponse offersResponse = response.body();
                        // A status of "1" with at least one offer replaces the list contents; any
                        // other status, or an empty or null list, shows the no-data label and
                        // leaves the list unchanged.
                        if (offersResponse.getStatus().equals("1") && offersResponse.getResponse() != null && offersResponse.getResponse().size() > 0) {
                            // Clearing before adding keeps a repeat load from duplicating entries.
                            offerItemsList.clear();
                            offerItemsList.addAll(offersResponse.getResponse());
                            rewardsListAdapter.notifyDataSetChanged();
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        pbView.setVisibility(View.GONE);
                        AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(Call<OffersResponse> call, Throwable th) {
                    // Covers network errors and failures while converting the body.
                    pbView.setVisibility(View.GONE);
                    AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
                }
            });
        } else {
            AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
        }
    }
}
