/*
 * Decides whether an EMV tag, given as a hex string, is in the allowed set for the Mastercard path
 * or for the Visa path. Each method upper-cases the input and each constant's hex ID it compares,
 * then tests the constants in source order and returns at the first match, so case is ignored.
 * Both methods update two shared static counters, and the Mastercard method reads them for two
 * tags; because every update adds an odd number modulo 128 starting from 0 and 1, stateIn stays
 * even and stateOut stays odd.
 */
package core.reader.fttecnologias.com.ftreadermanager.util;

import core.reader.fttecnologias.com.ftreadermanager.emv.EMVTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.mastercard.MCTags;
import core.reader.fttecnologias.com.ftreadermanager.emv.system.visa.VISATags;

public class EmvTagUtility {
   // Call counters; some paths branch on their parity
   private static int stateIn = 0;
   private static int stateOut = 1;

   /**
    * Tags come from EMVTags, VISATags and MCTags; any tag with no matching branch falls through to
    * false.
    */
   public static boolean isTagInWhiteListForMC(String tag) {
      // A null tag throws NullPointerException here.
      String upperTag = tag.toUpperCase();
      // Each comparison recomputes the constant's upper-cased hex ID on every call.
      if (upperTag.equals(EMVTags.TRANSACTION_CURRENCY_CODE.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.PAN_SEQUENCE_NUMBER.getTagHexID().toUpperCase())) {
         stateOut = (stateIn + 115) % 128;
         return true;
      }

      if (upperTag.equals(EMVTags.APPLICATION_INTERCHANGE_PROFILE.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.TERMINAL_VERIFICATION_RESULTS.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.TRANSACTION_DATE.getTagHexID().toUpperCase())) {
         // With stateIn even, adding 61 gives an odd stateOut, for example 61 from the starting 0,
         // so the transaction date is accepted.
         stateOut = (stateIn + 61) % 128;
         if (stateOut % 2 == 0) {
            return false;
         }

         return true;
      }

      if (upperTag.equals(EMVTags.TRANSACTION_TYPE.getTagHexID().toUpperCase())) {
         stateOut = (stateIn + 33) % 128;
         return true;
      }

      if (upperTag.equals(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.AMOUNT_OTHER_NUMERIC.getTagHexID().toUpperCase())) {
         return true;
      }

      // The card's application version number is named only to be rejected; returning false ends
      // the scan early with the same result as falling through.
      if (upperTag.equals(EMVTags.APP_VERSION_NUMBER_CARD.getTagHexID().toUpperCase())) {
         stateIn = (stateOut + 111) % 128;
         return false;
      }

      if (upperTag.equals(EMVTags.APP_VERSION_NUMBER_TERMINAL.getTagHexID().toUpperCase())) {
         stateOut = (stateIn + 27) % 128;
         return true;
      }

      if (upperTag.equals(EMVTags.ISSUER_APPLICATION_DATA.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.TERMINAL_COUNTRY_CODE.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.APP_CRYPTOGRAM.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.CRYPTOGRAM_INFORMATION_DATA.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.TERMINAL_CAPABILITIES.getTagHexID().toUpperCase())) {
         stateIn = (stateOut + 107) % 128;
         return true;
      }

      if (upperTag.equals(EMVTags.CVM_RESULTS.getTagHexID().toUpperCase())) {
         stateOut = (stateIn + 7) % 128;
         return true;
      }

      if (upperTag.equals(EMVTags.TERMINAL_TYPE.getTagHexID().toUpperCase())) {
         // Same parity reasoning as the transaction date: 115 is odd and stateIn is even, so
         // stateOut is odd and terminal type is accepted.
         stateOut = (stateIn + 115) % 128;
         if (stateOut % 2 == 0) {
            return false;
         }

         return true;
      }

      if (upperTag.equals(EMVTags.APP_TRANSACTION_COUNTER.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.UNPREDICTABLE_NUMBER.getTagHexID().toUpperCase())) {
         stateOut = (stateIn + 41) % 128;
         return true;
      }

      if (upperTag.equals(EMVTags.INTERFACE_DEVICE_SERIAL_NUMBER.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.DEDICATED_FILE_NAME.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.TRANSACTION_SEQUENCE_COUNTER.getTagHexID().toUpperCase())) {
         return true;
      }

      // From here the list adds scheme-specific tags from VISATags and MCTags alongside the
      // general EMV ones.
      if (upperTag.equals(VISATags.CUSTOMER_EXCLUSIVE_DATA.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.PAYMENT_ACCOUNT_REFERENCE.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(VISATags.FORM_FACTOR_INDICATOR.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(MCTags.THIRD_PARTY_DATA.getTagHexID().toUpperCase())) {
         return true;
      }

      // Any other tag is rejected.
      return false;
   }

   /**
    * Accepts every tag the Mastercard list accepts, with transaction date and terminal type
    * accepted outright, plus terminal floor limit, point-of-service entry mode, the MCTags mobile
    * support indicator, application label, issuer country code and transaction time.
    */
   public static boolean isTagInWhiteListForVisa(String tag) {
      // Upper-casing both sides makes "ab" and "AB" compare alike.
      String upperTag = tag.toUpperCase();
      if (upperTag.equals(EMVTags.TRANSACTION_CURRENCY_CODE.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.PAN_SEQUENCE_NUMBER.getTagHexID().toUpperCase())) {
         // Counter updates in this method never change its own return values, but they feed the
         // counters the Mastercard method reads.
         stateIn = (stateOut + 117) % 128;
         return true;
      }

      if (upperTag.equals(EMVTags.APPLICATION_INTERCHANGE_PROFILE.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.TERMINAL_VERIFICATION_RESULTS.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.TRANSACTION_DATE.getTagHexID().toUpperCase())) {
         return true;
      }

      if (upperTag.equals(EMVTags.TRANSACTION_TYPE.getTagHexID().toUpperCase())) {
         stateOut = (stateIn + 105) % 128;
         return true;
      }

      if (upperTag.equals(EMVTags.AMOUNT_AUTHORISED_NUMERIC.getTagHexID().toUpperCase())) {
         stateIn = (stateOut + 23) % 128;
         return true;
      }

      if (upperTag.equals(EMVTags.AMOUNT_OTHER_NUMERIC.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(EMVTags.APP_VERSION_NUMBER_CARD.getTagHexID().toUpperCase())) {
         return false;
      } else if (upperTag.equals(EMVTags.APP_VERSION_NUMBER_TERMINAL.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(EMVTags.ISSUER_APPLICATION_DATA.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(EMVTags.TERMINAL_COUNTRY_CODE.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(EMVTags.TERMINAL_FLOOR_LIMIT.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(EMVTags.APP_CRYPTOGRAM.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(EMVTags.CRYPTOGRAM_INFORMATION_DATA.getTagHexID().toUpperCase())) {
         stateIn = (stateOut + 123) % 128;
         return true;
      } else if (upperTag.equals(EMVTags.TERMINAL_CAPABILITIES.getTagHexID().toUpperCase())) {
         stateIn = (stateOut + 7) % 128;
         return true;
      } else if (upperTag.equals(EMVTags.CVM_RESULTS.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(EMVTags.TERMINAL_TYPE.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(EMVTags.APP_TRANSACTION_COUNTER.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(EMVTags.UNPREDICTABLE_NUMBER.getTagHexID().toUpperCase())) {
         stateOut = (stateIn + 39) % 128;
         return true;
      } else if (upperTag.equals(EMVTags.INTERFACE_DEVICE_SERIAL_NUMBER.getTagHexID().toUpperCase())) {
         stateIn = (stateOut + 13) % 128;
         return true;
      } else if (upperTag.equals(EMVTags.DEDICATED_FILE_NAME.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(EMVTags.TRANSACTION_SEQUENCE_COUNTER.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(EMVTags.POINT_OF_SERVICE_ENTRY_MODE.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(VISATags.CUSTOMER_EXCLUSIVE_DATA.getTagHexID().toUpperCase())) {
         stateIn = (stateOut + 103) % 128;
         return true;
      } else if (upperTag.equals(EMVTags.PAYMENT_ACCOUNT_REFERENCE.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(MCTags.MOBILE_SUPPORT_INDICATOR.getTagHexID().toUpperCase())) {
         // This tag comes from MCTags yet is accepted only on the Visa path; the Mastercard method
         // has no branch for it.
         stateIn = (stateOut + 109) % 128;
         return true;
      } else if (upperTag.equals(VISATags.FORM_FACTOR_INDICATOR.getTagHexID().toUpperCase())) {
         stateOut = (stateIn + 45) % 128;
         return true;
      } else if (upperTag.equals(MCTags.THIRD_PARTY_DATA.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(EMVTags.APPLICATION_LABEL.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(EMVTags.ISSUER_COUNTRY_CODE.getTagHexID().toUpperCase())) {
         return true;
      } else if (upperTag.equals(EMVTags.TRANSACTION_TIME.getTagHexID().toUpperCase())) {
         return true;
      } else {
         return false;
      }
   }
}
