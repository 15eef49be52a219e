// Stand-in for the publisher's PHP backend (books_process.php, our_other_apps_process.php and the
// image folders on its hosts), which cannot be had here. It answers from its own data file
// (backend/backend-data.json) and keeps the counts, ratings and tracked clicks it is sent.
// It listens on 127.0.0.1 only, as the JVM's HTTP proxy and CONNECT/TLS proxy, with a
// certificate for the https hosts that the JVM is set to trust: the app's URLs stay as they are.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class BackendStandIn extends Dispatcher {

    private static final String[] HTTPS_HOSTS = {"books.example", "www.books.example",
            "hosting.example", "books-server.example", "www.appsvendor.example"};

    private static final List<String> BOOK_ACTIONS = Arrays.asList("GetChapters", "Chapters",
            "DataByChapterId", "UsersRating", "UpdateUsers", "Rating");

    private static BackendStandIn running;

    private final MockWebServer httpProxy = new MockWebServer();
    private final MockWebServer httpsProxy = new MockWebServer();
    private final byte[] placeholderPng;
    private JsonObject data;
    private final List<String> requests = new ArrayList<String>();
    private final List<String> trackedClicks = new ArrayList<String>();

    /** Starts the stand-in once for this JVM and points the JVM's proxies and trust store at it. */
    public static synchronized BackendStandIn start() throws Exception {
        if (running == null) {
            running = new BackendStandIn();
        }
        return running;
    }

    private BackendStandIn() throws Exception {
        HeldCertificate authority = new HeldCertificate.Builder()
                .certificateAuthority(0).commonName("backend stand-in").build();
        HeldCertificate.Builder serverCertificate = new HeldCertificate.Builder().signedBy(authority);
        for (String host : HTTPS_HOSTS) {
            serverCertificate.addSubjectAlternativeName(host);
        }
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(serverCertificate.build(), authority.certificate()).build();

        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("backend", authority.certificate());
        File trustFile = File.createTempFile("backend-trust", ".p12");
        trustFile.deleteOnExit();
        FileOutputStream out = new FileOutputStream(trustFile);
        trustStore.store(out, "changeit".toCharArray());
        out.close();

        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x2e7d32));
        graphics.fillRect(0, 0, 48, 48);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        placeholderPng = png.toByteArray();

        reset();
        httpProxy.setDispatcher(this);
        httpsProxy.setDispatcher(this);
        httpsProxy.useHttps(serverCertificates.sslSocketFactory(), true);
        httpsProxy.setProtocolNegotiationEnabled(false);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        httpProxy.start(loopback, 0);
        httpsProxy.start(loopback, 0);

        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(httpProxy.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(httpsProxy.getPort()));
        System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Reloads the data file, dropping every change and record made since. */
    public synchronized void reset() throws Exception {
        InputStreamReader reader = new InputStreamReader(
                BackendStandIn.class.getResourceAsStream("backend-data.json"), "UTF-8");
        data = new JsonParser().parse(reader).getAsJsonObject();
        reader.close();
        requests.clear();
        trackedClicks.clear();
    }

    /** The books by id, as the stand-in holds them now; a removed book is unknown to it. */
    public synchronized JsonObject books() {
        return data.getAsJsonObject("books");
    }

    /** The other-apps lists that exit_ads answers with, as the stand-in holds them now. */
    public synchronized JsonArray exitAds() {
        return data.getAsJsonArray("exit_ads");
    }

    /** Each request received, as "host/path action", in order. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(requests);
    }

    /** Each tracked click, as "source click". */
    public synchronized List<String> trackedClicks() {
        return new ArrayList<String>(trackedClicks);
    }

    @Override
    public MockResponse peek() {
        // Ends a CONNECT tunnel after its reply, so TLS starts on the same socket.
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        if (request.getMethod().equals("CONNECT")) {
            return new MockResponse();
        }
        String target = request.getRequestLine().split(" ")[1];
        String url = target.startsWith("http") ? target.replaceFirst("^https?://", "")
                : request.getHeader("Host") + target;
        Map<String, String> form = readForm(request.getBody().readUtf8());
        String action = form.containsKey("action") ? form.get("action")
                : form.containsKey("data") ? form.get("data")
                : form.containsKey("Data") ? form.get("Data")
                : form.containsKey("RatingUsers") ? "Rating" : "";
        requests.add(url + " " + action);

        if (request.getMethod().equals("GET") && url.matches(".*\\.(png|jpg|jpeg|gif)$")) {
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(placeholderPng));
        }
        if (!request.getMethod().equals("POST")) {
            return new MockResponse().setResponseCode(404);
        }
        if (url.endsWith("/books_process.php")) {
            return books(action, form);
        }
        if (url.endsWith("/our_other_apps_process.php")) {
            return otherApps(action, form);
        }
        return new MockResponse().setResponseCode(404);
    }

    private MockResponse books(String action, Map<String, String> form) {
        if (!BOOK_ACTIONS.contains(action)) {
            return new MockResponse().setResponseCode(404);
        }
        if (action.equals("DataByChapterId")) {
            JsonArray topics = new JsonArray();
            for (Map.Entry<String, JsonElement> book : books().entrySet()) {
                for (JsonElement chapter : book.getValue().getAsJsonObject().getAsJsonArray("Chapters")) {
                    if (chapter.getAsJsonObject().get("Id").getAsString().equals(form.get("CID"))) {
                        topics = topics(book.getKey(), chapter.getAsJsonObject());
                    }
                }
            }
            return json(topics);
        }
        String bookId = form.containsKey("BID") ? form.get("BID") : form.get("Bid");
        JsonObject book = bookId == null ? null : books().getAsJsonObject(bookId);
        if (book == null) {
            return new MockResponse().setBody("!Failed!");
        }
        if (action.equals("GetChapters") || action.equals("Chapters")) {
            boolean withTopics = action.equals("Chapters")
                    && book.get("Type").getAsString().equalsIgnoreCase("single index");
            JsonArray chapters = new JsonArray();
            for (JsonElement element : book.getAsJsonArray("Chapters")) {
                JsonObject chapter = new JsonObject();
                chapter.addProperty("Id", element.getAsJsonObject().get("Id").getAsString());
                chapter.addProperty("B_Id", bookId);
                chapter.addProperty("Chapter_Name", element.getAsJsonObject().get("Chapter_Name").getAsString());
                if (withTopics) {
                    chapter.add("Topics", topics(bookId, element.getAsJsonObject()));
                }
                chapters.add(chapter);
            }
            return json(chapters);
        }
        if (action.equals("UsersRating")) {
            JsonObject counts = new JsonObject();
            counts.add("Total_Users", book.get("Total_Users"));
            counts.add("Rating_Users", book.get("Rating_Users"));
            counts.add("Total_Stars", book.get("Total_Stars"));
            return json(counts);
        }
        if (action.equals("UpdateUsers")) {
            book.addProperty("Total_Users", form.get("Users"));
            return new MockResponse().setBody("!Success!");
        }
        book.addProperty("Rating_Users", form.get("RatingUsers"));
        book.addProperty("Total_Stars", form.get("TotalStars"));
        return new MockResponse().setBody("!Success!");
    }

    private JsonArray topics(String bookId, JsonObject chapter) {
        JsonArray topics = new JsonArray();
        for (JsonElement element : chapter.getAsJsonArray("Topics")) {
            JsonObject topic = element.getAsJsonObject().deepCopy();
            topic.addProperty("B_Id", bookId);
            topic.addProperty("C_Id", chapter.get("Id").getAsString());
            topics.add(topic);
        }
        return topics;
    }

    private MockResponse otherApps(String action, Map<String, String> form) {
        if (action.equals("exit_ads")) {
            return json(data.get("exit_ads"));
        }
        if (action.equals("interstitialthree")) {
            return json(data.get("interstitials"));
        }
        if (action.equals("adsTracking")) {
            trackedClicks.add(form.get("source") + " " + form.get("click"));
            return new MockResponse().setBody("!Success!");
        }
        return new MockResponse().setResponseCode(404);
    }

    private static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    private static Map<String, String> readForm(String body) {
        Map<String, String> form = new HashMap<String, String>();
        try {
            for (String pair : body.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form;
    }
}
