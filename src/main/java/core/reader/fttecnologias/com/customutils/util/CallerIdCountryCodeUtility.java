package core.reader.fttecnologias.com.customutils.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.ftt.klap.fttcustomutils.R;

import java.util.Arrays;

/**
 * Utility to get the country dialing code
 */
public class CallerIdCountryCodeUtility {
    /**
     * Get country dialing code from the SIM country
     * @return Country dialing string code, or null if not found
     */
    public static String getCountryDialCode(Activity activity){
        String contryId = null;
        String dialCode = null;
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        // getSimCountryIso can be empty without a SIM; then nothing matches and null is returned.
        contryId = tm.getSimCountryIso().toUpperCase();

        String[] arrContryCode=activity.getResources().getStringArray(R.array.DialingCountryCode);
        for(String country : Arrays.asList(arrContryCode)) {
            // Each entry is "dialCode,ISO" with an uppercase ISO code, and the first match wins.
            // An entry without a comma throws.
            String[] g = country.split(",");
            if (g[1].trim().equals(contryId.trim())) {
                dialCode = g[0];
                break;
            }
        }
        return dialCode;
    }
}
