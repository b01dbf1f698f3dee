/*
 * Lists all offers vertically, repeats the ones flagged special in a horizontal strip above, and
 * enrolls the user in an offer on request. onCreate builds both lists, gives each to its adapter
 * and calls loadOffers. The top list is filled from the full list, so both hold the same Offer
 * objects. confirmEnroll decides whether to warn before calling enrollOffer. After the server
 * accepts, enrollOffer updates the enrolled flags on both lists and stores the chosen offer and
 * game ids in the preference manager.
 */
package com.jalrebex.teenkaati;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.jalrebex.teenkaati.adapter.OfferListAdapter;
import com.jalrebex.teenkaati.adapter.OfferTopListAdapter;
import com.jalrebex.teenkaati.model.Offer;
import com.jalrebex.teenkaati.response.OffersResponse;
import com.jalrebex.teenkaati.response.TopListResponse;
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

public class OffersListActivity extends AppCompatActivity {
    @BindView(R.id.rvTopOfferList)
    RecyclerView rvTopOfferList;
    
    @BindView(R.id.rvOfferList)
    RecyclerView rvOfferList;
    
    @BindView(R.id.constraintLayoutId)
    ConstraintLayout constraintLayoutId;
    
    @BindView(R.id.pbView)
    ProgressBar pbView;
    
    @BindView(R.id.tvNoData)
    CustomTextView tvNoData;
    
    @BindView(R.id.ivBanner)
    AdView ivBanner;
    
    /**
     * Backs offerListAdapter and is refilled in place, never reassigned.
     */
    private ArrayList<Offer> offerItemsList;
    private OfferListAdapter offerListAdapter;
    
    /**
     * Subset of offerItemsList holding the entries whose isSpecial is "1", ignoring case; these
     * are the same instances, not copies.
     */
    private ArrayList<Offer> topOfferItemsList;
    private OfferTopListAdapter offerTopListAdapter;
    
    /**
     * Sends the enrollment. Offline, nothing happens and no message is shown. On status "1" the
     * flags are rewritten on both lists. Any other status shows the server's message as a toast.
     */
    private void enrollOffer(final String offerId, final String gameId, final int position) {
        if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
            Map<String, String> parmsMap = new HashMap<>();
            parmsMap.put("deviceID", AppUtils.getUserKey(getApplicationContext()));
            parmsMap.put("user_id", TeenKaatiApp.getPreferenceManager().getUserId());
            parmsMap.put("offer_id", offerId);
            
            TeenKaatiApp.getRestClient().getGameService().enrollOffer(parmsMap).enqueue(new Callback<TopListResponse>() {
                @Override
                public void onResponse(Call<TopListResponse> call, Response<TopListResponse> response) {
                    if (response != null && response.body() != null) {
                        
                        TopListResponse enrollResponse = response.body();
                        if (enrollResponse.getStatus().equals("1")) {
                            // Every offer gets "1" if its id equals offerId ignoring case, and "0"
                            // otherwise. Enrolling offer 7 among offers 5, 7 and 9 gives "0", "1",
                            // "0", clearing any earlier enrollment shown in the list.
                            for (Offer offer : offerItemsList) {
                                offer.setEnrolled((offer.getId().equalsIgnoreCase(offerId)) ? "1" : "0");
                            }
                            // The top entries are the same objects as in the full list, so this
                            // pass writes the same flags; both adapters are then notified so both
                            // lists redraw.
                            for (Offer offer : topOfferItemsList) {
                                offer.setEnrolled((offer.getId().equalsIgnoreCase(offerId)) ? "1" : "0");
                            }
                            offerListAdapter.notifyDataSetChanged();
                            offerTopListAdapter.notifyDataSetChanged();
                            
                            // Saved only after the server accepts. OfferEnrollActivity and
                            // confirmEnroll read these stored values.
                            TeenKaatiApp.getPreferenceManager().setEnrollOffer(offerId);
                            TeenKaatiApp.getPreferenceManager().setEnrollOfferGameId(gameId);
                            
                        } else {
                            AppUtils.showToast(OffersListActivity.this, enrollResponse.getMessage());
                        }
                    }
                }
                
                @Override
                public void onFailure(Call<TopListResponse> call, Throwable t) {
                    AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
                }
            });
        }
    }
    
    /**
     * Loads every offer. Rows are replaced only when the status is "1" and the list is non-null
     * and non-empty; otherwise the no-data label is shown.
     */
    private void loadOffers() {
        if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
            pbView.setVisibility(View.VISIBLE);
            
            Map<String, String> parmsMap = new HashMap<>();
            parmsMap.put("deviceID", AppUtils.getUserKey(getApplicationContext()));
            parmsMap.put("user_id", TeenKaatiApp.getPreferenceManager().getUserId());
            
            TeenKaatiApp.getRestClient().getGameService().getOffers(parmsMap).enqueue(new Callback<OffersResponse>() {
                @Override
                public void onResponse(Call<OffersResponse> call, Response<OffersResponse> response) {
                    if (response != null && response.body() != null) {
                        pbView.setVisibility(View.GONE);
                        
                        OffersResponse offersResponse = response.body();
                        if (offersResponse.getStatus().equals("1")
                                && offersResponse.getResponse() != null && offersResponse.getResponse().size() > 0) {
                            offerItemsList.clear();
                            offerItemsList.addAll(offersResponse.getResponse());
                            offerListAdapter.notifyDataSetChanged();
                            
                            topOfferItemsList.clear();
                            // The top strip is rebuilt from the refreshed full list. Special flags
                            // "1", "0", "1" put the first and third offers in the strip.
                            for (Offer offer : offerItemsList) {
                                if (offer.getIsSpecial().equalsIgnoreCase("1")) {
                                    topOfferItemsList.add(offer);
                                }
                            }
                            offerTopListAdapter.notifyDataSetChanged();
                            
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
    
    public void confirmEnroll(final String offerId, final String gameId, final int position) {
        
        // Without a current offer enroll directly, otherwise warn that previous progress is lost
        if (TeenKaatiApp.getPreferenceManager().getEnrollOffer().equalsIgnoreCase("0") && !TeenKaatiApp.getPreferenceManager().getEnrollOffer().equalsIgnoreCase(offerId)) {
            // The direct path is taken only when the stored id is "0" and offerId is not "0". Any
            // other stored id goes through the dialog, even one equal to offerId, and so does an
            // offerId of "0".
            enrollOffer(offerId, gameId, position);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("TeenKaati");
            builder.setMessage("If you are willing to enroll to this offer, then all the points/matches won under previous offer will be lost. Do you still want to continue?");
            // YES dismisses the dialog and then enrolls with the same arguments.
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    enrollOffer(offerId, gameId, position);
                }
            });

            // NO only dismisses; nothing is sent or stored.
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            builder.create().show();

        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        ButterKnife.bind(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        ivBanner.loadAd(adRequest);
        // Both lists must exist before the adapters are built below, because each adapter keeps
        // its list reference.
        offerItemsList = new ArrayList<>();
        topOfferItemsList = new ArrayList<>();
       
        // A LinearLayoutManager built from a context defaults to vertical, so the top strip needs
        // the explicit horizontal setting.
        LinearLayoutManager linearHorizontalLayoutManager = new LinearLayoutManager(this);
        linearHorizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopOfferList.setLayoutManager(linearHorizontalLayoutManager);
        
        LinearLayoutManager linearVerticalLayoutManager = new LinearLayoutManager(this);
        linearVerticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOfferList.setLayoutManager(linearVerticalLayoutManager);
        
        offerListAdapter = new OfferListAdapter(offerItemsList, this);
        offerTopListAdapter = new OfferTopListAdapter(topOfferItemsList, this);
        
        rvOfferList.setAdapter(offerListAdapter);
        rvTopOfferList.setAdapter(offerTopListAdapter);
        
        // Called after both adapters are attached, so the response can notify them.
        loadOffers();
        
    }
}
