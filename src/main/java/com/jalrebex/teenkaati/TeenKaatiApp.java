/*
 * Sets up shared app state and reports game results to the server. onCreate stores the application
 * instance and creates the preferences wrapper and REST client in static fields, which the static
 * getters return to every screen; before onCreate they are null. bindGamePlay and unbindGamePlay
 * bind and release GamePlayService for a given activity, with mService set later by the connection
 * callback. submitGameResult sends a finished game either to the enrolled-offer endpoint or to the
 * points endpoint, and a successful reply zeroes the stored win or loss counter for that game.
 */
package com.jalrebex.teenkaati;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalrebex.teenkaati.api.GameClient;
import com.jalrebex.teenkaati.response.TopListResponse;
import com.jalrebex.teenkaati.prefs.AppPreferences;
import com.jalrebex.teenkaati.service.GamePlayService;
import com.jalrebex.teenkaati.util.AppConstants;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.util.NetworkChecker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class TeenKaatiApp extends Application{

  private static TeenKaatiApp instance;

  private static GameClient restClient;

  private static AppPreferences preferenceManager;

  /**
   * Null between bindGamePlay and the connection callback, and after unbindGamePlay, so callers of
   * getService must check for null.
   */
  private GamePlayService mService;

  public static synchronized TeenKaatiApp getInstance() {
    return instance;
  }

  public static GameClient getRestClient() {
    return restClient;
  }

  public static AppPreferences getPreferenceManager() {
    return preferenceManager;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;

    preferenceManager = new AppPreferences(getApplicationContext());
    restClient = new GameClient(getApplicationContext(), AppConstants.API_BASE_URL);
  }

  public GamePlayService getService() {
    return mService;
  }

  /**
   * Set when bindGamePlay binds and cleared when unbindGamePlay releases the binding, which stays
   * registered while the connection is lost. bindGamePlay and unbindGamePlay act only on the
   * matching state.
   */
  private boolean mBound = false;

  /** Defines callbacks for service binding, passed to bindService() */
  private final ServiceConnection mConnection = new ServiceConnection() {

    @Override
    public void onServiceConnected(ComponentName className,
                                   IBinder service) {
      // Bound to GamePlayService, cast the IBinder and get the service instance
      GamePlayService.LocalBinder binder = (GamePlayService.LocalBinder) service;
      // The binder must be a GamePlayService.LocalBinder, otherwise the cast throws
      // ClassCastException.
      mService = binder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
  };

  public void bindGamePlay(Activity act) {
    if (!mBound) {
      Intent intent = new Intent();
      intent.setClass(TeenKaatiApp.this, GamePlayService.class);

      // Bind to GamePlayService
      act.bindService(intent, mConnection,
          Context.BIND_AUTO_CREATE);
      // Set as soon as the bind request is made, not on connection, so a second call before
      // connecting does not bind again.
      mBound = true;
    }
  }

  public void unbindGamePlay(Activity act) {
    if (mBound) {
      // The socket is closed only when the network is up and the service has connected; the unbind
      // itself happens regardless.
      if (NetworkChecker.getInstance()
          .isNetworkAvailable(TeenKaatiApp.this)) {
        if (mService != null) {
          mService.closeSocket();
        }
      }
      // Unbinding goes through the given activity, so it should be the same activity that was
      // passed to bindGamePlay.
      act.unbindService(mConnection);
      mBound = false;
      mService = null;
    }
  }

  /**
   * Reports the outcome for the enrolled offer. On success the game's counter is cleared as on the
   * points path, and with a win the offer and its game id are reset to "0", which sends later
   * results down the normal game-result path. Failures are ignored.
   */
  public void submitOfferStatus(final String gameId, final String winStatus) {
    if (NetworkChecker.getInstance()
        .isNetworkAvailable(this)) {

      // Unlike the points call, no city, game id or points are sent; the stored offer id
      // identifies what the result counts toward.
      Map<String, String> params = new HashMap<>();
      params.put("deviceID", AppUtils.getUserKey(getApplicationContext()));
      params.put("offer_id", getPreferenceManager().getEnrollOffer());
      params.put("user_id", getPreferenceManager().getUserId());
      params.put("win_status", winStatus);

      Call<TopListResponse> call =
          getRestClient()
              .getGameService()
              .updateOfferWinCount(params);

      call.enqueue(new Callback<TopListResponse>() {

        @Override
        public void onResponse(Call<TopListResponse> call, Response<TopListResponse> response) {
          if (response != null && response.body() != null) {
            TopListResponse apiResponse = response.body();

            if (apiResponse.getStatus()
                .equals("1")) {
              clearGameResult(gameId, winStatus);
              // The win check is case-insensitive but only "1" counts; a loss leaves the offer
              // enrolled.
              if(winStatus.equalsIgnoreCase("1")) {
                getPreferenceManager().setEnrollOffer("0");
                getPreferenceManager().setEnrollOfferGameId("0");
              }
            }
          }
        }


        @Override
        public void onFailure(Call<TopListResponse> call, Throwable t) {
        }
      });
    }
  }

  private void clearGameResult(String gameId, String winStatus) {
    // Ids "1", "2" and "3" pick the local, online and friends counters; for example gameId "2"
    // with winStatus "0" sets the online loss count to 0. Any other id changes nothing.
    if (gameId.equalsIgnoreCase("1")) {
      if (winStatus.equalsIgnoreCase("1"))
        getPreferenceManager().setLocalWin(0);
      else
        getPreferenceManager().setLocalLoose(0);
    } else if (gameId.equalsIgnoreCase("2")) {
      if (winStatus.equalsIgnoreCase("1"))
        getPreferenceManager().setOnlineWin(0);
      else
        getPreferenceManager().setOnlineLoose(0);
    } else if (gameId.equalsIgnoreCase("3")) {
      if (winStatus.equalsIgnoreCase("1"))
        getPreferenceManager().setFriendsWin(0);
      else
        getPreferenceManager().setFriendsLoose(0);
    }
  }

  // gameId - 1 : local,2 : online,3 : friend
  public void submitGameResult(final String gameId, final String winStatus, String points) {
    // An offer id that parses above zero means an offer is enrolled; "0", empty or null sends
    // results down the points path instead.
    if(getPreferenceManager().getEnrollOffer() != null && getPreferenceManager().getEnrollOffer().length() > 0
            && Integer.parseInt(getPreferenceManager().getEnrollOffer()) > 0) {
      // Results for any other game are dropped while enrolled: with offer game id "2", a local
      // game ("1") is sent nowhere and its counters stay as they are.
      if(gameId.equalsIgnoreCase(getPreferenceManager().getEnrollOfferGameId()))
        submitOfferStatus(gameId, winStatus);
    } else {
      // Offline, the result is not sent or queued, and the counters stay unchanged.
      if (NetworkChecker.getInstance()
              .isNetworkAvailable(this)) {

        Map<String, String> params = new HashMap<>();
        params.put("deviceID", AppUtils.getUserKey(getApplicationContext()));
        params.put("city_id", getPreferenceManager().getCityId());
        params.put("user_id", getPreferenceManager().getUserId());
        params.put("game_id", gameId);
        params.put("win_status", winStatus);
        params.put("points", points);

        Call<TopListResponse> call =
                getRestClient()
                        .getGameService()
                        .updatePoints(params);

        call.enqueue(new Callback<TopListResponse>() {

          @Override
          public void onResponse(Call<TopListResponse> call, Response<TopListResponse> response) {
            if (response != null && response.body() != null) {
              TopListResponse apiResponse = response.body();

              // Counters are cleared only after a status "1" reply; failures and other statuses
              // leave them as they are.
              if (apiResponse.getStatus()
                      .equals("1")) {
                clearGameResult(gameId, winStatus);
              }
            }
          }


          @Override
          public void onFailure(Call<TopListResponse> call, Throwable t) {
          }
        });
      }
    }
  }
}
