/*
 * Runs a two-player, three-piece game on a board whose positions are numbered 1 to 9, with green
 * pieces for player 1 and yellow for player 2. A shield tap in onViewClicked picks a piece to
 * place. The board view reports each tap through onSelected, which either places that piece or,
 * once all six are down, moves one of the player's own pieces to an empty position. Board contents
 * live in hashMap keyed by position, and after a move checkWinner compares each player's sorted
 * positions with winMoves. Turn flags, per-player clocks driven by Handler tasks and a
 * three-minute countdown run alongside, and endGame stops all of them.
 */
package com.jalrebex.teenkaati;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrebex.teenkaati.listener.OfferStatusListener;
import com.jalrebex.teenkaati.listener.SelectionListener;
import com.jalrebex.teenkaati.dialog.ExitDialog;
import com.jalrebex.teenkaati.model.Point;
import com.jalrebex.teenkaati.model.ViewState;
import com.jalrebex.teenkaati.view.CustomTextView;
import com.jalrebex.teenkaati.view.KaatiDashboardView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class GamePlayActivityCopy extends AppCompatActivity implements OfferStatusListener, SelectionListener {

    /**
     * Three-minute game clock started in onCreate; when it finishes it ends the game, and endGame
     * cancels it.
     */
    CountDownTimer countDownTimer;
    @BindView(R.id.tvTimer)
    TextView tvTimer;
    @BindView(R.id.tvPlayer1Timer)
    CustomTextView tvPlayer1Timer;
    @BindView(R.id.frameLayout1)
    FrameLayout frameLayout1;
    @BindView(R.id.ivShieldGreen)
    ImageView ivShieldGreen;
    @BindView(R.id.ivShieldGreen1)
    ImageView ivShieldGreen1;
    @BindView(R.id.ivShieldGreen2)
    ImageView ivShieldGreen2;
    @BindView(R.id.ivShieldGreen3)
    ImageView ivShieldGreen3;
    @BindView(R.id.kaatiView)
    KaatiDashboardView kaatiView;
    @BindView(R.id.frameLayoutBoard)
    FrameLayout frameLayoutBoard;
    @BindView(R.id.tvPlayer2Timer)
    CustomTextView tvPlayer2Timer;
    @BindView(R.id.frameLayout2)
    FrameLayout frameLayout2;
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
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvLabelPlayer1)
    CustomTextView tvLabelPlayer1;
    @BindView(R.id.tvLabelPlayer2)
    CustomTextView tvLabelPlayer2;
    /**
     * Holds the listener handed to the exit dialog; onBackPressed sets it to this activity.
     */
    private OfferStatusListener onActivityFinish;

    /**
     * Called on a win, when the countdown finishes and from onDestroy. It cancels the countdown,
     * sets isGameOver so onSelected ignores further taps, and removes both self-reposting timer
     * tasks from the handler so neither player's clock keeps counting.
     */
    private void endGame() {
        countDownTimer.cancel();
        isGameOver = true;
        customHandler.removeCallbacks(player1TimerTask);
        customHandler.removeCallbacks(player2TimerTask);
    }

    /**
     * The eight winning sets, each written with its digits in ascending order: the three rows,
     * three columns and two diagonals of a 3x3 grid numbered 1 to 9 row by row. checkWinner
     * matches a player's whole position string exactly, so a player wins only when their three
     * pieces form one of these.
     */
    private final String[] winMoves = {
            "123",
            "147",
            "369",
            "789",
            "258",
            "159",
            "357",
            "456"
    };

    /**
     * 1 or 2 for the player whose piece is being placed or moved; 0 until a shield is first
     * tapped, and switched to the other player after each completed placement or move.
     */
    private int currentPlayer;
    /**
     * Turn flags: onCreate sets player 1's, and each completed placement or move clears the
     * mover's flag and sets the other's, so exactly one is true once play starts. Shield taps and
     * board moves are accepted only for the player whose flag is set.
     */
    private boolean moveForPlayer1 = false;
    private boolean moveForPlayer2 = false;
    /**
     * View id of the shield picked for placement, or -1 when none is picked; -1 sends onSelected
     * down the move path instead.
     */
    private int selectedButton = -1;
    /**
     * Pieces on the board keyed by position; each value's current position equals its key, so the
     * map size is the number of pieces placed, at most six.
     */
    private HashMap<Integer, ViewState> hashMap;

    /**
     * Builds each player's positions as one string and ends the game if either string equals a
     * winMoves entry, checking player 1 first. Example: green on 9, 1 and 5 gives "159" from the
     * sorted walk, a diagonal, so player 1 wins. A player with fewer than three pieces gives a
     * shorter string that can never match.
     */
    private void checkWinner() {

        StringBuilder player1Moves = new StringBuilder();
        StringBuilder player2Moves = new StringBuilder();
        // positions are collected in ascending order so they can be matched against winMoves
        for (Map.Entry<Integer, ViewState> entry : new TreeMap<Integer, ViewState>(hashMap).entrySet()) {
            Log.d("key num", "" + entry.getKey());

            ViewState viewState = entry.getValue();
            // Every piece whose player is not 1 is counted as player 2's.
            if (viewState.getPlayer() == 1) {

                player1Moves.append(String.valueOf(viewState.getCurrentPosition()));
            } else {
                player2Moves.append(String.valueOf(viewState.getCurrentPosition()));
            }

        }

        if (Arrays.asList(winMoves).contains(player1Moves.toString())) {
            endGame();
            Toast.makeText(getApplicationContext(), "PLayer 1 Win", Toast.LENGTH_SHORT).show();

        } else if (Arrays.asList(winMoves).contains(player2Moves.toString())) {
            endGame();
            Toast.makeText(getApplicationContext(), "PLayer 2 Win", Toast.LENGTH_SHORT).show();

        } else {
            isGameOver = false;
        }

    }


    @Override
    public void onSelected(int currentPosition, int previousPosition, Point point) {
        Log.d("position current", "" + currentPosition);
        Log.d("position previous", "" + previousPosition);
        if (point == null) return;
        Log.d("position points", point.getX() + "," + point.getY());
        if (!isGameOver) {
            // Starting on an occupied position means a move, so any pending shield pick is
            // dropped.
            if (hashMap.containsKey(previousPosition)) {
                selectedButton = -1;
            }
            if (selectedButton != -1) {
                // placing a new piece: not on position 5 and not on a full board
                if (currentPosition == 5) {
                    return;
                }
                // Each player has three shields, so six pieces means every piece is already on the
                // board.
                if (hashMap.size() >= 6) {
                    return;
                }
                // The placement only happens when the picked shield's player also holds the turn;
                // otherwise nothing changes, though the winner check below can still run.
                if (currentPlayer == 1) {
                    //green
                    if (moveForPlayer1) {
                        // The picked shield is looked up by its id in player 1's tray so it can be
                        // removed once the piece is on the board.
                        ImageView selectedShield = frameLayout1.findViewById(selectedButton);

                        ImageView imageView = new ImageView(this);
                        imageView.setX(point.getX());
                        imageView.setY(point.getY());
                        imageView.setFocusable(false);
                        imageView.setImageResource(R.drawable.green_dice);
                        imageView.setFocusableInTouchMode(false);
                        imageView.setClickable(false);

                        ViewState viewState = new ViewState();
                        viewState.setImageView(imageView);
                        viewState.setCurrentPosition(currentPosition);
                        viewState.setPreviousPosition(previousPosition);
                        viewState.setPointXY(point);
                        viewState.setPlayer(1);
                        // Registering the piece is what later lets checkWinner see it and lets a
                        // move start from this position.
                        hashMap.put(currentPosition, viewState);

                        //add image to board
                        frameLayoutBoard.addView(imageView, 100, 100);

                        //start another player's moves
                        moveForPlayer2 = true;
                        moveForPlayer1 = false;
                        currentPlayer = 2;

                        // Clock hand-over: stop player 1's ticker, fold this turn's time into the
                        // running total and restart player 2's ticker from now. player1Elapsed is
                        // the value from the ticker's last run; for example, 12,000 ms accumulated
                        // plus a 4,500 ms turn gives 16,500 ms.
                        customHandler.removeCallbacks(player1TimerTask);
                        player1Accumulated = player1Accumulated + player1Elapsed;
                        startTimePlayer2 = SystemClock.uptimeMillis();
                        customHandler.postDelayed(player2TimerTask, 0);

                        // The used shield leaves the tray, and selectedButton is reset so the next
                        // placement needs a new pick.
                        frameLayout1.removeView(selectedShield);
                        frameLayout1.invalidate();
                        selectedButton = -1;
                    }

                } else if (currentPlayer == 2) {

                    // Same placement for player 2 in yellow, handing the turn and the clock back
                    // to player 1.
                    if (moveForPlayer2) {
                        ImageView selectedShield = frameLayout2.findViewById(selectedButton);

                        ImageView imageView = new ImageView(this);
                        imageView.setX(point.getX());
                        imageView.setY(point.getY());
                        imageView.setImageResource(R.drawable.yellow_dice);
                        imageView.setFocusable(false);
                        imageView.setFocusableInTouchMode(false);
                        imageView.setClickable(false);

                        ViewState viewState = new ViewState();
                        viewState.setImageView(imageView);
                        viewState.setCurrentPosition(currentPosition);
                        viewState.setPreviousPosition(previousPosition);
                        viewState.setPointXY(point);
                        viewState.setPlayer(2);
                        hashMap.put(currentPosition, viewState);

                        frameLayoutBoard.addView(imageView, 100, 100);
                        moveForPlayer2 = false;
                        moveForPlayer1 = true;
                        currentPlayer = 1;

                        // Here the total is updated before the ticker is removed; the last
                        // computed elapsed value is used either way.
                        player2Accumulated = player2Accumulated + player2Elapsed;
                        customHandler.removeCallbacks(player2TimerTask);
                        startTimePlayer1 = SystemClock.uptimeMillis();
                        customHandler.postDelayed(player1TimerTask, 0);


                        frameLayout2.removeView(selectedShield);
                        frameLayout2.invalidate();
                        selectedButton = -1;

                    }

                }

                // too few pieces on the board for a win yet
                if (hashMap.size() < 5) {
                    // Player 1 moves first, so the fifth piece is player 1's third; before that
                    // neither player can hold three positions and the winner check is skipped.
                    return;
                }

            } else {
                // moving a piece that is already on the board

                if (hashMap.size() < 6 || hashMap.containsKey(currentPosition)) {
                    // Moves are allowed only after all six pieces are placed, and only into an
                    // empty position.
                    return;
                }

                if (currentPosition == previousPosition) {
                    return;
                }
                // The piece must exist at the start position; its ViewState object is reused and
                // re-keyed under the new position.
                ViewState viewState = hashMap.get(previousPosition);
                if (viewState == null)
                    return;
                if (currentPlayer == 1) {
                    // The moving piece must belong to the player whose turn it is; otherwise the
                    // tap is ignored.
                    if (moveForPlayer1 && viewState.getPlayer() == 1) {
                        //do action
                        frameLayoutBoard.removeView(viewState.getImageView());

                        //move to new state
                        ImageView imageView = new ImageView(this);
                        imageView.setX(point.getX());
                        imageView.setY(point.getY());
                        imageView.setImageResource(R.drawable.green_dice);
                        imageView.setFocusable(false);
                        imageView.setFocusableInTouchMode(false);
                        imageView.setClickable(false);
                        viewState.setImageView(imageView);
                        viewState.setCurrentPosition(currentPosition);
                        viewState.setPreviousPosition(previousPosition);
                        viewState.setPointXY(point);
                        // The new key is put before the old one is removed; the two differ since
                        // equal positions were rejected above, so the piece stays in the map.
                        hashMap.put(currentPosition, viewState);
                        hashMap.remove(previousPosition);

                        // The piece is redrawn rather than moved: the old image was removed above
                        // and a new one is added at the target point, 100 by 100 pixels.
                        frameLayoutBoard.addView(imageView, 100, 100);
                        frameLayoutBoard.invalidate();

                        //start another player's moves
                        moveForPlayer2 = true;
                        moveForPlayer1 = false;
                        currentPlayer = 2;

                        player1Accumulated = player1Accumulated + player1Elapsed;
                        customHandler.removeCallbacks(player1TimerTask);
                        startTimePlayer2 = SystemClock.uptimeMillis();
                        customHandler.postDelayed(player2TimerTask, 0);

                    } else {
                        return;
                    }
                } else if (currentPlayer == 2) {

                    // Mirror of player 1's move, for a yellow piece.
                    if (moveForPlayer2 && viewState.getPlayer() == 2) {
                        //do action
                        frameLayoutBoard.removeView(viewState.getImageView());

                        //move to new state
                        ImageView imageView = new ImageView(this);
                        imageView.setX(point.getX());
                        imageView.setY(point.getY());
                        imageView.setImageResource(R.drawable.yellow_dice);
                        imageView.setFocusable(false);
                        imageView.setFocusableInTouchMode(false);
                        imageView.setClickable(false);
                        viewState.setImageView(imageView);
                        viewState.setCurrentPosition(currentPosition);
                        viewState.setPreviousPosition(previousPosition);
                        viewState.setPointXY(point);
                        hashMap.put(currentPosition, viewState);
                        hashMap.remove(previousPosition);

                        frameLayoutBoard.addView(imageView, 100, 100);

                        frameLayoutBoard.invalidate();
                        moveForPlayer1 = true;
                        moveForPlayer2 = false;
                        currentPlayer = 1;

                        player2Accumulated = player2Accumulated + player2Elapsed;
                        customHandler.removeCallbacks(player2TimerTask);
                        startTimePlayer1 = SystemClock.uptimeMillis();
                        customHandler.postDelayed(player1TimerTask, 0);

                    } else {
                        return;
                    }

                } else {
                    return;
                }

            }
            // Reached after any placement call that found five or more pieces on the board, or
            // after a completed move.
            checkWinner();


        }
    }


    @Override
    public void onCloseGame() {
        // Called by the exit dialog through OfferStatusListener; closes this screen.
        finish();
    }

    @Override
    public void onLeaveGame() {

    }

    @Override
    public void onShare() {

    }

    @Override
    public void onReplay() {

    }

    /**
     * A shield tap picks a piece for placement only during its owner's turn; a tap out of turn
     * clears any pick. The chosen view id is kept in selectedButton so onSelected can find and
     * remove that shield. The back icon finishes at once, without the exit dialog used by
     * onBackPressed.
     */
    @OnClick({R.id.ivBack, R.id.ivShieldYellow1, R.id.ivShieldYellow2,R.id.ivShieldYellow3, R.id.ivShieldGreen1,R.id.ivShieldGreen2,R.id.ivShieldGreen3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShieldYellow1:
                if (moveForPlayer2) {
                    currentPlayer = 2;
                    selectedButton = view.getId();
                } else {
                    selectedButton = -1;
                }
                break;
            case R.id.ivShieldYellow2:
                if (moveForPlayer2) {
                    currentPlayer = 2;
                    selectedButton = view.getId();
                } else {
                    selectedButton = -1;
                }
                break;
            case R.id.ivShieldYellow3:
                if (moveForPlayer2) {
                    currentPlayer = 2;
                    selectedButton = view.getId();
                } else {
                    selectedButton = -1;
                }

                break;
            case R.id.ivShieldGreen1:
                if (moveForPlayer1) {
                    currentPlayer = 1;
                    selectedButton = view.getId();
                } else {
                    selectedButton = -1;
                }
                break;
            case R.id.ivShieldGreen2:
                if (moveForPlayer1) {
                    currentPlayer = 1;
                    selectedButton = view.getId();
                } else {
                    selectedButton = -1;
                }
                break;
            case R.id.ivShieldGreen3:
                if (moveForPlayer1) {
                    currentPlayer = 1;
                    selectedButton = view.getId();
                } else {
                    selectedButton = -1;
                }
                break;


        }
    }

    @Override
    public void onBackPressed() {
        // The activity is its own listener, so the dialog's onCloseGame finishes this screen.
        onActivityFinish = this;
        ExitDialog dialog = ExitDialog.newInstance(onActivityFinish);
        // setCancelable(false) keeps back presses and outside touches from dismissing the dialog.
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "ExitDialog");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_screen);
        ButterKnife.bind(this);
        kaatiView.setPointXYPositionDelegate(this);
        hashMap = new HashMap<>();

        // Player 1's clock shows accumulated time plus time since startTimePlayer1 as m:ss. It
        // reposts itself with no delay, so it keeps updating until its callbacks are removed.
        // Example: a 125,400 ms total gives 125 s, shown as "2:05".
        this.player1TimerTask = new Runnable() {

            public void run() {
                player1Elapsed = SystemClock.uptimeMillis() - startTimePlayer1;
                player1TotalTime = player1Accumulated + player1Elapsed;
                int seconds = (int) (player1TotalTime / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                long milliseconds = player1TotalTime % 1000;
                tvPlayer1Timer.setText("" + minutes + ":"
                        + String.format("%02d", seconds));
                customHandler.postDelayed(player1TimerTask, 0);

            }

        };
        // Same clock for player 2, driven by startTimePlayer2 and player2Accumulated.
        this.player2TimerTask = new Runnable() {

            public void run() {

                player2Elapsed = SystemClock.uptimeMillis() - startTimePlayer2;
                player2TotalTime = player2Accumulated + player2Elapsed;
                int seconds = (int) (player2TotalTime / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                long milliseconds = player2TotalTime % 1000;
                tvPlayer2Timer.setText("" + minutes + ":"
                        + String.format("%02d", seconds));
                customHandler.postDelayed(player2TimerTask, 0);

            }

        };


        //start game
        moveForPlayer1 = true;
        // Player 1 opens: their turn flag is set and their clock starts now.
        startTimePlayer1 = SystemClock.uptimeMillis();
        customHandler.post(this.player1TimerTask);

        // 180,000 ms countdown ticking each second, shown as mm:ss; with 65,000 ms left it shows
        // "01:05". Finishing ends the game without naming a winner.
        countDownTimer = new CountDownTimer(180000, 1000) {
            public void onTick(long millisUntilFinished) {

                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                tvTimer.setText("" + String.format("%02d",minutes)
                        + ":" + String.format("%02d",seconds));
            }

            public void onFinish() {
                tvTimer.setText("done!");
                endGame(); //Time's Up

            }

        }.start();

    }


    /**
     * Uptime at which each player's current turn began; uptime is unaffected by wall-clock
     * changes.
     */
    private long startTimePlayer1 = 0L;
    private long startTimePlayer2 = 0L;
    /**
     * Created with the activity on the main thread, so both clock tasks run there and may update
     * the text views.
     */
    private Handler customHandler = new Handler();

    /**
     * Per player: elapsed is the current turn's time as of the last tick, accumulated the sum of
     * finished turns, and total their sum as last displayed.
     */
    long player1Elapsed = 0L;
    long player1Accumulated = 0L;
    long player1TotalTime = 0L;

    long player2Elapsed = 0L;
    long player2Accumulated = 0L;
    long player2TotalTime = 0L;

    Runnable player1TimerTask;
    Runnable player2TimerTask;


    /**
     * Set by endGame; while true, onSelected ignores taps.
     */
    private boolean isGameOver = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the game clock and both turn tickers, so none runs after the screen is gone.
        endGame();
    }
}
