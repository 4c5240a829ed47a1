/*
 * Starts a local HttpServer on a free port before each test and checks ReportUtil's three fetch
 * methods against it. Each of the four contexts gives one kind of answer. /echo returns the
 * request's headers as the body, /list.gz returns gzip bytes, /missing returns a 404, and /moved
 * sends a 302 to /echo. Because the port is only known after binding, base is filled in after
 * start and read by the /moved handler when a request arrives.
 */
package androidx.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/** ReportUtil's HTTP calls against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilNetworkTest {
    /**
     * Created again in every startServer call and stopped in stopServer, so no test shares a port
     * or handler with another.
     */
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the operating system pick a free port, and a backlog of 0 leaves the queue
        // length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with the request's User-Agent, X-Test and Authorization headers.
        server.createContext("/echo", exchange -> reply(exchange, 200, (exchange.getRequestHeaders().getFirst("User-Agent")
                + "|" + exchange.getRequestHeaders().getFirst("X-Test")
                + "|" + exchange.getRequestHeaders().getFirst("Authorization")).getBytes(StandardCharsets.UTF_8)));
        // Zips the Authorization header where the request has one.
        server.createContext("/list.gz", exchange -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // A null here means the client sent no Authorization header, which picks the fixed
            // body below.
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                // With credentials the zipped body is the header itself, so a test can tell from
                // the unzipped text whether auth was sent.
                gzip.write((auth == null ? "a,b\nc,d" : auth).getBytes(StandardCharsets.UTF_8));
            }
            // No Content-Encoding header is set, so the client receives raw gzip bytes and any
            // unzipping must happen in ReportUtil.
            reply(exchange, 200, bytes.toByteArray());
        });
        // Both a status and a body are sent, so the tests show the fetch methods judge the status
        // code and do not just take whatever body arrives.
        server.createContext("/missing", exchange -> reply(exchange, 404, "gone".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/moved", exchange -> {
            // The Location is absolute and points at /echo on this same server, so a followed
            // redirect reports the headers of its second request.
            exchange.getResponseHeaders().add("Location", base + "/echo");
            reply(exchange, 302, new byte[0]);
        });
        server.start();
        // Read from the bound address after start, since the requested port 0 says nothing about
        // the real one.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        // A length of -1 tells HttpServer there is no body, and the zero-byte write below then
        // sends nothing.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        // Closing the exchange ends the response, and without it the client would wait for more
        // body.
        exchange.close();
    }

    @Test
    public void fetchUrlContentSendsHeadersUnzipsAndGivesEmptyOnFailure() {
        // Given headers replace the User-Agent rule; OkHttp then sends its own agent.
        assertEquals("okhttp/3.14.9|a|null", ReportUtil.fetchUrlContent(base + "/echo", "{\"X-Test\":\"a\"}"));
        // With null header JSON neither X-Test nor Authorization is sent, so both echo back as
        // null.
        assertEquals("okhttp/3.15|null|null", ReportUtil.fetchUrlContent(base + "/echo", null));
        // The gzip body comes back as its plain text.
        assertEquals("a,b\nc,d", ReportUtil.fetchUrlContent(base + "/list.gz", null));
        // A 404 gives an empty string instead of throwing or returning the "gone" body.
        assertEquals("", ReportUtil.fetchUrlContent(base + "/missing", null));
    }

    @Test(expected = RuntimeException.class)
    public void fetchUrlContentRejectsMalformedHeaderJson() {
        // The header argument is parsed as JSON, and input that is not valid JSON ends in a
        // RuntimeException.
        ReportUtil.fetchUrlContent(base + "/echo", "{not json");
    }

    @Test
    public void fetchUrlTextReadsBodyOrGivesNull() {
        // With no extra headers fetchUrlText sends the User-Agent "MTV" and no X-Test or
        // Authorization.
        assertEquals("MTV|null|null", ReportUtil.fetchUrlText(base + "/echo"));
        // Unlike fetchUrlContent, a 404 here gives null rather than an empty string.
        assertNull(ReportUtil.fetchUrlText(base + "/missing"));
    }

    @Test
    public void fetchUrlWithAuthSendsBasicAuthAndFollowsOneRedirect() {
        // Both credential forms below must produce this same Basic Authorization value.
        String expected = "MTV|null|Basic dXNlcjpwdw==";
        // The credentials ride after a "#URD#" marker at the end of the address.
        assertEquals(expected, ReportUtil.fetchUrlWithAuth(base + "/echo#URD#user:pw"));
        // Here the credentials sit in the URL's userinfo. The single 302 from /moved is followed
        // and the header still reaches /echo.
        assertEquals(expected, ReportUtil.fetchUrlWithAuth(base.replace("://", "://user:pw@") + "/moved"));
        // /list.gz zips the Authorization header, so this shows the auth fetch also sends
        // credentials there and unzips the answer.
        assertEquals("Basic dXNlcjpwdw==", ReportUtil.fetchUrlWithAuth(base + "/list.gz#URD#user:pw"));
    }
}
