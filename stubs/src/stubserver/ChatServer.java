// Stand-in for the chat servers (omegle.com and its front servers) that the app's
// com.mivetix.Omegler.chat package calls: /status, /start, /events, /send, /typing,
// /stoppedtyping, /disconnect and /recaptcha. Pairs real clients and relays between them.
package stubserver;

import java.util.*;

class ChatServer {
    static final String CAPTCHA_KEY = "stub-captcha-key";

    private final boolean captcha;
    private final Map<String, Client> clients = new HashMap<>();
    private final List<Client> waiting = new ArrayList<>();
    private final Random random = new Random();

    private static class Client {
        final String id;
        final List<String> topics;
        final String question;   // set for a client that asks (start with ask=)
        final boolean wantsSpy;  // a stranger who answers an asker's question
        final List<String> events = new ArrayList<>();
        boolean held;            // waiting for a captcha answer
        Client partner;          // the stranger this client chats with
        Client asker;            // for a wantsspy client: the asker watching
        int stranger;            // for a wantsspy client: 1 or 2, as the asker sees it
        final List<Client> spies = new ArrayList<>(); // for an asker

        Client(String id, List<String> topics, String question, boolean wantsSpy) {
            this.id = id;
            this.topics = topics;
            this.question = question;
            this.wantsSpy = wantsSpy;
        }

        boolean plain() {
            return question == null && !wantsSpy;
        }
    }

    ChatServer(boolean captcha) {
        this.captcha = captcha;
    }

    /** Answers one request; null means no such endpoint. */
    synchronized String handle(String path, Map<String, String> query, Map<String, String> form) {
        if (path.equals("/status"))
            return "{\"count\": " + clients.size() + ", \"servers\": [\"front1.omegle.com\", \"front2.omegle.com\"]}";
        if (path.equals("/start")) return start(query);
        Client c = clients.get(form.getOrDefault("id", ""));
        if (path.equals("/events")) return c == null ? "null" : nextEvents(c);
        if (!List.of("/send", "/typing", "/stoppedtyping", "/disconnect", "/recaptcha").contains(path)) return null;
        if (c == null) return "fail";
        switch (path) {
            case "/send" -> relay(c, "gotMessage", "spyMessage", form.getOrDefault("msg", ""));
            case "/typing" -> relay(c, "typing", "spyTyping", null);
            case "/stoppedtyping" -> relay(c, "stoppedTyping", null, null);
            case "/disconnect" -> disconnect(c);
            default -> {
                return recaptcha(c, form.getOrDefault("response", ""));
            }
        }
        return "win";
    }

    private String start(Map<String, String> query) {
        List<String> topics = new ArrayList<>();
        for (String t : query.getOrDefault("topics", "").replaceAll("[\\[\\]\"]", "").split(","))
            if (!t.isBlank()) topics.add(t.trim());
        Client c = new Client(Long.toString(random.nextLong() & Long.MAX_VALUE, 36), topics,
                query.get("ask"), "1".equals(query.get("wantsspy")));
        clients.put(c.id, c);
        if (captcha) {
            c.held = true;
            c.events.add(event("recaptchaRequired", CAPTCHA_KEY));
        } else {
            enqueue(c);
        }
        return quote(c.id);
    }

    private String recaptcha(Client c, String response) {
        String r = response.trim();
        // Any answer that is neither blank nor "null" passes in this stub, unlike a real captcha
        // check, which compares the answer with the picture's text.
        if (r.isEmpty() || r.equals("null")) {
            c.events.add(event("recaptchaRejected", CAPTCHA_KEY));
            return "fail";
        }
        if (c.held) {
            c.held = false;
            enqueue(c);
        }
        return "win";
    }

    // Queued events up to and including the first message (or, for an asker, spy*) event.
    private String nextEvents(Client c) {
        if (c.events.isEmpty()) return "null";
        List<String> out = new ArrayList<>();
        while (!c.events.isEmpty()) {
            String e = c.events.remove(0);
            out.add(e);
            if (e.startsWith("[\"gotMessage\"") || e.startsWith("[\"spy")) break;
        }
        return "[" + String.join(", ", out) + "]";
    }

    private void enqueue(Client c) {
        c.events.add(event("waiting"));
        waiting.add(c);
        if (c.plain()) {
            for (Client o : waiting) {
                List<String> common = o.topics.stream()
                        .filter(t -> c.topics.stream().anyMatch(t::equalsIgnoreCase)).toList();
                if (o != c && o.plain() && (c.topics.isEmpty() && o.topics.isEmpty() || !common.isEmpty())) {
                    pair(o, c, common);
                    return;
                }
            }
            return;
        }
        // Question mode: one asker and two wantsspy clients.
        Client asker = waiting.stream().filter(x -> x.question != null).findFirst().orElse(null);
        List<Client> spies = waiting.stream().filter(x -> x.wantsSpy).limit(2).toList();
        if (asker == null || spies.size() < 2) return;
        pair(spies.get(0), spies.get(1), List.of());
        waiting.remove(asker);
        for (Client s : spies) {
            s.asker = asker;
            s.stranger = spies.indexOf(s) + 1;
            s.events.add(event("question", asker.question));
            asker.spies.add(s);
        }
        asker.events.add(event("connected"));
    }

    private void pair(Client a, Client b, List<String> common) {
        waiting.remove(a);
        waiting.remove(b);
        a.partner = b;
        b.partner = a;
        for (Client x : List.of(a, b)) {
            x.events.add(event("connected"));
            if (!common.isEmpty())
                x.events.add("[\"commonLikes\", [" + String.join(", ", common.stream().map(ChatServer::quote).toList()) + "]]");
        }
    }

    private void relay(Client c, String name, String spyName, String text) {
        if (c.partner != null) c.partner.events.add(event(name, text));
        if (c.asker != null && spyName != null) c.asker.events.add(event(spyName, "Stranger " + c.stranger, text));
    }

    private void disconnect(Client c) {
        clients.remove(c.id);
        waiting.remove(c);
        if (c.partner != null) {
            c.partner.events.add(event("strangerDisconnected"));
            c.partner.partner = null;
        }
        if (c.asker != null) {
            c.asker.events.add(event("spyDisconnected", "Stranger " + c.stranger));
            endSpying(c.asker);
        }
        for (Client s : c.spies) s.events.add(event("strangerDisconnected"));
        endSpying(c);
    }

    private static void endSpying(Client asker) {
        for (Client s : asker.spies) {
            s.asker = null;
            s.partner = null;
        }
        asker.spies.clear();
    }

    // ["name", "arg", ...]; null args are left out.
    private static String event(String name, String... args) {
        StringBuilder sb = new StringBuilder("[" + quote(name));
        for (String a : args)
            if (a != null) sb.append(", ").append(quote(a));
        return sb.append("]").toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
