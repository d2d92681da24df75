// Stand-in for the IM server (the real one can't be had): see README.md.
// HTTP: a form POST to api/v5/user/get issues a client token for the posted user name; every other
// path is answered from <data folder>/<path>.json, or with an error when it holds none. Socket:
// frames of a two-byte big-endian length and an EIMProtobuf.Msg; a login with an issued token gets
// a loginAck with a new client id, ping gets pong, push() sends a pushMsg and chat() a chat message
// (createTime in seconds) to the logged-in clients. Everything received is recorded.
package imstub;

import com.ralratra.chat.EIMProtobuf;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ImServer {
    private final HttpServer http;
    private final ServerSocket socket;
    private final File dataDir;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<Socket, String> clients = new ConcurrentHashMap<>();
    private final List<String> httpRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<EIMProtobuf.Msg> received = Collections.synchronizedList(new ArrayList<>());

    private ImServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handleHttp);
        http.start();
        socket = new ServerSocket(0, 50, loopback);
        Thread acceptor = new Thread(this::accept, "im-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static ImServer start(File dataDir) throws IOException {
        return new ImServer(dataDir);
    }

    /** For the eim.url setting. */
    public String httpBase() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** For the eim.socket setting. */
    public String socketAddress() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    public List<String> httpRequests() {
        synchronized (httpRequests) {
            return new ArrayList<>(httpRequests);
        }
    }

    public List<EIMProtobuf.Msg> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Sends a push message to every logged-in client; returns how many got it. */
    public int push(EIMProtobuf.PushMsg pushMsg) throws IOException {
        return toClients(EIMProtobuf.Msg.newBuilder()
                .setHeader(EIMProtobuf.Header.newBuilder().setType(EIMProtobuf.MsgType.pushMsg).setMsgId(UUID.randomUUID().toString()))
                .setPushMsg(pushMsg).build());
    }

    /**
     * Sends a text chat message from one account to another to every logged-in client; its
     * createTime is in seconds, the unit the client stores its own messages in. Returns how many got it.
     */
    public int chat(String from, String to, String body, long createTimeSeconds) throws IOException {
        return toClients(EIMProtobuf.Msg.newBuilder()
                .setHeader(EIMProtobuf.Header.newBuilder().setType(EIMProtobuf.MsgType.chat).setMsgId(UUID.randomUUID().toString())
                        .setFrom(from).setTo(to))
                .setChat(EIMProtobuf.Chat.newBuilder().setBody(body).setBodyType("text").setCreateTime(createTimeSeconds)).build());
    }

    private int toClients(EIMProtobuf.Msg msg) throws IOException {
        int sent = 0;
        for (Socket client : clients.keySet()) {
            write(client, msg);
            sent++;
        }
        return sent;
    }

    public void stop() throws IOException {
        http.stop(0);
        socket.close();
        for (Socket client : clients.keySet()) {
            client.close();
        }
    }

    private void handleHttp(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        httpRequests.add(path + "?" + body);
        String answer;
        if (path.equals("api/v5/user/get")) {
            String user = formValue(body, "userName");
            if (user == null || user.isEmpty()) {
                answer = "{\"code\":1,\"msg\":\"no userName\"}";
            } else {
                String token = UUID.randomUUID().toString();
                tokens.put(token, user);
                answer = "{\"code\":0,\"msg\":\"\",\"data\":{\"clientToken\":\"" + token + "\",\"uid\":\"" + user
                        + "\",\"regId\":\"" + user + "\",\"headImg\":\"\",\"nickName\":\"" + user + "\"}}";
            }
        } else {
            File file = new File(dataDir, path + ".json");
            answer = !path.contains("..") && file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    : "{\"code\":1,\"msg\":\"the IM stand-in holds no data for " + path + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String formValue(String body, String key) {
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals(key)) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread reader = new Thread(() -> read(client), "im-stand-in-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket client) {
        try (DataInputStream in = new DataInputStream(client.getInputStream())) {
            while (true) {
                byte[] frame = new byte[in.readUnsignedShort()];
                in.readFully(frame);
                EIMProtobuf.Msg msg = EIMProtobuf.Msg.parseFrom(frame);
                received.add(msg);
                switch (msg.getHeader().getType()) {
                    case login:
                        boolean known = tokens.containsKey(msg.getLogin().getClientToken());
                        String clientId = known ? UUID.randomUUID().toString() : "";
                        if (known) {
                            clients.put(client, clientId);
                        }
                        write(client, EIMProtobuf.Msg.newBuilder()
                                .setHeader(EIMProtobuf.Header.newBuilder().setType(EIMProtobuf.MsgType.loginAck))
                                .setLoginAck(EIMProtobuf.LoginAck.newBuilder().setStatus(known ? 0 : 1).setClientId(clientId))
                                .build());
                        break;
                    case ping:
                        write(client, EIMProtobuf.Msg.newBuilder()
                                .setHeader(EIMProtobuf.Header.newBuilder().setType(EIMProtobuf.MsgType.pong)).build());
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            clients.remove(client);
        }
    }

    private static void write(Socket client, EIMProtobuf.Msg msg) throws IOException {
        byte[] bytes = msg.toByteArray();
        synchronized (client) {
            OutputStream out = client.getOutputStream();
            out.write(new byte[]{(byte) (bytes.length >> 8), (byte) bytes.length});
            out.write(bytes);
            out.flush();
        }
    }
}
