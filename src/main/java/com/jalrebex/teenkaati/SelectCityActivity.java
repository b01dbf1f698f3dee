/*
 * Lets a user agree to the terms and submit a city, then sends them on to the dashboard. onCreate
 * binds the views, turns the tail of the terms text into a link and marks the city image as
 * selected. Tapping the ready image checks that selection and the terms box, stores city id "1"
 * and calls submitCity, which posts the device key, city id and user id. A reply with status "1"
 * marks the profile complete and replaces this screen with the dashboard; any other outcome leaves
 * the user here with a snackbar.
 */
package com.jalrebex.teenkaati;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrebex.teenkaati.dialog.MessageDialog;
import com.jalrebex.teenkaati.response.EmptyResponse;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.util.NetworkChecker;
import com.jalrebex.teenkaati.view.CustomTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class SelectCityActivity extends AppCompatActivity {

  @BindView(R.id.constraintLayoutId)
  ConstraintLayout constraintLayoutId;
  @BindView(R.id.tvCityName)
  CustomTextView tvCityName;
  @BindView(R.id.checkBox)
  CheckBox checkBox;
  @BindView(R.id.ivReadyToPlay)
  ImageView ivReadyToPlay;
  @BindView(R.id.ivSelectCity)
  ImageView ivSelectCity;
  @BindView(R.id.tvTos)
  CustomTextView tvTos;

  /**
   * When offline this only shows the no-internet snackbar; otherwise the request runs
   * asynchronously and its callbacks, which Retrofit delivers on the main thread, decide whether
   * the screen moves on.
   */
  private void submitCity() {
    if (NetworkChecker.getInstance()
        .isNetworkAvailable(SelectCityActivity.this)) {

      Map<String, String> params = new HashMap<>();
      params.put("deviceID", AppUtils.getUserKey(
          SelectCityActivity.this.getApplicationContext()));
      params.put("city_id", TeenKaatiApp.getPreferenceManager()
          .getCityId());
      params.put("user_id", TeenKaatiApp.getPreferenceManager()
          .getUserId());

      Call<EmptyResponse> call =
          TeenKaatiApp.getRestClient()
              .getGameService()
              .setCity(params);

      call.enqueue(new Callback<EmptyResponse>() {

        @Override
        public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
          // A null body, for example on an HTTP error, leaves the screen unchanged and shows the
          // failure message.
          if (response != null && response.body() != null) {
            EmptyResponse apiResponse = response.body();

            // Only the exact string "1" counts as success; any other status shows the server's own
            // message.
            if (apiResponse.getStatus()
                .equals("1")) {
              // SplashActivity checks this flag on later launches to go straight to the dashboard.
              TeenKaatiApp.getPreferenceManager().setProfileCompleted();

              Intent intent = new Intent().setClass(
                  SelectCityActivity.this, DashboardActivity.class);
              SelectCityActivity.this.startActivity(intent);
              // Finishing removes this screen from the back stack, so Back from the dashboard does
              // not return here.
              SelectCityActivity.this.finish();
            } else {
              AppUtils.showSnackbar(constraintLayoutId,
                  apiResponse.getMessage(), Snackbar.LENGTH_LONG);
            }
          } else {
            AppUtils.showSnackbar(constraintLayoutId,
                SelectCityActivity.this.getString(R.string.msg_api_failure),
                Snackbar.LENGTH_LONG);
          }
        }


        @Override
        public void onFailure(Call<EmptyResponse> call, Throwable t) {
          AppUtils.showSnackbar(constraintLayoutId,
              SelectCityActivity.this.getString(R.string.msg_api_failure),
              Snackbar.LENGTH_LONG);
        }
      });
    } else {
      AppUtils.showSnackbar(constraintLayoutId,
          SelectCityActivity.this.getString(R.string.no_internet),
          Snackbar.LENGTH_LONG);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_city);

    ButterKnife.bind(this);

    // Opens the terms page when the link part of the text is tapped
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://cardgame.example/terms"));
        SelectCityActivity.this.startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        ds.setColor(Color.WHITE);
      }
    };

    SpannableString spanString = new SpannableString(
        "I agree to all the Terms & Conditions");
    spanString.setSpan(clickableSpan, 19,
        "I agree to all the Terms & Conditions"
            .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvTos.setText(spanString);
    // Without LinkMovementMethod the text view would draw the span but not pass taps to it.
    tvTos.setMovementMethod(LinkMovementMethod.getInstance());

    // Starting selected is what lets the ready image pass its first check without any other tap.
    ivSelectCity.setImageResource(R.drawable.ic_city_selected);
    ivSelectCity.setSelected(true);
  }

  @OnClick({R.id.ivReadyToPlay, R.id.ivSelectCity})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ivReadyToPlay:
        if (ivSelectCity.isSelected()) {
          if (checkBox.isChecked()) {
            // Stored before submitCity because that method reads the city id from preferences
            // rather than taking it as an argument.
            TeenKaatiApp.getPreferenceManager().setCityId("1");
            submitCity();
          } else {
            AppUtils.showToast(SelectCityActivity.this,
                "Please accept Terms & Conditions");
          }
        } else {
          // The message dialog gets its text through the "message" key of its arguments bundle.
          Bundle bundle = new Bundle();
          bundle.putString("message",
              "Please select city");
          MessageDialog messageDialog = MessageDialog.newInstance(bundle);
          messageDialog.show(getFragmentManager(), "MessageDialog");
        }
        break;

      case R.id.ivSelectCity:
        break;
    }
  }
}
