/*
 * Stand-in for the URL reputation service (the link safety check the app's ScanResultActivity asks
 * about a scanned URL). A small HTTP server on loopback that answers
 *   GET /check?url=<URL>   ->   200 {"auc":<1 safe, 0 flagged>,"auf":"...","classification":"..."}
 * with the verdict of that URL from the data file (stubs/urlcheckserver/verdicts.json), and the
 * file's "unlisted" verdict (safe, auc 1) for a URL the file does not list.
 * It shares the offers server stand-in's HTTP code.
 * Start: UrlCheckServer.start(0) (0 = a free port) on the loopback address, getBaseUrl(), stop().
 */
package urlcheckserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import offersserver.OffersServer;

public class UrlCheckServer {

    /** The verdicts, relative to the project folder. */
    private static final File VERDICTS = new File("stubs/urlcheckserver/verdicts.json");

    /** {"unlisted":{verdict},"urls":{"<URL>":{verdict}, ...}}. */
    private final JsonObject verdicts;
    private HttpServer server;

    private UrlCheckServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(VERDICTS.toPath(), StandardCharsets.UTF_8)) {
            verdicts = new Gson().fromJson(reader, JsonObject.class);
        }
    }

    /** Starts a server with the verdicts on the loopback address, at port (0 = any free port). */
    public static UrlCheckServer start(int port) throws IOException {
        UrlCheckServer urlCheckServer = new UrlCheckServer();
        urlCheckServer.server = OffersServer.listen(port, "/check", urlCheckServer::answer);
        return urlCheckServer;
    }

    /** The base URL clients use: the address and port the server listens on. */
    public String getBaseUrl() {
        return OffersServer.baseUrl(server);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String url = OffersServer.query(exchange.getRequestURI().getRawQuery()).get("url");
        JsonObject verdict = verdicts.getAsJsonObject("urls").getAsJsonObject(url);
        OffersServer.send(exchange, verdict != null ? verdict : verdicts.getAsJsonObject("unlisted"));
    }
}
