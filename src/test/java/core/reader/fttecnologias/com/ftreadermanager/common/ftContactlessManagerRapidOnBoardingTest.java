/*
 * Drives the facade's sign-up and rapid on-boarding calls against PaymentHostStandIn, after
 * CleanPhone has set up the phone's state. A proxy listener keeps the name and arguments of the
 * latest sign-up or on-boarding callback. await runs the main looper until the expected callback
 * arrives, and each step then asserts on those arguments. The SMS code is read from the texts the
 * host recorded, so the test depends on no fixed code.
 */
package core.reader.fttecnologias.com.ftreadermanager.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import core.reader.fttecnologias.com.ftreadermanager.Interfaces.onContactlessReaderResponse;
import core.reader.fttecnologias.com.ftreadermanager.network.WebServiceManager;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.RapidOnBoardingData;
import core.reader.fttecnologias.com.pinmanagement.structs.PinDialogStyle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import standin.host.PaymentHostStandIn;

/**
 * Sign-up and merchant rapid on-boarding through the facade (the app has no caller for the
 * on-boarding calls), against the host stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CleanPhone.ShadowPhoneProcess.class, CleanPhone.ShadowPhoneAndroidCharacter.class})
public class ftContactlessManagerRapidOnBoardingTest {

    private PaymentHostStandIn host;
    private Activity activity;
    // Written by the listener, and cleared by await before each wait.
    private String callback;
    private List<Object> arguments;
    private onContactlessReaderResponse listener;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // CleanPhone runs before the host and the facade, so the phone's tags, permissions and
        // fresh key store are in place when the service starts.
        CleanPhone.setUp(activity.getApplication());
        host = PaymentHostStandIn.start(0);
        // Sets the property named by WebServiceManager.SERVICE_URL_PROPERTY to the host's url;
        // tearDown clears it so it does not carry over to other tests.
        System.setProperty(WebServiceManager.SERVICE_URL_PROPERTY, host.url());
        listener = (onContactlessReaderResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{onContactlessReaderResponse.class}, (proxy, method, args) -> {
                    // Only sign-up and on-boarding callbacks are kept, so other reader callbacks
                    // cannot overwrite the values being checked.
                    if (method.getName().startsWith("onROB") || method.getName().equals("onSignUpUserResponse")) {
                        callback = method.getName();
                        arguments = Arrays.asList(args);
                    }
                    // Object methods such as equals or toString run on the test instance; every
                    // listener method gets null.
                    return method.getDeclaringClass() == Object.class ? method.invoke(this, args) : null;
                });
        // The facade builds its message manager at the start, which here ends at the signature verdict.
        ftContactlessManager.getManager().initService(activity, listener, new PinDialogStyle(), false, "", false, 0L);
    }

    @After
    public void tearDown() {
        host.stop();
        System.clearProperty(WebServiceManager.SERVICE_URL_PROPERTY);
        CleanPhone.tearDown();
    }

    /**
     * For a signed-up user, the phone gets a code by SMS and again on request, a wrong code is
     * refused, the right one lets a merchant be created, and the on-boarding then creates it.
     */
    @Test
    public void onBoardTheMerchantOfAConfirmedPhone() throws Exception {
        ftContactlessManager facade = ftContactlessManager.getManager();
        facade.sendUserSignUp(activity, listener, 0, "lucia", "Mora", "lucia@example.com", "V12345678", "22223333", "San Jose");
        await("onSignUpUserResponse");
        // The first argument of the sign-up callback is true for an accepted user.
        assertEquals(true, arguments.get(0));

        facade.sendMerchantRapidOnBoardSendSMS(activity, listener, "506", "88887777");
        await("onROBSendSMSResponse");
        assertEquals(Arrays.asList(true, "00", "SMS ENVIADO"), arguments.subList(0, 3));
        facade.sendMerchantRapidOnBoardResendSMS(activity, listener, "506", "88887777");
        await("onROBResendSMSResponse");
        assertEquals(Arrays.asList(true, "SMS REENVIADO"), arguments);
        List<String> sms = host.sentSms();
        // Keeps the six digits that end the most recent SMS text.
        String code = sms.get(sms.size() - 1).replaceAll(".*(\\d{6})$", "$1");
        // The resent text equals the first one, so both carry the same code.
        assertEquals(sms.get(0), sms.get(1));

        // A six-digit code that is certain to differ from the real one.
        String wrong = code.equals("000000") ? "111111" : "000000";
        facade.sendMerchantRapidOnBoardingValidateSMSCode(activity, listener, "506", "88887777", wrong);
        await("onROBValidateSMSCodeResponse");
        assertEquals(Arrays.asList(false, "CODIGO INVALIDO", false), arguments.subList(0, 3));
        facade.sendMerchantRapidOnBoardingValidateSMSCode(activity, listener, "506", "88887777", code);
        await("onROBValidateSMSCodeResponse");
        assertEquals(Arrays.asList(true, "TELEFONO CONFIRMADO", true), arguments.subList(0, 3));
        // After the right code, the sixth callback argument is a list of three entries.
        assertEquals(3, ((List<?>) arguments.get(5)).size());

        RapidOnBoardingData data = new RapidOnBoardingData();
        data.setUserName("lucia");
        data.setUserFirstname("Lucia");
        data.setUserCallerCountryCode("506");
        data.setUserCallerId("88887777");
        data.setPAN("4761739001010010");
        data.setAcquirerName("FLORISTERIA LUCIA");
        // Uses the same country code and caller id as the phone just confirmed.
        facade.sendMerchantRapidOnBoard(activity, listener, data);
        await("onROBResponse");
        assertEquals(Arrays.asList(true, "COMERCIO CREADO"), arguments);
    }

    /** Runs the main looper until the named callback has come. */
    private void await(String name) throws InterruptedException {
        // Reset so that an earlier callback with the same name is not taken as this one.
        callback = null;
        // Up to 1000 rounds of at least 10 ms each, so roughly ten seconds or more pass before the
        // assertion below fails.
        for (int i = 0; i < 1000 && !name.equals(callback); i++) {
            // Runs the tasks queued on the main looper, which Robolectric does not run unless
            // asked.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(name, callback);
    }
}
