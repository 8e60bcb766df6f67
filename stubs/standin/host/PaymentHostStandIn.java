// STAND-IN: a small local replacement for the payment host that WebServiceManager talks to.
// The real host can't be had; this server answers the same SOAP/TLV messages on this machine,
// from what it is sent and from the state it keeps. Start it with
//     java -cp target/classes standin.host.PaymentHostStandIn [port]
package standin.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The payment host on loopback: takes {@code POST .../hpmpcService.asmx}, reads the TLV inside the
 * ftmPos_SendCommand envelope, routes on message type (tag 00) and processing code (tag 03) and
 * answers with a reply TLV whose response code (tag 39) it decides from its own state.
 *
 * <p>Approval rule for authorizations (sale, manual sale, offline store, refund): the PAN passes
 * the Luhn check (else 14), the card is not expired, YYMM not before this month (else 54), the
 * amount is above zero (else 13) and within {@link #AUTH_LIMIT_MINOR} (else 61). The card comes
 * from track 2 (tag 35), which the host decrypts with the PEK it last issued to the user, or from
 * tags 02 and 14 for a manual entry. A PIN block (tag 52) must decrypt, under the PIN key last
 * issued to the user, to a PIN of 4 to 12 digits padded with FF (else 55).
 *
 * <p>History blob (tag 48 of the 0810/910000 reply): the approved, not reversed transactions of
 * the open batch, records separated by '|', fields by '^', in this order (HistoryItem's fields):
 * last four PAN digits, processing code, authorization id, date and time MMddHHmmss, RRN, amount
 * with '.' as decimal point ("125.50"), transaction type (VENTA, DEVOLUCION or ANULADA), terminal
 * id, commerce id (the card acquirer id of tag 42), POS entry mode, quotas, numeric currency code, system trace,
 * alphabetic currency code.
 */
public class PaymentHostStandIn {

    // region Seed data: the terminal, merchant and user the host knows when it starts
    static final String COUNTRY_CODE = "188";
    static final String CURRENCY = "188";
    static final String CURRENCY_ALPHA = "CRC";
    /** Highest amount, in minor units, that an authorization may carry (5000.00). */
    static final long AUTH_LIMIT_MINOR = 500000;
    static final String QUOTAS = "3,6,12";
    static final String EXTRAFINANCING = "3,6";
    /** Amounts above which a card sale needs cardholder verification, per currency (100.00). */
    static final String SIGNATURE_LIMITS = CURRENCY + ".000000010000";
    /** Tax and tax return rates, in percent, of a merchant that applies tax. */
    static final String TAX_RATE = "13";
    static final String TAX_RETURN_RATE = "20";
    /** Merchant categories offered to rapid on-boarding, as code^name|code^name. */
    static final String MERCHANT_CATEGORIES = "5411^SUPERMERCADOS|5812^RESTAURANTES|5999^COMERCIO MINORISTA";
    /** Key the host hands the app for its device attestation call. */
    static final String SAFETYNET_API_KEY = "standin-attestation-key";
    /** Security reports a terminal may send before the host deactivates it. */
    static final int SECURITY_REPORT_LIMIT = 5;

    private void seed() {
        Terminal terminal = new Terminal(1, "T2P00001", "000000012345678", "COMERCIO DEMO");
        terminal.active = true;
        User user = new User("demo", "demo1234");
        user.firstName = "Demo";
        user.email = "demo@example.com";
        user.terminal = terminal;
        users.put(user.name, user);

        Terminal taxed = new Terminal(nextMerchantId++, "T2P00002", "000000012345679", "COMERCIO CON IMPUESTO");
        taxed.active = true;
        taxed.appliesTax = true;
        User taxUser = new User("demotax", "demo1234");
        taxUser.firstName = "Demo";
        taxUser.email = "demotax@example.com";
        taxUser.terminal = taxed;
        users.put(taxUser.name, taxUser);
    }
    // endregion

    /** A merchant's single terminal, its batch and what it has reported. */
    static final class Terminal {
        final int merchantId;
        final String terminalId;
        final String cardAcqId;
        final String name;
        final String bdk = HostTlv.newKey();
        boolean active;
        boolean appliesTax;
        int batchNumber = 1;
        final List<Txn> transactions = new ArrayList<>();
        final Map<String, Integer> securityReports = new HashMap<>();

        Terminal(int merchantId, String terminalId, String cardAcqId, String name) {
            this.merchantId = merchantId;
            this.terminalId = terminalId;
            this.cardAcqId = cardAcqId;
            this.name = name;
        }
    }

    /** A user of the app, the terminal it works on and the keys issued to it. */
    static final class User {
        final String name;
        final String password;
        String firstName = "";
        String lastName = "";
        String email = "";
        String phone = "";
        Terminal terminal;
        String transactionPek;
        String pinPek;

        User(String name, String password) {
            this.name = name;
            this.password = password;
        }
    }

    /** One approved transaction as the host keeps it. */
    static final class Txn {
        String rrn;
        String authId;
        String maskedPan;
        long amountMinor;
        String processingCode;
        String type;
        String status = "APPROVED";
        String trace;
        String posEntryMode;
        String quotas;
        String dateTime;
        int batch;
        String cardholder = "";
        String signature = "";
    }

    /** A phone in rapid on-boarding: the last code sent to it and whether it was confirmed. */
    static final class Phone {
        String code = "";
        boolean confirmed;
    }

    /** An attestation session opened by the IMEI key request. */
    static final class Session {
        String pek;
        String nonce;
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Phone> phones = new HashMap<>();
    /** Phones the bank handed to a merchant, by the installation id they send, and its terminal. */
    private final Map<String, Terminal> devices = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Long> loyaltyByPan = new HashMap<>();
    private final List<String> smsOutbox = new ArrayList<>();
    private final List<String> mailOutbox = new ArrayList<>();
    private final List<Map<String, String>> received = new ArrayList<>();
    private final List<Map<String, String>> answered = new ArrayList<>();
    private final AtomicLong nextRrn = new AtomicLong(1);
    private int nextMerchantId = 2;
    private HttpServer server;

    /** Starts the host on 127.0.0.1 at the given port (0 picks a free one). */
    public static PaymentHostStandIn start(int port) throws IOException {
        PaymentHostStandIn host = new PaymentHostStandIn();
        host.seed();
        host.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        host.server.createContext("/", host::exchange);
        host.server.start();
        return host;
    }

    public static void main(String[] args) throws IOException {
        PaymentHostStandIn host = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Payment host stand-in at " + host.url());
    }

    /** The service address to give the SDK's setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/hpmpcService.asmx";
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS texts the host has sent, oldest first (its SMS gateway is this list and stdout). */
    public synchronized List<String> sentSms() {
        return new ArrayList<>(smsOutbox);
    }

    /** The requests the host has read, as tag to value, oldest first (its message log). */
    public synchronized List<Map<String, String>> received() {
        return new ArrayList<>(received);
    }

    /** The host's replies to those requests, in the same order. */
    public synchronized List<Map<String, String>> answered() {
        return new ArrayList<>(answered);
    }

    /** The mails the host has sent, as "to: text", oldest first. */
    public synchronized List<String> sentMails() {
        return new ArrayList<>(mailOutbox);
    }

    /**
     * Hands a phone, named by its installation id, to the seed merchant's terminal, as the bank
     * does before the merchant's first user signs up on it.
     */
    public synchronized void assignDevice(String installationId) {
        devices.put(installationId, users.get("demo").terminal);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            int status = 200;
            String body;
            if (!exchange.getRequestURI().getPath().endsWith("/hpmpcService.asmx")) {
                status = 404;
                body = "not found";
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                body = "POST only";
            } else {
                String tlv = HostTlv.fromEnvelope(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (tlv == null) {
                    status = 400;
                    body = "no intlv element";
                } else {
                    body = HostTlv.toEnvelope(HostTlv.pack(answer(tlv)));
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=utf-8" : "text/plain");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** Reads one request TLV and returns the reply's fields; one request at a time. */
    synchronized Map<String, String> answer(String tlv) {
        Map<String, String> in;
        try {
            in = HostTlv.unpack(tlv);
        } catch (IllegalArgumentException ex) {
            Map<String, String> out = new LinkedHashMap<>();
            out.put("39", "30");
            out.put("RT", "FORMATO INVALIDO");
            return out;
        }
        received.add(in);
        Map<String, String> out = route(in);
        answered.add(out);
        return out;
    }

    /** The reply to a request, by its message type and processing code. */
    private Map<String, String> route(Map<String, String> in) {
        String proc = in.getOrDefault("03", "");
        switch (in.getOrDefault("00", "") + "/" + proc) {
            case "0800/890000":
                return imeiPek(in);
            case "0800/920000":
                return logOn(in);
            case "0800/990000":
                return userPek(in, false);
            case "0800/880000":
                // PIN key and SMS resend share a code; only the key request carries a transport key.
                return in.containsKey("TK") ? userPek(in, true) : resendSms(in);
            case "0200/000000":
            case "0200/200000":
                return authorize(in);
            case "0200/020000":
                return annul(in);
            case "0400/000000":
                return reverse(in);
            case "0500/000000":
                return settle(in);
            case "0800/910000":
                return history(in);
            case "0320/000000":
                return storeVoucher(in);
            case "0800/950000":
                return mailVoucher(in);
            case "0800/970000":
                return signUp(in);
            case "0800/900000":
                return securityReport(in);
            case "0800/860000":
                return rapidOnBoarding(in);
            case "0800/840000":
                return sendSms(in);
            case "0800/870000":
                return validateSms(in);
            default:
                return reply(in, "12", "TRANSACCION INVALIDA");
        }
    }

    /** The reply's common fields: response type (request type + 10), echoed code and trace, 39, RT. */
    private static Map<String, String> reply(Map<String, String> in, String code, String text) {
        Map<String, String> out = new LinkedHashMap<>();
        String mti = in.getOrDefault("00", "");
        out.put("00", mti.matches("\\d{4}") ? String.format("%04d", Integer.parseInt(mti) + 10) : "");
        out.put("03", in.get("03"));
        out.put("11", in.get("11"));
        out.put("39", code);
        out.put("RT", text);
        return out;
    }

    /** The user named in UN when UP is its password, else null. */
    private User signedIn(Map<String, String> in) {
        User user = users.get(in.getOrDefault("UN", ""));
        return user != null && user.password.equals(in.get("UP")) ? user : null;
    }

    // region Keys and log-on
    private Map<String, String> imeiPek(Map<String, String> in) {
        if (!in.containsKey("TK")) {
            return reply(in, "30", "FALTA LLAVE DE TRANSPORTE");
        }
        Session session = new Session();
        session.pek = HostTlv.newKey();
        session.nonce = HostTlv.nonce();
        String id = HostTlv.digits(16);
        sessions.put(id, session);
        Map<String, String> out = reply(in, "00", "LLAVE ENTREGADA");
        try {
            out.put("PE", HostTlv.encryptKey(session.pek, in.get("TK")));
        } catch (Exception ex) {
            return reply(in, "30", "LLAVE DE TRANSPORTE INVALIDA");
        }
        out.put("IK", in.get("IK"));
        out.put("SA", SAFETYNET_API_KEY);
        out.put("SN", session.nonce);
        out.put("UI", id);
        return out;
    }

    /** Issues a transaction or PIN key to a signed-in user, encrypted under its transport key. */
    private Map<String, String> userPek(Map<String, String> in, boolean pin) {
        User user = signedIn(in);
        if (user == null) {
            return reply(in, "55", "USUARIO O CLAVE INVALIDA");
        }
        String pek = HostTlv.newKey();
        Map<String, String> out = reply(in, "00", "LLAVE ENTREGADA");
        try {
            out.put("PE", HostTlv.encryptKey(pek, in.getOrDefault("TK", "")));
        } catch (Exception ex) {
            return reply(in, "30", "LLAVE DE TRANSPORTE INVALIDA");
        }
        if (pin) {
            user.pinPek = pek;
        } else {
            user.transactionPek = pek;
        }
        out.put("60", in.get("60"));
        out.put("AC", "0");
        out.put("UN", user.firstName);
        out.put("EM", user.email);
        return out;
    }

    private Map<String, String> logOn(Map<String, String> in) {
        User user = users.get(in.getOrDefault("UN", ""));
        Terminal assigned = devices.get(in.getOrDefault("61", ""));
        if (user == null && assigned == null) {
            // An unknown user may sign up.
            Map<String, String> out = reply(in, "00", "USUARIO NO REGISTRADO");
            out.put("AC", "1");
            return out;
        }
        boolean mayCreateUser = user == null;
        if (mayCreateUser) {
            // On a phone handed to a merchant, an unknown user sees its terminal and may sign up to it.
            user = new User("", "");
            user.terminal = assigned;
        } else if (!user.password.equals(in.get("UP"))) {
            return reply(in, "55", "USUARIO O CLAVE INVALIDA");
        }
        Session session = sessions.get(in.getOrDefault("UI", ""));
        Map<String, String> out = reply(in, "00", "BIENVENIDO");
        out.put("AC", mayCreateUser ? "1" : "0");
        out.put("UN", user.firstName);
        out.put("EM", user.email);
        out.put("SV", session != null && attestationPasses(in.getOrDefault("SG", ""), session.nonce) ? "1" : "0");
        Terminal terminal = user.terminal;
        if (terminal == null || !terminal.active) {
            Phone phone = phones.get(user.phone);
            out.put("AT", "0");
            out.put("AR", terminal == null ? "1" : "0");
            out.put("SS", phone != null && !phone.code.isEmpty() ? "1" : "0");
            out.put("PC", phone != null && phone.confirmed ? "1" : "0");
            if (!user.phone.isEmpty()) {
                out.put("CZ", user.phone.split(" ")[0]);
                out.put("CI", user.phone.split(" ")[1]);
            }
            out.put("MC", MERCHANT_CATEGORIES);
            return out;
        }
        out.put("AT", "1");
        out.put("MM", "0");
        out.put("MI", String.valueOf(terminal.merchantId));
        out.put("41", terminal.terminalId);
        out.put("42", terminal.cardAcqId);
        out.put("43", terminal.name);
        // The address of the merchant's dashboard, under this host; the stand-in serves no pages.
        out.put("BI", url().replace("hpmpcService.asmx", "dashboard/" + terminal.merchantId));
        out.put("CC", COUNTRY_CODE);
        out.put("49", CURRENCY);
        out.put("QA", "1");
        out.put("QD", QUOTAS);
        out.put("EA", "1");
        out.put("ED", EXTRAFINANCING);
        out.put("AM", "1");
        out.put("AL", "1");
        out.put("AS", "1");
        out.put("RA", "1");
        // The terminals take the card's PIN when the card asks for it.
        out.put("RC", "1");
        out.put("SL", SIGNATURE_LIMITS);
        if (terminal.appliesTax) {
            out.put("TR", TAX_RATE);
            out.put("RR", TAX_RETURN_RATE);
        }
        if (session != null) {
            try {
                out.put("PE", HostTlv.encryptKey(terminal.bdk, session.pek));
            } catch (Exception ex) {
                return reply(in, "96", "ERROR DEL SISTEMA");
            }
        }
        return out;
    }

    /**
     * Verifies the attestation result (a JWS: header.payload.signature) the app sent: the leaf
     * certificate of the header's x5c chain must be issued to attest.android.com, chain to a CA
     * this JVM trusts and have signed the token, and the claims must carry the nonce this host
     * issued and report a device that passes both integrity verdicts. Anything else is a fail.
     * The KlapToPay stand-in checks the attestation its charges ask for with it too.
     */
    public static boolean attestationPasses(String jws, String nonce) {
        String[] parts = jws.split("\\.");
        if (parts.length != 3) {
            return false;
        }
        try {
            Base64.Decoder base64Url = Base64.getUrlDecoder();
            String header = new String(base64Url.decode(parts[0]), StandardCharsets.UTF_8);
            String claims = new String(base64Url.decode(parts[1]), StandardCharsets.UTF_8).replace(" ", "");
            Matcher x5c = Pattern.compile("\"x5c\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(header);
            if (!x5c.find()) {
                return false;
            }
            List<X509Certificate> chain = new ArrayList<>();
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (String der : x5c.group(1).replaceAll("[\"\\s]", "").split(",")) {
                chain.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(der))));
            }
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init((KeyStore) null);
            ((X509TrustManager) trust.getTrustManagers()[0]).checkServerTrusted(chain.toArray(new X509Certificate[0]), "RSA");
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(chain.get(0).getPublicKey());
            signature.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            return chain.get(0).getSubjectX500Principal().getName().contains("CN=attest.android.com")
                    && signature.verify(base64Url.decode(parts[2]))
                    && claims.contains("\"nonce\":\"" + nonce + "\"") && claims.contains("\"ctsProfileMatch\":true")
                    && claims.contains("\"basicIntegrity\":true");
        } catch (Exception ex) {
            return false;
        }
    }
    // endregion

    // region Transactions
    private Map<String, String> authorize(Map<String, String> in) {
        User user = users.get(in.getOrDefault("UN", ""));
        if (user == null || user.terminal == null || !user.terminal.active) {
            return reply(in, "03", "COMERCIO INVALIDO");
        }
        Terminal terminal = user.terminal;
        String pan;
        String expiry;
        if (in.containsKey("35")) {
            try {
                String track = HostTlv.decryptTrack(in.get("35"), user.transactionPek).replace('=', 'D');
                pan = track.substring(0, track.indexOf('D'));
                expiry = track.substring(track.indexOf('D') + 1, track.indexOf('D') + 5);
            } catch (Exception ex) {
                return declined(in, "30", "PISTA ILEGIBLE");
            }
        } else {
            pan = in.getOrDefault("02", "");
            expiry = in.getOrDefault("14", "");
        }
        long amount = in.getOrDefault("04", "").matches("\\d{1,12}") ? Long.parseLong(in.get("04")) : 0;
        if (!luhn(pan)) {
            return declined(in, "14", "TARJETA INVALIDA");
        }
        if (!expiry.matches("\\d{4}") || expiry.compareTo(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyMM"))) < 0) {
            return declined(in, "54", "TARJETA VENCIDA");
        }
        if (amount <= 0) {
            return declined(in, "13", "MONTO INVALIDO");
        }
        if (amount > AUTH_LIMIT_MINOR) {
            return declined(in, "61", "EXCEDE EL LIMITE DE MONTO");
        }
        if (in.containsKey("52") && !HostTlv.isPinBlock(in.get("52"), user.pinPek)) {
            return declined(in, "55", "PIN INVALIDO");
        }
        String add = in.getOrDefault("48", "");
        Txn txn = new Txn();
        // An offline store brings the RRN and authorization the card gave; others get new ones.
        boolean offline = in.containsKey("37");
        txn.rrn = offline ? in.get("37") : String.format("%012d", nextRrn.getAndIncrement());
        txn.authId = offline && in.containsKey("38") ? in.get("38") : HostTlv.digits(6);
        txn.maskedPan = pan.substring(0, 6) + "*".repeat(pan.length() - 10) + pan.substring(pan.length() - 4);
        txn.amountMinor = amount;
        txn.processingCode = in.get("03");
        txn.type = "200000".equals(txn.processingCode) ? "DEVOLUCION" : "VENTA";
        txn.trace = in.getOrDefault("11", "");
        txn.posEntryMode = in.getOrDefault("22", "");
        txn.quotas = add.startsWith("VC") ? add.substring(2, 4) : "";
        txn.dateTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("MMddHHmmss"));
        txn.batch = terminal.batchNumber;
        terminal.transactions.add(txn);

        Map<String, String> out = reply(in, "00", "TRANSACCION APROBADA");
        out.put("63", "22TRANSACCION APROBADA");
        out.put("37", txn.rrn);
        out.put("38", txn.authId);
        out.put("41", terminal.terminalId);
        out.put("42", terminal.cardAcqId);
        out.put("02", txn.maskedPan);
        out.put("22", txn.posEntryMode);
        out.put("49", in.getOrDefault("49", CURRENCY));
        out.put("BN", String.format("%06d", terminal.batchNumber));
        if (add.endsWith("LU")) {
            // A loyalty sale earns the card 1% of the amount.
            long balance = loyaltyByPan.merge(pan, amount / 100, Long::sum);
            out.put("MS", String.format("%012d", balance));
        }
        return out;
    }

    private static Map<String, String> declined(Map<String, String> in, String code, String text) {
        Map<String, String> out = reply(in, code, text);
        out.put("63", "22" + text);
        return out;
    }

    /** Whether the PAN has 12 to 19 digits and passes the Luhn check; the KlapToPay stand-in uses it too. */
    public static boolean luhn(String pan) {
        if (!pan.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int digit = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** The approved transaction of the user's open batch that matches, or null. */
    private static Txn openTxn(User user, String field, String value) {
        if (user.terminal == null || value == null) {
            return null;
        }
        for (Txn txn : user.terminal.transactions) {
            String key = "37".equals(field) ? txn.rrn : txn.trace;
            if (key.equals(value) && txn.batch == user.terminal.batchNumber && "APPROVED".equals(txn.status)) {
                return txn;
            }
        }
        return null;
    }

    /** The approved reply to a reversal or annulment, naming the transaction it undid. */
    private static Map<String, String> undone(Map<String, String> in, Txn txn, String text) {
        Map<String, String> out = reply(in, "00", text);
        out.put("63", "22" + text);
        out.put("37", txn.rrn);
        out.put("38", txn.authId);
        out.put("02", txn.maskedPan);
        return out;
    }

    /** A reversal undoes the open-batch transaction with the same system trace. */
    private Map<String, String> reverse(Map<String, String> in) {
        User user = users.get(in.getOrDefault("UN", ""));
        Txn txn = user == null ? null : openTxn(user, "11", in.get("11"));
        if (txn == null) {
            return declined(in, "25", "TRANSACCION NO ENCONTRADA");
        }
        txn.status = "REVERSED";
        return undone(in, txn, "REVERSO APROBADO");
    }

    /** An annulment voids an approved sale of the open batch, found by its RRN. */
    private Map<String, String> annul(Map<String, String> in) {
        User user = signedIn(in);
        if (user == null) {
            return declined(in, "55", "USUARIO O CLAVE INVALIDA");
        }
        Txn txn = openTxn(user, "37", in.get("37"));
        if (txn == null || !"VENTA".equals(txn.type)) {
            return declined(in, "25", "TRANSACCION NO ENCONTRADA");
        }
        txn.status = "ANNULLED";
        return undone(in, txn, "ANULACION APROBADA");
    }

    /** Settlement closes the open batch and opens the next one. */
    private Map<String, String> settle(Map<String, String> in) {
        User user = signedIn(in);
        if (user == null || user.terminal == null) {
            return reply(in, user == null ? "55" : "03", user == null ? "USUARIO O CLAVE INVALIDA" : "COMERCIO INVALIDO");
        }
        Terminal terminal = user.terminal;
        int count = 0;
        long total = 0;
        for (Txn txn : terminal.transactions) {
            if (txn.batch == terminal.batchNumber && "APPROVED".equals(txn.status)) {
                count++;
                total += "DEVOLUCION".equals(txn.type) ? -txn.amountMinor : txn.amountMinor;
            }
        }
        String text = String.format("LOTE %06d CERRADO: %d TRANSACCIONES, TOTAL %s", terminal.batchNumber, count, amount(total));
        terminal.batchNumber++;
        return reply(in, "00", text);
    }

    private Map<String, String> history(Map<String, String> in) {
        User user = signedIn(in);
        if (user == null || user.terminal == null) {
            return reply(in, user == null ? "55" : "03", user == null ? "USUARIO O CLAVE INVALIDA" : "COMERCIO INVALIDO");
        }
        Terminal terminal = user.terminal;
        List<String> records = new ArrayList<>();
        for (Txn txn : terminal.transactions) {
            if (txn.batch != terminal.batchNumber || "REVERSED".equals(txn.status)) {
                continue;
            }
            records.add(String.join("^", txn.maskedPan.substring(txn.maskedPan.length() - 4), txn.processingCode,
                    txn.authId, txn.dateTime, txn.rrn, amount(txn.amountMinor),
                    "ANNULLED".equals(txn.status) ? "ANULADA" : txn.type, terminal.terminalId,
                    terminal.cardAcqId, txn.posEntryMode, txn.quotas, CURRENCY, txn.trace, CURRENCY_ALPHA));
        }
        Map<String, String> out = reply(in, "00", records.size() + " TRANSACCIONES");
        out.put("48", String.join("|", records));
        return out;
    }

    /** Minor units as a decimal amount with two places, "125.50". */
    private static String amount(long minor) {
        return String.format("%s%d.%02d", minor < 0 ? "-" : "", Math.abs(minor) / 100, Math.abs(minor) % 100);
    }
    // endregion

    // region Vouchers and mail
    /** The user's transaction (of any batch) with the RRN in tag 37, or null. */
    private static Txn anyTxn(User user, String rrn) {
        if (user.terminal != null) {
            for (Txn txn : user.terminal.transactions) {
                if (txn.rrn.equals(rrn)) {
                    return txn;
                }
            }
        }
        return null;
    }

    private void mail(String to, User user, Txn txn) {
        String text = to + ": " + user.terminal.name + " " + txn.type + " " + amount(txn.amountMinor) + " " + CURRENCY_ALPHA
                + " TARJETA " + txn.maskedPan + " AUT " + txn.authId + " REF " + txn.rrn;
        mailOutbox.add(text);
        System.out.println("MAIL " + text);
    }

    /** Stores the signed voucher of a transaction and mails it to the addresses given in EM. */
    private Map<String, String> storeVoucher(Map<String, String> in) {
        User user = signedIn(in);
        Txn txn = user == null ? null : anyTxn(user, in.getOrDefault("37", ""));
        if (txn == null) {
            return reply(in, "25", "TRANSACCION NO ENCONTRADA");
        }
        txn.signature = in.getOrDefault("SD", "");
        txn.cardholder = in.getOrDefault("CN", "");
        for (String to : in.getOrDefault("EM", "").split("\\^")) {
            if (!to.isEmpty()) {
                mail(to, user, txn);
            }
        }
        return reply(in, "00", "COMPROBANTE ALMACENADO");
    }

    private Map<String, String> mailVoucher(Map<String, String> in) {
        User user = signedIn(in);
        Txn txn = user == null ? null : anyTxn(user, in.getOrDefault("37", ""));
        if (txn == null || in.getOrDefault("EM", "").isEmpty()) {
            return reply(in, "25", "TRANSACCION NO ENCONTRADA");
        }
        mail(in.get("EM"), user, txn);
        return reply(in, "00", "CORREO ENVIADO");
    }
    // endregion

    // region Users, security reports and rapid on-boarding
    private Map<String, String> signUp(Map<String, String> in) {
        String name = in.getOrDefault("UN", "");
        if (name.isEmpty() || users.containsKey(name)) {
            return reply(in, "94", "USUARIO YA EXISTE");
        }
        User user = new User(name, HostTlv.digits(8));
        user.lastName = in.getOrDefault("UL", "");
        user.email = in.getOrDefault("EM", "");
        // A user signed up on a phone handed to a merchant works on that merchant's terminal.
        user.terminal = devices.get(in.getOrDefault("61", ""));
        users.put(name, user);
        Map<String, String> out = reply(in, "00", "USUARIO CREADO");
        out.put("UN", name);
        out.put("EM", user.email);
        out.put("UP", user.password);
        return out;
    }

    /** Counts a terminal's security reports by kind; past the limit the terminal is switched off. */
    private Map<String, String> securityReport(Map<String, String> in) {
        User user = signedIn(in);
        if (user == null) {
            return reply(in, "55", "USUARIO O CLAVE INVALIDA");
        }
        Terminal terminal = user.terminal;
        int count = 0;
        if (terminal != null) {
            count = terminal.securityReports.merge(in.getOrDefault("SM", ""), 1, Integer::sum);
            int total = terminal.securityReports.values().stream().mapToInt(Integer::intValue).sum();
            if (total >= SECURITY_REPORT_LIMIT) {
                terminal.active = false;
            }
        }
        Map<String, String> out = reply(in, "00", "REPORTES: " + count);
        out.put("SM", in.get("SM"));
        out.put("AT", terminal != null && terminal.active ? "1" : "0");
        return out;
    }

    /** Sends a new verification code to the phone; only the last one sent is valid. */
    private void issueCode(String phoneKey) {
        Phone phone = phones.computeIfAbsent(phoneKey, key -> new Phone());
        phone.code = HostTlv.digits(6);
        sms(phoneKey, phone.code);
    }

    private void sms(String phoneKey, String code) {
        String text = "+" + phoneKey + ": su codigo de verificacion es " + code;
        smsOutbox.add(text);
        System.out.println("SMS " + text);
    }

    /** Creates a merchant and its terminal for a signed-up user; it opens once the phone is confirmed. */
    private Map<String, String> rapidOnBoarding(Map<String, String> in) {
        User user = users.get(in.getOrDefault("UN", ""));
        if (user == null) {
            return reply(in, "05", "USUARIO NO REGISTRADO");
        }
        if (user.terminal != null) {
            return reply(in, "94", "COMERCIO YA REGISTRADO");
        }
        if (!luhn(in.getOrDefault("02", ""))) {
            return reply(in, "14", "TARJETA INVALIDA");
        }
        int id = nextMerchantId++;
        user.terminal = new Terminal(id, String.format("T2P%05d", id), String.format("%015d", 12345000 + id), in.getOrDefault("43", user.name));
        user.firstName = in.getOrDefault("UF", user.firstName);
        user.lastName = in.getOrDefault("UL", user.lastName);
        user.email = in.getOrDefault("EM", user.email);
        user.phone = in.getOrDefault("CZ", "") + " " + in.getOrDefault("CI", "");
        Phone phone = phones.get(user.phone);
        if (phone != null && phone.confirmed) {
            user.terminal.active = true;
        } else {
            issueCode(user.phone);
        }
        Map<String, String> out = reply(in, "00", "COMERCIO CREADO");
        out.put("41", user.terminal.terminalId);
        out.put("42", user.terminal.cardAcqId);
        out.put("EM", user.email);
        out.put("UN", user.name);
        out.put("CZ", in.get("CZ"));
        out.put("CI", in.get("CI"));
        return out;
    }

    private Map<String, String> sendSms(Map<String, String> in) {
        if (!in.containsKey("CZ") || !in.containsKey("CI")) {
            return reply(in, "30", "FALTA EL TELEFONO");
        }
        issueCode(in.get("CZ") + " " + in.get("CI"));
        Map<String, String> out = reply(in, "00", "SMS ENVIADO");
        out.put("CZ", in.get("CZ"));
        out.put("CI", in.get("CI"));
        return out;
    }

    private Map<String, String> resendSms(Map<String, String> in) {
        String key = in.getOrDefault("CZ", "") + " " + in.getOrDefault("CI", "");
        Phone phone = phones.get(key);
        if (phone == null || phone.code.isEmpty()) {
            return reply(in, "25", "NO HAY CODIGO PENDIENTE");
        }
        sms(key, phone.code);
        Map<String, String> out = reply(in, "00", "SMS REENVIADO");
        out.put("CZ", in.get("CZ"));
        out.put("CI", in.get("CI"));
        for (User user : users.values()) {
            if (user.phone.equals(key)) {
                out.put("EM", user.email);
            }
        }
        return out;
    }

    /** Confirms a phone by the code sent to it and opens the terminals waiting for it. */
    private Map<String, String> validateSms(Map<String, String> in) {
        String key = in.getOrDefault("CZ", "") + " " + in.getOrDefault("CI", "");
        Phone phone = phones.get(key);
        if (phone == null || phone.code.isEmpty() || !phone.code.equals(in.get("VC"))) {
            return reply(in, "55", "CODIGO INVALIDO");
        }
        phone.code = "";
        phone.confirmed = true;
        boolean hasMerchant = false;
        for (User user : users.values()) {
            if (user.phone.equals(key) && user.terminal != null) {
                user.terminal.active = true;
                hasMerchant = true;
            }
        }
        Map<String, String> out = reply(in, "00", "TELEFONO CONFIRMADO");
        out.put("CZ", in.get("CZ"));
        out.put("CI", in.get("CI"));
        out.put("AR", hasMerchant ? "0" : "1");
        out.put("MC", hasMerchant ? "" : MERCHANT_CATEGORIES);
        return out;
    }
    // endregion
}
