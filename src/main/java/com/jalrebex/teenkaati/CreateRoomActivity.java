/*
 * Shows a freshly created game room's code and waits for a second player to join it. On creation
 * it asks the app's service to create a room, if the network is up, and registers a local
 * broadcast receiver. The create-room broadcast puts the returned room code in tvCreateRoomName,
 * which the share button then sends out as plain text. The join-room broadcast builds an intent
 * with both players' ids, socket ids and images plus the room, opens GamePlayActivity and closes
 * this screen. The receiver stays registered from onCreate until onDestroy.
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
import android.widget.ImageView;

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

public class CreateRoomActivity extends AppCompatActivity {

    @BindView(R.id.constraintLayoutId)
    ConstraintLayout constraintLayoutId;
    @BindView(R.id.tvCreateRoomName)
    CustomTextView tvCreateRoomName;
    @BindView(R.id.tvShare)
    CustomTextView tvShare;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivBanner1)
    AdView ivBanner1;
    @BindView(R.id.ivBanner2)
    AdView ivBanner2;

    /**
     * Handles both room broadcasts, telling them apart by action name without regard to case; each
     * one carries a JSON string in its extras under its own key.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_CREATE_ROOM)) {

                // The payload must hold a "response" object with a "room_id" string; if parsing
                // fails the code text stays empty and shareRoomCode does nothing.
                String data = intent.getExtras().getString(AppConstants.CREATE_ROOM_KEY);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject createRoomResponse = jsonObject.getJSONObject("response");
                    String room_id = createRoomResponse.getString("room_id");
                    // This is the only place the room code is set, and shareRoomCode reads it back
                    // from this view.
                    tvCreateRoomName.setText(room_id);

                } catch (JSONException e) {

                }


            } else if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_JOIN_ROOM)) {

                String data = intent.getExtras().getString(AppConstants.JOIN_ROOM_KEY);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject joinRoomResponse = jsonObject.getJSONObject("response");

                    String room = joinRoomResponse.getString("room");
                    String player1 = joinRoomResponse.getString("player1");
                    String player2 = joinRoomResponse.getString("player2");
                    String player1Image = "";
                    String player2Image = "";


                    // Works out which slot the local user holds by matching the stored user id:
                    // that slot gets the user's own profile URL and the other gets "playerImage"
                    // if present. Example: player1 "12", player2 "40", local id "12" gives
                    // player1Image = own URL and player2Image = playerImage, or "" when absent. If
                    // neither id matches, both images stay "".
                    if (player1.equalsIgnoreCase(TeenKaatiApp.getPreferenceManager().getUserId())){

                        player1Image =  TeenKaatiApp.getPreferenceManager().getProfileUrl();

                        if (joinRoomResponse.has("playerImage")){

                            player2Image =  joinRoomResponse.getString("playerImage");

                        }


                    }else if (player2.equalsIgnoreCase(TeenKaatiApp.getPreferenceManager().getUserId())){

                        player2Image =  TeenKaatiApp.getPreferenceManager().getProfileUrl();

                        if (joinRoomResponse.has("playerImage")){

                            player1Image =  joinRoomResponse.getString("playerImage");

                        }
                    }

                    // Both socket ids are required keys; if one is missing a JSONException is
                    // thrown and no game is started.
                    String player1SocketId = joinRoomResponse.getString("player1SocketID");
                    String player2SocketId = joinRoomResponse.getString("player2SocketID");

                    Intent gameIntent = new Intent().setClass(CreateRoomActivity.this, GamePlayActivity.class);
                    gameIntent.putExtra("isGameOnline", true);
                    // The ids are passed on as ints, so "player1" and "player2" must be numeric
                    // strings.
                    gameIntent.putExtra("player2ID", Integer.parseInt(player2));
                    gameIntent.putExtra("player2SocketID", player2SocketId);
                    gameIntent.putExtra("player1ID", Integer.parseInt(player1));
                    gameIntent.putExtra("player1SocketID", player1SocketId);
                    gameIntent.putExtra("player1Image", player1Image);
                    gameIntent.putExtra("player2Image", player2Image);
                    gameIntent.putExtra("roomID", room);
                    gameIntent.putExtra("gameId", "3");

                    startActivity(gameIntent);

                    // Closing this screen means pressing back in the game does not return to the
                    // waiting room.
                    finish();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    };

    /**
     * Does nothing until a room code has been received. Otherwise it builds a plain-text send
     * intent with the app name as subject, the quoted code, and a store address made from this
     * package name, and offers it through a chooser.
     */
    public void shareRoomCode() {
        if (tvCreateRoomName.getText().toString().length() > 0){

            try {

                String applicationPackage = getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                String what_to_share = "\nUse this room code "+ "\"" + tvCreateRoomName.getText().toString()+"\"" + " to play the Teenkaati game.\n\nInstall app from the below link:\n";
                sendIntent.putExtra(Intent.EXTRA_TEXT, what_to_share + "https://play.google.com/store/apps/details?id=" + applicationPackage+ "\n\n");
                startActivity(Intent.createChooser(sendIntent, "Choose one"));

            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_room);
        ButterKnife.bind(this);
        // Ads are set up with the app id from resources before the two banners load, and each
        // banner gets its own request.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        AdRequest adRequest1 = new AdRequest.Builder().build();

        ivBanner1.loadAd(adRequest);
        ivBanner2.loadAd(adRequest1);
        // Without network no room is requested, the snackbar is shown, and the code stays empty,
        // so sharing is inert.
        if (NetworkChecker.getInstance().isNetworkAvailable(this)) {

            TeenKaatiApp.getInstance().getService().createRoom();

        } else {
            AppUtils.showSnackbar(constraintLayoutId, getString(R.string.no_internet), Snackbar.LENGTH_LONG);
        }


        // Registered here and removed in onDestroy, so broadcasts are handled even while the
        // screen is in the background.
        registerReceiver();

    }

    private void registerReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.BROADCAST_CREATE_ROOM);
        intentFilter.addAction(AppConstants.BROADCAST_JOIN_ROOM);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the manager from holding this activity and delivering to it after it
        // is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }


    /**
     * A single handler for both clickable views, routed by view id.
     */
    @OnClick({R.id.tvShare, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvShare:
                shareRoomCode();
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

}
