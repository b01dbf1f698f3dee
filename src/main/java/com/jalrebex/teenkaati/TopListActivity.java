/*
 * Shows a monthly leaderboard for one game mode. The screen sets a heading from the "gameId"
 * extra, loads a banner ad, then asks the game service for ranked users between the first and last
 * day of the current month. The ranked list arrives asynchronously: its first three entries fill
 * three fixed slots with name and image, and every later entry goes to a TopListAdapter in the
 * RecyclerView. The progress bar is shown before the request and hidden in each callback, and
 * errors or a non-"1" status appear as a Snackbar on the root layout.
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrebex.teenkaati.adapter.TopListAdapter;
import com.jalrebex.teenkaati.model.TopUser;
import com.jalrebex.teenkaati.response.TopListResponse;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.util.NetworkChecker;
import com.jalrebex.teenkaati.view.CustomTextView;
import com.github.siyamed.shapeimageview.HexagonImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Every view field below stays null until ButterKnife.bind runs in onCreate, so no field may be
 * read before that call.
 */
public class TopListActivity extends AppCompatActivity {

    @BindView(R.id.rvTopList)
    RecyclerView rvTopList;
    @BindView(R.id.constraintLayoutId)
    ConstraintLayout constraintLayoutId;
    /**
     * The three slot containers are only made visible in this class, one for each ranked user that
     * is present.
     */
    @BindView(R.id.rlTopFirstUser)
    RelativeLayout rlTopFirstUser;
    @BindView(R.id.rlTopSecondUser)
    RelativeLayout rlTopSecondUser;
    @BindView(R.id.rlTopThirdUser)
    RelativeLayout rlTopThirdUser;
    @BindView(R.id.tvUserName1)
    CustomTextView tvUserName1;
    @BindView(R.id.tvUserName2)
    CustomTextView tvUserName2;
    @BindView(R.id.tvUserName3)
    CustomTextView tvUserName3;
    @BindView(R.id.tvGameType)
    CustomTextView tvGameType;
    @BindView(R.id.ivUserImage1)
    HexagonImageView ivUserImage1;
    @BindView(R.id.ivUserImage2)
    HexagonImageView ivUserImage2;
    @BindView(R.id.ivUserImage3)
    HexagonImageView ivUserImage3;
    @BindView(R.id.pbView)
    ProgressBar pbView;
    @BindView(R.id.ivBanner)
    AdView ivBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toplist);
        // Binding must come before any field access below, including the banner and the heading
        // text.
        ButterKnife.bind(this);

        MobileAds.initialize(this, getString(R.string.add_banner));
        AdRequest adRequest = new AdRequest.Builder().build();
        ivBanner.loadAd(adRequest);

        // The heading changes only for "1", "2" or "3"; any other value keeps the layout's own
        // text. The same extra is sent as game_id in loadTopUsers.
        if (getIntent().getExtras()!=null){
            String gameType = getIntent().getExtras().getString("gameId");
            if (gameType.equalsIgnoreCase("1")){
                tvGameType.setText("V/s Local Multiplayer List");
            }else if (gameType.equalsIgnoreCase("2")){
                tvGameType.setText("V/s Online List");
            }else if (gameType.equalsIgnoreCase("3")){
                tvGameType.setText("V/s Friends List");
            }
        }


        // The request is queued and its callback runs on the main thread after onCreate returns,
        // so the layout manager set below is in place before any adapter is attached.
        loadTopUsers();
        LinearLayoutManager layoutManager=new LinearLayoutManager(TopListActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTopList.setLayoutManager(layoutManager);

    }

    /**
     * Sends one leaderboard request if the network checker reports a connection; otherwise it only
     * shows the no-internet Snackbar. The parameters are the device key, game id, stored city id
     * and the month's date range, all as strings.
     */
    private void loadTopUsers(){
        if ( NetworkChecker.getInstance().isNetworkAvailable(TopListActivity.this)) {
            pbView.setVisibility(View.VISIBLE);

            // Ranking period: first to last day of the current month
            Calendar calendar = Calendar.getInstance();
            // Year and month are kept and the day is set to 1, so the calendar now stands on the
            // month's first day; the time of day is left as it was.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
            // Day count of the current month, for example 30 for a 30-day month or 28 for a
            // non-leap February.
            int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            // Both bounds use year-month-day with no time part, so the time of day still held in
            // the calendar does not reach the request.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String firstDate = dateFormat.format(calendar.getTime());

            // Adding maxDate - 1 days steps from day 1 to the last day: with 31 days, 1 + 30 lands
            // on day 31, so the range never spills into the next month.
            calendar.add(Calendar.DATE, maxDate - 1);
            String lastDate = dateFormat.format(calendar.getTime());

            Map<String, String> jsonParams = new HashMap<String, String>();
            jsonParams.put("deviceID", AppUtils.getUserKey(getApplicationContext()));
            jsonParams.put("game_id",  getIntent().getStringExtra("gameId"));
            jsonParams.put("city_id", TeenKaatiApp.getPreferenceManager().getCityId());
            jsonParams.put("from_date", firstDate);
            jsonParams.put("to_date", lastDate);


            Call<TopListResponse> call = TeenKaatiApp.getRestClient().getGameService().getTopList(jsonParams);
            call.enqueue(new Callback<TopListResponse>() {
                @Override
                public void onResponse(Call<TopListResponse> call, Response<TopListResponse> response) {

                    // Only a parsed body is handled. Any other response hides the progress bar and
                    // shows the failure message.
                    if (response != null && response.body() != null) {
                        // Hidden before the status check, so both success and a server-side
                        // failure clear the spinner.
                        pbView.setVisibility(View.GONE);

                        TopListResponse rankList = response.body();
                        // Status "1" means success. Any other status shows the body's message.
                        if (rankList.getStatus().equals("1") ){
                            // A null or empty list leaves every slot and the list untouched and
                            // shows no message.
                            if (rankList.getResponse()!=null && rankList.getResponse().size()>0){
                                rlTopFirstUser.setVisibility(View.VISIBLE);
                                tvUserName1.setText(rankList.getResponse().get(0).getName());
                                // Glide shows the app icon while the image loads; all three slots
                                // use the same placeholder.
                                Glide.with(TopListActivity.this).load(rankList.getResponse().get(0).getImage()).apply(new RequestOptions()
                                        .placeholder(R.mipmap.teenkaati_app_icon)).into(ivUserImage1);

                                // Each further slot needs one more entry: two users fill slots one
                                // and two, and three users fill all three.
                                if (rankList.getResponse().size()>1){
                                    rlTopSecondUser.setVisibility(View.VISIBLE);
                                    tvUserName2.setText(rankList.getResponse().get(1).getName());
                                    Glide.with(TopListActivity.this).load(rankList.getResponse().get(1).getImage()).apply(new RequestOptions()
                                            .placeholder(R.mipmap.teenkaati_app_icon)).into(ivUserImage2);
                                }

                                if (rankList.getResponse().size()>2){
                                    rlTopThirdUser.setVisibility(View.VISIBLE);
                                    tvUserName3.setText(rankList.getResponse().get(2).getName());
                                    Glide.with(TopListActivity.this).load(rankList.getResponse().get(2).getImage()).apply(new RequestOptions()
                                            .placeholder(R.mipmap.teenkaati_app_icon)).into(ivUserImage3);
                                }

                                // Everyone below the top three goes into the list
                                if (rankList.getResponse().size()>3){

                                    // The subList from index 3 is copied into a new ArrayList.
                                    // With 5 users, indices 3 and 4 become the list's two rows.
                                    // With three or fewer users no adapter is set, so the
                                    // RecyclerView stays empty.
                                    ArrayList<TopUser> topUsers = new ArrayList<>(rankList.getResponse().subList(3, rankList.getResponse().size()));
                                    TopListAdapter mAdapter=new TopListAdapter(topUsers,TopListActivity.this);
                                    rvTopList.setAdapter(mAdapter);
                                }
                            }

                        } else {
                            // For any status other than "1", the server's message is shown as it
                            // is.
                            AppUtils.showSnackbar(constraintLayoutId, rankList.getMessage(), Snackbar.LENGTH_LONG);
                        }
                    } else {
                        pbView.setVisibility(View.GONE);
                        AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(Call<TopListResponse> call, Throwable t) {
                    // The progress bar is hidden here and on every response.
                    pbView.setVisibility(View.GONE);
                    AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
                }
            });

        } else {
            // No request is made without a connection, and the progress bar is never shown on this
            // path.
            AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
        }


}
}
