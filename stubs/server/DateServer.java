/* Stand-in for the app's web server: a tiny HTTP/1.1 server written for this project. It answers the
 * date request of http.APIFunction (GET /api/date) and serves the feedback page (GET /feedback) on
 * 127.0.0.1; the string resources service_url and feedback_url point at it. */
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Serves, one connection at a time on a background thread:
 * GET /api/date -> {"code":200,"msg":"yyyy-MM-dd HH:mm:ss"} (the server's current local time),
 * GET /feedback -> a small HTML page titled "Feedback", anything else -> 404.
 */
public final class DateServer {

    private static ServerSocket serverSocket;
    private static Thread thread;

    private DateServer() {
    }

    /**
     * Listens on 127.0.0.1 at the port. Does nothing if the server is already running.
     */
    public static synchronized void start(int port) throws IOException {
        if (serverSocket != null) {
            return;
        }
        final ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        serverSocket = socket;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try (Socket client = socket.accept()) {
                        answer(client);
                    } catch (IOException e) {
                        // Closed by stop(), or a client went away: go on with the next one.
                    }
                }
            }
        }, "DateServer");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Stops listening and waits for the server thread to end.
     */
    public static synchronized void stop() throws IOException, InterruptedException {
        if (serverSocket == null) {
            return;
        }
        serverSocket.close();
        thread.join();
        serverSocket = null;
        thread = null;
    }

    private static void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
        String requestLine = in.readLine();
        if (requestLine == null) {
            return;
        }
        // Skip the headers; requests carry no body that matters here.
        String header = in.readLine();
        while (header != null && !header.isEmpty()) {
            header = in.readLine();
        }
        String[] parts = requestLine.split(" ");
        String method = parts[0];
        String path = parts.length > 1 ? parts[1] : "/";
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }

        int status = 200;
        String type;
        String body;
        if ("GET".equals(method) && "/api/date".equals(path)) {
            type = "application/json; charset=utf-8";
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            body = "{\"code\":200,\"msg\":\"" + now + "\"}";
        } else if ("GET".equals(method) && "/feedback".equals(path)) {
            type = "text/html; charset=utf-8";
            body = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                    + "<title>Feedback</title></head>\n<body><h1>Feedback</h1>"
                    + "<p>This page is served by the local stand-in server.</p></body></html>\n";
        } else {
            status = 404;
            type = "text/plain; charset=utf-8";
            body = "Not Found\n";
        }

        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + "Connection: close\r\n\r\n";
        OutputStream out = client.getOutputStream();
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }
}
