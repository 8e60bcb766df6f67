/*
 * Splits raw track 2 bytes into a copy of the account-number bytes and the text subfields that
 * follow the 'D' separator, and stores them on a Track2Data. Parsing runs in two guarded stages. A
 * failure in the first stage returns the object holding only what was set so far, and a failure in
 * the second leaves the later subfields unset.
 */
package core.reader.fttecnologias.com.customutils.util;

import core.reader.fttecnologias.com.customutils.structs.Track2Data;

public class Track2DataParser {
    public static Track2Data parseTrack2Data(byte[] track2) {
        // By default, the last byte of an odd-length account copy is padded.
        return parseTrack2Data(track2, true);
    }
    public static Track2Data parseTrack2Data(byte[] track2, boolean fixSeparator) {
        Track2Data T2Data = new Track2Data();
        int separatorIndex;

        try {
            //String normalized
            T2Data.setT2_clean(CustomUtils.bytesToHexStr(track2, 6, track2.length - 6));
            separatorIndex = T2Data.getT2_clean().indexOf('D');
            //Primary account bytes
            T2Data.setT2_primaryAccountLength(separatorIndex+12);
            byte[] primaryAccount = new byte[CustomUtils.bytesToCut(T2Data.getT2_primaryAccountLength())];
            // The byte copy is taken from the start of the raw array, not from the offset used for
            // the hex string, and the padding below changes only this copy.
            System.arraycopy(track2, 0, primaryAccount, 0, primaryAccount.length);
            T2Data.setT2_bPrimaryAccount(primaryAccount);

            //Odd length: pad the low nibble of the last byte with F
            if (CustomUtils.odd(T2Data.getT2_primaryAccountLength())){
                if (fixSeparator) {
                    T2Data.getT2_bPrimaryAccount()[T2Data.getT2_bPrimaryAccount().length - 1] |= 0x0F;
                }
            }
        } catch (Exception e) {
            return T2Data;
        }

        try {
            //Track2 data subfields
            T2Data.setT2_expirationDate(T2Data.getT2_clean().substring(separatorIndex + 1, separatorIndex + 5));
            T2Data.setT2_serviceCode(T2Data.getT2_clean().substring(separatorIndex + 5, separatorIndex + 8));
            T2Data.setT2_pvki(Integer.valueOf(T2Data.getT2_clean().substring(separatorIndex + 8, separatorIndex + 9)));
            T2Data.setT2_pvv(T2Data.getT2_clean().substring(separatorIndex + 9, separatorIndex + 13));
            T2Data.setT2_discretionaryData(T2Data.getT2_clean().substring(separatorIndex + 13, T2Data.getT2_clean().length()));
        } catch (Exception e) {
            //Subfields that cannot be parsed are left unset
        }

        return T2Data;
    }
}
