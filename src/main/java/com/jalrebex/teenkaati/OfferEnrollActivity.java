/*
 * Shows the offer the user is currently enrolled in and keeps the enrollment stored in the
 * preference manager in step with the server. onCreate binds the views and calls loadCurrentOffer
 * once. That method uses the same enrolled-offer endpoint as the history screen but reads only the
 * first entry. When the status is "1" and entries exist, it stores that offer's id and game id and
 * fills the three labels. Any other status hides the labels, shows the no-data label and resets
 * both stored values to "0". Back finishes the activity.
 */
package com.jalrebex.teenkaati;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrebex.teenkaati.response.OffersResponse;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.util.NetworkChecker;
import com.jalrebex.teenkaati.view.CustomTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class OfferEnrollActivity extends AppCompatActivity {
    @BindView(R.id.tvEnrollOfferName)
    CustomTextView tvEnrollOfferName;
    
    @BindView(R.id.tvEnrollOfferDescription)
    CustomTextView tvEnrollOfferDescription;
    
    @BindView(R.id.tvEnrollOfferWinCount)
    CustomTextView tvEnrollOfferWinCount;
    
    @BindView(R.id.tvNoData)
    CustomTextView tvNoData;
    
    @BindView(R.id.pbView)
    ProgressBar pbView;
    
    @BindView(R.id.ivBack)
    ImageView ivBack;
    
    @BindView(R.id.constraintLayoutId)
    ConstraintLayout constraintLayoutId;
    
    /**
     * Without network only a snackbar appears; the progress bar is never shown.
     */
    private void loadCurrentOffer() {
        if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
            pbView.setVisibility(View.VISIBLE);
            
            Map<String, String> parmsMap = new HashMap<>();
            parmsMap.put("deviceID", AppUtils.getUserKey(getApplicationContext()));
            parmsMap.put("user_id", TeenKaatiApp.getPreferenceManager().getUserId());
            
            TeenKaatiApp.getRestClient().getGameService().getUserOfferEnroll(parmsMap).enqueue(new Callback<OffersResponse>() {
                @Override
                public void onResponse(Call<OffersResponse> call, Response<OffersResponse> response) {
                    if (response != null && response.body() != null) {
                        pbView.setVisibility(View.GONE);
                        
                        OffersResponse offersResponse = response.body();
                        if (offersResponse.getStatus().equals("1")) {
                            if (offersResponse.getResponse() != null && offersResponse.getResponse().size() > 0) {
                                // Only get(0) is used; any further offers in the response are
                                // ignored. The stored id is the value confirmEnroll in
                                // OffersListActivity later reads.
                                TeenKaatiApp.getPreferenceManager().setEnrollOffer(offersResponse.getResponse().get(0).getId());
                                TeenKaatiApp.getPreferenceManager().setEnrollOfferGameId(offersResponse.getResponse().get(0).getGameId());
                                
                                tvEnrollOfferName.setText("Title: " + offersResponse.getResponse().get(0).getName());
                                tvEnrollOfferName.setVisibility(View.VISIBLE);
                                tvEnrollOfferDescription.setText("Description: " + AppUtils.fromHtml(offersResponse.getResponse().get(0).getRewardsText()));
                                tvEnrollOfferDescription.setVisibility(View.VISIBLE);
                                // The win count is appended as returned; a count of 3 shows
                                // "WinCount: 3".
                                tvEnrollOfferWinCount.setText("WinCount: " + offersResponse.getResponse().get(0).getGameWinCount());
                                tvEnrollOfferWinCount.setVisibility(View.VISIBLE);
                                
                                tvNoData.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                            tvEnrollOfferName.setVisibility(View.GONE);
                            tvEnrollOfferDescription.setVisibility(View.GONE);
                            tvEnrollOfferWinCount.setVisibility(View.GONE);
                            // "0" is the not-enrolled value; confirmEnroll enrolls without asking
                            // only when the stored id is "0".
                            TeenKaatiApp.getPreferenceManager().setEnrollOffer("0");
                            TeenKaatiApp.getPreferenceManager().setEnrollOfferGameId("0");
                        }
                        
                    } else {
                        // On a null body the labels and stored preferences stay as they were; only
                        // the failure snackbar appears.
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
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_offer);
        
        // Must follow setContentView, because the bindings search the inflated layout.
        ButterKnife.bind(this);
        loadCurrentOffer();
    }
    
    /**
     * Only ivBack is wired; other ids do nothing.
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
