package core.reader.fttecnologias.com.ftreadermanager.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import core.reader.fttecnologias.com.customutils.util.CacheDataUtility;
import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralException;
import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;
import core.reader.fttecnologias.com.ftreadermanager.network.WebServiceManager;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.InternalValidationResult;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.TerminalData;
import core.reader.fttecnologias.com.ftreadermanager.util.security1.DebugCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security1.EmulatorCheckerUtility;
import core.reader.fttecnologias.com.ftreadermanager.util.security1.RootCheckerUtility;
import core.reader.fttecnologias.com.pinmanagement.structs.PinDialogStyle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.host.PaymentHostStandIn;

/**
 * Start-up of the reader service: ftContactlessManager.initService builds the message manager
 * through its resolver, hands it the verdicts of its probes, and the manager logs the terminal on
 * to the host stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CleanPhone.ShadowPhoneProcess.class, CleanPhone.ShadowPhoneAndroidCharacter.class})
public class ftContactlessManagerServiceTest {

    private PaymentHostStandIn host;
    private Activity activity;
    /** The reader callbacks received, each as "name" or "name:argument". */
    private final List<String> calls = new ArrayList<>();
    private final List<Object> arguments = new ArrayList<>();
    private onContactlessReaderResponse listener;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CleanPhone.setUp(activity.getApplication());
        host = PaymentHostStandIn.start(0);
        System.setProperty(WebServiceManager.SERVICE_URL_PROPERTY, host.url());
        listener = (onContactlessReaderResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{onContactlessReaderResponse.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    Object argument = args == null ? null : args[0];
                    calls.add(method.getName() + (argument instanceof Enum || argument instanceof String ? ":" + argument : ""));
                    arguments.add(argument);
                    return null;
                });
    }

    @After
    public void tearDown() {
        host.stop();
        System.clearProperty(WebServiceManager.SERVICE_URL_PROPERTY);
        CleanPhone.tearDown();
    }

    /**
     * The facade's own start ends at the app-signature verdict, as no build here carries the
     * original signature. From the step that follows a passed verdict, the terminal logs on and
     * the host's merchant reaches the listener.
     */
    @Test
    public void initServiceConnectsTheTerminalBehindTheSignatureVerdict() throws Exception {
        signIn("demo", "demo1234");
        ftContactlessManager.getManager().initService(activity, listener, new PinDialogStyle(), false, "", false, 0L);
        assertEquals("GeneralSecurityException:" + GeneralSecurityException.STATE_DEVICE_INVALID_APP_SIGNATURE, last());
        assertFalse(calls.contains("onConnectingService"));

        startBehindSignatureVerdict();

        assertTrue(calls.contains("onConnectingService"));
        TerminalData terminal = (TerminalData) arguments.get(calls.indexOf("onServiceConnected"));
        assertTrue(terminal.isActiveTerminal());
        assertEquals("COMERCIO DEMO", terminal.getmPosParameters().get(0).getDescription());
        assertEquals("T2P00001", terminal.getmPosParameters().get(0).getTerminalId());
    }

    /** A device with a rooted build's tags is stopped at its verdict, before any host call. */
    @Test
    public void aRootedDeviceEndsAtItsVerdict() {
        ShadowBuild.setTags("test-keys");
        ftContactlessManager.getManager().initService(activity, listener, new PinDialogStyle(), false, "", false, 0L);
        assertEquals("GeneralSecurityException:" + GeneralSecurityException.STATE_DEVICE_IS_ROOTED, last());
        assertFalse(calls.contains("onConnectingService"));
    }

    /**
     * A missing essential permission stops the start; the user's grant of the permissions the SDK
     * lists is reported back, so that the app starts the service again.
     */
    @Test
    public void missingPermissionsAreAskedForAndTheirGrantReported() throws Exception {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        startBehindSignatureVerdict();
        assertEquals("onGeneralException:" + GeneralException.STATE_ESSENTIAL_PERMISSIONS_NOT_GRANTED_YET, last());

        String[] asked = ftContactlessManager.getManager().retrieveLibPermissions();
        ftContactlessManager.getManager().InternalRequestPermissionsResult(activity, listener, 0, asked, new int[asked.length]);
        assertEquals("onGeneralException:" + GeneralException.STATE_ESSENTIAL_PERMISSIONS_OK, last());
    }

    /**
     * The host's answer decides the end: an unknown user's terminal is not active, a wrong
     * password and an unreachable host end in onCouldNotConnectService with the host's reason.
     */
    @Test
    public void theHostsAnswerDecidesHowStartUpEnds() throws Exception {
        startBehindSignatureVerdict();
        TerminalData terminal = (TerminalData) arguments.get(calls.indexOf("onServiceConnected"));
        assertFalse(terminal.isActiveTerminal());
        assertTrue(terminal.isAllowCreateUser());

        calls.clear();
        signIn("demo", "wrong");
        startBehindSignatureVerdict();
        assertEquals("onCouldNotConnectService:55 - USUARIO O CLAVE INVALIDA", last());

        calls.clear();
        host.stop();
        startBehindSignatureVerdict();
        assertEquals("onCouldNotConnectService:91 - UNREACHABLE HOST", last());
    }

    /** Credentials kept by an earlier sign-up, where the message manager reads them. */
    private void signIn(String user, String password) {
        CacheDataUtility.SetStringEncryptedSharedPreferences(activity, "CONTACTLESS_USER_NAME", user);
        CacheDataUtility.SetStringEncryptedSharedPreferences(activity, "CONTACTLESS_PASSWORD", password);
    }

    /**
     * Builds the message manager as initService does and starts it with the facade's probe results
     * and a passed signature verdict, then waits for the start to end.
     */
    private void startBehindSignatureVerdict() throws Exception {
        ftContactlessManager facade = ftContactlessManager.getManager();
        facade.initService(activity, listener, new PinDialogStyle(), false, "", false, 0L);
        Field field = ftContactlessManager.class.getDeclaredField("messageManager");
        field.setAccessible(true);
        InternalContactlessMessageManager manager = (InternalContactlessMessageManager) field.get(facade);
        InternalValidationResult passed = new InternalValidationResult();
        passed.setRooted(RootCheckerUtility.isDeviceRooted(activity));
        passed.setDebug(DebugCheckerUtility.isDebuggable(activity));
        passed.setDebuggerConnected(DebugCheckerUtility.detectDebugger());
        passed.setEmulator(EmulatorCheckerUtility.isEmulator());
        passed.setValidSignature(true);
        calls.clear();
        arguments.clear();
        manager.R(activity, listener, passed);
        long end = System.currentTimeMillis() + 10000;
        while (!last().matches("(onServiceConnected|onCouldNotConnectService|onGeneralException|GeneralSecurityException).*")
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private String last() {
        return calls.isEmpty() ? "" : calls.get(calls.size() - 1);
    }
}
