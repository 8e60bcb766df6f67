package core.reader.fttecnologias.com.customutils.util;

import com.google.android.gms.tasks.d;

class GoogleSafetyUtility$2 implements d {
    private static int counterA;
    private static int counterB = 1;
    final GoogleSafetyUtility utility;

    GoogleSafetyUtility$2(GoogleSafetyUtility googlesafetyutility) {
        this.utility = googlesafetyutility;
    }

    @Override
    public void onSuccess(Object obj) {
        int i = counterB + 13;
        counterA = i % 128;
        int i2 = i % 2;
        onSuccess(((b.a.a.a.c.d) obj));
        int i3 = counterB + 15;
        counterA = i3 % 128;
        int i4 = i3 % 2;
    }

    public void onSuccess(b.a.a.a.c.d result) {
        int i = counterB + 47;
        counterA = i % 128;
        if (!(i % 2 != 0)) {
            GoogleSafetyUtility.setSafetyGoogleResponse(this.utility, result.b());
            GoogleSafetyUtility.getResponseListener(this.utility).onGoogleSafetySuccess(
                    GoogleSafetyUtility.getSafetyGoogleResponse(this.utility), GoogleSafetyUtility.getNonce(this.utility));
        } else {
            GoogleSafetyUtility.setSafetyGoogleResponse(this.utility, result.b());
            GoogleSafetyUtility.getResponseListener(this.utility).onGoogleSafetySuccess(
                    GoogleSafetyUtility.getSafetyGoogleResponse(this.utility), GoogleSafetyUtility.getNonce(this.utility));
            try {
                Object obj = null;
                obj.hashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        int i2 = counterB + 75;
        counterA = i2 % 128;
        if ((i2 % 2 != 0 ? 18 : '>') != '>') {
            try {
                int i3 = 15 / 0;
            } catch (Throwable th2) {
                throw th2;
            }
        }
    }
}
