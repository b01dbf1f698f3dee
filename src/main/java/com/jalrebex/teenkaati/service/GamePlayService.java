/*
 * Keeps one socket.io connection to the game server and turns it into two one-way channels. Public
 * send methods build JSON payloads and emit them. Listeners bound to named server events hop onto
 * the main thread and rebroadcast the raw payload text as LocalBroadcastManager intents. Clients
 * either start or bind the service, and both paths rebuild the socket, while onDestroy tears it
 * down. The socket lives in one field that every sender checks, so a send while disconnected is
 * dropped silently. A flag set by reconnect events decides whether a fresh connect re-registers
 * the user through checkUser.
 */
package com.jalrebex.teenkaati.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import com.jalrebex.teenkaati.TeenKaatiApp;
import com.jalrebex.teenkaati.model.Point;
import com.jalrebex.teenkaati.util.AppUtils;

import java.net.URISyntaxException;
import java.util.Random;

import org.json.JSONObject;

import static com.jalrebex.teenkaati.util.AppConstants.*;

/**
 * Service that holds the game's socket connection to the server.
 * <p/>
 * Server events are passed on as local broadcasts.
 */

public class GamePlayService extends Service {

    /**
     * True between an EVENT_RECONNECT and the next EVENT_DISCONNECT. The EVENT_CONNECT listener
     * reads it to tell a reconnection from the first connection, and only then sends checkUser. It
     * is written and read only from socket event callbacks.
     */
    private boolean isReConnected;
    /**
     * Returned by onBind, so every bound client receives this same binder instance.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Main-looper handler created in onCreate. Every server-event listener posts its work through
     * it, so broadcasts and toasts happen on the UI thread rather than on the socket's callback
     * thread.
     */
    private Handler mHandler;
    /**
     * The only live connection. It is null before the first connect, after disconnectSocket or
     * closeSocket, and when the server URL fails to parse. Every send method checks it for null
     * and for connected() first.
     */
    private Socket mSocket;
    /**
     * Application context taken in onCreate and used to look up the LocalBroadcastManager
     * instance.
     */
    private Context mContext;


    /**
     * Only logs the payload of the server's "testing" event; nothing is broadcast.
     */
    private Emitter.Listener testing = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the main thread, and posting to mHandler moves the work
            // onto the main looper. The try also covers an event that arrives with no arguments:
            // args[0] then throws, the stack trace is printed and nothing further happens. The
            // same holds for every listener below.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.logDebug("okhttp=====testing", "" + args[0].toString());


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Logs the payload of the incoming "createRoom" event and does nothing else;
     * BROADCAST_CREATE_ROOM is sent by the newRoom listener instead.
     */
    private Emitter.Listener createRoom = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.logDebug("okhttp=====createRoom", "" + args[0].toString());


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private Emitter.Listener newRoom = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.logDebug("okhttp=====newRoom", "" + args[0].toString());
                        // Forwards the payload as BROADCAST_CREATE_ROOM only when its text
                        // contains "New Room Created"; any other newRoom payload is logged and
                        // dropped.
                        if (args[0].toString() != null && args[0].toString().contains("New Room Created")) {
                            Intent intent = new Intent(BROADCAST_CREATE_ROOM);
                            intent.putExtra(CREATE_ROOM_KEY, args[0].toString());
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    /**
     * Bound to the server's "joinRoomSuccess" event. The raw payload text goes
     * under JOIN_ROOM_KEY without parsing.
     */
    private Emitter.Listener joinRoomSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.logDebug("okhttp=====joinRoomSuccess", "" + args[0].toString());
                        if (args[0].toString() != null) {
                            Intent intent = new Intent(BROADCAST_JOIN_ROOM);
                            intent.putExtra(JOIN_ROOM_KEY, args[0].toString());
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private Emitter.Listener multiPlayerFind = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.logDebug("okhttp=====multiPlayerFind", "" + args[0].toString());
                        // Shows the payload text as a short toast unless it contains "No user
                        // found". This listener sends no broadcast; BROADCAST_ENTER_ROOM comes
                        // only from multiPlayerFindSuccess. Using the service as the toast context
                        // works because the runnable is already on the main looper.
                        if (args[0].toString() != null && !args[0].toString().contains("No user found")) {
                            Toast.makeText(GamePlayService.this, args[0].toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private Emitter.Listener multiPlayerFindSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        AppUtils.logDebug("okhttp=====multiPlayerFindSuccess", "" + args[0].toString());
                        // Applies the same "No user found" text filter as multiPlayerFind, so
                        // receivers of BROADCAST_ENTER_ROOM only ever see payloads without that
                        // phrase.
                        if (args[0].toString() != null && !args[0].toString().contains("No user found")) {
                            Intent intent = new Intent(BROADCAST_ENTER_ROOM);
                            intent.putExtra(ENTER_ROOM_KEY, args[0].toString());
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    /**
     * From here on most listeners apply no filter. Each one logs and rebroadcasts args[0] as text
     * under a single extra key, with one intent action per server event, except the two cancel
     * events, which share one. Receivers of PLAYER_TURN_KEY get the payload's string form and
     * parse it themselves.
     */
    private Emitter.Listener playTurnSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.logDebug("okhttp=====playTurnSuccess", "" + args[0].toString());

                        Intent intent = new Intent(BROADCAST_PLAYER_TURN);
                        intent.putExtra(PLAYER_TURN_KEY, args[0].toString());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    private Emitter.Listener leaveGameSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        AppUtils.logDebug("okhttp=====leaveGameSuccess", "" + args[0].toString());

                        Intent intent = new Intent(BROADCAST_LEAVE_GAME);
                        intent.putExtra(PLAYER_LEAVE_GAME, args[0].toString());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Pass-through: the replayGameSuccess payload text goes out unchanged as
     * BROADCAST_REPLAY_GAME, and the join and decline variants below follow the same shape with
     * their own action and key.
     */
    private Emitter.Listener replayGameSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.logDebug("okhttp=====replayGameSuccess", "" + args[0].toString());

                        Intent intent = new Intent(BROADCAST_REPLAY_GAME);
                        intent.putExtra(PLAYER_REPLAY_GAME, args[0].toString());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private Emitter.Listener replayGameJoinSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.logDebug("okhttp=====replayGameJoinSuccess", "" + args[0].toString());

                        Intent intent = new Intent(BROADCAST_REPLAY_GAME_JOIN);
                        intent.putExtra(PLAYER_REPLAY_GAME_JOIN, args[0].toString());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private Emitter.Listener replayGameDeclineSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.logDebug("okhttp=====replayGameDeclineSuccess", "" + args[0].toString());

                        Intent intent = new Intent(BROADCAST_REPLAY_GAME_DECLINE);
                        intent.putExtra(PLAYER_REPLAY_GAME_DECLINE, args[0].toString());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private Emitter.Listener cancleRequestSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.logDebug("okhttp=====cancleRequestSuccess", "" + args[0].toString());

                        Intent intent = new Intent(BROADCAST_CANCEL_REQUEST);
                        intent.putExtra(PLAYER_CANCEL_REQUEST, args[0].toString());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    private Emitter.Listener cancleMultiPlayerModeSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.logDebug("okhttp=====cancleMultiPlayerModeSuccess", "" + args[0].toString());

                        // Uses the same BROADCAST_CANCEL_REQUEST action and PLAYER_CANCEL_REQUEST
                        // key as cancleRequestSuccess, so receivers can tell the two server events
                        // apart only by the payload text.
                        Intent intent = new Intent(BROADCAST_CANCEL_REQUEST);
                        intent.putExtra(PLAYER_CANCEL_REQUEST, args[0].toString());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    private Emitter.Listener checkUserSuccess = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.logDebug("okhttp=====checkUserSuccess", "" + args[0].toString());
                        // Unlike the other listeners, this one parses the payload as JSON. A
                        // non-JSON payload, or one without a "message" key, throws JSONException;
                        // the catch swallows it and neither broadcast is sent.
                        JSONObject object = new JSONObject(args[0].toString());

                        // Any message containing "New User" yields BROADCAST_NOT_INVOLVE. Every
                        // other message, whatever it says, is treated as a returning user and
                        // yields BROADCAST_RECONNECT. Neither intent carries the payload.
                        if (object.getString("message").contains("New User")) {
                            AppUtils.logDebug("okhttp=====New User", "New User");

                            Intent intent = new Intent(BROADCAST_NOT_INVOLVE);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                        } else {
                            AppUtils.logDebug("okhttp=====old user reconnect", "old User reconnect");

                            Intent intent = new Intent(BROADCAST_RECONNECT);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private Emitter.Listener gameEnded = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.logDebug("okhttp=====gameEnded", "" + args[0].toString());

                        Intent intent = new Intent(BROADCAST_GAME_END);
                        intent.putExtra(PLAYER_GAME_END, args[0].toString());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * userOffline and cameBackUser form a pair: the first rebroadcasts as BROADCAST_USER_OFFLINE,
     * the second as BROADCAST_USER_ONLINE_AGAIN, each with the raw payload text.
     */
    private Emitter.Listener userOffline = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.logDebug("okhttp=====userOffline", "" + args[0].toString());
                        Intent intent = new Intent(BROADCAST_USER_OFFLINE);
                        intent.putExtra(PLAYER_OFFLINE, args[0].toString());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private Emitter.Listener cameBackUser = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.logDebug("okhttp=====cameBackUser", "" + args[0].toString());
                        Intent intent = new Intent(BROADCAST_USER_ONLINE_AGAIN);
                        intent.putExtra(PLAYER_ONLINE_AGAIN, args[0].toString());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Public no-argument constructor so the system can instantiate the service; all setup happens
     * in onCreate.
     */
    public GamePlayService() {
    }

    /**
     * Binder handed to bound clients so they can reach this service directly.
     */
    public class LocalBinder extends Binder {
        /**
         * Returns the running service instance itself, so callers in the same process invoke the
         * send methods directly on it.
         */
        public GamePlayService getService() {
            return GamePlayService.this;
        }
    }

    /**
     * Each call closes the socket it had and builds a new one in mSocket, so events never arrive
     * twice. Both onBind and onStartCommand lead here.
     */
    private void connectSocket() {
        disconnectSocket();
        try {
            // connection options
            IO.Options opts = new IO.Options();
            // Turns on automatic reconnection with a 1000 ms initial delay between attempts and a
            // 5000 ms connection timeout. A successful automatic reconnection fires
            // EVENT_RECONNECT, which sets isReConnected.
            opts.reconnection = true;
            opts.reconnectionDelay = 1000;
            opts.timeout = 5000;
            // The listeners are all attached to this new client before connect() is called at the
            // end of the try.
            mSocket = IO.socket(SOCKET_URL, opts);
            // Each server event name is bound to its listener field. Dispatch matches the name
            // string exactly, including spellings such as cancleRequestSuccess.
            mSocket.on("testing", testing);
            mSocket.on("createRoom", createRoom);
            mSocket.on("newRoom", newRoom);
            mSocket.on("joinRoomSuccess", joinRoomSuccess);
            mSocket.on("multiPlayerFind", multiPlayerFind);
            mSocket.on("multiPlayerFindSuccess", multiPlayerFindSuccess);
            mSocket.on("playTurnSuccess", playTurnSuccess);
            mSocket.on("replayGameSuccess", replayGameSuccess);
            mSocket.on("replayGameJoinSuccess", replayGameJoinSuccess);
            mSocket.on("replayGameDeclineSuccess", replayGameDeclineSuccess);
            mSocket.on("leaveGameSuccess", leaveGameSuccess);
            mSocket.on("cancleRequestSuccess", cancleRequestSuccess);
            mSocket.on("cancleMultiPlayerModeSuccess", cancleMultiPlayerModeSuccess);
            mSocket.on("gameEnded", gameEnded);
            mSocket.on("checkUserSuccess", checkUserSuccess);
            mSocket.on("userOffline", userOffline);
            mSocket.on("cameBackUser", cameBackUser);


            // On a connect that follows an EVENT_RECONNECT, checkUser sends the stored user id
            // with the new socket id, and the checkUserSuccess listener handles the matching
            // server event. This callback runs in the socket's own callback, not through mHandler.
            mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    AppUtils.logDebug("okhttp=====EVENT_CONNECT", "EVENT_CONNECT");
                    if (isReConnected)
                        checkUser();

                }
            }).on(Socket.EVENT_RECONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    AppUtils.logDebug("okhttp=====EVENT_RECONNECT", "EVENT_RECONNECT");
                    // Sets the flag that the EVENT_CONNECT listener reads.
                    isReConnected = true;
                }
            }).on(Socket.EVENT_RECONNECT_ATTEMPT, new Emitter.Listener() {
                // The attempt, error, failure and timeout events below are only logged. No
                // broadcast reports them to the UI; only EVENT_DISCONNECT does.
                @Override
                public void call(Object... args) {
                    AppUtils.logDebug("okhttp=====EVENT_RECONNECT_ATTEMPT", "EVENT_RECONNECT_ATTEMPT");
                }
            }).on(Socket.EVENT_RECONNECT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    AppUtils.logDebug("okhttp=====EVENT_RECONNECT_ERROR", "EVENT_RECONNECT_ERROR");
                }
            }).on(Socket.EVENT_RECONNECT_FAILED, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    AppUtils.logDebug("okhttp=====EVENT_RECONNECT_FAILED", "EVENT_RECONNECT_FAILED");
                }
            }).on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    AppUtils.logDebug("okhttp=====EVENT_CONNECT_ERROR", "EVENT_CONNECT_ERROR");
                }
            }).on(Socket.EVENT_CONNECT_TIMEOUT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    AppUtils.logDebug("okhttp=====EVENT_CONNECT_TIMEOUT", "EVENT_CONNECT_TIMEOUT");
                }
            }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    AppUtils.logDebug("okhttp=====EVENT_DISCONNECT", "EVENT_DISCONNECT");

                    AppUtils.logDebug("okhttp=====EVENT_DISCONNECT", args.toString());
                    // Clearing the flag means a later connect sends checkUser only if another
                    // EVENT_RECONNECT arrives in between. BROADCAST_DISCONNECT itself carries no
                    // extras.
                    isReConnected = false;
                    Intent intent = new Intent(BROADCAST_DISCONNECT);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                }
            }).on(Socket.EVENT_MESSAGE, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    AppUtils.logDebug("okhttp=====EVENT_MESSAGE", args[0].toString());
                }
            });


            // Starts the connection only after every listener is in place, so no event can arrive
            // before its handler is registered.
            mSocket.connect();

        } catch (URISyntaxException e) {
            // A malformed SOCKET_URL leaves mSocket null, which makes every send method a no-op
            // until connectSocket runs again.
            mSocket = null;
        }
    }

    /**
     * Has the same effect as disconnectSocket: it disconnects and nulls the field, so every sender
     * stops emitting.
     */
    public void closeSocket() {
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket = null;
        }
    }

    /**
     * Sends the stored user id, the winner and loser ids, and the room. If the socket is missing
     * or not connected, the call does nothing and reports nothing back, so callers cannot tell a
     * dropped send from a sent one.
     */
    public void sendGameEnded(int winner, int loose, String room) {
        if (mSocket != null && mSocket.connected()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", TeenKaatiApp.getPreferenceManager().getUserId());
                jsonObject.put("winPlayerId", winner);
                jsonObject.put("loosePlayerId", loose);
                jsonObject.put("room", room);

                mSocket.emit("gameEnded", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Packs one move: both player ids, the selectKaati string, currentPlayer, currentPosition and
     * previousPosition, and the point's x and y. A null point throws inside the try, so nothing is
     * emitted and only a stack trace results. The room travels under "roomID" and the user id
     * under "userId", as spelled here.
     */
    public void sendPlayTurn(int player1Id, int player2Id, String selectKaati, int currentPlayer, int currentPosition, int prevPosition, Point point, String room) {
        if (mSocket != null && mSocket.connected()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", TeenKaatiApp.getPreferenceManager().getUserId());
                jsonObject.put("player1", player1Id);
                jsonObject.put("player2", player2Id);
                jsonObject.put("selectKaati", selectKaati);
                jsonObject.put("currentPlayer", currentPlayer);
                jsonObject.put("currentPosition", currentPosition);
                jsonObject.put("previousPosition", prevPosition);
                jsonObject.put("currentPositionX", point.getX());
                jsonObject.put("currentPositionY", point.getY());
                jsonObject.put("roomID", room);


                mSocket.emit("playTurn", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the user id, the room, and mSocket.id(). That id belongs to the current connection and
     * changes whenever connectSocket builds a new socket.
     */
    public void joinGame(String room) {
        if (mSocket != null && mSocket.connected()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userID", TeenKaatiApp.getPreferenceManager().getUserId());
                jsonObject.put("room", room);
                jsonObject.put("socketID", mSocket.id());

                mSocket.emit("joinGame", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends only the two user ids passed in, with no room and no stored user id, so the caller
     * supplies both sides of the request.
     */
    public void declineReplayGame(String playerRequestUserID, String playerResponseUserID) {
        if (mSocket != null && mSocket.connected()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("playerRequestUserID", playerRequestUserID);
                jsonObject.put("playerResponseUserID", playerResponseUserID);

                mSocket.emit("replayGameDecline", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Carries the same two user ids as declineReplayGame, plus the room.
     */
    public void joinReplayGame(String room, String playerRequestUserID, String playerResponseUserID) {
        if (mSocket != null && mSocket.connected()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("playerRequestUserID", playerRequestUserID);
                jsonObject.put("playerResponseUserID", playerResponseUserID);
                jsonObject.put("room", room);


                mSocket.emit("replayGameJoin", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the requester's user id and both socket ids with a fresh eight-character name from
     * generateRandomName; the stored user id is not added here.
     */
    public void replayGame(String room, String playerRequestUserID, String requestSocketID, String responseSocketID) {
        if (mSocket != null && mSocket.connected()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("playerRequestUserID", playerRequestUserID);
                jsonObject.put("playerRequestSocketID", requestSocketID);
                jsonObject.put("playerResponseSocketID", responseSocketID);
                jsonObject.put("name", generateRandomName());


                mSocket.emit("replayGame", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call draws a new random name from generateRandomName and sends it with the user id and
     * the current socket id.
     */
    public void createRoom() {
        if (mSocket != null && mSocket.connected()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userID", TeenKaatiApp.getPreferenceManager().getUserId());
                jsonObject.put("name", generateRandomName());
                jsonObject.put("socketID", mSocket.id());

                mSocket.emit("createRoom", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Player ids are sent as strings here, while sendPlayTurn sends them as JSON numbers.
     */
    public void leaveGame(String room, String player1Id, String player2Id) {
        if (mSocket != null && mSocket.connected()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userID", TeenKaatiApp.getPreferenceManager().getUserId());
                jsonObject.put("room", room);
                jsonObject.put("player1", player1Id);
                jsonObject.put("player2", player2Id);


                mSocket.emit("leaveGame", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the user id, the current socket id and a freshly generated random name under the event
     * "multiPlayerFind".
     */
    public void findMultiPlayer() {
        if (mSocket != null && mSocket.connected()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userID", TeenKaatiApp.getPreferenceManager().getUserId());
                jsonObject.put("socketID", mSocket.id());
                jsonObject.put("name", generateRandomName());

                mSocket.emit("multiPlayerFind", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends only the stored user id, under "userID".
     */
    public void cancelMultiPlayerMode() {
        if (mSocket != null && mSocket.connected()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userID", TeenKaatiApp.getPreferenceManager().getUserId());

                mSocket.emit("cancleMultiPlayerMode", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from the EVENT_CONNECT listener after a reconnection, and public so clients can call
     * it too. It pairs the stored user id with the current socket id.
     */
    public void checkUser() {
        if (mSocket != null && mSocket.connected()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userID", TeenKaatiApp.getPreferenceManager().getUserId());
                jsonObject.put("socketID", mSocket.id());

                mSocket.emit("checkUser", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Calling it with mSocket already null does nothing. connectSocket and onDestroy both call it.
     */
    public void disconnectSocket() {
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket = null;
        }
    }

    /**
     * Requires mSocket to be non-null, that is, a prior connectSocket with a parsable URL and no
     * disconnect since.
     */
    public String getSocketId() {
        return mSocket.id();
    }

    /**
     * Builds an eight-character string from the 36 upper-case letters and digits. nextFloat lies
     * in [0, 1), so its product with 36 truncates to an index from 0 to 35; for example, 0.5 gives
     * 18, the letter S. A new Random is created on each call.
     */
    protected String generateRandomName() {
        StringBuilder randomName = new StringBuilder();

        String possibleLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        Random random = new Random();

        while (randomName.length() < 8) {
            char next = possibleLetters.charAt((int)
                    (random.nextFloat() * possibleLetters.length()));
            randomName.append(next);
        }

        return randomName.toString();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind rebuilds the socket, replacing any connection that onStartCommand made
        // earlier.
        connectSocket();
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler and context must exist before any listener fires. onCreate runs before
        // onBind and onStartCommand, the only callers of the private connectSocket.
        mHandler = new Handler(Looper.getMainLooper());
        mContext = getApplicationContext();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.logDebug("okhttp=====onDestroy", "disconnect");
        // Disconnecting here stops server events once the service is gone, so no listener posts
        // broadcasts from a destroyed service.
        disconnectSocket();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Each start request reconnects from scratch. START_NOT_STICKY means that if the system
        // kills the process, the service is not recreated until something starts it again.
        connectSocket();
        return Service.START_NOT_STICKY;
    }
}
