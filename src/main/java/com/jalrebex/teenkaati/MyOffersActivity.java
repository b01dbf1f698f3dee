/*
 * Shows the signed-in user's offer history in a vertical list under a banner ad, and lets the user
 * claim a prize for an offer. onCreate binds the views, creates offerItemsList, hands that same
 * list to MyOfferListAdapter and then calls loadOffers, which refills the list in place and
 * notifies the adapter. A claim starts in showClaimPrizeDialog, which passes this activity as the
 * ResultListener. It continues through onResult into submitClaim, whose success path empties the
 * list and reloads it. Every request sends the device key from AppUtils and the stored user id.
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

import com.jalrebex.teenkaati.adapter.MyOfferListAdapter;
import com.jalrebex.teenkaati.model.Offer;
import com.jalrebex.teenkaati.response.OffersResponse;
import com.jalrebex.teenkaati.response.TokenResponse;
import com.jalrebex.teenkaati.dialog.ClaimPrizeDialog;
import com.jalrebex.teenkaati.listener.ResultListener;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.util.NetworkChecker;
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

public class MyOffersActivity extends AppCompatActivity implements ResultListener {
    @BindView(R.id.rvOfferList)
    RecyclerView rvOfferList;
    
    @BindView(R.id.constraintLayoutId)
    ConstraintLayout constraintLayoutId;
    
    @BindView(R.id.pbView)
    ProgressBar pbView;
    
    @BindView(R.id.tvNoData)
    CustomTextView tvNoData;
    
    @BindView(R.id.tvAllOffers)
    CustomTextView tvAllOffers;
    
    @BindView(R.id.ivBanner)
    AdView ivBanner;
    
    /**
     * The adapter holds this same instance, created once in onCreate. Later code only changes its
     * contents with clear and addAll and never reassigns it, so the adapter keeps seeing the
     * current rows.
     */
    private ArrayList<Offer> offerItemsList;
    private MyOfferListAdapter myOfferListAdapter;
    
    /**
     * Requests the user's enrolled offers and replaces the list contents. Without network only a
     * snackbar appears and the progress bar is left alone. The call is asynchronous, and Retrofit
     * on Android delivers callbacks on the main thread, which is why the callbacks below update
     * views directly.
     */
    private void loadOffers() {
        if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
            pbView.setVisibility(View.VISIBLE);
            
            Map<String, String> parmsMap = new HashMap<>();
            parmsMap.put("deviceID", AppUtils.getUserKey(getApplicationContext()));
            parmsMap.put("user_id", TeenKaatiApp.getPreferenceManager().getUserId());
            
            TeenKaatiApp.getRestClient().getGameService().getUserOfferEnroll(parmsMap).enqueue(new Callback<OffersResponse>() {
                @Override
                public void onResponse(Call<OffersResponse> call, Response<OffersResponse> response) {
                    // Retrofit gives a null body for a non-successful HTTP response. That case is
                    // handled like a transport failure: the progress bar is hidden and the generic
                    // API-failure snackbar is shown.
                    if (response != null && response.body() != null) {
                        pbView.setVisibility(View.GONE);
                        
                        OffersResponse offersResponse = response.body();
                        // Status is compared with the string "1". Any other status shows the
                        // no-data label and leaves the current rows in place.
                        if (offersResponse.getStatus().equals("1")) {
                            // With status "1" but a null or empty list, neither the rows nor the
                            // no-data label change.
                            if (offersResponse.getResponse() != null && offersResponse.getResponse().size() > 0) {
                                // Clearing before addAll means the rows show the server's latest
                                // list rather than old and new rows together. notifyDataSetChanged
                                // redraws every row because no per-item difference is computed.
                                offerItemsList.clear();
                                offerItemsList.addAll(offersResponse.getResponse());
                                myOfferListAdapter.notifyDataSetChanged();
                                
                                tvNoData.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        
                    } else {
                        pbView.setVisibility(View.GONE);
                        AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
                    }
                }
                
                @Override
                public void onFailure(Call<OffersResponse> call, Throwable t) {
                    pbView.setVisibility(View.GONE);
                    AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
                }
            });
        } else AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
    }
    
    /**
     * Shows the claim dialog for one offer id, passing this activity, which implements
     * ResultListener.
     */
    public void showClaimPrizeDialog(String offerId) {
        ClaimPrizeDialog claimPrizeDialog = ClaimPrizeDialog.newInstance(offerId, this);
        claimPrizeDialog.show(getFragmentManager(), "ClaimPrizeDialog");
    }
    
    /**
     * Posts a claim with the offer id, email and mobile number, plus the device key and user id.
     * When the body is non-null its contents are not read: the list is emptied and then reloaded
     * through loadOffers.
     */
    public void submitClaim(String offerId, String email, String phone) {
        if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
            pbView.setVisibility(View.VISIBLE);
            
            Map<String, String> parmsMap = new HashMap<>();
            parmsMap.put("deviceID", AppUtils.getUserKey(getApplicationContext()));
            parmsMap.put("user_id", TeenKaatiApp.getPreferenceManager().getUserId());
            parmsMap.put("offer_id", offerId);
            parmsMap.put("email", email);
            parmsMap.put("mobile", phone);
            
            TeenKaatiApp.getRestClient().getGameService().claimPrize(parmsMap).enqueue(new Callback<TokenResponse>() {
                @Override
                public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                    if (response != null && response.body() != null) {
                        pbView.setVisibility(View.GONE);
                        
                        // Clearing and notifying first makes the list show empty while the reload
                        // runs; loadOffers refills it if the server returns rows.
                        offerItemsList.clear();
                        myOfferListAdapter.notifyDataSetChanged();
                        
                        loadOffers();
                    }
                }
                
                @Override
                public void onFailure(Call<TokenResponse> call, Throwable t) {
                    pbView.setVisibility(View.GONE);
                    AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
                }
            });
        } else AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
    }
    
    /**
     * The ResultListener callback passes the three values unchanged to submitClaim, which sends
     * them without checks.
     */
    @Override
    public void onResult(String offerId, String email, String phone) {
        submitClaim(offerId, email, phone);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_rewards);
        
        // Binding must come after setContentView, because the lookups search the inflated layout;
        // until then every bound field is null.
        ButterKnife.bind(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        ivBanner.loadAd(adRequest);
        tvAllOffers.setText("My Offers History");
        // The list must exist before the adapter is built on the lines below, because the adapter
        // keeps this reference.
        offerItemsList = new ArrayList<>();
        LinearLayoutManager linearVerticalLayoutManager = new LinearLayoutManager(this);
        linearVerticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOfferList.setLayoutManager(linearVerticalLayoutManager);
        myOfferListAdapter = new MyOfferListAdapter(offerItemsList, this);
        rvOfferList.setAdapter(myOfferListAdapter);
        
        // Runs last, after the adapter is attached, so the response callback can notify a live
        // adapter.
        loadOffers();
    }
}
