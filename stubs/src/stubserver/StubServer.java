// Stand-in for the web services the Omegler app talks to, for its tests: the chat
// servers (omegle.com and its front servers, see ChatServer), a captcha service at
// www.google.com and the app's update host updates.example. Listens on 127.0.0.1 only;
// the app reaches every host name through stubs/hosts (-Djdk.net.hosts.file).
// Plain HTTP/1.1 over a ServerSocket: the JDK's HttpServer rejects the raw quotes the
// app puts in its /start URL (&topics=["a","b"]) before any handler runs.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;

public class StubServer {
    private final ServerSocket socket;
    private final ChatServer chat;
    private final Path updates;
    private final Map<String, int[]> polls = new HashMap<>();
    private final Random random = new Random();
    private final Thread acceptor = new Thread(this::acceptLoop, "stub-server");

    private record Reply(int code, String type, byte[] body) {
        static Reply text(String s) {
            return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }
    private static final Reply NOT_FOUND = new Reply(404, "text/plain", "not found\n".getBytes());

    /** Listens on 127.0.0.1:80, as the app's URLs carry no port. Options: --captcha, --updates DIR (default stubs/updates). */
    public static StubServer start(String... args) throws IOException {
        boolean captcha = false;
        String dir = "stubs/updates";
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--captcha" -> captcha = true;
                case "--updates" -> dir = args[++i];
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        return new StubServer(captcha, Path.of(dir));
    }

    private StubServer(boolean captcha, Path updates) throws IOException {
        this.chat = new ChatServer(captcha);
        this.updates = updates;
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80));
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Closes the listening socket at once, so the port can be bound again. */
    public void stop() {
        try {
            socket.close();
            // The port is freed only once the thread blocked in accept() has left it.
            acceptor.join();
        } catch (IOException | InterruptedException ignored) {
        }
    }

    /** Running totals {sum of result1, sum of result2} of the votes on a poll. */
    public synchronized int[] votes(String pollId) {
        return polls.getOrDefault(pollId, new int[2]).clone();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args);
        System.out.println("Stub server listening on 127.0.0.1:" + s.socket.getLocalPort());
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s));
                t.setDaemon(true);
                t.start();
            } catch (IOException ignored) {
            }
        }
    }

    // One request per connection, answered with "Connection: close".
    private void serve(Socket s) {
        try (s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            if (requestLine.length < 2) return;
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            String target = requestLine[1];
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> query = params(q < 0 ? "" : target.substring(q + 1));
            Map<String, String> form = params(new String(body, StandardCharsets.UTF_8));
            String host = headers.getOrDefault("host", "").replaceFirst(":\\d+$", "").toLowerCase();

            Reply reply = handle(host, path, query, form);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + reply.code() + (reply.code() == 200 ? " OK" : " Not Found") + "\r\n"
                    + "Content-Type: " + reply.type() + "\r\nContent-Length: " + reply.body().length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body());
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.err.println("stub server: " + e);
        }
    }

    private Reply handle(String host, String path, Map<String, String> query, Map<String, String> form)
            throws IOException {
        if (host.equals("omegle.com") || host.endsWith(".omegle.com")) {
            String answer = chat.handle(path, query, form);
            return answer == null ? NOT_FOUND : Reply.text(answer + "\n");
        }
        if (host.equals("www.google.com")) return captcha(path, query);
        if (host.equals("updates.example")) return update(path, form);
        return NOT_FOUND;
    }

    // Captcha stand-in: a challenge token, and one plain picture for any token.
    private Reply captcha(String path, Map<String, String> query) throws IOException {
        if (path.equals("/recaptcha/api/challenge")) {
            String token = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
            return Reply.text("{\n    challenge : '" + token + "',\n    key : '" + query.get("k") + "'\n}\n");
        }
        if (path.equals("/recaptcha/api/image")) {
            BufferedImage img = new BufferedImage(150, 50, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 150; x++)
                for (int y = 0; y < 50; y++)
                    img.setRGB(x, y, x >= 20 && x < 130 && y >= 20 && y < 30 ? 0x333333 : 0xEEEEEE);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            // Not image/png: the JDK's URL.getContent() then hands the app a stream, as Android's does.
            return new Reply(200, "application/octet-stream", png.toByteArray());
        }
        return NOT_FOUND;
    }

    // Update host: files of the updates folder under /Omegler/, plus the poll vote.
    private Reply update(String path, Map<String, String> form) throws IOException {
        if (!path.startsWith("/Omegler/")) return NOT_FOUND;
        if (path.equals("/Omegler/php/submitPoll.php")) {
            synchronized (this) {
                int[] totals = polls.computeIfAbsent(form.getOrDefault("pollID", ""), k -> new int[2]);
                totals[0] += Integer.parseInt(form.getOrDefault("result1", "0"));
                totals[1] += Integer.parseInt(form.getOrDefault("result2", "0"));
                return Reply.text(totals[0] + " " + totals[1] + "\n");
            }
        }
        Path file = updates.resolve(path.substring("/Omegler/".length()));
        if (!Files.isRegularFile(file)) return NOT_FOUND;
        String type = file.toString().endsWith(".html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
        return new Reply(200, type, Files.readAllBytes(file));
    }

    private static Map<String, String> params(String s) {
        Map<String, String> map = new HashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read())
            if (b != '\r') sb.append((char) b);
        return sb.toString();
    }
}
