/*
 * Runs one match of a three-piece board game on a numbered grid between two sides, played offline
 * on one device, as a guest, or online through the app's service. Board taps arrive in onSelected,
 * which first lets each side place its three tray pieces and then lets it move one of its own
 * pieces to a free position. Pieces are kept by position in hashMap, and after each applied move
 * checkWinningMoves compares them against eight winning lines. A start countdown launches a
 * 45-second limit per turn and a game clock of about three minutes; the turn limit, the game clock
 * or a winning line can each end the game through endGameWithWinner, which updates stored win and
 * loss counts and then reports the result or shows a dialog. Online, the local player's moves are
 * sent or queued rather than applied here, and tray taps are filtered by which side the signed-in
 * user plays.
 */
package com.jalrebex.teenkaati;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import com.jalrebex.teenkaati.dialog.LeaveGameDialog;
import com.jalrebex.teenkaati.dialog.LostGameDialog;
import com.jalrebex.teenkaati.dialog.WinGameDialog;
import com.jalrebex.teenkaati.listener.OfferStatusListener;
import com.jalrebex.teenkaati.listener.SelectionListener;
import com.jalrebex.teenkaati.model.Point;
import com.jalrebex.teenkaati.model.ViewState;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class GamePlayActivityPendingTurn extends AppCompatActivity implements OfferStatusListener, SelectionListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTimer)
    TextView tvTimer;
    /**
     * Player 1's tray; onSelected finds the chosen green shield in it by the stored view id and
     * hides it once that piece is placed.
     */
    @BindView(R.id.frameLayout1)
    FrameLayout frameLayout1;
    /**
     * Player 2's tray, searched the same way for the chosen yellow shield.
     */
    @BindView(R.id.frameLayout2)
    FrameLayout frameLayout2;
    /**
     * Board container: resetGameState keeps child 0 and removes the rest, and every placed or
     * moved piece is added as a new child after it.
     */
    @BindView(R.id.frameLayoutBoard)
    FrameLayout frameLayoutBoard;
    @BindView(R.id.ivShieldGreen)
    ImageView ivShieldGreen;
    @BindView(R.id.ivShieldGreen1)
    ImageView ivShieldGreen1;
    @BindView(R.id.ivShieldGreen2)
    ImageView ivShieldGreen2;
    @BindView(R.id.ivShieldGreen3)
    ImageView ivShieldGreen3;
    @BindView(R.id.ivShieldYellow)
    ImageView ivShieldYellow;
    @BindView(R.id.ivShieldYellow1)
    ImageView ivShieldYellow1;
    @BindView(R.id.ivShieldYellow2)
    ImageView ivShieldYellow2;
    @BindView(R.id.ivShieldYellow3)
    ImageView ivShieldYellow3;
    @BindView(R.id.ivBanner)
    ImageView ivBanner;
    /**
     * Board view that gets this activity as its point delegate in resetGameState.
     */
    @BindView(R.id.kaatiView)
    KaatiDashboardView kaatiView;
    @BindView(R.id.constraintLayoutId)
    ConstraintLayout constraintLayoutId;
    @BindView(R.id.ivUserImage1)
    ImageView ivUserImage1;
    @BindView(R.id.tvPlayer1Timer)
    CustomTextView tvPlayer1Timer;
    @BindView(R.id.ivUserImage2)
    ImageView ivUserImage2;
    @BindView(R.id.tvPlayer2Timer)
    CustomTextView tvPlayer2Timer;
    /**
     * Start countdown overlay; while it is visible, back presses are ignored.
     */
    @BindView(R.id.rlGameTimer)
    RelativeLayout rlGameTimer;
    @BindView(R.id.tvGameTimerCount)
    CustomTextView tvGameTimerCount;
    @BindView(R.id.flPlayer2)
    FrameLayout flPlayer2;
    @BindView(R.id.flPlayer1)
    FrameLayout flPlayer1;
    @BindView(R.id.tvLabelPlayer1)
    CustomTextView tvLabelPlayer1;
    @BindView(R.id.tvLabelPlayer2)
    CustomTextView tvLabelPlayer2;
    /**
     * Player panels whose background and text colours mark whose turn it is; the clock tasks
     * switch them on every run.
     */
    @BindView(R.id.llPlayer1)
    LinearLayout llPlayer1;
    @BindView(R.id.llPlayer2)
    LinearLayout llPlayer2;

    /**
     * Side that the next board tap applies to, 1 or 2; tray taps set it too, and every applied
     * move flips it.
     */
    private int currentPlayer;
    /**
     * Turn flags: exactly one is true after resetGameState and after each applied move. Tray taps
     * and onSelected accept input only for the side whose flag is set.
     */
    private boolean moveForPlayer1;
    private boolean moveForPlayer2;
    /**
     * View id of the tray shield chosen for placement, or -1 when none is chosen; any value other
     * than -1 sends onSelected into the placement branch.
     */
    private int selectedButton;
    /**
     * Name of the chosen tray shield, sent with online moves; it is set to empty whenever a
     * selection is cleared after a placement or refused tap.
     */
    private String selectKaati;
    /**
     * Pieces on the board keyed by grid position, at most six. Each ViewState holds the owner (1
     * or 2), its image view and its coordinates; keys change only through put and remove in
     * onSelected, and resetGameState replaces the whole map.
     */
    private HashMap<Integer, ViewState> hashMap;
    CountDownTimer gameTimer;
    /**
     * Winning lines written as three ascending position digits; checkWinningMoves builds each
     * player's digits in ascending order so they can match these strings exactly.
     */
    private String[] winMoves = {"123", "147", "369", "789", "258", "159", "357", "456"};

    /**
     * Runs both turn-clock tasks. The handler is created with the activity on the main thread, so
     * the posted tasks can touch views directly.
     */
    private Handler customHandler = new Handler();

    /**
     * Player 1 clock: elapsed is the current turn so far, saved is the sum of the finished turns,
     * and total is saved plus elapsed. Player 2's three fields follow the same layout.
     */
    long elapsedPlayer1 = 0L;
    long savedPlayer1Time = 0L;
    long totalPlayer1Time = 0;

    long elapsedPlayer2 = 0L;
    long savedPlayer2Time = 0L;
    long totalPlayer2Time = 0;

    /**
     * isGameOver is set only by endGameWithWinner and cleared by resetGameState; while it is true,
     * onSelected ignores taps and the game clock's finish reports no result.
     */
    private boolean isGameOnline;
    private boolean isGuestPlaying;
    private boolean isGameOver;

    private String roomID;
    private String gameId;
    /**
     * appPlayerId is whichever of the two player ids equals the signed-in user's id, or 0 if
     * neither does; onCreate stores it as the tag of all six tray shields.
     */
    private int player1ID, player2ID, appPlayerId;
    private String player1SocketID, player2SocketID;
    private String player1Image, player2Image;

    private ShareDialog shareDialog;
    CallbackManager callbackManager;

    /**
     * Set once the local player's online move has been sent or queued; while it is set, onSelected
     * drops online taps. resetGameState clears it.
     */
    private boolean isMoveApplyOnline;
    /**
     * Move objects from buildMoveJson, collected instead of sent while isUserOffline is true;
     * resetGameState empties the list.
     */
    private ArrayList<JSONObject> pendingTurnList = new ArrayList<>();

    /**
     * Start countdown created by startTurnCountdown; onDestroy cancels it without a null check, so
     * it relies on onCreate having started it.
     */
    CountDownTimer countdownTimer;

    /**
     * Self-reposting clock tasks built in startPlayerTimers. Each applied move removes one task
     * before posting the other, so normally only the moving side's clock runs.
     */
    Runnable player1TimerTask;
    Runnable player2TimerTask;

    private WinGameDialog winGameDialog;
    private LostGameDialog lostGameDialog;

    /**
     * True between onStop and onStart; while it is true the result dialogs are skipped and the
     * game closes instead.
     */
    private boolean isStopCalled;
    /**
     * Listener handed to LeaveGameDialog; onBackPressed always sets it to this activity.
     */
    private OfferStatusListener onActivityFinish;

    /**
     * Signed-in user's id, recorded when they leave an online game that is still in progress.
     */
    private int leaveGameId;
    private int playerIDGetRequestForRematch;
    /**
     * When true, the local player's online moves go to pendingTurnList instead of the service, and
     * the timeout winner choice in the clock tasks changes.
     */
    private boolean isUserOffline;

    /**
     * uptimeMillis at which each player's current turn began; the clock tasks subtract it from the
     * current uptime to get that turn's elapsed time.
     */
    private long startTimePlayer1;
    private long startTimePlayer2;
    private Context mContext;

    private BroadcastReceiver broadcastReceiver;

    /**
     * Ends the match: it stops the game clock and both turn clocks and marks the game over. For a
     * signed-in player, it then adjusts the signed-in user's stored counter and submits that
     * counter with a flag of "1" for a win or "0" for a loss. Online games next report winner and
     * loser to the service; offline and guest games show the win dialog when player 1 won and the
     * lost dialog otherwise. gameTimer is dereferenced, so startPlayerTimers must have run first.
     */
    private void endGameWithWinner(int winnerID) {
        gameTimer.cancel();
        isGameOver = true;

        // Removing both tasks stops the self-reposting turn clocks, so no later timeout can reach
        // this method again for the same match.
        customHandler.removeCallbacks(player1TimerTask);
        customHandler.removeCallbacks(player2TimerTask);

        if (!isGuestPlaying) {
            // update the local win/loss counters and report the result for the signed-in player
            if (winnerID == player1ID) {
                // Online, the signed-in user may be either side; each branch counts the result
                // only for the side whose id equals the user id, and submits the counter that
                // matches gameId "2" or "3".
                if (isGameOnline) {
                    if (player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                        incrementWinCount(player1ID);
                        if (gameId.equalsIgnoreCase("2")) {
                            TeenKaatiApp.getInstance().submitGameResult(gameId, "1", String.valueOf(TeenKaatiApp.getPreferenceManager().getOnlineWin()));
                        } else if (gameId.equalsIgnoreCase("3")) {
                            TeenKaatiApp.getInstance().submitGameResult(gameId, "1", String.valueOf(TeenKaatiApp.getPreferenceManager().getFriendsWin()));
                        }
                    } else if (player2ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                        incrementLossCount(player2ID);
                        if (gameId.equalsIgnoreCase("2")) {
                            TeenKaatiApp.getInstance().submitGameResult(gameId, "0", String.valueOf(TeenKaatiApp.getPreferenceManager().getOnlineLoose()));
                        } else if (gameId.equalsIgnoreCase("3")) {
                            TeenKaatiApp.getInstance().submitGameResult(gameId, "0", String.valueOf(TeenKaatiApp.getPreferenceManager().getFriendsLoose()));
                        }
                    }
                } else {
                    // Offline, the signed-in user is always player 1 (set in onCreate and
                    // onReplay), so a player 1 win is the user's win. Offline results are reported
                    // with the game-1 counters.
                    incrementWinCount(player1ID);
                    TeenKaatiApp.getInstance().submitGameResult(gameId, "1", String.valueOf(TeenKaatiApp.getPreferenceManager().getLocalWin()));
                }
            } else {
                // Any winner id other than player1ID lands here and is treated as a player 2 win.
                if (isGameOnline) {
                    if (player2ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                        incrementWinCount(player2ID);
                        if (gameId.equalsIgnoreCase("2")) {
                            TeenKaatiApp.getInstance().submitGameResult(gameId, "1", String.valueOf(TeenKaatiApp.getPreferenceManager().getOnlineWin()));
                        } else if (gameId.equalsIgnoreCase("3")) {
                            TeenKaatiApp.getInstance().submitGameResult(gameId, "1", String.valueOf(TeenKaatiApp.getPreferenceManager().getFriendsWin()));
                        }
                    } else if (player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                        incrementLossCount(player1ID);
                        if (gameId.equalsIgnoreCase("2")) {
                            TeenKaatiApp.getInstance().submitGameResult(gameId, "0", String.valueOf(TeenKaatiApp.getPreferenceManager().getOnlineLoose()));
                        } else if (gameId.equalsIgnoreCase("3")) {
                            TeenKaatiApp.getInstance().submitGameResult(gameId, "0", String.valueOf(TeenKaatiApp.getPreferenceManager().getFriendsLoose()));
                        }
                    }
                } else {
                    // Offline, player 2 is never the signed-in user, so any winner other than
                    // player 1 is recorded as the user's loss.
                    incrementLossCount(player1ID);
                    TeenKaatiApp.getInstance().submitGameResult(gameId, "0", String.valueOf(TeenKaatiApp.getPreferenceManager().getLocalLoose()));
                }
            }
            // The service gets the winner first and the other player's id as the loser.
            if (isGameOnline) {
                if (winnerID == player1ID)
                    TeenKaatiApp.getInstance().getService().sendGameEnded(winnerID, player2ID, roomID);
                else
                    TeenKaatiApp.getInstance().getService().sendGameEnded(winnerID, player1ID, roomID);
            } else {
                if (winnerID == player1ID) {
                    showWinDialog();
                } else {
                    showLostDialog();
                }
            }
        } else {
            // Guest games change no counters; because resetGameState gives guests the distinct ids
            // -1 and -2, the winner comparison still picks the right dialog.
            if (winnerID == player1ID) {
                showWinDialog();
            } else {
                showLostDialog();
            }
        }
    }

    /**
     * Adds one to the signed-in user's loss counter chosen by gameId: "1" local, "2" online, "3"
     * friends, compared without regard to case. It does nothing when playerId is not the user or
     * when gameId is none of these.
     */
    private void incrementLossCount(int playerId) {
        if (playerId == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
            if (gameId.equalsIgnoreCase("1")) {
                int count = TeenKaatiApp.getPreferenceManager().getLocalLoose();
                count++;
                TeenKaatiApp.getPreferenceManager().setLocalLoose(count);
            } else if (gameId.equalsIgnoreCase("2")) {
                int count = TeenKaatiApp.getPreferenceManager().getOnlineLoose();
                count++;
                TeenKaatiApp.getPreferenceManager().setOnlineLoose(count);
            } else if (gameId.equalsIgnoreCase("3")) {
                int count = TeenKaatiApp.getPreferenceManager().getFriendsLoose();
                count++;
                TeenKaatiApp.getPreferenceManager().setFriendsLoose(count);
            }
        }
    }

    /**
     * Same selection as incrementLossCount, but for the win counters; a playerId other than the
     * user's changes nothing.
     */
    private void incrementWinCount(int playerId) {
        if (playerId == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
            if (gameId.equalsIgnoreCase("1")) {
                int count = TeenKaatiApp.getPreferenceManager().getLocalWin();
                count++;
                TeenKaatiApp.getPreferenceManager().setLocalWin(count);
            } else if (gameId.equalsIgnoreCase("2")) {
                int count = TeenKaatiApp.getPreferenceManager().getOnlineWin();
                count++;
                TeenKaatiApp.getPreferenceManager().setOnlineWin(count);
            } else if (gameId.equalsIgnoreCase("3")) {
                int count = TeenKaatiApp.getPreferenceManager().getFriendsWin();
                count++;
                TeenKaatiApp.getPreferenceManager().setFriendsWin(count);
            }
        }
    }

    /**
     * Registers the broadcastReceiver field with the local broadcast manager for the turn,
     * game-end, room-join, leave, replay, reconnect, disconnect and online-status actions;
     * onDestroy unregisters the same field.
     */
    private void registerMoveReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.BROADCAST_PLAYER_TURN);
        filter.addAction(AppConstants.BROADCAST_GAME_END);
        filter.addAction(AppConstants.BROADCAST_JOIN_ROOM);
        filter.addAction(AppConstants.BROADCAST_LEAVE_GAME);
        filter.addAction(AppConstants.BROADCAST_REPLAY_GAME);
        filter.addAction(AppConstants.BROADCAST_REPLAY_GAME_JOIN);
        filter.addAction(AppConstants.BROADCAST_REPLAY_GAME_DECLINE);
        filter.addAction(AppConstants.BROADCAST_RECONNECT);
        filter.addAction(AppConstants.BROADCAST_DISCONNECT);
        filter.addAction(AppConstants.BROADCAST_USER_OFFLINE);
        filter.addAction(AppConstants.BROADCAST_USER_ONLINE_AGAIN);
        LocalBroadcastManager.getInstance(GamePlayActivityPendingTurn.this).registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Splits the board by owner into two digit strings and ends the game for the first player
     * whose string is a winning line. For example, player 1 on 7, 3 and 5 gives "357". Player 1 is
     * checked first, and any owner other than 1 counts as player 2.
     */
    private void checkWinningMoves() {
        StringBuilder player1Moves = new StringBuilder();
        StringBuilder player2Moves = new StringBuilder();
        // TreeMap orders the keys ascending, so the digits come out sorted whatever the placement
        // order, which is what the ascending winMoves strings need.
        TreeMap<Integer, ViewState> sortedMap = new TreeMap<>(hashMap);

        // concatenate each player's positions in board order and compare against the winning lines
        for (Map.Entry<Integer, ViewState> entry : sortedMap.entrySet()) {
            AppUtils.logDebug("key num", "" + entry.getKey());
            ViewState value = entry.getValue();
            if (value.getPlayer() == 1) {
                player1Moves.append(String.valueOf(value.getCurrentPosition()));
            } else {
                player2Moves.append(String.valueOf(value.getCurrentPosition()));
            }
        }
        // A player with fewer than three pieces has a shorter string, so it cannot match any line.
        if (Arrays.asList(winMoves).contains(player1Moves.toString())) {
            endGameWithWinner(player1ID);
        } else if (Arrays.asList(winMoves).contains(player2Moves.toString())) {
            endGameWithWinner(player2ID);
        }
    }

    /**
     * Once the activity has stopped, the dialog is skipped and the game closes instead. Committing
     * a dialog fragment after the state is saved throws IllegalStateException.
     */
    private void showWinDialog() {
        if (!isStopCalled) {
            winGameDialog.show(getFragmentManager(), "WinGameDialog");
        } else {
            onCloseGame();
        }
    }

    /**
     * Same stop check as showWinDialog, applied to the lost dialog.
     */
    private void showLostDialog() {
        if (!isStopCalled) {
            lostGameDialog.show(getFragmentManager(), "LostGameDialog");
        } else {
            onCloseGame();
        }
    }

    /**
     * Square layout size for one board piece. Width and height both come from the
     * kaati_width_height resource, read for the screen density cast to an int (2.75 becomes 2) and
     * converted with getFloat.
     */
    private ViewGroup.LayoutParams createDiceLayoutParams() {
        TypedValue typedValue = new TypedValue();
        getResources().getValueForDensity(R.dimen.kaati_width_height, (int)getResources().getDisplayMetrics().density, typedValue, true);
        int pixel = (int) typedValue.getFloat();
        return new ViewGroup.LayoutParams(pixel, pixel);
    }

    /**
     * Returns board, clocks, turn state and tray to a fresh match: all six shields are visible,
     * neither panel is highlighted, player 1 moves first, nothing is selected, no online move is
     * pending and the piece map is empty. Player ids are zeroed, so callers set them afterwards
     * (onCreate from the extras, onReplay from preferences), except for guests, who get -1 and -2
     * here.
     */
    private void resetGameState() {

        player1ID = 0;
        player2ID = 0;

        elapsedPlayer1 = 0L;
        savedPlayer1Time = 0L;
        totalPlayer1Time = 0;

        elapsedPlayer2 = 0L;
        savedPlayer2Time = 0L;
        totalPlayer2Time = 0;

        startTimePlayer1 = 0L;
        startTimePlayer2 = 0L;

        ivShieldGreen1.setVisibility(View.VISIBLE);
        ivShieldGreen2.setVisibility(View.VISIBLE);
        ivShieldGreen3.setVisibility(View.VISIBLE);
        ivShieldYellow1.setVisibility(View.VISIBLE);
        ivShieldYellow2.setVisibility(View.VISIBLE);
        ivShieldYellow3.setVisibility(View.VISIBLE);

        llPlayer1.setBackground(ContextCompat.getDrawable(GamePlayActivityPendingTurn.this, R.drawable.player_disable_move_bg));
        llPlayer2.setBackground(ContextCompat.getDrawable(GamePlayActivityPendingTurn.this, R.drawable.player_disable_move_bg));

        tvLabelPlayer1.setTextColor(ContextCompat.getColor(GamePlayActivityPendingTurn.this, R.color.color_F8B033));
        tvLabelPlayer2.setTextColor(ContextCompat.getColor(GamePlayActivityPendingTurn.this, R.color.color_F8B033));
        tvPlayer1Timer.setTextColor(ContextCompat.getColor(GamePlayActivityPendingTurn.this, R.color.color_F8B033));
        tvPlayer2Timer.setTextColor(ContextCompat.getColor(GamePlayActivityPendingTurn.this, R.color.color_F8B033));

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

        // keep the board view itself, drop all placed pieces
        if (frameLayoutBoard.getChildCount() > 1) {
            frameLayoutBoard.removeViews(1, frameLayoutBoard.getChildCount() - 1);
        }
        frameLayoutBoard.invalidate();
        // Passes this activity to the board view as its point delegate again, along with the fresh
        // piece map created below.
        kaatiView.setPointXYPositionDelegate(this);
        hashMap = new HashMap<>();

        // Distinct negative ids let endGameWithWinner tell the two guest sides apart; with both
        // ids at 0, every winner would equal player1ID.
        if (isGuestPlaying) {
            moveForPlayer1 = true;
            player1ID = -1;
            player2ID = -2;
        }
    }

    /**
     * Shows a four-second start overlay that counts down in whole seconds, then hides it and
     * starts the clocks. Integer division truncates, so 2999 ms remaining shows 2.
     */
    private void startTurnCountdown() {
        countdownTimer = new CountDownTimer(4000, 1000) {
            public void onTick(long millisUntilFinished) {
                int timeInSeconds = (int) (millisUntilFinished / 1000);
                rlGameTimer.setVisibility(View.VISIBLE);
                tvGameTimerCount.setText("" + timeInSeconds);
            }

            public void onFinish() {
                countdownTimer.cancel();
                rlGameTimer.setVisibility(View.GONE);
                // The turn and game clocks start only here, so gameTimer stays null until the
                // countdown has finished.
                startPlayerTimers();
            }
        }.start();
    }

    /**
     * Builds both turn-clock tasks, starts player 1's turn and starts the game clock. Each task
     * highlights its own player and recomputes the times. It then either ends the game when the
     * turn reaches the limit, or updates its label and reposts itself with no delay, so it runs on
     * every pass of the main loop until removed.
     */
    private void startPlayerTimers() {

        player1TimerTask = new Runnable() {

            public void run() {
                llPlayer1.setBackground(ContextCompat.getDrawable(GamePlayActivityPendingTurn.this, R.drawable.player_enable_move_bg));
                llPlayer2.setBackground(ContextCompat.getDrawable(GamePlayActivityPendingTurn.this, R.drawable.player_disable_move_bg));

                tvLabelPlayer1.setTextColor(ContextCompat.getColor(GamePlayActivityPendingTurn.this, R.color.color_6E2021));
                tvLabelPlayer2.setTextColor(ContextCompat.getColor(GamePlayActivityPendingTurn.this, R.color.color_F8B033));
                tvPlayer1Timer.setTextColor(ContextCompat.getColor(GamePlayActivityPendingTurn.this, R.color.color_6E2021));
                tvPlayer2Timer.setTextColor(ContextCompat.getColor(GamePlayActivityPendingTurn.this, R.color.color_F8B033));

                // Elapsed is measured from the start of this turn; the total adds the earlier
                // finished turns, which onSelected folds into savedPlayer1Time when the turn ends.
                elapsedPlayer1 = SystemClock.uptimeMillis() - startTimePlayer1;
                totalPlayer1Time = savedPlayer1Time + elapsedPlayer1;

                // Only the current turn counts toward the limit, reduced modulo 60: an elapsed
                // 45,300 ms gives 45 and trips the check below, after which the task is not
                // reposted.
                int seconds = (int) (elapsedPlayer1 / 1000);
                seconds = seconds % 60;

                // a turn lasting 45 seconds or more ends the game
                if (seconds >= 45) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Player 1 ran out of time, so player 2 is named winner, unless
                            // isUserOffline is set and player 1 is the signed-in user; then player
                            // 1 is named winner.
                            if (isUserOffline && player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                                endGameWithWinner(player1ID);
                            } else {
                                endGameWithWinner(player2ID);
                            }
                        }
                    });
                } else {
                    // The label shows the total over all of player 1's turns: 75,400 ms gives 75
                    // s, shown as TIMER: 1:15.
                    seconds = (int) (totalPlayer1Time / 1000);

                    int minutes = seconds / 60;
                    seconds = seconds % 60;
                    int milliSeconds = (int) (totalPlayer1Time % 1000);

                    tvPlayer1Timer.setText("TIMER: " + minutes + ":" + String.format("%02d", seconds));

                    // A zero-delay repost keeps the label live; removeCallbacks in onSelected,
                    // endGameWithWinner or the game clock's finish stops the loop.
                    customHandler.postDelayed(player1TimerTask, 0);
                }
            }
        };

        // Mirror of player1TimerTask for player 2's turn; it highlights player 2 and greys player
        // 1.
        player2TimerTask = new Runnable() {
            public void run() {
                llPlayer1.setBackground(ContextCompat.getDrawable(GamePlayActivityPendingTurn.this, R.drawable.player_disable_move_bg));
                llPlayer2.setBackground(ContextCompat.getDrawable(GamePlayActivityPendingTurn.this, R.drawable.player_enable_move_bg));

                tvLabelPlayer2.setTextColor(ContextCompat.getColor(GamePlayActivityPendingTurn.this, R.color.color_6E2021));
                tvLabelPlayer1.setTextColor(ContextCompat.getColor(GamePlayActivityPendingTurn.this, R.color.color_F8B033));
                tvPlayer2Timer.setTextColor(ContextCompat.getColor(GamePlayActivityPendingTurn.this, R.color.color_6E2021));
                tvPlayer1Timer.setTextColor(ContextCompat.getColor(GamePlayActivityPendingTurn.this, R.color.color_F8B033));

                elapsedPlayer2 = SystemClock.uptimeMillis() - startTimePlayer2;
                totalPlayer2Time = savedPlayer2Time + elapsedPlayer2;

                int seconds = (int) (elapsedPlayer2 / 1000);
                seconds = seconds % 60;
                if (seconds >= 45) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Player 2 ran out of time, so player 1 is named winner, unless
                            // isUserOffline is set and the signed-in user is not player 1; then
                            // player 2 is named winner.
                            if (isUserOffline && player1ID != Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                                endGameWithWinner(player2ID);
                            } else {
                                endGameWithWinner(player1ID);
                            }
                        }
                    });
                } else {
                    seconds = (int) (totalPlayer2Time / 1000);
                    int minutes = seconds / 60;
                    seconds = seconds % 60;
                    int milliSeconds = (int) (totalPlayer2Time % 1000);
                    tvPlayer2Timer.setText("TIMER: " + minutes + ":" + String.format("%02d", seconds));
                    customHandler.postDelayed(player2TimerTask, 0);
                }
            }
        };

        // Player 1 always moves first, so only player 1's turn clock starts here.
        startTimePlayer1 = SystemClock.uptimeMillis();
        customHandler.post(player1TimerTask);

        // Game clock ticking each second and displayed as mm:ss; for example, 180,950 ms remaining
        // is 180 whole seconds, shown as 03:00.
        gameTimer = new CountDownTimer(181000, 1000) {
            public void onTick(long millisUntilFinished) {
                int totalSeconds = (int) (millisUntilFinished / 1000);
                int min = totalSeconds / 60;
                int sec = totalSeconds % 60;
                tvTimer.setText(String.format("%02d", min) + ":" + String.format("%02d", sec));
            }

            public void onFinish() {
                AppUtils.logDebug("onFinish", "onFinish");
                AppUtils.logDebug("isGameOver", isGameOver + "");
                gameTimer.cancel();
                customHandler.removeCallbacks(player1TimerTask);
                customHandler.removeCallbacks(player2TimerTask);
                // when time runs out, the player who used less time wins
                if (!isGameOver) {
                    // The totals include the current turn up to the task's last run; equal totals
                    // go to player 1.
                    if (totalPlayer1Time > totalPlayer2Time)
                        endGameWithWinner(player2ID);
                    else
                        endGameWithWinner(player1ID);
                }
            }
        }.start();
    }

    /**
     * Packs one move into the same values that sendPlayTurn takes, so it can be held while the
     * user is offline. It returns null if any put throws. pointXY must be non-null, which
     * onSelected checks before calling.
     */
    public JSONObject buildMoveJson(int player1Id, int player2Id, String selectKaati, int currentPlayer, int currentPosition, int previousPosition, Point pointXY, String roomID) {
        try {
            JSONObject json = new JSONObject();
            json.put("player1", player1Id);
            json.put("player2", player2Id);
            json.put("selectKaati", selectKaati);
            json.put("currentPlayer", currentPlayer);
            json.put("currentPosition", currentPosition);
            json.put("previousPosition", previousPosition);
            json.put("currentPositionX", pointXY.getX());
            json.put("currentPositionY", pointXY.getY());
            json.put("roomID", roomID);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Handles a board tap from previousPosition to currentPosition at screen point pointXY. With a
     * tray shield selected, it places a new piece; with none selected and all six pieces down, it
     * moves the current player's own piece to a free position. Online, a tap by the local player
     * is sent or queued and not applied here. Offline, the piece view and the map are updated,
     * turns and clocks swap, and the win check runs.
     */
    @Override
    public void onSelected(int currentPosition, int previousPosition, Point pointXY) {

        ImageView selectedShield;

        Log.d("position current", "" + currentPosition);
        Log.d("position previous", "" + previousPosition);

        // While an online move is awaiting application, further taps are dropped.
        if (isGameOnline) {
            if (isMoveApplyOnline)
                return;
        }
        if (pointXY == null) {
            return;
        }

        Log.d("position points", pointXY.getX() + "," + pointXY.getY());

        if (!isGameOver) {

            // A tap that starts on an occupied position is treated as a move of that piece, so any
            // tray selection is dropped.
            if (hashMap.containsKey(previousPosition)) {
                selectedButton = -1;
                selectKaati = "";
            }

            if (selectedButton != -1) {

                // placing a new piece from the player's tray
                if (hashMap.size() >= 6) {
                    return;
                }

                // A piece is placed only on a free position.
                if (hashMap.containsKey(currentPosition)) {
                    return;
                }


                if (currentPlayer == 1) {

                    if (moveForPlayer1) {

                        // Online with the local user as player 1: the move is marked in flight and
                        // then sent, or queued when isUserOffline is set, without changing the
                        // board here.
                        if (isGameOnline && player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                            isMoveApplyOnline = true;
                            if (isUserOffline) {
                                pendingTurnList.add(buildMoveJson(player1ID, player2ID, selectKaati, currentPlayer, currentPosition, previousPosition, pointXY, roomID));
                            } else {
                                TeenKaatiApp.getInstance().getService().sendPlayTurn(player1ID, player2ID, selectKaati, currentPlayer, currentPosition, previousPosition, pointXY, roomID);
                            }
                            return;
                        } else if (!isGameOnline || player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                            // The tray shield is looked up by the stored view id inside player 1's
                            // tray, and it is hidden once the piece is placed.
                            selectedShield = frameLayout1.findViewById(selectedButton);

                            ImageView imageViewPlayer1 = new ImageView(this);
                            imageViewPlayer1.setX(pointXY.getX());
                            imageViewPlayer1.setY(pointXY.getY());
                            imageViewPlayer1.setFocusable(false);
                            imageViewPlayer1.setImageResource(R.drawable.green_dice);
                            imageViewPlayer1.setFocusableInTouchMode(false);
                            imageViewPlayer1.setClickable(false);

                            ViewState viewState = new ViewState();
                            viewState.setImageView(imageViewPlayer1);
                            viewState.setCurrentPosition(currentPosition);
                            viewState.setPreviousPosition(previousPosition);
                            viewState.setPointXY(pointXY);
                            viewState.setPlayer(1);
                            // Keyed by the target position, which was checked to be free above.
                            hashMap.put(currentPosition, viewState);

                            frameLayoutBoard.addView(imageViewPlayer1, createDiceLayoutParams());

                            // The turn passes to player 2.
                            moveForPlayer2 = true;
                            moveForPlayer1 = false;
                            currentPlayer = 2;

                            // Stops player 1's clock and banks this turn's time before starting
                            // player 2's turn from now.
                            customHandler.removeCallbacks(player1TimerTask);
                            savedPlayer1Time += elapsedPlayer1;

                            startTimePlayer2 = SystemClock.uptimeMillis();
                            customHandler.postDelayed(player2TimerTask, 0);
                            selectedShield.setVisibility(View.INVISIBLE);
                            selectedButton = -1;
                            selectKaati = "";
                        } else {
                            return;
                        }
                    }
                } else if (currentPlayer == 2) {

                    if (moveForPlayer2) {

                        if (isGameOnline && player2ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                            isMoveApplyOnline = true;
                            if (isUserOffline) {
                                pendingTurnList.add(buildMoveJson(player1ID, player2ID, selectKaati, currentPlayer, currentPosition, previousPosition, pointXY, roomID));
                            } else {
                                TeenKaatiApp.getInstance().getService().sendPlayTurn(player1ID, player2ID, selectKaati, currentPlayer, currentPosition, previousPosition, pointXY, roomID);
                            }
                            return;
                        } else if (!isGameOnline || player2ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                            // Player 2's placement mirrors player 1's: a yellow piece, a tray
                            // lookup in frameLayout2, and the turn and clock passing back to
                            // player 1.
                            selectedShield = frameLayout2.findViewById(selectedButton);

                            ImageView imageViewPlayer2 = new ImageView(this);
                            imageViewPlayer2.setX(pointXY.getX());
                            imageViewPlayer2.setY(pointXY.getY());
                            imageViewPlayer2.setImageResource(R.drawable.yellow_dice);
                            imageViewPlayer2.setFocusable(false);
                            imageViewPlayer2.setFocusableInTouchMode(false);
                            imageViewPlayer2.setClickable(false);

                            ViewState viewState = new ViewState();
                            viewState.setImageView(imageViewPlayer2);
                            viewState.setCurrentPosition(currentPosition);
                            viewState.setPreviousPosition(previousPosition);
                            viewState.setPointXY(pointXY);
                            viewState.setPlayer(2);
                            hashMap.put(currentPosition, viewState);

                            frameLayoutBoard.addView(imageViewPlayer2, createDiceLayoutParams());

                            moveForPlayer2 = false;
                            moveForPlayer1 = true;
                            currentPlayer = 1;

                            savedPlayer2Time += elapsedPlayer2;
                            customHandler.removeCallbacks(player2TimerTask);

                            startTimePlayer1 = SystemClock.uptimeMillis();
                            customHandler.postDelayed(player1TimerTask, 0);
                            selectedShield.setVisibility(View.INVISIBLE);
                            selectedButton = -1;
                            selectKaati = "";
                        } else {
                            return;
                        }
                    }
                }
                // A win needs three pieces of one side, which first happens at the fifth placement
                // (player 1's third), so the win check is skipped before then.
                if (hashMap.size() < 5) {
                    return;
                }
            } else {

                // all pieces are on the board: move an own piece to a free position
                if (hashMap.size() >= 6 && !hashMap.containsKey(currentPosition)) {


                    if (currentPosition != previousPosition) {

                        // The source position must hold a piece; its ViewState is reused and
                        // re-keyed to the target.
                        ViewState viewState = hashMap.get(previousPosition);
                        if (viewState != null) {
                            if (currentPlayer == 1) {

                                // Only player 1 may move now, and only a piece that player 1 owns.
                                if (moveForPlayer1 && viewState.getPlayer() == 1) {

                                    // Online move by the local player: sent or queued just as a
                                    // placement is, with the board left untouched.
                                    if (isGameOnline && player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                                        isMoveApplyOnline = true;
                                        if (isUserOffline) {
                                            pendingTurnList.add(buildMoveJson(player1ID, player2ID, selectKaati, currentPlayer, currentPosition, previousPosition, pointXY, roomID));
                                        } else {
                                            TeenKaatiApp.getInstance().getService().sendPlayTurn(player1ID, player2ID, selectKaati, currentPlayer, currentPosition, previousPosition, pointXY, roomID);
                                        }
                                        return;
                                    } else if (!isGameOnline || player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                                        // The old image is removed and a new one is added at the
                                        // target, rather than moving the existing view.
                                        frameLayoutBoard.removeView(viewState.getImageView());

                                        ImageView imageViewPlayer1 = new ImageView(this);
                                        imageViewPlayer1.setX(pointXY.getX());
                                        imageViewPlayer1.setY(pointXY.getY());
                                        imageViewPlayer1.setImageResource(R.drawable.green_dice);
                                        imageViewPlayer1.setFocusable(false);
                                        imageViewPlayer1.setFocusableInTouchMode(false);
                                        imageViewPlayer1.setClickable(false);

                                        viewState.setImageView(imageViewPlayer1);
                                        viewState.setCurrentPosition(currentPosition);
                                        viewState.setPreviousPosition(previousPosition);
                                        viewState.setPointXY(pointXY);

                                        // put comes before remove; the two keys differ because the
                                        // target was free and the source occupied, so the piece
                                        // count stays at six.
                                        hashMap.put(currentPosition, viewState);
                                        hashMap.remove(previousPosition);
                                        frameLayoutBoard.addView(imageViewPlayer1, createDiceLayoutParams());
                                        frameLayoutBoard.invalidate();

                                        moveForPlayer2 = true;
                                        moveForPlayer1 = false;
                                        currentPlayer = 2;

                                        // Banks player 1's turn time and starts player 2's clock.
                                        savedPlayer1Time += elapsedPlayer1;
                                        customHandler.removeCallbacks(player1TimerTask);

                                        startTimePlayer2 = SystemClock.uptimeMillis();
                                        customHandler.postDelayed(player2TimerTask, 0);
                                    } else {
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            } else if (currentPlayer == 2) {

                                // Same rules for player 2 moving one of its own yellow pieces.
                                if (moveForPlayer2 && viewState.getPlayer() == 2) {

                                    if (isGameOnline && player2ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                                        isMoveApplyOnline = true;
                                        if (isUserOffline) {
                                            pendingTurnList.add(buildMoveJson(player1ID, player2ID, selectKaati, currentPlayer, currentPosition, previousPosition, pointXY, roomID));
                                        } else {
                                            TeenKaatiApp.getInstance().getService().sendPlayTurn(player1ID, player2ID, selectKaati, currentPlayer, currentPosition, previousPosition, pointXY, roomID);
                                        }
                                        return;
                                    } else if (!isGameOnline || player2ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                                        frameLayoutBoard.removeView(viewState.getImageView());

                                        ImageView imageViewPlayer2 = new ImageView(this);
                                        imageViewPlayer2.setX(pointXY.getX());
                                        imageViewPlayer2.setY(pointXY.getY());
                                        imageViewPlayer2.setImageResource(R.drawable.yellow_dice);
                                        imageViewPlayer2.setFocusable(false);
                                        imageViewPlayer2.setFocusableInTouchMode(false);
                                        imageViewPlayer2.setClickable(false);

                                        viewState.setImageView(imageViewPlayer2);

                                        viewState.setCurrentPosition(currentPosition);
                                        viewState.setPreviousPosition(previousPosition);
                                        viewState.setPointXY(pointXY);

                                        hashMap.put(currentPosition, viewState);
                                        hashMap.remove(previousPosition);
                                        frameLayoutBoard.addView(imageViewPlayer2, createDiceLayoutParams());
                                        frameLayoutBoard.invalidate();

                                        moveForPlayer1 = true;
                                        moveForPlayer2 = false;
                                        currentPlayer = 1;

                                        savedPlayer2Time += elapsedPlayer2;
                                        customHandler.removeCallbacks(player2TimerTask);

                                        startTimePlayer1 = SystemClock.uptimeMillis();
                                        customHandler.postDelayed(player1TimerTask, 0);
                                    } else {
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            // Runs after every applied placement from the fifth one on and after every applied
            // move; online sends return before reaching it.
            checkWinningMoves();
        }
    }


    /**
     * Stops all clocks and finishes the activity; showWinDialog, showLostDialog and onLeaveGame
     * call it, and gameTimer must already exist.
     */
    @Override
    public void onCloseGame() {
        gameTimer.cancel();
        customHandler.removeCallbacks(player1TimerTask);
        customHandler.removeCallbacks(player2TimerTask);
        finish();
    }

    /**
     * Online, it asks the service for a replay, passing the local user's id and socket id first
     * and the opponent's socket id second; the board is not reset here. Offline, it dismisses any
     * visible result dialog, resets the state, restores the signed-in user as player 1 (guests
     * keep -1 and -2) and restarts the start countdown.
     */
    @Override
    public void onReplay() {
        if (isGameOnline) {
            if (player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                TeenKaatiApp.getInstance().getService().replayGame(roomID, String.valueOf(player1ID), player1SocketID, player2SocketID);
            } else {
                TeenKaatiApp.getInstance().getService().replayGame(roomID, String.valueOf(player2ID), player2SocketID, player1SocketID);
            }
        } else {
            if (winGameDialog != null && winGameDialog.isVisible()) {
                winGameDialog.dismiss();
            }
            if (lostGameDialog != null && lostGameDialog.isVisible()) {
                lostGameDialog.dismiss();
            }

            resetGameState();
            if (!isGuestPlaying && !isGameOnline) {
                moveForPlayer1 = true;
                player1ID = Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId());
                player2ID = 0;
            }
            startTurnCountdown();
        }
    }

    /**
     * An online game still in progress is left through the service, and the user's id is recorded;
     * in every other case the clocks stop and the activity closes.
     */
    @Override
    public void onLeaveGame() {
        if (isGameOnline && !isGameOver) {
            leaveGameId = Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId());
            TeenKaatiApp.getInstance().getService().leaveGame(roomID, String.valueOf(player1ID), String.valueOf(player2ID));
        } else {
            gameTimer.cancel();
            customHandler.removeCallbacks(player1TimerTask);
            customHandler.removeCallbacks(player2TimerTask);
            onCloseGame();
        }
    }

    /**
     * Opens the Facebook share dialog with a fixed link when link sharing is available; the
     * outcome reaches the callback registered in onCreate.
     */
    @Override
    public void onShare() {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("http://www.studio.example/"))
                    .build();
            shareDialog.show(linkContent);
        }
    }

    /**
     * Forwards activity results to callbackManager so the share dialog's callback runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Back opens a leave dialog that cannot be cancelled, with this activity as its listener; it
     * is tagged ExitDialog after the game ends and LeaveGameDialog during play.
     */
    @Override
    public void onBackPressed() {
        if (isGameOver) {
            onActivityFinish = this;
            LeaveGameDialog alert = LeaveGameDialog.newInstance(onActivityFinish);
            alert.setCancelable(false);
            alert.show(getFragmentManager(), "ExitDialog");
        } else {
            // back is ignored while the start countdown is showing
            if (rlGameTimer.getVisibility() == View.VISIBLE) {

            } else {
                onActivityFinish = this;
                LeaveGameDialog alert = LeaveGameDialog.newInstance(onActivityFinish);
                alert.setCancelable(false);
                alert.show(getFragmentManager(), "LeaveGameDialog");
            }
        }
    }


    /**
     * resetGameState needs the guest flag, so it is read first; the ids read from the extras after
     * it are not overwritten.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_screen);
        ButterKnife.bind(this);
        callbackManager = CallbackManager.Factory.create();

        // Missing extras leave every flag false, so the match is offline and not a guest game.
        isGuestPlaying = getIntent().getBooleanExtra("isGuestPlaying", false);
        resetGameState();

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
                // Works out which side the signed-in user plays; as player 1 they also get the
                // first move. If neither id matches, appPlayerId stays 0.
                if (player1ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    appPlayerId = player1ID;
                    moveForPlayer1 = true;
                } else if (player2ID == Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId())) {
                    appPlayerId = player2ID;
                }

                // Every tray shield carries the user's id; onViewClicked compares it with the
                // opponent's id to block taps on the opponent's tray.
                ivShieldGreen1.setTag(appPlayerId);
                ivShieldGreen2.setTag(appPlayerId);
                ivShieldGreen3.setTag(appPlayerId);
                ivShieldYellow1.setTag(appPlayerId);
                ivShieldYellow2.setTag(appPlayerId);
                ivShieldYellow3.setTag(appPlayerId);
                if (player1Image != null && player1Image.length() > 0)
                    Glide.with(this).load(player1Image).apply(new RequestOptions().placeholder(R.mipmap.teenkaati_app_icon)).into(ivUserImage1);
                if (player2Image != null && player2Image.length() > 0)
                    Glide.with(this).load(player2Image).apply(new RequestOptions().placeholder(R.mipmap.teenkaati_app_icon)).into(ivUserImage2);
            }
        }

        // The countdown starts before the offline ids below are set; the clocks begin only when it
        // finishes.
        startTurnCountdown();

        // Offline, the signed-in user is player 1 and player 2 has id 0.
        if (!isGameOnline && !isGuestPlaying) {
            moveForPlayer1 = true;
            player1ID = Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId());
            Glide.with(this).load(player1Image).apply(new RequestOptions().placeholder(R.mipmap.teenkaati_app_icon)).into(ivUserImage1);
            player2ID = 0;
        }

        // Both result dialogs are created once and reused across replays; they report back through
        // this activity.
        winGameDialog = WinGameDialog.newInstance(this);
        winGameDialog.setCancelable(false);

        lostGameDialog = LostGameDialog.newInstance(this);
        lostGameDialog.setCancelable(false);

        registerMoveReceiver();

        shareDialog = new ShareDialog(this);
        // Each share outcome is only logged.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                onShareSuccess(result);
            }

            public void onShareSuccess(Sharer.Result result) {
                Log.d(getClass().getSimpleName(), "shared successfully");
            }

            @Override
            public void onCancel() {
                Log.d(getClass().getSimpleName(), "sharing cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(getClass().getSimpleName(), "sharing error");
            }
        });
    }

    /**
     * Unregisters the receiver, stops all timers and clock tasks, and drops the dialogs. gameTimer
     * may be null if the activity ends during the start countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(GamePlayActivityPendingTurn.this).unregisterReceiver(broadcastReceiver);
        if (gameTimer != null) {
            gameTimer.cancel();
        }
        countdownTimer.cancel();
        customHandler.removeCallbacks(player1TimerTask);
        customHandler.removeCallbacks(player2TimerTask);
        winGameDialog = null;
        lostGameDialog = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopCalled = false;
    }

    /**
     * isStopCalled records whether the activity is stopped, so the result dialogs are not shown
     * after this point.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStopCalled = true;
    }

    /**
     * Tray taps choose a shield for the next placement and set currentPlayer. A green shield is
     * selectable only on player 1's turn and a yellow one only on player 2's. Online, the shield's
     * tag (the local user's id) must not equal the opposing colour's player id: if user 42 is
     * player 2, every tag is 42 and a green tap is refused.
     */
    @OnClick({R.id.ivBack, R.id.ivShieldGreen1, R.id.ivShieldGreen2, R.id.ivShieldGreen3, R.id.ivShieldYellow1, R.id.ivShieldYellow2, R.id.ivShieldYellow3, R.id.ivUserImage1, R.id.ivUserImage2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivShieldGreen1:
                // Online with the user as player 2: green belongs to the opponent, so the
                // selection is cleared.
                if (isGameOnline && Integer.parseInt(ivShieldGreen1.getTag().toString()) == player2ID) {
                    selectedButton = -1;
                    selectKaati = "";
                    return;
                } else if (moveForPlayer1) {
                    currentPlayer = 1;
                    selectedButton = view.getId();
                    selectKaati = "ivShieldGreen1";
                } else {
                    selectedButton = -1;
                    selectKaati = "";
                }
                break;
            case R.id.ivShieldGreen2:
                if (isGameOnline && Integer.parseInt(ivShieldGreen2.getTag().toString()) == player2ID) {
                    selectedButton = -1;
                    selectKaati = "";
                    return;
                } else if (moveForPlayer1) {
                    currentPlayer = 1;
                    selectedButton = view.getId();
                    selectKaati = "ivShieldGreen2";
                } else {
                    selectedButton = -1;
                    selectKaati = "";
                }
                break;
            case R.id.ivShieldGreen3:
                if (isGameOnline && Integer.parseInt(ivShieldGreen3.getTag().toString()) == player2ID) {
                    selectedButton = -1;
                    selectKaati = "";
                    return;
                } else if (moveForPlayer1) {
                    currentPlayer = 1;
                    selectedButton = view.getId();
                    selectKaati = "ivShieldGreen3";
                } else {
                    selectedButton = -1;
                    selectKaati = "";
                }
                break;
            case R.id.ivShieldYellow1:
                // Online with the user as player 1: yellow belongs to the opponent, so the
                // selection is cleared.
                if (isGameOnline && Integer.parseInt(ivShieldYellow1.getTag().toString()) == player1ID) {
                    selectedButton = -1;
                    selectKaati = "";
                    return;
                } else if (moveForPlayer2) {
                    currentPlayer = 2;
                    selectedButton = view.getId();
                    selectKaati = "ivShieldYellow1";
                } else {
                    selectedButton = -1;
                    selectKaati = "";
                }
                break;
            case R.id.ivShieldYellow2:
                if (isGameOnline && Integer.parseInt(ivShieldYellow2.getTag().toString()) == player1ID) {
                    selectedButton = -1;
                    selectKaati = "";
                    return;
                } else if (moveForPlayer2) {
                    currentPlayer = 2;
                    selectedButton = view.getId();
                    selectKaati = "ivShieldYellow2";
                } else {
                    selectedButton = -1;
                    selectKaati = "";
                }
                break;
            case R.id.ivShieldYellow3:
                if (isGameOnline && Integer.parseInt(ivShieldYellow3.getTag().toString()) == player1ID) {
                    selectedButton = -1;
                    selectKaati = "";
                    return;
                } else if (moveForPlayer2) {
                    currentPlayer = 2;
                    selectedButton = view.getId();
                    selectKaati = "ivShieldYellow3";
                } else {
                    selectedButton = -1;
                    return;
                }
                break;
            // Taps on the profile images are bound but do nothing.
            case R.id.ivUserImage1:
                break;
            case R.id.ivUserImage2:
                break;
        }
    }
}
