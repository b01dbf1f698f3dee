/*
 * Signs the user in with Facebook and then with the game server. A tap on the login image, or
 * onDone from the guest dialog, starts the Facebook login. onActivityResult passes the result to
 * the callback registered in onCreate, which fetches the profile, registers the device for an
 * access token when none is stored, and posts the profile to the server login. A successful login
 * stores the user in preferences and opens SelectCityActivity. On the first resume the app version
 * is checked with the server, and an update dialog may appear.
 */
package com.jalrebex.teenkaati;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

import com.jalrebex.teenkaati.response.LoginResponse;
import com.jalrebex.teenkaati.response.TokenResponse;
import com.jalrebex.teenkaati.response.VersionResponse;
import com.jalrebex.teenkaati.dialog.GuestDialog;
import com.jalrebex.teenkaati.listener.ProgressListener;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.util.NetworkChecker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements ProgressListener {
  /**
   * Receives the login result forwarded from onActivityResult and hands it to the callback
   * registered on faceBookLoginManager.
   */
  CallbackManager callbackManager;

  @BindView(R.id.ivFbLogin) ImageView ivFbLogin;
  @BindView(R.id.ivPlayGuest) ImageView ivPlayGuest;
  @BindView(R.id.constraintLayoutId) ConstraintLayout constraintLayoutId;
  @BindView(R.id.pbFbLogin) ProgressBar pbFbLogin;
  /**
   * Set to this activity just before the guest dialog opens, so the dialog can call back onDone.
   */
  private ProgressListener onFbClickListener;
  private LoginManager faceBookLoginManager;
  /**
   * True until the first onResume runs the version check; the UPDATE button sets it again, so the
   * check reruns when the user comes back from the store.
   */
  private boolean isAppVersionFirstTime = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);
    // The push token is fetched only when none is stored yet, whether null or empty.
    if (TeenKaatiApp.getPreferenceManager().getFcmToken() == null
        || TeenKaatiApp.getPreferenceManager().getFcmToken().length() <= 0) {
      String fcmToken = FirebaseInstanceId.getInstance().getToken();
      TeenKaatiApp.getPreferenceManager().setFcmToken(fcmToken);
    }
    callbackManager = CallbackManager.Factory.create();
    faceBookLoginManager = LoginManager.getInstance();
    // Only a successful login moves on, to the profile request; cancel and error leave the screen
    // as it is.
    faceBookLoginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
      @Override
      public void onSuccess(LoginResult loginResult) {
        requestFacebookProfile(loginResult);
      }

      @Override
      public void onCancel() {
      }

      @Override
      public void onError(FacebookException e) {
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs the version check once, not on every resume.
    if (isAppVersionFirstTime) {
      isAppVersionFirstTime = false;
      checkAppVersion();
    }
  }

  @Override
  public void onDone() {
    if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
      faceBookLoginManager.logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
    } else {
      AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Without this forward, the Facebook callback registered in onCreate would never fire.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @OnClick({ R.id.ivFbLogin, R.id.ivPlayGuest }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ivFbLogin:
        if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
          faceBookLoginManager.logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        } else {
          AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
        }
        break;
      case R.id.ivPlayGuest:
        onFbClickListener = this;
        // The dialog gets no arguments and this activity as its listener.
        GuestDialog.newInstance(null, onFbClickListener).show(getFragmentManager(), "GuestDialog");
        break;
      default:
        break;
    }
  }

  /**
   * Asks the server for the current version. Only a code above 2 opens the dialog, and the update
   * type is parsed from the first response entry. For example, code "3" with update "1" gives the
   * mandatory dialog, while a code of "2" or lower shows nothing. Being offline or a failed call
   * shows a snackbar instead.
   */
  private void checkAppVersion() {
    if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
      TeenKaatiApp.getRestClient().getGameService().getVersion().enqueue(new Callback<VersionResponse>() {
        @Override
        public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
          if (response != null && response.body() != null) {
            VersionResponse mVersionResponse = response.body();
            int apiVersionCode = Integer.parseInt(mVersionResponse.getResponse().get(0).getCode());
            if (apiVersionCode > 2) {
              int updateType = Integer.parseInt(mVersionResponse.getResponse().get(0).getUpdate());
              showVersionDialog(updateType);
            }
          }
        }

        @Override
        public void onFailure(Call<VersionResponse> call, Throwable t) {
          AppUtils.showSnackbar(constraintLayoutId, "Please try again in some time", Snackbar.LENGTH_LONG);
        }
      });
    } else {
      AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
    }
  }

  /**
   * Loads the signed-in user's profile through a Graph "me" request. The fields parameter limits
   * the reply to ID, name, email and a 120 by 120 picture. The parameters are set before
   * executeAsync, and the callback then chooses login or device registration.
   */
  private void requestFacebookProfile(LoginResult loginResult) {
    GraphRequest request =
        GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
          @Override
          public void onCompleted(final JSONObject object, GraphResponse response) {
            try {
              // A profile without an email, or any other missing field, throws here. No login
              // follows, and the snackbar tells the user.
              String emailFb = object.get("email").toString();
              String name = object.get("name").toString();
              String id = object.get("id").toString();
              // The picture value is reparsed from its string form, then its data object, to reach
              // the URL.
              JSONObject picture = new JSONObject(object.get("picture").toString());
              JSONObject pictureData = new JSONObject(picture.getString("data"));
              String image = pictureData.getString("url");
              // without a stored auth token the device has to be registered first
              if (TeenKaatiApp.getPreferenceManager().getAccessToken() != null
                  && TeenKaatiApp.getPreferenceManager().getAccessToken().length() > 0) {
                loginToServer(id, name, emailFb, image);
              } else {
                registerDevice(id, name, emailFb, image);
              }
            } catch (Exception e) {
              e.printStackTrace();
              AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
            }
          }
        });
    Bundle parameters = new Bundle();
    parameters.putString("fields", "id,name,email,picture.width(120).height(120)");
    request.setParameters(parameters);
    request.executeAsync();
  }

  /**
   * Posts the device key and Facebook profile to the server login. While the call is out, the
   * progress bar shows and the guest image is disabled; both are restored in onResponse and in
   * onFailure.
   */
  private void loginToServer(String fbId, String name, String email, final String imgUrl) {
    if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
      pbFbLogin.setVisibility(View.VISIBLE);
      ivPlayGuest.setEnabled(false);
      Map<String, String> request = new HashMap<>();
      request.put("deviceID", AppUtils.getUserKey(getApplicationContext()));
      request.put("fbId", fbId);
      request.put("name", name);
      request.put("email", email);
      request.put("userfile", imgUrl);

      TeenKaatiApp.getRestClient().getGameService().fbLogin(request).enqueue(new Callback<LoginResponse>() {
        @Override
        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
          pbFbLogin.setVisibility(View.GONE);
          ivPlayGuest.setEnabled(true);
          if (response != null && response.body() != null) {
            LoginResponse mLoginResponse = response.body();
            // Success needs status "1" and a non-empty list. Only the first entry is used, and its
            // values replace the stored ID, Facebook ID, name, email and profile URL.
            if ("1".equals(mLoginResponse.getStatus()) && mLoginResponse.getResponse() != null
                && mLoginResponse.getResponse().size() > 0) {
              TeenKaatiApp.getPreferenceManager().setUserId(mLoginResponse.getResponse().get(0).getId());
              TeenKaatiApp.getPreferenceManager().setUserFbId(mLoginResponse.getResponse().get(0).getFbid());
              TeenKaatiApp.getPreferenceManager().setUserName(mLoginResponse.getResponse().get(0).getName());
              TeenKaatiApp.getPreferenceManager().setUserEmail(mLoginResponse.getResponse().get(0).getEmail());
              String userImgUrl = mLoginResponse.getResponse().get(0).getImage();
              TeenKaatiApp.getPreferenceManager().setProfileUrl(userImgUrl);
              // A successful login resets the six game counters to zero and the enrolled offer keys
              // to "0" before moving on.
              TeenKaatiApp.getPreferenceManager().setLocalWin(0);
              TeenKaatiApp.getPreferenceManager().setLocalLoose(0);
              TeenKaatiApp.getPreferenceManager().setOnlineWin(0);
              TeenKaatiApp.getPreferenceManager().setOnlineLoose(0);
              TeenKaatiApp.getPreferenceManager().setFriendsWin(0);
              TeenKaatiApp.getPreferenceManager().setFriendsLoose(0);
              TeenKaatiApp.getPreferenceManager().setEnrollOffer("0");
              TeenKaatiApp.getPreferenceManager().setEnrollOfferGameId("0");
              // finish drops the login screen, so going back from city selection does not return
              // here.
              Intent intent = new Intent().setClass(LoginActivity.this, SelectCityActivity.class);
              startActivity(intent);
              finish();
            } else {
              // On a non-success status the snackbar shows the server's message.
              AppUtils.showSnackbar(constraintLayoutId, mLoginResponse.getMessage(), Snackbar.LENGTH_LONG);
            }
          } else {
            AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
          }
        }

        @Override
        public void onFailure(Call<LoginResponse> call, Throwable t) {
          pbFbLogin.setVisibility(View.GONE);
          ivPlayGuest.setEnabled(true);
          AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
        }
      });
    } else {
      AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
    }
  }

  /**
   * Fetches an access token for this device's key and stores the first entry of the reply. Only
   * then does it call loginToServer with the same profile values, so later logins skip this step.
   * A status other than "1" shows the server message; a missing body or a failed call shows the
   * generic error.
   */
  private void registerDevice(final String fbId, final String name, final String email, final String imgUrl) {
    if (NetworkChecker.getInstance().isNetworkAvailable(this)) {
      Map<String, String> request = new HashMap<>();
      request.put("deviceID", AppUtils.getUserKey(getApplicationContext()));

      TeenKaatiApp.getRestClient().getGameService().getToken(request).enqueue(new Callback<TokenResponse>() {
        @Override
        public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
          if (response != null && response.body() != null) {
            TokenResponse mTokenResponse = response.body();
            if ("1".equals(mTokenResponse.getStatus()) && mTokenResponse.getResponse() != null
                && mTokenResponse.getResponse().size() > 0) {
              TeenKaatiApp.getPreferenceManager().setAccessToken(mTokenResponse.getResponse().get(0));
              loginToServer(fbId, name, email, imgUrl);
            } else {
              AppUtils.showSnackbar(constraintLayoutId, mTokenResponse.getMessage(), Snackbar.LENGTH_LONG);
            }
          } else {
            AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
          }
        }

        @Override
        public void onFailure(Call<TokenResponse> call, Throwable t) {
          AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
        }
      });
    } else {
      AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
    }
  }

  /**
   * The dialog can't be dismissed with back or an outside tap, so the user must pick a button.
   * UPDATE opens the store page for this package.
   */
  private void showVersionDialog(int updateType) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("TeenKaati");
    builder.setMessage("New version available at play store. To continue, please update with the latest version.");
    builder.setCancelable(false);
    builder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        isAppVersionFirstTime = true;
        final String appPackageName = getPackageName();
        try {
          // The market scheme opens the store app; if nothing handles it, startActivity throws
          // ActivityNotFoundException and the web page is opened instead.
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
          startActivity(
              new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
      }
    });
    // update type 1 is mandatory: declining closes the screen
    builder.setNegativeButton(updateType == 1 ? "CANCEL" : "LATER", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // For any other update type the dialog just closes and login stays usable.
        if (updateType == 1) {
          finish();
        }
      }
    });
    builder.show();
  }
}
