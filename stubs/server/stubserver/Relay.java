/*
 * Stand-in for the game's server, socket.io side (127.0.0.1:3000): a plain relay that pairs two
 * players in a room and passes their events between them, in the payload shapes that
 * GamePlayService and the activities read. Rooms live in memory only.
 */
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.handler.ClientHead;
import com.corundumstudio.socketio.handler.TransportState;
import com.corundumstudio.socketio.transport.NamespaceClient;

import io.netty.channel.Channel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.GameServer.map;

final class Relay {

    /** Two seats: player 1 (who created, waited or asked for the rematch) and player 2. */
    private static final class Room {
        final String id;
        String p1, p2, s1, s2;
        boolean ended;

        Room(String id) {
            this.id = id;
        }
    }

    private interface Handler {
        void handle(SocketIOClient client, String sid, Map<String, Object> data);
    }

    private final GameServer server;
    private final SocketIOServer io;
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    /** socket id -> user id, learnt from the userID/userId of each event. */
    private final Map<String, String> userOf = new HashMap<>();
    private String waitingUser, waitingSocket;
    private int roomSeq;

    Relay(GameServer server) {
        this.server = server;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(3000);
        config.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(config);

        on("createRoom", (c, sid, d) -> {
            String uid = s(d, "userID");
            leaveAll(uid);
            Room r = newRoom(uid, sid);
            c.sendEvent("newRoom", map("message", "New Room Created", "response", map("room_id", r.id)));
        });
        on("joinGame", (c, sid, d) -> {
            String uid = s(d, "userID");
            Room r = rooms.get(s(d, "room"));
            if (r == null || r.p1 == null) {
                c.sendEvent("joinRoomSuccess", map("message", "Sorry, The room does not exist"));
            } else if (uid.equals(r.p1)) {
                c.sendEvent("joinRoomSuccess", map("message", "Sorry, You created this room"));
            } else if (r.p2 != null) {
                c.sendEvent("joinRoomSuccess", map("message", "Sorry, The room is full"));
            } else {
                leaveAll(uid);
                r.p2 = uid;
                r.s2 = sid;
                pair(r, "joinRoomSuccess", "Room joined");
            }
        });
        on("multiPlayerFind", (c, sid, d) -> {
            String uid = s(d, "userID");
            if (waitingSocket != null && !uid.equals(waitingUser) && client(waitingSocket) != null) {
                leaveAll(uid);
                leaveAll(waitingUser);
                Room r = newRoom(waitingUser, waitingSocket);
                r.p2 = uid;
                r.s2 = sid;
                waitingUser = waitingSocket = null;
                pair(r, "multiPlayerFindSuccess", "User found");
            } else {
                waitingUser = uid;
                waitingSocket = sid;
                c.sendEvent("multiPlayerFind", map("message", "No user found, waiting for another player"));
            }
        });
        on("cancleMultiPlayerMode", (c, sid, d) -> {
            String uid = s(d, "userID");
            if (sid.equals(waitingSocket) || uid.equals(waitingUser)) waitingUser = waitingSocket = null;
            c.sendEvent("cancleMultiPlayerModeSuccess", map("message", "Search cancelled", "response", map("userID", uid)));
        });
        on("playTurn", (c, sid, d) -> {
            Room r = rooms.get(s(d, "roomID"));
            if (r != null) both(r, "playTurnSuccess", d);
        });
        on("gameEnded", (c, sid, d) -> {
            Room r = rooms.get(s(d, "room"));
            if (r == null || r.ended) return;
            r.ended = true;
            both(r, "gameEnded", map("message", "Game ended", "userId", s(d, "userId"), "room", r.id,
                    "winPlayerId", s(d, "winPlayerId"), "loosePlayerId", s(d, "loosePlayerId")));
        });
        on("leaveGame", (c, sid, d) -> {
            String uid = s(d, "userID");
            Room r = rooms.get(s(d, "room"));
            Map<String, Object> out = map("message", "Player left the game", "response", map("room", s(d, "room"), "userID", uid));
            if (r == null) {
                c.sendEvent("leaveGameSuccess", out);
                return;
            }
            both(r, "leaveGameSuccess", out);
            if (uid.equals(r.p1)) r.p1 = r.s1 = null;
            if (uid.equals(r.p2)) r.p2 = r.s2 = null;
            if (r.p1 == null && r.p2 == null) rooms.remove(r.id);
        });
        on("replayGame", (c, sid, d) -> {
            String asker = s(d, "playerRequestUserID");
            Room r = roomOf(asker);
            String target = r == null ? s(d, "playerResponseSocketID") : asker.equals(r.p1) ? r.s2 : r.s1;
            send(target, "replayGameSuccess", map("message", "Rematch requested", "response",
                    map("room_id", r == null ? "" : r.id, "playerRequestUserID", asker)));
        });
        on("replayGameJoin", (c, sid, d) -> {
            String asker = s(d, "playerRequestUserID"), accepter = s(d, "playerResponseUserID");
            Room r = rooms.get(s(d, "room"));
            if (r == null || !(asker.equals(r.p1) && accepter.equals(r.p2) || asker.equals(r.p2) && accepter.equals(r.p1))) {
                c.sendEvent("replayGameJoinSuccess", map("message", "Sorry, The room is no longer available"));
                return;
            }
            String askerSocket = asker.equals(r.p1) ? r.s1 : r.s2;
            r.p1 = asker;
            r.s1 = askerSocket;
            r.p2 = accepter;
            r.s2 = sid;
            r.ended = false;
            pair(r, "replayGameJoinSuccess", "Rematch accepted");
        });
        on("replayGameDecline", (c, sid, d) -> {
            String asker = s(d, "playerRequestUserID");
            Room r = roomOf(asker);
            if (r != null) {
                send(asker.equals(r.p1) ? r.s1 : r.s2, "replayGameDeclineSuccess", map("message",
                        "Your rematch request was declined", "response", map("playerRequestUserID", asker,
                                "playerResponseUserID", s(d, "playerResponseUserID"))));
            }
        });
        on("checkUser", (c, sid, d) -> {
            String uid = s(d, "userID");
            Room r = roomOf(uid);
            if (r == null) {
                c.sendEvent("checkUserSuccess", map("message", "New User", "response", map("userID", uid)));
                return;
            }
            String other;
            if (uid.equals(r.p1)) {
                r.s1 = sid;
                other = r.s2;
            } else {
                r.s2 = sid;
                other = r.s1;
            }
            c.sendEvent("checkUserSuccess", map("message", "User reconnected", "response", seats(r, "")));
            send(other, "cameBackUser", map("message", "User is back", "response",
                    map("user_id", uid, "socket_id", sid, "room", r.id)));
        });
        io.addDisconnectListener(c -> {
            synchronized (Relay.this) {
                dropped(c.getSessionId().toString());
            }
        });
        io.start();
    }

    synchronized void reset() {
        rooms.clear();
        waitingUser = waitingSocket = null;
        roomSeq = 0;
    }

    /** Closes the user's connections without a socket.io goodbye, so the client sees a lost transport. */
    void drop(String userId) {
        List<SocketIOClient> cut = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, String> e : userOf.entrySet()) {
                SocketIOClient c = client(e.getKey());
                if (e.getValue().equals(userId) && c != null) cut.add(c);
            }
        }
        for (SocketIOClient c : cut) {
            try {
                ClientHead head = ((NamespaceClient) c).getBaseClient();
                Field channels = ClientHead.class.getDeclaredField("channels");
                channels.setAccessible(true);
                for (Object state : ((Map<?, ?>) channels.get(head)).values()) {
                    Channel channel = ((TransportState) state).getChannel();
                    if (channel != null) channel.close();
                }
                head.onChannelDisconnect();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void on(final String event, final Handler handler) {
        io.addEventListener(event, Map.class, (c, data, ack) -> {
            Map<String, Object> d = data == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) data;
            Map<String, String> params = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : d.entrySet()) params.put(e.getKey(), String.valueOf(e.getValue()));
            server.log(event, params);
            String sid = c.getSessionId().toString();
            synchronized (Relay.this) {
                String uid = d.containsKey("userID") ? s(d, "userID") : s(d, "userId");
                if (!uid.isEmpty()) userOf.put(sid, uid);
                handler.handle(c, sid, d);
            }
        });
    }

    private void dropped(String sid) {
        userOf.remove(sid);
        if (sid.equals(waitingSocket)) waitingUser = waitingSocket = null;
        for (Iterator<Room> it = rooms.values().iterator(); it.hasNext(); ) {
            Room r = it.next();
            boolean first = sid.equals(r.s1);
            if (!first && !sid.equals(r.s2)) continue;
            String other = first ? r.s2 : r.s1;
            if (other == null) {
                it.remove();
            } else if (!r.ended) {
                send(other, "userOffline", map("message", "User is offline", "response",
                        map("user_id", first ? r.p1 : r.p2, "room", r.id)));
            }
        }
    }

    private Room newRoom(String uid, String sid) {
        Room r = new Room(String.valueOf(100000 + ++roomSeq));
        r.p1 = uid;
        r.s1 = sid;
        rooms.put(r.id, r);
        return r;
    }

    /** Each player gets the seats and the image of the other player. */
    private void pair(Room r, String event, String message) {
        send(r.s1, event, map("message", message, "response", seats(r, server.imageOf(r.p2))));
        send(r.s2, event, map("message", message, "response", seats(r, server.imageOf(r.p1))));
    }

    private static Map<String, Object> seats(Room r, String image) {
        return map("room", r.id, "player1", r.p1, "player2", r.p2, "player1SocketID", r.s1,
                "player2SocketID", r.s2, "playerImage", image);
    }

    private void both(Room r, String event, Object payload) {
        send(r.s1, event, payload);
        send(r.s2, event, payload);
    }

    private void send(String sid, String event, Object payload) {
        SocketIOClient c = client(sid);
        if (c != null) c.sendEvent(event, payload);
    }

    private SocketIOClient client(String sid) {
        try {
            return sid == null ? null : io.getClient(UUID.fromString(sid));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The room a user sits in, leaving out empty seats. */
    private Room roomOf(String uid) {
        for (Room r : rooms.values()) if (uid.equals(r.p1) || uid.equals(r.p2)) return r;
        return null;
    }

    /** A player starting another game gives up the rooms they sat in. */
    private void leaveAll(String uid) {
        rooms.values().removeIf(r -> uid.equals(r.p1) || uid.equals(r.p2));
    }

    private static String s(Map<String, Object> d, String key) {
        Object v = d.get(key);
        return v == null ? "" : String.valueOf(v);
    }
}
