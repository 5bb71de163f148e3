// The project's stand-in for the live room's socket.io chat server, for tests and the start run: a netty-socketio
// (1.7.19, speaking the protocol of the app's socket.io-client 1.0.0) server on a free loopback port, started and
// stopped with StandInServer; the live reply User/apply_zhibo hands its address (socket_ip, socket_port) to the app.
// - "conn" {roomnum, ...}: the client joins room roomnum and gets "conn" back.
// - "broadcast" {msg:[...]}: "broadcastingListen" to the sender's room, the sender included; a SendGift whose ct
//   token is gift-<id> goes out with ct {giftId, giftGroup (the gift's type), giftIcon, giftCount "1"} from
//   stubs/backend/live/Show/list_app_gifts.json.
// Each event it gets is printed and kept in events(), as "<event> <json>".
package com.solratia.backend;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.DataListener;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveSocketStandIn {
    private static final ObjectMapper JSON = new ObjectMapper();

    private final SocketIOServer server;
    private final File gifts;
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private volatile long lastEvent;
    private volatile long clientDue;

    LiveSocketStandIn(File backendDir) throws IOException {
        gifts = new File(backendDir, "live/Show/list_app_gifts.json");
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(freePort());
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addEventListener("conn", Map.class, new DataListener<Map>() {
            @Override
            public void onData(SocketIOClient client, Map data, AckRequest ack) throws Exception {
                keep("conn", data);
                clientDue = 0;
                client.joinRoom(String.valueOf(data.get("roomnum")));
                client.sendEvent("conn", data);
            }
        });
        server.addEventListener("broadcast", Map.class, new DataListener<Map>() {
            @Override
            public void onData(SocketIOClient client, Map data, AckRequest ack) throws Exception {
                keep("broadcast", data);
                fillGiftCt(data);
                for (String room : client.getAllRooms()) {
                    if (!room.isEmpty()) {
                        server.getRoomOperations(room).sendEvent("broadcastingListen", data);
                    }
                }
            }
        });
        server.start();
        System.out.println("[socket stand-in] listening on 127.0.0.1:" + getPort());
    }

    private static int freePort() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        try {
            return socket.getLocalPort();
        } finally {
            socket.close();
        }
    }

    public int getPort() {
        return server.getConfiguration().getPort();
    }

    /** The events received so far, oldest first, each as "<event> <json>". */
    public List<String> events() {
        return new ArrayList<String>(events);
    }

    /** Whether an event came in during the last half second (its relay may still be on its way), or a client is due. */
    public boolean busy() {
        long now = System.currentTimeMillis();
        return now - lastEvent < 500 || now < clientDue;
    }

    /** A room's Show/index reply was sent: its socket client connects next (its "conn" is awaited for up to 5 s). */
    void clientDue() {
        clientDue = System.currentTimeMillis() + 5000;
    }

    public void stop() {
        server.stop();
    }

    private void keep(String event, Map data) throws IOException {
        lastEvent = System.currentTimeMillis();
        String line = event + " " + JSON.writeValueAsString(data);
        events.add(line);
        System.out.println("[socket stand-in] " + line);
    }

    /** A SendGift's token gift-<id> becomes that gift's ct. */
    @SuppressWarnings("unchecked")
    private void fillGiftCt(Map data) throws IOException {
        Object msg = data.get("msg");
        if (!(msg instanceof List) || ((List) msg).isEmpty() || !(((List) msg).get(0) instanceof Map)) {
            return;
        }
        Map line = (Map) ((List) msg).get(0);
        Object ct = line.get("ct");
        if (!"SendGift".equals(line.get("_method_")) || !(ct instanceof Map)) {
            return;
        }
        String token = String.valueOf(((Map) ct).get("token"));
        for (JsonNode gift : JSON.readTree(gifts).path("array")) {
            if (token.equals("gift-" + gift.path("giftId").asText())) {
                Map<String, String> giftCt = new LinkedHashMap<String, String>();
                giftCt.put("giftId", gift.path("giftId").asText());
                giftCt.put("giftGroup", gift.path("type").asText());
                giftCt.put("giftIcon", gift.path("giftIcon").asText());
                giftCt.put("giftCount", "1");
                line.put("ct", giftCt);
            }
        }
    }
}
