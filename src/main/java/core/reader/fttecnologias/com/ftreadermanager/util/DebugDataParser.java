/*
 * Turns a caret-separated debug record into a DebugData object by reading 22 positional fields in
 * a fixed order: an integer id, text values, and flags where only the exact text "1" means true.
 * Parsing stops at the first bad field and returns whatever was filled so far.
 */
package core.reader.fttecnologias.com.ftreadermanager.util;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.structs.general.DebugData;

import java.util.Arrays;
import java.util.List;

public class DebugDataParser {
   private static int stateOut;
   private static int stateIn = 0;

   static {
      stateOut = 1;
   }

   public static DebugData ParseDebugData(String debugString) {
      DebugData data = new DebugData();

      List fields;
      try {
         // Fields are separated by '^'
         fields = Arrays.asList(debugString.split("\\^"));

         try {
            // Set before any field is read, so a record that fails partway still comes back marked
            // as debug data.
            data.setUseDebugData(true);
            // A non-numeric id throws NumberFormatException and leaves every later field unset.
            data.setId(Integer.valueOf((String)fields.get(0)));
            data.setAccountType((String)fields.get(1));
            data.setAmountAuthNumeric((String)fields.get(2));
            data.setAmountOtherNumeric((String)fields.get(3));
            data.setBalanceBeforeAc((String)fields.get(4));
            data.setBalanceAfterAc((String)fields.get(5));
            data.setMerchantCustomData((String)fields.get(6));
            data.setTransactionCategoryCode((String)fields.get(7));
            data.setTransactionCurrencyCode((String)fields.get(8));
            data.setTransactionCurrencyExponent((String)fields.get(9));
            data.setTransactionDate((String)fields.get(10));
            data.setTransactionTime((String)fields.get(11));
            data.setTransactionType((String)fields.get(12));
            // Only the exact text "1" counts as true; "01", " 1" or "true" all give false.
            data.setStatusCheckSupport(((String)fields.get(13)).equals("1"));
            data.setZeroAmountAllowedCheckSupport(((String)fields.get(14)).equals("1"));
            data.setReaderContactlessTransactionLimitCheckSupport(((String)fields.get(15)).equals("1"));
            data.setReaderFloorLimitCheckSupport(((String)fields.get(16)).equals("1"));
            data.setReaderCVMReqLimitCheckSupport(((String)fields.get(17)).equals("1"));
            data.setSignatureSupported(((String)fields.get(18)).equals("1"));
            data.setDataSetName((String)fields.get(19));
            data.setDekdetName((String)fields.get(20));
            data.setTerminalCountryCode((String)fields.get(21));
         } catch (Exception e) {
            CustomUtils.printLog('E', "ContactlessReaderTAG", new StringBuilder("ParseDebugData Exception: ").append(e.getMessage()).toString());
            return data;
         }
      } catch (Exception e) {
         // Reached when debugString is null: split throws before the flag is set, so a DebugData
         // with its defaults is returned.
         return data;
      }

      stateOut = (stateIn + 103) % 128;

      return data;
   }
}
