package core.reader.fttecnologias.com.customutils.util;

import com.google.android.gms.common.api.b_2;
import com.google.android.gms.common.api.d;
import com.google.android.gms.tasks.c_2;

class GoogleSafetyUtility$1 implements c_2 {
    private static int counterA ;
    private static int counterB  = 1;
    final GoogleSafetyUtility utility;

    GoogleSafetyUtility$1(GoogleSafetyUtility googlesafetyutility)
    {
        this.utility = googlesafetyutility;
    }

    @Override
    public void onFailure(Exception e) {
        int i = counterA + 67;
        counterB = i % 128;
        if (!(i % 2 == 0)) {
            GoogleSafetyUtility.setSafetyGoogleResponse(this.utility, "");
            if (!(e instanceof b_2)) {
                GoogleSafetyUtility.getResponseListener(this.utility).onGoogleSafetyError("Unknown", "Unknown");
                return;
            }
        } else {
            GoogleSafetyUtility.setSafetyGoogleResponse(this.utility, "");
            int i3 = 16 / 0;
            if (!(e instanceof b_2)) {
                GoogleSafetyUtility.getResponseListener(this.utility).onGoogleSafetyError("Unknown", "Unknown");
                return;
            }
        }


        b_2 apiException = (b_2) e;
        GoogleSafetyUtility.getResponseListener(this.utility).onGoogleSafetyError(d.a(apiException.a()), apiException.b());

        int i2 = counterB + 21;
        counterA = i2 % 128;
        if (!(i2 % 2 != 0)) {
            return;
        }

        try {
            Object obj = null;
            obj.hashCode();
        } catch (Throwable th) {
            throw th;
        }
    }
}
