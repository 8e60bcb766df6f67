package core.reader.fttecnologias.com.customutils.webutils;

import core.reader.fttecnologias.com.customutils.structs.HttpApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Sends one blocking HTTP request and reads the reply. It is called from the AsyncTask senders,
 * never from the main thread.
 */
public class HttpHelper {

    // The request methods the senders use.
    public enum httpMethod {
        // A POST that, over https, negotiates TLS 1.2.
        TLS_1_2_POST
    }

    // The body types the senders use, with the Content-Type header each one sends.
    public enum contentType {
        TEXT_XML("text/xml; charset=utf-8"),
        APPLICATION_JSON("application/json; charset=utf-8");

        private final String header;

        contentType(String header) {
            this.header = header;
        }

        public String getHeader() {
            return header;
        }
    }

    // Connect and read limits, so that a silent host ends in a failure instead of a hang.
    private static final int TIMEOUT_MILLIS = 30000;

    /**
     * Sends the body and returns the reply body. A reply status outside 2xx throws, so the caller
     * treats it as a failed request.
     */
    public static String htmlRequest(String url, httpMethod method, contentType type, String body,
                                     Certificate certificate, HashMap<String, String> headers) throws Exception {
        HttpURLConnection connection = openConnection(url, method, type, certificate, headers);
        try {
            writeBody(connection, body);
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Sends a JSON body and returns the reply status code, phrase and body, whatever the status.
     */
    public static HttpApiResponse htmlWebRequest(String url, httpMethod method, String body,
                                                 Certificate certificate, HashMap<String, String> headers) throws Exception {
        HttpURLConnection connection = openConnection(url, method, contentType.APPLICATION_JSON, certificate, headers);
        try {
            writeBody(connection, body);
            HttpApiResponse response = new HttpApiResponse();
            int status = connection.getResponseCode();
            response.setResultCode(status);
            response.setResultPhrase(connection.getResponseMessage() == null ? "" : connection.getResponseMessage());
            InputStream stream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            response.setResultData(stream == null ? "" : readAll(stream));
            return response;
        } finally {
            connection.disconnect();
        }
    }

    // Opens the connection with the method, content type and custom headers set. Over https it
    // uses TLS 1.2 and, when a certificate is given, trusts that certificate alone (pinning).
    private static HttpURLConnection openConnection(String url, httpMethod method, contentType type,
                                                    Certificate certificate, HashMap<String, String> headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            TrustManagerFactory trustManagerFactory = null;
            if (certificate != null) {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                keyStore.setCertificateEntry("pinned", certificate);
                trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
            }
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, trustManagerFactory == null ? null : trustManagerFactory.getTrustManagers(), null);
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
        }
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type.getHeader());
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return connection;
    }

    // Writes the body as UTF-8; a null body sends an empty one.
    private static void writeBody(HttpURLConnection connection, String body) throws IOException {
        byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        connection.setFixedLengthStreamingMode(bytes.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(bytes);
        }
    }

    // Reads a stream to its end as UTF-8 text.
    private static String readAll(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
