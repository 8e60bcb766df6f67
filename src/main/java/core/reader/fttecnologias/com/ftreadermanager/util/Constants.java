/*
 * Builds a new list on each call holding one package-style string converted to upper case, so
 * callers matching against it must upper-case their own value; any failure yields an empty list.
 */
package core.reader.fttecnologias.com.ftreadermanager.util;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    private static int stateIn;
    private static int stateOut;

    static {
        stateOut = 1;
    }

    public static List<String> getAllowedPackagesForSpecialMode() {
        try {
            List<String> strings = new ArrayList<>();
            String packge = "core.reader.fttecnologias.com.t2p.naranjax".toUpperCase();
            strings.add(packge);
            stateIn = (stateOut + 5) % 128;
            return strings;
        } catch(Exception e) {
            return new ArrayList<>();
        }
    }
}
