// Stand-in for the app's servers, which cannot be reached here: the traffic feeds and the contact
// form. The app reaches it through the JVM's proxy settings (http.proxyHost/Port and
// https.proxyHost/Port set to 127.0.0.1 and its port): plain http requests come in absolute form,
// https ones as CONNECT, after which it answers as the TLS server with the key in
// stubs/standin.p12. JDK only; run from the project's folder: java stubs/server/standin/StandInServer.java PORT
package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StandInServer implements Closeable {
    private static final char[] KEY_PASSWORD = "standin".toCharArray();
    /** The three feeds of each language, served from the file FEED_lang.json of the data folder. */
    private static final Pattern FEED = Pattern.compile("/Traffic/(GEI_temps_TRAFFIC|GEI_EVT_TRAFFIC|GEI_ETAT_TRAFFIC)/(en|fr|it)");
    private static final String[] CONTACT_REQUIRED = {"first_name", "last_name", "email", "message"};

    private final Path dataDir;
    private final SSLContext tls;
    private final ServerSocket serverSocket;
    /** Every contact form received with its required fields, in order. */
    public final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();

    /** Listens on 127.0.0.1:port (0 for a free port) and serves the feeds from dataDir. */
    public StandInServer(int port, Path dataDir) throws Exception {
        this.dataDir = dataDir;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("stubs", "standin.p12"))) {
            keys.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEY_PASSWORD);
        tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "stand-in server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] request = readRequestLine(in);
            Map<String, String> headers = readHeaders(in);
            // A proxy that follows HTTP would open a tunnel on CONNECT to the host it names; this
            // one ignores that host and reads the request from inside the TLS itself.
            if (request[0].equals("CONNECT")) {
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(s, null, s.getPort(), true);
                secure.setUseClientMode(false);
                in = secure.getInputStream();
                request = readRequestLine(in);
                headers = readHeaders(in);
                answer(request, headers, in, secure.getOutputStream());
            } else {
                answer(request, headers, in, s.getOutputStream());
            }
        } catch (Exception e) {
            System.err.println("stand-in server: " + e);
        }
    }

    private void answer(String[] request, Map<String, String> headers, InputStream in, OutputStream out) throws IOException {
        String target = request[1];
        String path = target.startsWith("/") ? target.split("\\?")[0] : URI.create(target).getRawPath();
        Matcher feed = FEED.matcher(path);
        if (request[0].equals("GET") && feed.matches()) {
            Path file = dataDir.resolve(feed.group(1) + "_" + feed.group(2) + ".json");
            // No charset is named, as the feeds' own server does: the app reads the body as ISO-8859-1.
            respond(out, 200, "application/json", Files.readAllBytes(file));
        } else if (request[0].equals("POST") && path.equals("/contact_us.php")) {
            // Only a Content-Length body is read. A chunked body, which HTTP/1.1 allows, reads as
            // empty here, so the form is empty and first_name is reported missing.
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            Map<String, String> form = parseForm(new String(body, StandardCharsets.US_ASCII));
            String missing = Arrays.stream(CONTACT_REQUIRED)
                    .filter(field -> form.getOrDefault(field, "").trim().isEmpty()).findFirst().orElse(null);
            if (missing == null) {
                messages.add(form);
                System.out.println("stand-in server: contact message " + form);
            }
            String answer = missing == null
                    ? "{\"Result\":[{\"status\":true,\"msg\":\"Your message has been received.\"}]}"
                    : "{\"Result\":[{\"status\":false,\"msg\":\"Missing field: " + missing + "\"}]}";
            respond(out, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } else {
            respond(out, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (!nameValue[0].isEmpty()) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    private static void respond(OutputStream out, int status, String type, byte[] body) throws IOException {
        // Every answer sends Connection: close and serve handles one request per socket, where an
        // HTTP/1.1 server keeps the connection open by default.
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String[] readRequestLine(InputStream in) throws IOException {
        return readLine(in).split(" ");
    }

    /** Header names in lower case. */
    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        return headers;
    }

    /** One line, read byte by byte so that nothing after it is taken from the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b == -1) throw new IOException("connection closed");
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.US_ASCII);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInServer server = new StandInServer(port, Paths.get("stubs", "data"));
        System.out.println("stand-in server on 127.0.0.1:" + server.getPort() + ", feeds from stubs/data");
        Thread.currentThread().join();
    }
}
