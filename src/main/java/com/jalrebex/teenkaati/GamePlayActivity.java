/*
 * Runs a two-player game on a board whose positions winMoves names by the digits 1 to 9. Each side
 * first places its three shield pieces and then moves them until one side's positions match an
 * entry of winMoves. Board taps reach onSelected. Offline and guest games apply them at once;
 * online games send them through the app's service and change the board only when a
 * BROADCAST_PLAYER_TURN broadcast reaches broadcastReceiver and calls applyMove. The pieces map,
 * the turn flags, the two per-side clocks and isGameOver are shared by all paths, and resetGame
 * restores them, zeroing the player IDs, so callers set IDs after it. Each game starts with
 * startIntroCountdown, which starts the turn runnables and the overall timer; endGame, the
 * receiver and several countdowns end it and update the stored win and loss counters.
 */
package com.jalrebex.teenkaati;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrebex.teenkaati.listener.OfferStatusListener;
import com.jalrebex.teenkaati.listener.SelectionListener;
import com.jalrebex.teenkaati.model.Point;
import com.jalrebex.teenkaati.model.ViewState;
import com.jalrebex.teenkaati.dialog.LeaveGameDialog;
import com.jalrebex.teenkaati.dialog.LostGameDialog;
import com.jalrebex.teenkaati.dialog.WinGameDialog;
import com.jalrebex.teenkaati.util.AppConstants;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.view.CustomTextView;
import com.jalrebex.teenkaati.view.KaatiDashboardView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces. onSelected receives board taps from kaatiView, which
 * resetGame registers as its delegate. onCloseGame, onReplay, onLeaveGame and onShare are the
 * callbacks handed to the result and leave dialogs through newInstance(this).
 */
public class GamePlayActivity extends AppCompatActivity implements OfferStatusListener, SelectionListener {

    /**
     * Each entry lists three board positions in ascending order. checkWinningMoves compares a
     * side's sorted positions against these as exact strings, so any new line must also be written
     * ascending, e.g. positions 9, 5 and 1 as "159".
     */
    private final String[] winMoves = {"123", "147", "369", "789", "258", "159", "357", "456"};
    @BindView(R.id.tvTimer)
    TextView tvTimer;
    @BindView(R.id.frameLayout1)
    FrameLayout frameLayout1;
    @BindView(R.id.frameLayout2)
    FrameLayout frameLayout2;
    @BindView(R.id.frameLayoutBoard)
    FrameLayout frameLayoutBoard;
    @BindView(R.id.constraintLayoutId)
    ConstraintLayout constraintLayoutId;
    @BindView(R.id.tvLabelPlayer1)
    CustomTextView tvLabelPlayer1;
    @BindView(R.id.tvPlayer1Timer)
    CustomTextView tvPlayer1Timer;
    @BindView(R.id.tvLabelPlayer2)
    CustomTextView tvLabelPlayer2;
    @BindView(R.id.tvPlayer2Timer)
    CustomTextView tvPlayer2Timer;
    /**
     * The green shields are player 1's unplaced pieces inside frameLayout1 and the yellow ones
     * player 2's inside frameLayout2. Placement looks the selected shield up by id in its side's
     * frame and makes it invisible once its piece is on the board.
     */
    @BindView(R.id.ivShieldGreen1)
    ImageView ivShieldGreen1;
    @BindView(R.id.ivShieldGreen2)
    ImageView ivShieldGreen2;
    @BindView(R.id.ivShieldGreen3)
    ImageView ivShieldGreen3;
    @BindView(R.id.ivShieldYellow1)
    ImageView ivShieldYellow1;
    @BindView(R.id.ivShieldYellow2)
    ImageView ivShieldYellow2;
    @BindView(R.id.ivShieldYellow3)
    ImageView ivShieldYellow3;
    @BindView(R.id.ivShieldGreen)
    ImageView ivShieldGreen;
    @BindView(R.id.ivShieldYellow)
    ImageView ivShieldYellow;
    @BindView(R.id.llPlayer1)
    LinearLayout llPlayer1;
    @BindView(R.id.llPlayer2)
    LinearLayout llPlayer2;
    /**
     * Overlays over a side's panel, shown while that side's player is reported offline and hidden
     * again when BROADCAST_USER_ONLINE_AGAIN arrives.
     */
    @BindView(R.id.flPlayer1)
    FrameLayout flPlayer1;
    @BindView(R.id.flPlayer2)
    FrameLayout flPlayer2;
    @BindView(R.id.kaatiView)
    KaatiDashboardView kaatiView;
    /**
     * Overlay for the start countdown; onBackPressed reads its visibility to ignore back presses
     * while it is shown.
     */
    @BindView(R.id.rlGameTimer)
    RelativeLayout rlGameTimer;
    @BindView(R.id.tvGameTimerCount)
    CustomTextView tvGameTimerCount;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivBanner)
    AdView ivBanner;
    @BindView(R.id.ivUserImage1)
    ImageView ivUserImage1;
    @BindView(R.id.ivUserImage2)
    ImageView ivUserImage2;

    /**
     * Start countdown. onCloseGame and onDestroy cancel it without a null check, which relies on
     * onCreate always starting it.
     */
    CountDownTimer introTimer;
    /**
     * Holds whichever 15-second countdown was started last, the one for this device's own
     * disconnect or the one for an offline opponent; a cancel through this field stops only that
     * one.
     */
    CountDownTimer disconnectTimer;
    /**
     * Ten-second wait for an answer to this device's rematch request; the join and decline
     * broadcasts cancel it.
     */
    CountDownTimer requestTimer;
    /**
     * Receives activity results through onActivityResult and passes them to the share dialog's
     * registered callback.
     */
    CallbackManager callbackManager;
    /**
     * True from sending an online turn until applyMove applies a broadcast turn or resetGame runs.
     * While true, onSelected drops taps, so the local user has at most one turn in flight.
     */
    private boolean isMoveApplyOnline = false;
    /**
     * Set by onStop and cleared by onStart. While set, the result dialogs are not shown and the
     * game closes instead.
     */
    private boolean isStopCalled;
    /**
     * True while the other player is reported offline. It blocks local taps, and when the local
     * player's own turn times out it gives the local user the win instead of the loss.
     */
    private boolean isUserOffline;
    /**
     * 1 or 2: the side whose tap is handled next. Shield clicks and incoming turns set it, and
     * every applied move flips it.
     */
    private int currentPlayer;
    /**
     * The local user's ID when it equals player1ID or player2ID. It is written into the tag of all
     * six shields, and onViewClicked compares that tag with the other side's ID.
     */
    private int appPlayerId;

    /**
     * Created once in onCreate and reused for every game; onCloseGame and onDestroy set them to
     * null, so the dismiss calls check for null first.
     */
    private WinGameDialog winGameDialog;
    private LostGameDialog lostGameDialog;
    /**
     * Handles every game event from the service on the main thread. Each branch matches its action
     * case-insensitively and reads the JSON payload from its own extra key; a JSONException is
     * caught and only logged, so the rest of that branch is skipped.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_ENTER_ROOM)) {
                // entering the room needs no handling here
            } else if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_JOIN_ROOM)) {
                // The payload is read before the dialogs are dismissed and the game is reset, so
                // the new game's data is kept.
                String data = intent.getExtras().getString(AppConstants.JOIN_ROOM_KEY);
                if (winGameDialog != null && winGameDialog.isVisible()) {
                    winGameDialog.dismiss();
                }

                if (lostGameDialog != null && lostGameDialog.isVisible()) {
                    lostGameDialog.dismiss();
                }

                // resetGame zeroes both player IDs, so it has to run before the response sets
                // them; it also clears the board for the new game.
                resetGame();

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A full room comes back as a message instead of a response object; the screen
                    // shows that text and closes. A payload without a message key throws, is
                    // logged, and no countdown starts.
                    if (jsonObject.getString("message").contains("Sorry, The room is full")) {
                        AppUtils.showToast(GamePlayActivity.this, jsonObject.getString("message"));
                        finish();
                        return;
                    }
                    // Adopts the room, both player IDs and both socket IDs from the response. The
                    // IDs arrive as strings and are parsed to int.
                    jsonObject = jsonObject.getJSONObject("response");
                    roomID = jsonObject.getString("room");
                    player1ID = Integer.parseInt(jsonObject.getString("player1"));
                    player2ID = Integer.parseInt(jsonObject.getString("player2"));
                    player1SocketID = jsonObject.getString("player1SocketID");
                    player2SocketID = jsonObject.getString("player2SocketID");
                    // The turn clocks start only when this countdown finishes.
                    startIntroCountdown();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_PLAYER_TURN)) {
                try {
                    // The payload describes one turn: target and source positions, the shield name
                    // for a placement, and which side moved.
                    JSONObject jsonObject = new JSONObject(intent.getStringExtra(AppConstants.PLAYER_TURN_KEY));
                    int currentPositionValue = jsonObject.getInt("currentPosition");
                    int previousPositionValue = jsonObject.getInt("previousPosition");
                    String selectKaatiValue = jsonObject.getString("selectKaati");
                    int currentPlayerId = 0;
                    // The side that moved becomes current and gets the move flag, so applyMove's
                    // turn checks pass for it regardless of the local state. currentPlayerId is
                    // the mover's ID.
                    if (jsonObject.getInt("currentPlayer") == 1) {
                        moveForPlayer1 = true;
                        moveForPlayer2 = false;
                        currentPlayer = 1;
                        currentPlayerId = player1ID;
                    } else {
                        moveForPlayer1 = false;
                        moveForPlayer2 = true;
                        currentPlayer = 2;
                        currentPlayerId = player2ID;
                    }
                    // Maps the shield name back to its view id so applyMove finds and hides the
                    // same shield on this device. An empty or unknown name leaves selectedButton
                    // and selectKaati as they were.
                    if (selectKaatiValue != null && selectKaatiValue.length() > 0) {
                        if (selectKaatiValue.equalsIgnoreCase("ivShieldGreen1")) {
                            selectedButton = ivShieldGreen1.getId();
                            selectKaati = "ivShieldGreen1";
                        } else if (selectKaatiValue.equalsIgnoreCase("ivShieldGreen2")) {
                            selectedButton = ivShieldGreen2.getId();
                            selectKaati = "ivShieldGreen2";
                        } else if (selectKaatiValue.equalsIgnoreCase("ivShieldGreen3")) {
                            selectedButton = ivShieldGreen3.getId();
                            selectKaati = "ivShieldGreen3";
                        } else if (selectKaatiValue.equalsIgnoreCase("ivShieldYellow1")) {
                            selectedButton = ivShieldYellow1.getId();
                            selectKaati = "ivShieldYellow1";
                        } else if (selectKaatiValue.equalsIgnoreCase("ivShieldYellow2")) {
                            selectedButton = ivShieldYellow2.getId();
                            selectKaati = "ivShieldYellow2";
                        } else if (selectKaatiValue.equalsIgnoreCase("ivShieldYellow3")) {
                            selectedButton = ivShieldYellow3.getId();
                            selectKaati = "ivShieldYellow3";
                        }
                    }
                    // The pixel point is taken from this device's own board view for the given
                    // position, so the piece lands correctly whatever the sender's screen size.
                    Point point = kaatiView.getPoint(currentPositionValue);
                    // Inside applyMove, only the device whose user made the move runs the win
                    // check.
                    applyMove(currentPositionValue, previousPositionValue, point, currentPlayerId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_GAME_END)) {
                try {
                    JSONObject jsonObject = new JSONObject(intent.getStringExtra(AppConstants.PLAYER_GAME_END));
                    // A game that endGame already ended here has had its result counted there.
                    boolean countedHere = isGameOver;
                    // isGameOver is read into countedHere before it is set, then the clocks stop
                    // so no turn timeout or time-up fires after the result is known.
                    isGameOver = true;
                    gameTimer.cancel();
                    customHandler.removeCallbacks(player1TurnRunnable);
                    customHandler.removeCallbacks(player2TurnRunnable);
                    // The winner is compared as text with the stored user ID. The win branch only
                    // shows the dialog and adds no count.
                    if (jsonObject.getString("winPlayerId").equalsIgnoreCase(TeenKaatiApp.getPreferenceManager().getUserId())) {
                        showWinDialog();
                    } else {
                        if (!countedHere) recordLoss(Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId()));
                        showLostDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_LEAVE_GAME)) {
                try {
                    JSONObject jsonObject = new JSONObject(intent.getStringExtra(AppConstants.PLAYER_LEAVE_GAME));
                    // leaveGameId is set only by onLeaveGame, when the local user leaves an
                    // unfinished online game. A match therefore means this device is the leaver:
                    // it records the loss, submits it and closes. Otherwise the opponent left, and
                    // the local user is passed to endGame as the winner.
                    if (leaveGameId == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                        if (winGameDialog != null && winGameDialog.isVisible()) {
                            winGameDialog.dismiss();
                        }

                        if (lostGameDialog != null && lostGameDialog.isVisible()) {
                            lostGameDialog.dismiss();
                        }
                        // The counter is incremented before it is submitted, so the submitted
                        // value already includes this game.
                        recordLoss(Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId()));
                        // Only gameId "2" and "3" submit here; any other gameId counts the loss
                        // without submitting it.
                        if (gameId.equalsIgnoreCase("2")) {
                            TeenKaatiApp.getInstance().submitGameResult(gameId, "0", String.valueOf(TeenKaatiApp.getPreferenceManager().getOnlineLoose()));
                        } else if (gameId.equalsIgnoreCase("3")) {
                            TeenKaatiApp.getInstance().submitGameResult(gameId, "0", String.valueOf(TeenKaatiApp.getPreferenceManager().getFriendsLoose()));
                        }

                        onCloseGame();
                    } else {
                        // With the local user as winner, endGame counts and submits the win and,
                        // online, sends the end event instead of showing a dialog.
                        endGame(Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_REPLAY_GAME)) {
                try {
                    // A rematch offer is ignored while the current game is still running.
                    if (!isGameOver) {
                        return;
                    }
                    if (winGameDialog != null && winGameDialog.isVisible()) {
                        winGameDialog.dismiss();
                    }

                    if (lostGameDialog != null && lostGameDialog.isVisible()) {
                        lostGameDialog.dismiss();
                    }
                    JSONObject jsonObject = new JSONObject(intent.getStringExtra(AppConstants.PLAYER_REPLAY_GAME));
                    jsonObject = jsonObject.getJSONObject("response");
                    final String getRoomID = jsonObject.getString("room_id");
                    // A non-zero value marks this device as the one that received the offer, which
                    // makes the decline branch skip its message.
                    playerIDGetRequestForRematch = Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId());
                    AlertDialog.Builder builder = new AlertDialog.Builder(GamePlayActivity.this);
                    builder.setTitle("TeenKaati");
                    // A local player 1 is told player 2 asked, and any other local user that
                    // player 1 asked.
                    builder.setMessage(playerIDGetRequestForRematch == player1ID ? "Player 2 wants a rematch" : "Player 1 wants a rematch");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Both answers pass the asking side's ID first and the local user's ID
                            // second; joining also passes the current roomID, which the response
                            // will replace.
                            if (player2ID == playerIDGetRequestForRematch) {
                                TeenKaatiApp.getInstance().getService().joinReplayGame(roomID, String.valueOf(player1ID), String.valueOf(player2ID));
                            } else {
                                TeenKaatiApp.getInstance().getService().joinReplayGame(roomID, String.valueOf(player2ID), String.valueOf(player1ID));
                            }
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            if (player2ID == playerIDGetRequestForRematch) {
                                TeenKaatiApp.getInstance().getService().declineReplayGame(String.valueOf(player1ID), String.valueOf(player2ID));
                            } else {
                                TeenKaatiApp.getInstance().getService().declineReplayGame(String.valueOf(player2ID), String.valueOf(player1ID));
                            }
                        }
                    });
                    builder.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_REPLAY_GAME_JOIN)) {
                String data = intent.getExtras().getString(AppConstants.PLAYER_REPLAY_GAME_JOIN);
                if (winGameDialog != null && winGameDialog.isVisible()) {
                    winGameDialog.dismiss();
                }

                if (lostGameDialog != null && lostGameDialog.isVisible()) {
                    lostGameDialog.dismiss();
                }

                // An answer arrived, so this device's own request countdown, if any, stops before
                // it can report that the player left.
                if (requestTimer != null) {
                    requestTimer.cancel();
                }
                // The old IDs are saved before resetGame zeroes them, so the new assignment can be
                // compared with the previous one.
                int userOnePlayerID = player1ID;
                int userTwoPlayerID = player2ID;
                resetGame();

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("message").contains("Sorry, The room is full")) {
                        AppUtils.showToast(GamePlayActivity.this, jsonObject.getString("message"));
                        finish();
                        return;
                    }
                    jsonObject = jsonObject.getJSONObject("response");
                    roomID = jsonObject.getString("room");
                    int tempPlayer1ID = Integer.parseInt(jsonObject.getString("player1"));
                    int tempPlayer2ID = Integer.parseInt(jsonObject.getString("player2"));

                    // If the former player 1 is now player 2, the sides have swapped. Example: old
                    // player1ID 12, new player1 34 and player2 12 takes this branch and swaps the
                    // two images.
                    if (userOnePlayerID == tempPlayer2ID) {
                        // the players switched sides, so their images are swapped too
                        player1ID = tempPlayer1ID;
                        player2ID = tempPlayer2ID;

                        player1SocketID = jsonObject.getString("player1SocketID");
                        player2SocketID = jsonObject.getString("player2SocketID");
                        String tempPlayerImage = player2Image;
                        player2Image = player1Image;
                        player1Image = tempPlayerImage;
                        // Recomputes appPlayerId and the shield tags because the local user
                        // changed sides; onViewClicked relies on the tags to block the opponent's
                        // shields.
                        if (player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                            appPlayerId = player1ID;
                            moveForPlayer1 = true;
                        } else if (player2ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                            appPlayerId = player2ID;
                        }
                        ivShieldGreen1.setTag(appPlayerId);
                        ivShieldGreen2.setTag(appPlayerId);
                        ivShieldGreen3.setTag(appPlayerId);
                        ivShieldYellow1.setTag(appPlayerId);
                        ivShieldYellow2.setTag(appPlayerId);
                        ivShieldYellow3.setTag(appPlayerId);
                        if (player1Image != null && player1Image.length() > 0) {
                            Glide.with(GamePlayActivity.this).load(player1Image).apply(new RequestOptions().placeholder(R.mipmap.teenkaati_app_icon)).into(ivUserImage1);
                        }
                        if (player2Image != null && player2Image.length() > 0) {
                            Glide.with(GamePlayActivity.this).load(player2Image).apply(new RequestOptions().placeholder(R.mipmap.teenkaati_app_icon)).into(ivUserImage2);
                        }
                    } else {
                        // Same sides as before, so the images and shield tags stay; only the IDs
                        // and socket IDs are replaced and the avatars reloaded.
                        player1ID = tempPlayer1ID;
                        player2ID = tempPlayer2ID;
                        player1SocketID = jsonObject.getString("player1SocketID");
                        player2SocketID = jsonObject.getString("player2SocketID");
                        if (player1Image != null && player1Image.length() > 0) {
                            Glide.with(GamePlayActivity.this).load(player1Image).apply(new RequestOptions().placeholder(R.mipmap.teenkaati_app_icon)).into(ivUserImage1);
                        }
                        if (player2Image != null && player2Image.length() > 0) {
                            Glide.with(GamePlayActivity.this).load(player2Image).apply(new RequestOptions().placeholder(R.mipmap.teenkaati_app_icon)).into(ivUserImage2);
                        }
                    }
                    startIntroCountdown();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_REPLAY_GAME_DECLINE)) {
                String data = intent.getExtras().getString(AppConstants.PLAYER_REPLAY_GAME_DECLINE);
                if (winGameDialog != null && winGameDialog.isVisible()) {
                    winGameDialog.dismiss();
                }

                if (lostGameDialog != null && lostGameDialog.isVisible()) {
                    lostGameDialog.dismiss();
                }

                if (requestTimer != null) {
                    requestTimer.cancel();
                }
                // The field is 0 only on the device that asked, since onReplay sets it to 0 there;
                // only that device shows the decline message.
                if (playerIDGetRequestForRematch != 0) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    AppUtils.showToast(GamePlayActivity.this, jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_DISCONNECT)) {
                // Connection events are ignored in offline and guest games.
                if (!isGameOnline) {
                    return;
                }
                AppUtils.logDebug("okhttp=====action", "BROADCAST_RECEIVER_SERVICE_DISCONNECT");
                // A lost connection during play starts a 15-second grace countdown;
                // BROADCAST_RECONNECT cancels it, and if it runs out the local user loses.
                if (!isGameOver) {
                    startDisconnectCountdown();
                }
            } else if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_RECONNECT)) {
                if (!isGameOnline) {
                    return;
                }
                AppUtils.logDebug("okhttp=====action", "BROADCAST_RECEIVER_SERVICE_RECONNECT");
                // The socket ID of the local user's side is refreshed from the service after a
                // reconnect, and the grace countdown is then stopped.
                if (player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    player1SocketID = TeenKaatiApp.getInstance().getService().getSocketId();
                } else {
                    player2SocketID = TeenKaatiApp.getInstance().getService().getSocketId();
                }

                if (disconnectTimer != null) {
                    disconnectTimer.cancel();
                }
            } else if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_NOT_INVOLVE)) {
                AppUtils.logDebug("okhttp=====action", "BROADCAST_RECEIVER_USER_NOT_INVOLVE");
                if (!isGameOnline) {
                    return;
                }
                // Any running 15-second countdown is stopped first, so it cannot fire after this
                // event has decided the game.
                if (disconnectTimer != null) {
                    disconnectTimer.cancel();
                }
                // If the game is still running, it ends here: the local user is credited with a
                // win and shown the win dialog.
                if (!isGameOver) {
                    AppUtils.logDebug(player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId()) ? "okhttp=====player1ID" : "okhttp=====player2ID", "BROADCAST_RECEIVER_USER_NOT_INVOLVE");
                    isGameOver = true;
                    // gameTimer is null until the first intro countdown has finished, hence the
                    // check.
                    if (gameTimer != null) {
                        gameTimer.cancel();
                    }
                    customHandler.removeCallbacks(player1TurnRunnable);
                    customHandler.removeCallbacks(player2TurnRunnable);
                    recordWin(Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId()));
                    showWinDialog();
                }
            } else if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_USER_OFFLINE)) {
                if (!isGameOnline) {
                    return;
                }
                // Blocks local taps in onSelected and starts the 15-second countdown after which
                // the local user wins.
                isUserOffline = true;
                startOpponentLeftCountdown();
                // The overlay goes over the other player's panel: player 2's when the local user
                // is player 1, otherwise player 1's.
                if (player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    flPlayer2.setVisibility(View.VISIBLE);
                } else {
                    flPlayer1.setVisibility(View.VISIBLE);
                }
            } else if (intent.getAction().equalsIgnoreCase(AppConstants.BROADCAST_USER_ONLINE_AGAIN)) {
                if (!isGameOnline) {
                    return;
                }
                // The opponent is back, so taps are allowed again, the 15-second countdown stops
                // and the overlay is hidden before the new socket ID is read.
                isUserOffline = false;
                if (disconnectTimer != null) {
                    disconnectTimer.cancel();
                }
                if (player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    flPlayer2.setVisibility(View.GONE);
                } else {
                    flPlayer1.setVisibility(View.GONE);
                }
                String data = intent.getExtras().getString(AppConstants.PLAYER_ONLINE_AGAIN);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    jsonObject = jsonObject.getJSONObject("response");
                    final String socketId = jsonObject.getString("socket_id");
                    // The returning player's socket ID is stored for the side that is not the
                    // local user.
                    if (player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                        player2SocketID = socketId;
                    } else {
                        player1SocketID = socketId;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Socket IDs for each side, passed to the service with rematch requests; refreshed on
     * reconnect, on the opponent coming back, and from join responses.
     */
    private String player1SocketID;
    private String player2SocketID;
    /**
     * Listener passed to LeaveGameDialog; onBackPressed always sets it to this activity.
     */
    private OfferStatusListener onActivityFinish;
    private ShareDialog shareDialog;
    /**
     * Per-side time in uptime milliseconds: elapsed is the running turn, total the sum of finished
     * turns, displayed their sum. Example: total 30,000 with a turn at 12,500 gives displayed
     * 42,500, shown as TIMER: 0:42. Displayed values are compared when the overall timer runs out.
     */
    long elapsedPlayer1Time = 0L;
    long totalPlayer1Time = 0L;
    long displayedPlayer1Time = 0L;
    long elapsedPlayer2Time = 0L;
    long totalPlayer2Time = 0L;
    long displayedPlayer2Time = 0L;
    /**
     * Whose turn it is. After resetGame and after each applied move exactly one is true, and a
     * side's shields and pieces are usable only while its flag is set.
     */
    private boolean moveForPlayer1 = false;
    private boolean moveForPlayer2 = false;
    /**
     * View id of the chosen unplaced shield, or -1 when none is chosen; -1 sends onSelected and
     * applyMove to the board-move branch.
     */
    private int selectedButton = -1;
    /**
     * Set when a game ends and cleared by resetGame; once set, onSelected and applyMove ignore all
     * input.
     */
    private boolean isGameOver = false;
    /**
     * Uptime at which each side's current turn began; the turn runnable subtracts it from the
     * clock on every pass.
     */
    private long startTimePlayer1 = 0L;
    private long startTimePlayer2 = 0L;
    /**
     * Created with the activity on the main thread, so it posts the turn runnables to the main
     * looper.
     */
    private Handler customHandler = new Handler();
    /**
     * User IDs of the two sides. Offline, player 1 is the local user and player 2 is 0; guest
     * games use -1 and -2 so that winner and loser can always be told apart.
     */
    private int player1ID;
    private int player2ID;
    private boolean isGameOnline = false;
    private String roomID = "";
    /**
     * Selects the counters that recordWin and recordLoss change: "1", "2" or "3". Any other value,
     * including the empty default, changes none.
     */
    private String gameId = "";
    /**
     * 0 until onLeaveGame stores the local user's ID in it.
     */
    private int leaveGameId;
    /**
     * Avatar sources loaded with Glide; swapped when a rematch swaps the sides.
     */
    private String player1Image;
    private String player2Image;
    /**
     * Cleared by resetGame at the start of each game.
     */
    private ArrayList<JSONObject> pendingTurnList = new ArrayList<>();
    /**
     * Board pieces keyed by position. Its size is the number of placed pieces, 0 to 6; size 6 ends
     * placement and enables moves. resetGame replaces it with an empty map.
     */
    private HashMap<Integer, ViewState> hashMap;
    /**
     * Guest games never touch the stored counters or submit results; endGame only shows the result
     * dialog for them.
     */
    private boolean isGuestPlaying;
    /**
     * 0 from the start of each game until this device receives a rematch offer.
     */
    private int playerIDGetRequestForRematch;
    private final Context mContext = this;
    /**
     * Name of the chosen shield, sent with online turns so the receiving device can map it back to
     * a view; empty when none is chosen.
     */
    private String selectKaati = "";


    /**
     * Recreated by startTurnTimers. Each reposts itself with no delay, updating its side's clock
     * until it is removed or its turn times out; each applied move removes one and posts the
     * other.
     */
    Runnable player1TurnRunnable;
    Runnable player2TurnRunnable;
    /**
     * Overall game clock of 181 seconds; null until the first intro countdown finishes.
     */
    CountDownTimer gameTimer;


    /**
     * Ends the game with winPlayerId as winner. It stops the clocks, counts and submits the local
     * user's result in non-guest games, and then either sends the end event (online) or shows the
     * result dialog. Submitted values are the counters after recordWin or recordLoss has
     * incremented them.
     */
    private void endGame(int winPlayerId) {
        gameTimer.cancel();
        isGameOver = true;
        customHandler.removeCallbacks(player1TurnRunnable);
        customHandler.removeCallbacks(player2TurnRunnable);
        if (!isGuestPlaying) {
            // Online, only the local user's outcome is counted. Example: winner player1ID 12 with
            // local user 34 as player 2 gives recordLoss(34) and a "0" submission.
            if (winPlayerId == player1ID) {
                if (!isGameOnline) {
                    recordWin(player1ID);
                    // offline results are always reported with the game one counters
                    TeenKaatiApp.getInstance().submitGameResult(gameId, "1", String.valueOf(TeenKaatiApp.getPreferenceManager().getLocalWin()));
                } else if (player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    recordWin(player1ID);
                    if (gameId.equalsIgnoreCase("2")) {
                        TeenKaatiApp.getInstance().submitGameResult(gameId, "1", String.valueOf(TeenKaatiApp.getPreferenceManager().getOnlineWin()));
                    } else if (gameId.equalsIgnoreCase("3")) {
                        TeenKaatiApp.getInstance().submitGameResult(gameId, "1", String.valueOf(TeenKaatiApp.getPreferenceManager().getFriendsWin()));
                    }
                } else if (player2ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    recordLoss(player2ID);
                    if (gameId.equalsIgnoreCase("2")) {
                        TeenKaatiApp.getInstance().submitGameResult(gameId, "0", String.valueOf(TeenKaatiApp.getPreferenceManager().getOnlineLoose()));
                    } else if (gameId.equalsIgnoreCase("3")) {
                        TeenKaatiApp.getInstance().submitGameResult(gameId, "0", String.valueOf(TeenKaatiApp.getPreferenceManager().getFriendsLoose()));
                    }
                }
            } else {
                // Offline the local user is player 1, so any other winner is a loss for them.
                if (!isGameOnline) {
                    recordLoss(player1ID);
                    TeenKaatiApp.getInstance().submitGameResult(gameId, "0", String.valueOf(TeenKaatiApp.getPreferenceManager().getLocalLoose()));
                } else if (player2ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    recordWin(player2ID);
                    if (gameId.equalsIgnoreCase("2")) {
                        TeenKaatiApp.getInstance().submitGameResult(gameId, "1", String.valueOf(TeenKaatiApp.getPreferenceManager().getOnlineWin()));
                    } else if (gameId.equalsIgnoreCase("3")) {
                        TeenKaatiApp.getInstance().submitGameResult(gameId, "1", String.valueOf(TeenKaatiApp.getPreferenceManager().getFriendsWin()));
                    }
                } else if (player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    recordLoss(player1ID);
                    if (gameId.equalsIgnoreCase("2")) {
                        TeenKaatiApp.getInstance().submitGameResult(gameId, "0", String.valueOf(TeenKaatiApp.getPreferenceManager().getOnlineLoose()));
                    } else if (gameId.equalsIgnoreCase("3")) {
                        TeenKaatiApp.getInstance().submitGameResult(gameId, "0", String.valueOf(TeenKaatiApp.getPreferenceManager().getFriendsLoose()));
                    }
                }
            }

            // Online, the end event names the winner first and the other side second; the dialog
            // is left to BROADCAST_GAME_END.
            if (isGameOnline) {
                AppUtils.logDebug("okhttp=====isGameOnline", winPlayerId + " ");
                if (winPlayerId == player1ID) {
                    TeenKaatiApp.getInstance().getService().sendGameEnded(winPlayerId, player2ID, roomID);
                } else {
                    TeenKaatiApp.getInstance().getService().sendGameEnded(winPlayerId, player1ID, roomID);
                }
            } else {
                if (winPlayerId == player1ID) {
                    showWinDialog();
                } else {
                    showLostDialog();
                }
            }
        } else {
            // Guest games only show the result; the distinct -1 and -2 IDs from resetGame keep
            // this comparison meaningful.
            if (winPlayerId == player1ID) {
                showWinDialog();
            } else {
                showLostDialog();
            }
        }
    }

    /**
     * Applies a turn that arrived by broadcast, with the same placement and move rules as
     * onSelected but without sending anything. Each applied turn clears isMoveApplyOnline so the
     * local user can act again. It relies on the receiver having already set currentPlayer, the
     * move flags and, for placements, selectedButton.
     */
    private void applyMove(int currentPositionValue, int previousPositionValue, Point point, int currentPlayerId) {
        if (isGameOver) {
            return;
        }

        // A source position that holds a piece means a board move, so any shield choice is dropped
        // and the move branch runs.
        if (hashMap.containsKey(previousPositionValue)) {
            selectedButton = -1;
            selectKaati = "";
        }


        if (selectedButton != -1) {
            // Placement stops at six pieces, three per side.
            if (hashMap.size() >= 6) {
                return;
            }
            if (currentPlayer == 1) {
                if (moveForPlayer1) {
                    // The chosen shield is found in player 1's frame and made invisible once its
                    // piece is on the board.
                    ImageView selectedShield = frameLayout1.findViewById(selectedButton);
                    final ImageView imageView = new ImageView(this);
                    imageView.setX(point.getX());
                    imageView.setY(point.getY());
                    imageView.setFocusable(false);
                    imageView.setImageResource(R.drawable.green_dice);
                    imageView.setFocusableInTouchMode(false);
                    imageView.setClickable(false);
                    ViewState viewState = new ViewState();
                    viewState.setImageView(imageView);
                    viewState.setCurrentPosition(currentPositionValue);
                    viewState.setPreviousPosition(previousPositionValue);
                    viewState.setPointXY(point);
                    viewState.setPlayer(1);
                    // The piece is keyed by its position so later moves and the win check can find
                    // it.
                    hashMap.put(currentPositionValue, viewState);
                    frameLayoutBoard.addView(imageView, createDiceLayoutParams());
                    moveForPlayer2 = true;
                    moveForPlayer1 = false;
                    currentPlayer = 2;

                    // Hands the clock to player 2: player 1's runnable stops, its last computed
                    // turn time is added to the total, and player 2's turn starts now.
                    customHandler.removeCallbacks(player1TurnRunnable);
                    totalPlayer1Time += elapsedPlayer1Time;
                    startTimePlayer2 = SystemClock.uptimeMillis();
                    customHandler.postDelayed(player2TurnRunnable, 0);
                    selectedShield.setVisibility(View.INVISIBLE);
                    selectedButton = -1;
                    selectKaati = "";
                    isMoveApplyOnline = false;
                }
            } else if (currentPlayer == 2) {
                if (moveForPlayer2) {
                    ImageView selectedShield = frameLayout2.findViewById(selectedButton);
                    final ImageView imageView = new ImageView(this);
                    imageView.setX(point.getX());
                    imageView.setY(point.getY());
                    imageView.setImageResource(R.drawable.yellow_dice);
                    imageView.setFocusable(false);
                    imageView.setFocusableInTouchMode(false);
                    imageView.setClickable(false);
                    ViewState viewState = new ViewState();
                    viewState.setImageView(imageView);
                    viewState.setCurrentPosition(currentPositionValue);
                    viewState.setPreviousPosition(previousPositionValue);
                    viewState.setPointXY(point);
                    viewState.setPlayer(2);
                    hashMap.put(currentPositionValue, viewState);
                    frameLayoutBoard.addView(imageView, createDiceLayoutParams());
                    moveForPlayer2 = false;
                    moveForPlayer1 = true;
                    currentPlayer = 1;

                    totalPlayer2Time += elapsedPlayer2Time;
                    customHandler.removeCallbacks(player2TurnRunnable);
                    startTimePlayer1 = SystemClock.uptimeMillis();
                    customHandler.postDelayed(player1TurnRunnable, 0);

                    selectedShield.setVisibility(View.INVISIBLE);
                    selectedButton = -1;
                    selectKaati = "";
                    isMoveApplyOnline = false;
                }
            }
            // Neither side can hold three pieces before the fifth placement, because turns
            // alternate.
            if (hashMap.size() < 5) {
                return;
            }
            // only the player who made the move checks for a win
            if (currentPlayerId == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                AppUtils.logDebug("okhttp===loginId", TeenKaatiApp.getPreferenceManager().getUserId());
                AppUtils.logDebug("okhttp===currentPlayerId", currentPlayerId + "");
                checkWinningMoves();
            }
        } else {
            // Board moves need all six pieces placed, a free target different from the source, and
            // a source piece of the side to move.
            if (hashMap.size() < 6) {
                return;
            }

            if (hashMap.containsKey(currentPositionValue)) {
                return;
            }

            if (currentPositionValue == previousPositionValue) {
                return;
            }

            final ViewState viewState = hashMap.get(previousPositionValue);
            if (viewState == null) {
                return;
            }
            if (currentPlayer == 1) {
                if (!moveForPlayer1) {
                    return;
                }

                if (viewState.getPlayer() != 1) {
                    return;
                }

                // The old image is removed and a new one added at the target; the same ViewState
                // is re-keyed from the source to the target position.
                frameLayoutBoard.removeView(viewState.getImageView());

                final ImageView imageView = new ImageView(this);
                imageView.setX(point.getX());
                imageView.setY(point.getY());
                imageView.setImageResource(R.drawable.green_dice);
                imageView.setFocusable(false);
                imageView.setFocusableInTouchMode(false);
                imageView.setClickable(false);
                viewState.setImageView(imageView);
                viewState.setCurrentPosition(currentPositionValue);
                viewState.setPreviousPosition(previousPositionValue);
                viewState.setPointXY(point);
                hashMap.put(currentPositionValue, viewState);
                hashMap.remove(previousPositionValue);
                frameLayoutBoard.addView(imageView, createDiceLayoutParams());
                frameLayoutBoard.invalidate();
                moveForPlayer2 = true;
                moveForPlayer1 = false;
                currentPlayer = 2;

                totalPlayer1Time += elapsedPlayer1Time;
                customHandler.removeCallbacks(player1TurnRunnable);
                startTimePlayer2 = SystemClock.uptimeMillis();
                customHandler.postDelayed(player2TurnRunnable, 0);
                isMoveApplyOnline = false;
            } else {
                if (currentPlayer != 2 || !moveForPlayer2) {
                    return;
                }

                if (viewState.getPlayer() != 2) {
                    return;
                }

                frameLayoutBoard.removeView(viewState.getImageView());

                final ImageView imageView = new ImageView(this);
                imageView.setX(point.getX());
                imageView.setY(point.getY());
                imageView.setImageResource(R.drawable.yellow_dice);
                imageView.setFocusable(false);
                imageView.setFocusableInTouchMode(false);
                imageView.setClickable(false);
                viewState.setImageView(imageView);
                viewState.setCurrentPosition(currentPositionValue);
                viewState.setPreviousPosition(previousPositionValue);
                viewState.setPointXY(point);
                hashMap.put(currentPositionValue, viewState);
                hashMap.remove(previousPositionValue);
                frameLayoutBoard.addView(imageView, createDiceLayoutParams());
                frameLayoutBoard.invalidate();
                moveForPlayer1 = true;
                moveForPlayer2 = false;
                currentPlayer = 1;

                totalPlayer2Time += elapsedPlayer2Time;
                customHandler.removeCallbacks(player2TurnRunnable);
                startTimePlayer1 = SystemClock.uptimeMillis();
                customHandler.postDelayed(player1TurnRunnable, 0);
                isMoveApplyOnline = false;

            }

            // After a board move every piece is placed, so the win check needs no size test here.
            if (currentPlayerId == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                AppUtils.logDebug("okhttp===loginId", TeenKaatiApp.getPreferenceManager().getUserId());
                AppUtils.logDebug("okhttp===currentPlayerId", currentPlayerId + "");
                checkWinningMoves();
            }
        }
    }

    /**
     * Adds one to the local user's loss counter for the current gameId. Any other ID, such as 0 or
     * a guest ID, changes nothing; the stored user ID must parse as an int.
     */
    private void recordLoss(int playerID) {
        if (playerID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
            if (gameId.equalsIgnoreCase("1")) {
                TeenKaatiApp.getPreferenceManager().setLocalLoose(TeenKaatiApp.getPreferenceManager().getLocalLoose() + 1);
            } else if (gameId.equalsIgnoreCase("2")) {
                TeenKaatiApp.getPreferenceManager().setOnlineLoose(TeenKaatiApp.getPreferenceManager().getOnlineLoose() + 1);
            } else if (gameId.equalsIgnoreCase("3")) {
                TeenKaatiApp.getPreferenceManager().setFriendsLoose(TeenKaatiApp.getPreferenceManager().getFriendsLoose() + 1);
            }
        }
    }

    /**
     * Adds one to the local user's win counter for the current gameId, under the same ID and
     * gameId rules as recordLoss.
     */
    private void recordWin(int playerID) {
        if (playerID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
            if (gameId.equalsIgnoreCase("1")) {
                TeenKaatiApp.getPreferenceManager().setLocalWin(TeenKaatiApp.getPreferenceManager().getLocalWin() + 1);
            } else if (gameId.equalsIgnoreCase("2")) {
                TeenKaatiApp.getPreferenceManager().setOnlineWin(TeenKaatiApp.getPreferenceManager().getOnlineWin() + 1);
            } else if (gameId.equalsIgnoreCase("3")) {
                TeenKaatiApp.getPreferenceManager().setFriendsWin(TeenKaatiApp.getPreferenceManager().getFriendsWin() + 1);
            }
        }
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent within this app's process
     * arrive. An action not added here never reaches broadcastReceiver. onCloseGame and onDestroy
     * unregister the receiver.
     */
    private void registerActionReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.BROADCAST_PLAYER_TURN);
        intentFilter.addAction(AppConstants.BROADCAST_GAME_END);
        intentFilter.addAction(AppConstants.BROADCAST_JOIN_ROOM);
        intentFilter.addAction(AppConstants.BROADCAST_LEAVE_GAME);
        intentFilter.addAction(AppConstants.BROADCAST_REPLAY_GAME);
        intentFilter.addAction(AppConstants.BROADCAST_REPLAY_GAME_JOIN);
        intentFilter.addAction(AppConstants.BROADCAST_REPLAY_GAME_DECLINE);
        intentFilter.addAction(AppConstants.BROADCAST_RECONNECT);
        intentFilter.addAction(AppConstants.BROADCAST_DISCONNECT);
        intentFilter.addAction(AppConstants.BROADCAST_NOT_INVOLVE);
        intentFilter.addAction(AppConstants.BROADCAST_USER_OFFLINE);
        intentFilter.addAction(AppConstants.BROADCAST_USER_ONLINE_AGAIN);

        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     * Builds each side's positions as a digit string and ends the game when one equals an entry of
     * winMoves, testing player 1 first. Example: green on 7, 5 and 3, yellow on 1, 2 and 8 give
     * "357" and "128", so player 1 wins.
     */
    private void checkWinningMoves() {
        StringBuilder stringPlayer1Builder = new StringBuilder();
        StringBuilder stringPlayer2Builder = new StringBuilder();
        // sorted by position so each player's positions form an ascending string like the ones in winMoves
        TreeMap<Integer, ViewState> sorted = new TreeMap<>();
        sorted.putAll(hashMap);

        for (Map.Entry<Integer, ViewState> entry : sorted.entrySet()) {
            AppUtils.logDebug("key num", entry.getKey() + "");
            ViewState value = entry.getValue();
            if (value.getPlayer() == 1) {
                stringPlayer1Builder.append(String.valueOf(value.getCurrentPosition()));
            } else {
                stringPlayer2Builder.append(String.valueOf(value.getCurrentPosition()));
            }
        }

        String player1MovesString = stringPlayer1Builder.toString();
        String player2MovesString = stringPlayer2Builder.toString();

        // The match is exact and each piece adds one digit, so only a side with exactly three
        // pieces can win.
        if (Arrays.asList(winMoves).contains(player1MovesString)) {
            endGame(player1ID);
        } else if (Arrays.asList(winMoves).contains(player2MovesString)) {
            endGame(player2ID);
        }
    }

    @Override
    public void onSelected(int currentPositionValue, int previousPositionValue, Point point) {
        Log.d("position current", currentPositionValue + "");
        Log.d("position previous", previousPositionValue + "");

        // A sent turn is still awaiting its broadcast, so further taps are dropped until applyMove
        // or resetGame clears the flag.
        if (isGameOnline && isMoveApplyOnline) {
            return;
        }

        // While the opponent is reported offline, the local user cannot play.
        if (isGameOnline && isUserOffline) {
            return;
        }

        // A tap that maps to no board point is ignored.
        if (point == null) {
            return;
        }

        Log.d("position points", point.getX() + "," + point.getY());

        if (isGameOver) {
            return;
        }

        // Tapping from an occupied position cancels a shield choice, so the tap is handled as a
        // board move instead of a placement.
        if (hashMap.containsKey(previousPositionValue)) {
            selectedButton = -1;
            selectKaati = "";
        }

        if (selectedButton != -1) {

            // All six pieces are down, so a shield can no longer be placed.
            if (hashMap.size() >= 6) {
                return;
            }

            // A piece is placed only on a free position.
            if (hashMap.containsKey(currentPositionValue)) {
                return;
            }

            if (currentPlayer == 1) {
                if (moveForPlayer1) {

                    // Online, the local player 1's placement is only sent; the piece appears when
                    // the broadcast turn is applied.
                    if (isGameOnline && player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                        isMoveApplyOnline = true;
                        TeenKaatiApp.getInstance().getService().sendPlayTurn(player1ID, player2ID, selectKaati, currentPlayer, currentPositionValue, previousPositionValue, point, roomID);
                        return;
                    }

                    // Online, this device never places a piece for the opponent.
                    if (isGameOnline && player1ID != Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                        return;
                    }


                    ImageView selectedShield = frameLayout1.findViewById(selectedButton);

                    final ImageView imageView = new ImageView(this);
                    imageView.setX(point.getX());
                    imageView.setY(point.getY());
                    imageView.setFocusable(false);
                    imageView.setImageResource(R.drawable.green_dice);
                    imageView.setFocusableInTouchMode(false);
                    imageView.setClickable(false);

                    ViewState viewState = new ViewState();
                    viewState.setImageView(imageView);
                    viewState.setCurrentPosition(currentPositionValue);
                    viewState.setPreviousPosition(previousPositionValue);
                    viewState.setPointXY(point);
                    viewState.setPlayer(1);
                    hashMap.put(currentPositionValue, viewState);

                    frameLayoutBoard.addView(imageView, createDiceLayoutParams());

                    moveForPlayer2 = true;
                    moveForPlayer1 = false;
                    currentPlayer = 2;

                    customHandler.removeCallbacks(player1TurnRunnable);
                    totalPlayer1Time += elapsedPlayer1Time;

                    startTimePlayer2 = SystemClock.uptimeMillis();
                    customHandler.postDelayed(player2TurnRunnable, 0);

                    selectedShield.setVisibility(View.INVISIBLE);
                    selectedButton = -1;
                    selectKaati = "";
                }
            } else if (currentPlayer == 2) {
                if (moveForPlayer2) {

                    if (isGameOnline && player2ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                        isMoveApplyOnline = true;
                        TeenKaatiApp.getInstance().getService().sendPlayTurn(player1ID, player2ID, selectKaati, currentPlayer, currentPositionValue, previousPositionValue, point, roomID);
                        return;
                    }

                    if (isGameOnline && player2ID != Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                        return;
                    }

                    ImageView selectedShield = frameLayout2.findViewById(selectedButton);

                    final ImageView imageView = new ImageView(this);
                    imageView.setX(point.getX());
                    imageView.setY(point.getY());
                    imageView.setImageResource(R.drawable.yellow_dice);
                    imageView.setFocusable(false);
                    imageView.setFocusableInTouchMode(false);
                    imageView.setClickable(false);

                    ViewState viewState = new ViewState();
                    viewState.setImageView(imageView);
                    viewState.setCurrentPosition(currentPositionValue);
                    viewState.setPreviousPosition(previousPositionValue);
                    viewState.setPointXY(point);
                    viewState.setPlayer(2);
                    hashMap.put(currentPositionValue, viewState);
                    frameLayoutBoard.addView(imageView, createDiceLayoutParams());
                    moveForPlayer2 = false;
                    moveForPlayer1 = true;
                    currentPlayer = 1;

                    totalPlayer2Time += elapsedPlayer2Time;
                    customHandler.removeCallbacks(player2TurnRunnable);
                    startTimePlayer1 = SystemClock.uptimeMillis();
                    customHandler.postDelayed(player1TurnRunnable, 0);

                    selectedShield.setVisibility(View.INVISIBLE);
                    selectedButton = -1;
                    selectKaati = "";
                }
            }

            // From the fifth placement on, both sides are checked after every local placement;
            // unlike applyMove there is no test of who moved.
            if (hashMap.size() < 5) {
                return;
            }

            checkWinningMoves();
        } else {
            // Board moves begin only once all six pieces are placed.
            if (hashMap.size() < 6) {
                return;
            }

            if (hashMap.containsKey(currentPositionValue)) {
                return;
            }


            if (currentPositionValue == previousPositionValue) {
                return;
            }

            // The source must hold a piece, and below it must belong to the side whose turn it is.
            final ViewState viewState = hashMap.get(previousPositionValue);
            if (viewState == null) {
                return;
            }

            if (currentPlayer == 1) {
                if (!moveForPlayer1) {
                    return;
                }

                if (viewState.getPlayer() != 1) {
                    return;
                }

                // Online, the local player's move is only sent, with the current selectKaati, and
                // the board waits for the broadcast.
                if (isGameOnline && player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    isMoveApplyOnline = true;
                    TeenKaatiApp.getInstance().getService().sendPlayTurn(player1ID, player2ID, selectKaati, currentPlayer, currentPositionValue, previousPositionValue, point, roomID);
                    return;
                }

                if (isGameOnline && player1ID != Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    return;
                }

                frameLayoutBoard.removeView(viewState.getImageView());

                final ImageView imageView = new ImageView(this);
                imageView.setX(point.getX());
                imageView.setY(point.getY());
                imageView.setImageResource(R.drawable.green_dice);
                imageView.setFocusable(false);
                imageView.setFocusableInTouchMode(false);
                imageView.setClickable(false);
                viewState.setImageView(imageView);
                viewState.setCurrentPosition(currentPositionValue);
                viewState.setPreviousPosition(previousPositionValue);
                viewState.setPointXY(point);
                hashMap.put(currentPositionValue, viewState);
                hashMap.remove(previousPositionValue);
                frameLayoutBoard.addView(imageView, createDiceLayoutParams());
                frameLayoutBoard.invalidate();
                moveForPlayer2 = true;
                moveForPlayer1 = false;
                currentPlayer = 2;

                totalPlayer1Time += elapsedPlayer1Time;
                customHandler.removeCallbacks(player1TurnRunnable);
                startTimePlayer2 = SystemClock.uptimeMillis();
                customHandler.postDelayed(player2TurnRunnable, 0);
            } else {
                if (currentPlayer != 2 || !moveForPlayer2) {
                    return;
                }

                if (viewState.getPlayer() != 2) {
                    return;
                }
                if (isGameOnline && player2ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    isMoveApplyOnline = true;
                    TeenKaatiApp.getInstance().getService().sendPlayTurn(player1ID, player2ID, selectKaati, currentPlayer, currentPositionValue, previousPositionValue, point, roomID);
                    return;
                }

                if (isGameOnline && player2ID != Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    return;
                }

                frameLayoutBoard.removeView(viewState.getImageView());

                final ImageView imageView = new ImageView(this);
                imageView.setX(point.getX());
                imageView.setY(point.getY());
                imageView.setImageResource(R.drawable.yellow_dice);
                imageView.setFocusable(false);
                imageView.setFocusableInTouchMode(false);
                imageView.setClickable(false);
                viewState.setImageView(imageView);
                viewState.setCurrentPosition(currentPositionValue);
                viewState.setPreviousPosition(previousPositionValue);
                viewState.setPointXY(point);
                hashMap.put(currentPositionValue, viewState);
                hashMap.remove(previousPositionValue);
                frameLayoutBoard.addView(imageView, createDiceLayoutParams());
                frameLayoutBoard.invalidate();
                moveForPlayer1 = true;
                moveForPlayer2 = false;
                currentPlayer = 1;
                totalPlayer2Time += elapsedPlayer2Time;
                customHandler.removeCallbacks(player2TurnRunnable);
                startTimePlayer1 = SystemClock.uptimeMillis();
                customHandler.postDelayed(player1TurnRunnable, 0);
            }

            // Offline and guest games check both sides after every board move.
            checkWinningMoves();
        }
    }

    /**
     * Shows the shared win dialog while the activity is visible; after onStop the game closes
     * instead, since showing a fragment dialog then would commit a transaction after the activity
     * has stopped.
     */
    private void showWinDialog() {
        if (!isStopCalled) {
            winGameDialog.show(getFragmentManager(), "WinGameDialog");
        } else {
            onCloseGame();
        }
    }

    /**
     * Same visibility rule as showWinDialog, for the lost dialog.
     */
    private void showLostDialog() {
        if (!isStopCalled) {
            lostGameDialog.show(getFragmentManager(), "LostGameDialog");
        } else {
            onCloseGame();
        }
    }

    /**
     * Reads kaati_width_height for the screen density truncated to an int (2.75 becomes 2) and
     * uses the value from getFloat, truncated again, as both width and height in pixels.
     */
    private ViewGroup.LayoutParams createDiceLayoutParams() {
        TypedValue typedValue = new TypedValue();
        getResources().getValueForDensity(R.dimen.kaati_width_height, (int) getResources().getDisplayMetrics().density, typedValue, true);
        int pixel = (int) typedValue.getFloat();
        return new ViewGroup.LayoutParams(pixel, pixel);
    }

    /**
     * Returns the screen and all game state to the start of a new game: IDs and clocks zeroed,
     * shields shown, highlights cleared, player 1 to move, pieces removed and an empty map.
     * Callers that need real player IDs set them afterwards, as onCreate, onReplay and the join
     * branches do.
     */
    private void resetGame() {
        player1ID = 0;
        player2ID = 0;
        playerIDGetRequestForRematch = 0;
        elapsedPlayer1Time = 0L;
        totalPlayer1Time = 0L;
        displayedPlayer1Time = 0L;
        elapsedPlayer2Time = 0L;
        totalPlayer2Time = 0L;
        displayedPlayer2Time = 0L;
        startTimePlayer1 = 0L;
        startTimePlayer2 = 0L;

        ivShieldGreen1.setVisibility(View.VISIBLE);
        ivShieldGreen2.setVisibility(View.VISIBLE);
        ivShieldGreen3.setVisibility(View.VISIBLE);
        ivShieldYellow1.setVisibility(View.VISIBLE);
        ivShieldYellow2.setVisibility(View.VISIBLE);
        ivShieldYellow3.setVisibility(View.VISIBLE);

        llPlayer1.setBackground(ContextCompat.getDrawable(this,
                R.drawable.player_disable_move_bg));
        llPlayer2.setBackground(ContextCompat.getDrawable(this,
                R.drawable.player_disable_move_bg));

        tvLabelPlayer1.setTextColor(ContextCompat.getColor(this,
                R.color.color_F8B033));
        tvLabelPlayer2.setTextColor(ContextCompat.getColor(this,
                R.color.color_F8B033));

        tvPlayer1Timer.setTextColor(ContextCompat.getColor(this,
                R.color.color_F8B033));
        tvPlayer2Timer.setTextColor(ContextCompat.getColor(this,
                R.color.color_F8B033));

        selectedButton = -1;
        selectKaati = "";
        moveForPlayer1 = true;
        moveForPlayer2 = false;
        isGameOver = false;
        currentPlayer = 1;
        isMoveApplyOnline = false;
        pendingTurnList.clear();

        tvPlayer1Timer.setText("TIMER: 0:00");
        tvPlayer2Timer.setText("TIMER: 0:00");

        // The first child of the board frame is kept and all later ones removed; pieces are added
        // to this frame with addView during play.
        if (frameLayoutBoard.getChildCount() > 1) {
            frameLayoutBoard.removeViews(1, frameLayoutBoard.getChildCount() - 1);
        }

        frameLayoutBoard.invalidate();
        // Registers this activity as the board's tap delegate on every reset.
        kaatiView.setPointXYPositionDelegate(this);
        hashMap = new HashMap<>();

        // Guest sides get the distinct IDs -1 and -2 so endGame can tell winner from loser.
        if (isGuestPlaying) {
            moveForPlayer1 = true;
            player1ID = -1;
            player2ID = -2;
        }
    }

    /**
     * Shows a four-second countdown over the board and then starts the turn clocks. Ticks show
     * whole seconds left, rounded down, so about 3,999 ms shows 3.
     */
    private void startIntroCountdown() {
        introTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                rlGameTimer.setVisibility(View.VISIBLE);
                tvGameTimerCount.setText("" + seconds);
            }

            @Override
            public void onFinish() {
                introTimer.cancel();
                rlGameTimer.setVisibility(View.GONE);
                startTurnTimers();
            }
        }.start();
    }

    /**
     * 15-second grace period after this device loses its connection; ticks only log. If it ends
     * with the game still running, the local user is counted a loss, and the screen either closes
     * at once (when stopped) or shows a non-cancelable alert whose OK button closes it.
     */
    private void startDisconnectCountdown() {
        disconnectTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
                AppUtils.logDebug("okhttp=====countDownDisconnect", "onTick");
            }

            @Override
            public void onFinish() {
                AppUtils.logDebug("okhttp=====countDownDisconnect", "countDownDisconnect cancel");
                disconnectTimer.cancel();
                if (winGameDialog != null && winGameDialog.isVisible()) {
                    winGameDialog.dismiss();
                }

                if (lostGameDialog != null && lostGameDialog.isVisible()) {
                    lostGameDialog.dismiss();
                }

                // The clocks are stopped even when the game has already ended.
                gameTimer.cancel();
                customHandler.removeCallbacks(player1TurnRunnable);
                customHandler.removeCallbacks(player2TurnRunnable);


                if (!isGameOver) {
                    recordLoss(Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId()));
                    isGameOver = true;
                    if (isStopCalled) {
                        onCloseGame();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(GamePlayActivity.this);
                        builder.setTitle("TeenKaati");
                        builder.setMessage("Oops network disconnected, you lost the game.");
                        builder.setCancelable(false);
                        builder.setNeutralButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // if this button is clicked, close
                                        // current activity
                                        dialog.cancel();

                                        gameTimer.cancel();
                                        customHandler.removeCallbacks(player1TurnRunnable);
                                        customHandler.removeCallbacks(player2TurnRunnable);
                                        onCloseGame();
                                    }
                                });
                        builder.show();
                    }

                }
            }
        }.start();
    }

    /**
     * 15-second wait after the opponent is reported offline. Unless BROADCAST_USER_ONLINE_AGAIN
     * cancels it, the local user is then passed to endGame as winner.
     */
    private void startOpponentLeftCountdown() {
        disconnectTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
            }

            @Override
            public void onFinish() {
                disconnectTimer.cancel();
                if (winGameDialog != null && winGameDialog.isVisible()) {
                    winGameDialog.dismiss();
                }

                if (lostGameDialog != null && lostGameDialog.isVisible()) {
                    lostGameDialog.dismiss();
                }

                gameTimer.cancel();
                customHandler.removeCallbacks(player1TurnRunnable);
                customHandler.removeCallbacks(player2TurnRunnable);
                int winID;
                if (player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    winID = player1ID;
                } else {
                    winID = player2ID;
                }
                endGame(winID);
            }
        }.start();
    }

    /**
     * Ten-second wait for the opponent to answer this device's rematch request. When it runs out,
     * any result dialog is closed and, if the activity is visible, a message says the player left.
     */
    private void startRequestCountdown() {
        requestTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
            }

            @Override
            public void onFinish() {
                requestTimer.cancel();
                if (winGameDialog != null && winGameDialog.isVisible()) {
                    winGameDialog.dismiss();
                }

                if (lostGameDialog != null && lostGameDialog.isVisible()) {
                    lostGameDialog.dismiss();
                }
                requestTimer.cancel();
                if (!isStopCalled) {
                    AppUtils.showToast(GamePlayActivity.this, "Requested player has left the room");
                }
            }
        }.start();
    }

    /**
     * Creates both turn runnables and the overall game timer, then starts player 1's clock; it
     * runs when the intro countdown finishes. Each runnable highlights its side, updates that
     * side's clock label, and ends the turn when 45 seconds of it have passed.
     */
    private void startTurnTimers() {


        player1TurnRunnable = new Runnable() {
            @Override
            public void run() {

                llPlayer1.setBackground(ContextCompat.getDrawable(GamePlayActivity.this,
                        R.drawable.player_enable_move_bg));
                llPlayer2.setBackground(ContextCompat.getDrawable(GamePlayActivity.this,
                        R.drawable.player_disable_move_bg));

                tvLabelPlayer1.setTextColor(ContextCompat.getColor(GamePlayActivity.this,
                        R.color.color_6E2021));
                tvLabelPlayer2.setTextColor(ContextCompat.getColor(GamePlayActivity.this,
                        R.color.color_F8B033));

                tvPlayer1Timer.setTextColor(ContextCompat.getColor(GamePlayActivity.this,
                        R.color.color_6E2021));
                tvPlayer2Timer.setTextColor(ContextCompat.getColor(GamePlayActivity.this,
                        R.color.color_F8B033));


                // Example: start 100,000 and now 112,500 give elapsed 12,500; with total 30,000,
                // displayed is 42,500.
                elapsedPlayer1Time = SystemClock.uptimeMillis() - startTimePlayer1;
                displayedPlayer1Time = totalPlayer1Time + elapsedPlayer1Time;


                // Whole seconds of this turn, modulo 60, are compared with the limit; at 45,000 ms
                // elapsed, secs is 45 and the turn times out.
                int secs = (int) (elapsedPlayer1Time / 1000);
                secs = secs % 60;

                // a turn may last at most 45 seconds
                if (secs >= 45) {
                    // This branch does not repost the runnable, so the clock loop stops and the
                    // timeout is handled once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isGameOnline) {
                                AppUtils.logDebug("okhttp=====runnablePlayer1", player1ID + " id");
                                AppUtils.logDebug("okhttp=====runnablePlayer1", player2ID + " id");
                                AppUtils.logDebug("okhttp=====login", TeenKaatiApp.getPreferenceManager().getUserId() + " id");
                                // Online, if player 1 is the opponent, this device only counts a
                                // win for player 2, the local user, without calling endGame.
                                if (player1ID != Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                                    recordWin(player2ID);
                                } else {
                                    // A local player 1 who times out still wins while the opponent
                                    // is offline; otherwise player 2 wins.
                                    if (isUserOffline) {
                                        AppUtils.logDebug("okhttp=====isUserOffline true", isUserOffline + " ");
                                        endGame(player1ID);
                                    } else {
                                        AppUtils.logDebug("okhttp=====isUserOffline false", isUserOffline + " ");
                                        endGame(player2ID);
                                    }
                                }
                            } else {
                                // Offline, player 1 running out of turn time gives the win to
                                // player 2.
                                endGame(player2ID);
                            }
                        }
                    });
                } else {
                    // Below the limit the label shows the side's total time as m:ss: 83,500 ms
                    // gives 83 s, shown as TIMER: 1:23.
                    secs = (int) (displayedPlayer1Time / 1000);
                    int mins = secs / 60;
                    secs = secs % 60;
                    int milliseconds = (int) (displayedPlayer1Time % 1000);
                    tvPlayer1Timer.setText("TIMER: " + mins + ":"
                            + String.format("%02d", secs));
                    // Reposting with no delay runs this again on the next pass of the main looper,
                    // so the label follows the clock continuously.
                    customHandler.postDelayed(this, 0);
                }
            }
        };


        player2TurnRunnable = new Runnable() {
            @Override
            public void run() {
                llPlayer1.setBackground(ContextCompat.getDrawable(GamePlayActivity.this,
                        R.drawable.player_disable_move_bg));
                llPlayer2.setBackground(ContextCompat.getDrawable(GamePlayActivity.this,
                        R.drawable.player_enable_move_bg));

                tvLabelPlayer2.setTextColor(ContextCompat.getColor(GamePlayActivity.this,
                        R.color.color_6E2021));
                tvLabelPlayer1.setTextColor(ContextCompat.getColor(GamePlayActivity.this,
                        R.color.color_F8B033));

                tvPlayer2Timer.setTextColor(ContextCompat.getColor(GamePlayActivity.this,
                        R.color.color_6E2021));
                tvPlayer1Timer.setTextColor(ContextCompat.getColor(GamePlayActivity.this,
                        R.color.color_F8B033));

                elapsedPlayer2Time = SystemClock.uptimeMillis() - startTimePlayer2;
                displayedPlayer2Time = totalPlayer2Time + elapsedPlayer2Time;
                int secs = (int) (elapsedPlayer2Time / 1000);
                secs = secs % 60;

                // Same rules with the sides swapped: online, a local player 1 is credited when
                // player 2 times out, and a local player 2 wins a timeout only while the opponent
                // is offline; offline, player 1 wins.
                if (secs >= 45) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isGameOnline) {
                                AppUtils.logDebug("okhttp=====runnablePlayer2", player2ID + " id");
                                AppUtils.logDebug("okhttp=====runnablePlayer2", player1ID + " id");
                                AppUtils.logDebug("okhttp=====login", TeenKaatiApp.getPreferenceManager().getUserId() + " id");
                                if (player2ID != Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                                    recordWin(player1ID);
                                } else {
                                    if (isUserOffline) {
                                        AppUtils.logDebug("okhttp=====isUserOffline true", isUserOffline + " ");
                                        endGame(player2ID);
                                    } else {
                                        AppUtils.logDebug("okhttp=====isUserOffline false", isUserOffline + " ");
                                        endGame(player1ID);
                                    }
                                }
                            } else {
                                endGame(player1ID);
                            }
                        }
                    });
                } else {
                    secs = (int) (displayedPlayer2Time / 1000);
                    int mins = secs / 60;
                    secs = secs % 60;
                    int milliseconds = (int) (displayedPlayer2Time % 1000);
                    tvPlayer2Timer.setText("TIMER: " + mins + ":"
                            + String.format("%02d", secs));
                    customHandler.postDelayed(this, 0);
                }
            }
        };

        // Player 1's clock always runs first in each game.
        startTimePlayer1 = SystemClock.uptimeMillis();
        customHandler.post(player1TurnRunnable);

        //Initialize game time with milliseconds
        gameTimer = new CountDownTimer(181000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                tvTimer.setText(String.format("%02d", minutes)
                        + ":" + String.format("%02d", seconds));
            }

            @Override
            public void onFinish() {
                AppUtils.logDebug("onFinish", "onFinish");
                AppUtils.logDebug("isGameOver", isGameOver + "");
                gameTimer.cancel();
                customHandler.removeCallbacks(player1TurnRunnable);
                customHandler.removeCallbacks(player2TurnRunnable);
                if (!isGameOver) {
                    // when time is up, the player who used more time loses
                    if (displayedPlayer1Time > displayedPlayer2Time) {
                        endGame(player2ID);
                    } else {
                        endGame(player1ID);
                    }
                }
            }

        }.start();

    }

    @Override
    public void onCloseGame() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (gameTimer != null) {
            gameTimer.cancel();
        }
        introTimer.cancel();
        if (disconnectTimer != null) {
            disconnectTimer.cancel();
        }

        if (requestTimer != null) {
            requestTimer.cancel();
        }
        customHandler.removeCallbacks(player1TurnRunnable);
        customHandler.removeCallbacks(player2TurnRunnable);


        if (winGameDialog != null && winGameDialog.isVisible()) {
            winGameDialog.dismiss();
        }

        if (lostGameDialog != null && lostGameDialog.isVisible()) {
            lostGameDialog.dismiss();
        }
        winGameDialog = null;
        lostGameDialog = null;

        finish();
    }

    @Override
    public void onReplay() {
        if (isGameOnline) {
            // This device now asks, so a decline is shown here.
            playerIDGetRequestForRematch = 0;
            if (player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                startRequestCountdown();
                TeenKaatiApp.getInstance().getService().replayGame(roomID, String.valueOf(player1ID), player1SocketID, player2SocketID);
            } else {
                startRequestCountdown();
                TeenKaatiApp.getInstance().getService().replayGame(roomID, String.valueOf(player2ID), player2SocketID, player1SocketID);
            }
        } else {
            if (winGameDialog != null && winGameDialog.isVisible()) {
                winGameDialog.dismiss();
            }

            if (lostGameDialog != null && lostGameDialog.isVisible()) {
                lostGameDialog.dismiss();
            }

            resetGame();

            // Guest games keep the -1 and -2 IDs that resetGame set.
            if (!isGuestPlaying && !isGameOnline) {
                moveForPlayer1 = true;
                player1ID = Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId());
                player2ID = 0;
            }
            startIntroCountdown();
        }

    }

    @Override
    public void onLeaveGame() {
        if (isGameOnline) {
            if (!isGameOver) {
                leaveGameId = Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId());
                TeenKaatiApp.getInstance().getService().leaveGame(roomID, String.valueOf(player1ID), String.valueOf(player2ID));
            } else {
                gameTimer.cancel();
                customHandler.removeCallbacks(player1TurnRunnable);
                customHandler.removeCallbacks(player2TurnRunnable);
                onCloseGame();
            }
        } else {
            gameTimer.cancel();
            customHandler.removeCallbacks(player1TurnRunnable);
            customHandler.removeCallbacks(player2TurnRunnable);

            if (!isGuestPlaying) {
                recordLoss(player1ID);
            }

            onCloseGame();
        }
    }

    @Override
    public void onShare() {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            String shareLinkUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareLinkUrl)).build();
            shareDialog.show(content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (isGameOver) {
            onActivityFinish = this;
            LeaveGameDialog newFragment = LeaveGameDialog.newInstance(onActivityFinish);
            newFragment.setCancelable(false);
            newFragment.show(getFragmentManager(), "ExitDialog");
        } else if (rlGameTimer.getVisibility() == View.VISIBLE) {
            // back is ignored while the start countdown is shown
        } else {
            onActivityFinish = this;
            LeaveGameDialog newFragment = LeaveGameDialog.newInstance(onActivityFinish);
            newFragment.setCancelable(false);
            newFragment.show(getFragmentManager(), "LeaveGameDialog");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_screen);
        // Views are bound first because resetGame changes them.
        ButterKnife.bind(this);

        MobileAds.initialize(GamePlayActivity.this, getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        ivBanner.loadAd(adRequest);

        callbackManager = CallbackManager.Factory.create();

        // isGuestPlaying is read before resetGame so that a guest game gets the -1 and -2 IDs.
        isGuestPlaying = getIntent().getBooleanExtra("isGuestPlaying", false);
        resetGame();

        // Extras carry online or guest mode and, for non-guest games, the room, gameId, both IDs,
        // socket IDs and avatar images.
        if (getIntent().getExtras() != null) {
            isGameOnline = getIntent().getExtras().getBoolean("isGameOnline");
            isGuestPlaying = getIntent().getExtras().getBoolean("isGuestPlaying");
            if (!isGuestPlaying) {
                roomID = getIntent().getExtras().getString("roomID");
                gameId = getIntent().getExtras().getString("gameId");
                player1ID = getIntent().getExtras().getInt("player1ID");
                player2ID = getIntent().getExtras().getInt("player2ID");
                player1SocketID = getIntent().getExtras().getString("player1SocketID");
                player2SocketID = getIntent().getExtras().getString("player2SocketID");
                player1Image = getIntent().getExtras().getString("player1Image");
                player2Image = getIntent().getExtras().getString("player2Image");
                // The local user is found by matching the stored ID against both sides; if neither
                // matches, appPlayerId keeps its default 0.
                if (player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    appPlayerId = player1ID;
                    moveForPlayer1 = true;
                } else if (player2ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    appPlayerId = player2ID;
                }
                // All six shields carry the local user's ID; onViewClicked refuses a shield online
                // when that tag equals the other side's ID.
                ivShieldGreen1.setTag(appPlayerId);
                ivShieldGreen2.setTag(appPlayerId);
                ivShieldGreen3.setTag(appPlayerId);
                ivShieldYellow1.setTag(appPlayerId);
                ivShieldYellow2.setTag(appPlayerId);
                ivShieldYellow3.setTag(appPlayerId);
                if (player1Image != null && player1Image.length() > 0) {
                    Glide.with(this).load(player1Image).apply(new RequestOptions().placeholder(R.mipmap.teenkaati_app_icon)).into(ivUserImage1);
                }
                if (player2Image != null && player2Image.length() > 0) {
                    Glide.with(this).load(player2Image).apply(new RequestOptions().placeholder(R.mipmap.teenkaati_app_icon)).into(ivUserImage2);
                }
            }
        }

        startIntroCountdown();
        // Offline, non-guest: the local user is player 1 and player 2 has ID 0, so recordWin and
        // recordLoss only change the local user's counters.
        if (!isGameOnline && !isGuestPlaying) {
            moveForPlayer1 = true;
            player1ID = Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId());
            Glide.with(this).load(player1Image).apply(new RequestOptions().placeholder(R.mipmap.teenkaati_app_icon)).into(ivUserImage1);
            player2ID = 0;
        }
        // The result dialogs are created once and reused for every game and rematch.
        winGameDialog = WinGameDialog.newInstance(this);
        winGameDialog.setCancelable(false);

        lostGameDialog = LostGameDialog.newInstance(this);
        lostGameDialog.setCancelable(false);

        // Game events are received from here on until onCloseGame or onDestroy unregisters the
        // receiver.
        registerActionReceivers();

        shareDialog = new ShareDialog(this);
        // Share outcomes are only logged.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(getClass().getSimpleName(), "shared successfully");
            }

            @Override
            public void onCancel() {
                Log.d(getClass().getSimpleName(), "sharing cancelled");
            }

            @Override
            public void onError(FacebookException e) {
                Log.d(getClass().getSimpleName(), "sharing error");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is also unregistered in onCloseGame, and LocalBroadcastManager ignores a
        // receiver that is no longer registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (gameTimer != null) {
            gameTimer.cancel();
        }
        introTimer.cancel();
        if (disconnectTimer != null) {
            disconnectTimer.cancel();
        }

        if (requestTimer != null) {
            requestTimer.cancel();
        }
        customHandler.removeCallbacks(player1TurnRunnable);
        customHandler.removeCallbacks(player2TurnRunnable);


        if (winGameDialog != null && winGameDialog.isVisible()) {
            winGameDialog.dismiss();
        }

        if (lostGameDialog != null && lostGameDialog.isVisible()) {
            lostGameDialog.dismiss();
        }

        winGameDialog = null;
        lostGameDialog = null;
        AppUtils.logDebug("okhttp=====onDestroy", "GamePLay onDestroy");

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.logDebug("okhttp=====onPause", "GamePLay onPause");

    }

    @Override
    protected void onStart() {
        // Cleared here and set in onStop; showWinDialog, showLostDialog, the disconnect countdown
        // and the request timeout read it.
        super.onStart();
        isStopCalled = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopCalled = true;
        AppUtils.logDebug("okhttp=====onStop", "GamePLay onStop");

    }

    @OnClick({R.id.ivBack, R.id.ivShieldGreen1, R.id.ivShieldGreen2, R.id.ivShieldGreen3, R.id.ivShieldYellow1, R.id.ivShieldYellow2, R.id.ivShieldYellow3})
    public void onViewClicked(View view) {
        String kaatiName;

        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                return;
            case R.id.ivUserImage1:
            case R.id.ivUserImage2:
                return;
            case R.id.ivShieldGreen1:
                // isGameOnline is tested first, so offline the tag, which may be unset, is never
                // read. Example: local user 34 as player 2 gives tag 34, equal to player2ID, so
                // green shields are refused.
                if (isGameOnline && Integer.parseInt(ivShieldGreen1.getTag().toString()) == player2ID) {
                    selectedButton = -1;
                    selectKaati = "";
                    return;
                }
                // Off turn, the choice is cleared rather than kept.
                if (moveForPlayer1) {
                    currentPlayer = 1;
                    selectedButton = view.getId();
                    kaatiName = "ivShieldGreen1";
                } else {
                    selectedButton = -1;
                    kaatiName = "";
                }
                break;
            case R.id.ivShieldGreen2:
                if (isGameOnline && Integer.parseInt(ivShieldGreen2.getTag().toString()) == player2ID) {
                    selectedButton = -1;
                    selectKaati = "";
                    return;
                }
                if (moveForPlayer1) {
                    currentPlayer = 1;
                    selectedButton = view.getId();
                    kaatiName = "ivShieldGreen2";
                } else {
                    selectedButton = -1;
                    kaatiName = "";
                }
                break;
            case R.id.ivShieldGreen3:
                if (isGameOnline && Integer.parseInt(ivShieldGreen3.getTag().toString()) == player2ID) {
                    selectedButton = -1;
                    selectKaati = "";
                    return;
                }
                if (moveForPlayer1) {
                    currentPlayer = 1;
                    selectedButton = view.getId();
                    kaatiName = "ivShieldGreen3";
                } else {
                    selectedButton = -1;
                    kaatiName = "";
                }
                break;
            case R.id.ivShieldYellow1:
                // Yellow shields follow the same rule with the sides swapped: online, they are
                // refused when the local user is player 1.
                if (isGameOnline && Integer.parseInt(ivShieldYellow1.getTag().toString()) == player1ID) {
                    selectedButton = -1;
                    selectKaati = "";
                    return;
                }
                if (moveForPlayer2) {
                    currentPlayer = 2;
                    selectedButton = view.getId();
                    kaatiName = "ivShieldYellow1";
                } else {
                    selectedButton = -1;
                    kaatiName = "";
                }
                break;
            case R.id.ivShieldYellow2:
                if (isGameOnline && Integer.parseInt(ivShieldYellow2.getTag().toString()) == player1ID) {
                    selectedButton = -1;
                    selectKaati = "";
                    return;
                }
                if (moveForPlayer2) {
                    currentPlayer = 2;
                    selectedButton = view.getId();
                    kaatiName = "ivShieldYellow2";
                } else {
                    selectedButton = -1;
                    kaatiName = "";
                }
                break;
            case R.id.ivShieldYellow3:
                if (isGameOnline && Integer.parseInt(ivShieldYellow3.getTag().toString()) == player1ID) {
                    selectedButton = -1;
                    selectKaati = "";
                    return;
                }
                if (moveForPlayer2) {
                    currentPlayer = 2;
                    selectedButton = view.getId();
                    kaatiName = "ivShieldYellow3";
                } else {
                    selectedButton = -1;
                    return;
                }
                break;
            default:
                return;
        }
        // The cases that break store the chosen name here, or an empty one when it was not that
        // side's turn.
        selectKaati = kaatiName;
    }
}
