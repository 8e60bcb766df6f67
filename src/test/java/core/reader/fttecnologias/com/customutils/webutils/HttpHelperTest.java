/*
 * Runs HttpHelper's two request helpers against a JDK HttpServer on the loopback address that
 * echoes each request back, so each assertion reads what the helper actually sent. startServer
 * builds a fresh server before each test and stopServer shuts it down after it, so no test sees
 * another's port or handler.
 */
package core.reader.fttecnologias.com.customutils.webutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import core.reader.fttecnologias.com.customutils.structs.HttpApiResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpHelperTest {

    private HttpServer server;
    private String baseUrl;

    // A loopback server that answers each POST with its content type, Authorization header and
    // body, with status 500 on /fail.
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; the port actually bound is read back into
        // baseUrl.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The context "/" catches every path, including /fail, which differs only in its status.
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // getFirst gives null for a missing header, and concatenation writes it as the text
            // null, as the first test expects.
            String reply = exchange.getRequestMethod() + "|" + exchange.getRequestHeaders().getFirst("Content-Type")
                    + "|" + exchange.getRequestHeaders().getFirst("Authorization") + "|" + body;
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The length is declared up front; closing the stream below completes the exchange.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        baseUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** A SOAP envelope is posted as text/xml and the reply body comes back; an error status throws. */
    @Test
    public void postsTheEnvelopeAndReadsTheReply() throws Exception {
        // Both trailing arguments are null here, so no Authorization header is sent; the helper
        // adds the UTF-8 charset to text/xml.
        String reply = HttpHelper.htmlRequest(baseUrl + "/hpmpcService.asmx", HttpHelper.httpMethod.TLS_1_2_POST,
                HttpHelper.contentType.TEXT_XML, "<soap:Envelope/>", null, null);
        assertEquals("POST|text/xml; charset=utf-8|null|<soap:Envelope/>", reply);
        try {
            HttpHelper.htmlRequest(baseUrl + "/fail", HttpHelper.httpMethod.TLS_1_2_POST,
                    HttpHelper.contentType.TEXT_XML, "x", null, null);
            fail("an error status must throw");
        } catch (IOException expected) {
            // The 500 reply turns into an IOException whose message carries the status code and
            // reason phrase.
            assertEquals("HTTP 500 Internal Server Error", expected.getMessage());
        }
    }

    /** A JSON call carries the custom headers and reports the status with the body, even on error. */
    @Test
    public void reportsStatusAndBodyOfAJsonCall() throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Klap token");
        HttpApiResponse response = HttpHelper.htmlWebRequest(baseUrl + "/fail", HttpHelper.httpMethod.TLS_1_2_POST,
                "{\"a\":1}", null, headers);
        // Unlike htmlRequest, this helper returns the 500 status together with the body instead of
        // throwing.
        assertEquals(500, response.getResultCode());
        assertEquals("POST|application/json; charset=utf-8|Klap token|{\"a\":1}", response.getResultData());
    }
}
