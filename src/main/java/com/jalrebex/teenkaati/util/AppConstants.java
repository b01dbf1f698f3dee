/*
 * Holds shared string names for room, turn, replay, game-end and connection events, in one set
 * with PLAYER_ and room-key names and another with BROADCAST_ names. It also holds the server
 * addresses built from one base host.
 */
package com.jalrebex.teenkaati.util;

public class AppConstants {

    public static String PLAYER_CANCEL_REQUEST = "player_cancel_request", PLAYER_OFFLINE = "player_offline",
            PLAYER_ONLINE_AGAIN = "player_online_again", PLAYER_REPLAY_GAME = "player_replay_game",
            PLAYER_REPLAY_GAME_JOIN = "player_replay_game_join", PLAYER_REPLAY_GAME_DECLINE = "player_replay_game_decline",
    CREATE_ROOM_KEY = "create_room_key", JOIN_ROOM_KEY = "join_room_key", ENTER_ROOM_KEY = "enter_room_key",
            PLAYER_TURN_KEY = "player_turn_key", PLAYER_GAME_END = "player_game_end", PLAYER_LEAVE_GAME = "player_leave_game";

    /**
     * Read once at class load from a system property, and falls back to the default host when the
     * property is unset.
     */
    public static String BASE_URL = System.getProperty("teenkaati.baseUrl", "https://cardgame.example");
    /**
     * Static fields are initialised top to bottom, so BASE_URL must stay above these two. They
     * become the base plus /web/V1/ and the base plus port :3000. Assigning BASE_URL later does
     * not change either of them.
     */
    public static String API_BASE_URL = BASE_URL + "/web/V1/";
    public static String SOCKET_URL = BASE_URL + ":3000";

    public static String BROADCAST_CREATE_ROOM = "broadcast_create_room", BROADCAST_JOIN_ROOM = "broadcast_join_room",
            BROADCAST_ENTER_ROOM = "broadcast_enter_room", BROADCAST_PLAYER_TURN = "broadcast_player_turn",
            BROADCAST_GAME_END = "broadcast_game_end", BROADCAST_LEAVE_GAME = "broadcast_leave_game",
            BROADCAST_REPLAY_GAME = "broadcast_replay_game", BROADCAST_REPLAY_GAME_JOIN = "broadcast_replay_game_join",
            BROADCAST_REPLAY_GAME_DECLINE = "broadcast_replay_game_decline", BROADCAST_CANCEL_REQUEST = "broadcast_cancel_request",
            BROADCAST_DISCONNECT = "broadcast_disconnect", BROADCAST_RECONNECT = "broadcast_reconnect",
            BROADCAST_NOT_INVOLVE = "broadcast_not_involve", BROADCAST_USER_OFFLINE = "broadcast_user_offline",
            BROADCAST_USER_ONLINE_AGAIN = "broadcast_user_online_again";
}
