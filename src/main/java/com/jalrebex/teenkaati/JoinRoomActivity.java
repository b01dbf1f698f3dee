/*
 * Lets the user type a room name and join an online game. The join button checks the network and
 * passes a non-empty name to the app service's joinGame. A local broadcast receiver, registered in
 * onCreate and removed in onDestroy, parses the join reply and opens GamePlayActivity with both
 * players' IDs, socket IDs and images, plus the room ID. Two banner ads load when the screen is
 * created.
 */
package com.jalrebex.teenkaati;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrebex.teenkaati.util.AppConstants;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.util.NetworkChecker;
import com.jalrebex.teenkaati.view.CustomTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinRoomActivity extends AppCompatActivity {

  /**
   * Filled in by ButterKnife.bind in onCreate; constraintLayoutId is also the anchor for every
   * snackbar on this screen.
   */
  @BindView(R.id.constraintLayoutId) ConstraintLayout constraintLayoutId;
  @BindView(R.id.tvJoinButton) CustomTextView tvJoinButton;
  @BindView(R.id.etRoomName) EditText etRoomName;
  @BindView(R.id.ivBanner1) AdView ivBanner1;
  @BindView(R.id.ivBanner2) AdView ivBanner2;
  /**
   * Acts only on BROADCAST_JOIN_ROOM, the one action registerLocalReceiver adds to its filter; the
   * extra under JOIN_ROOM_KEY is a JSON string with the join details nested under "response".
   */
  private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_JOIN_ROOM)) {
        String response = intent.getExtras().getString(AppConstants.JOIN_ROOM_KEY);
        try {
          // A missing "response", "room", "player1", "player2" or socket ID key throws
          // JSONException: the user stays on this screen and the snackbar says so.
          JSONObject joinRoomResponse = new JSONObject(response).getJSONObject("response");

          String roomId = joinRoomResponse.getString("room");
          String player1Id = joinRoomResponse.getString("player1");
          String player2Id = joinRoomResponse.getString("player2");
          String player1SocketId = joinRoomResponse.getString("player1SocketID");
          String player2SocketId = joinRoomResponse.getString("player2SocketID");
          String player1Image = "";
          String player2Image = "";

          // the local user's image comes from preferences, the opponent's from the response
          if (player1Id.equalsIgnoreCase(TeenKaatiApp.getPreferenceManager().getUserId())) {
            player1Image = TeenKaatiApp.getPreferenceManager().getProfileUrl();
            player2Image =
                joinRoomResponse.has("playerImage") ? joinRoomResponse.getString("playerImage") : "";
          } else if (player2Id.equalsIgnoreCase(TeenKaatiApp.getPreferenceManager().getUserId())) {
            player2Image = TeenKaatiApp.getPreferenceManager().getProfileUrl();
            player1Image =
                joinRoomResponse.has("playerImage") ? joinRoomResponse.getString("playerImage") : "";
          }

          Intent gameIntent = new Intent().setClass(JoinRoomActivity.this, GamePlayActivity.class);
          gameIntent.putExtra("isGameOnline", true);
          // Player IDs travel as ints, so "42" becomes 42; the room and socket IDs stay strings.
          gameIntent.putExtra("player2ID", Integer.parseInt(player2Id));
          gameIntent.putExtra("player2SocketID", player2SocketId);
          gameIntent.putExtra("player1ID", Integer.parseInt(player1Id));
          gameIntent.putExtra("player1SocketID", player1SocketId);
          gameIntent.putExtra("player1Image", player1Image);
          gameIntent.putExtra("player2Image", player2Image);
          gameIntent.putExtra("roomID", roomId);
          gameIntent.putExtra("gameId", "3");

          startActivity(gameIntent);
          // Finishing keeps this screen off the back stack, so leaving the game does not return to
          // room entry.
          finish();
        } catch (JSONException ex) {
          ex.printStackTrace();
          AppUtils.showSnackbar(constraintLayoutId, getString(R.string.msg_api_failure), Snackbar.LENGTH_LONG);
        }
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_join_room);
    ButterKnife.bind(this);
    // The ad SDK is initialized before either banner loads, and each banner gets its own request.
    MobileAds.initialize(this, getString(R.string.admob_app_id));
    AdRequest adRequest1 = new AdRequest.Builder().build();
    AdRequest adRequest2 = new AdRequest.Builder().build();
    ivBanner1.loadAd(adRequest1);
    ivBanner2.loadAd(adRequest2);
    // Registered here and unregistered in onDestroy, so a join broadcast is handled for as long as
    // this activity exists, even while another screen covers it.
    registerLocalReceiver();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
  }

  private void registerLocalReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(AppConstants.BROADCAST_JOIN_ROOM);
    LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
  }

  /**
   * One handler for both bound clicks, chosen by view ID. Join stops with a snackbar when offline,
   * and an empty room name sends nothing. This screen only moves on when a BROADCAST_JOIN_ROOM
   * broadcast reaches the receiver above.
   */
  @OnClick({ R.id.tvJoinButton, R.id.ivBack }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tvJoinButton:
        if (!NetworkChecker.getInstance().isNetworkAvailable(this)) {
          AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
          return;
        }
        if (etRoomName.getText().toString() != null && etRoomName.getText().toString().length() > 0) {
          TeenKaatiApp.getInstance().getService().joinGame(etRoomName.getText().toString());
        }
        break;
      case R.id.ivBack:
        finish();
        break;
    }
  }
}
