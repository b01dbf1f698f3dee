/*
 * Requests the user's win count when the screen is created and reports only problems. A non-"1"
 * status shows the server's message, while a missing body or failed call shows a generic failure
 * Snackbar and no connection shows a no-internet one. The request sends only the device key,
 * stored city id and stored user id, and only the body's status and message are read.
 */
package com.jalrebex.teenkaati;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrebex.teenkaati.response.EmptyResponse;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.util.NetworkChecker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class WinStatusActivity extends AppCompatActivity {


    @BindView(R.id.constraintLayoutId)
    ConstraintLayout constraintLayoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_status);
        // Must run before loadWinStatus, so constraintLayoutId exists as the Snackbar anchor.
        ButterKnife.bind(this);

        loadWinStatus();

    }


    /**
     * No progress indicator is shown, so no callback has anything to hide.
     */
    private void loadWinStatus() {


        if ( NetworkChecker.getInstance().isNetworkAvailable(WinStatusActivity.this)) {

            Map<String, String> jsonParams = new HashMap<String, String>();
            jsonParams.put("deviceID", AppUtils.getUserKey(getApplicationContext()));
            jsonParams.put("city_id", TeenKaatiApp.getPreferenceManager().getCityId());
            jsonParams.put("user_id", TeenKaatiApp.getPreferenceManager().getUserId());

            Call<EmptyResponse> call = TeenKaatiApp.getRestClient().getGameService().getWinCount(jsonParams);
            call.enqueue(new Callback<EmptyResponse>() {
                @Override
                public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {

                    // A null body shows the failure message.
                    if (response != null && response.body() != null) {

                        EmptyResponse result = response.body();
                        // Only the exact string "1" counts as success, and no data from the body
                        // is kept.
                        if (result.getStatus().equals("1") ){
                            // Success needs no message
                        } else {
                            AppUtils.showSnackbar(constraintLayoutId, result.getMessage(), Snackbar.LENGTH_LONG);
                        }
                    } else {
                        AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(Call<EmptyResponse> call, Throwable t) {
                    // Network errors and exceptions raised during the call end up here instead of
                    // in onResponse.
                    AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
                }
            });

        } else {
            AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
        }

    }

}
