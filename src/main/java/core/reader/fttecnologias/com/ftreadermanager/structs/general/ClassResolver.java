package core.reader.fttecnologias.com.ftreadermanager.structs.general;

import core.reader.fttecnologias.com.ftreadermanager.enums.AuthorizationType;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.enums.ValueQualifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the classes that UIRDLog and AuthorizationRequest read their enum switch maps from, by
 * the keys those callers pass. A switch map is an int[] indexed by the enum's ordinal that holds
 * the case number of each constant (0 = default branch).
 */
public class ClassResolver {
    private static final Map<String, Class<?>> CLASSES = new HashMap<>();

    static {
        // UIRDLog.getHexValue: message identifier, status and value qualifier maps
        CLASSES.put(key(71, (char) 0, 0), UIRDSwitchMaps.class);
        // UIRDLog.getHexValue's status map, where Process.getGidForName("") answers 0 instead of
        // -1 (a host without Android's group database, such as Robolectric)
        CLASSES.put(key(70, (char) 1, 0), UIRDSwitchMaps.class);
        // AuthorizationRequest: authorization type map
        CLASSES.put(key(84, (char) 27134, 71), AuthorizationSwitchMap.class);
    }

    public static Object resolve(int first, char second, int third) {
        Class<?> found = CLASSES.get(key(first, second, third));
        if (found == null) {
            throw new IllegalArgumentException("No class for " + key(first, second, third));
        }
        return found;
    }

    private static String key(int first, char second, int third) {
        return first + "," + (int) second + "," + third;
    }

    /**
     * The UIRD switch maps. Message identifier cases 1-11: 17, 21, 03, 1A, 07, 1C, 1D, 20, 1B,
     * 1E, FF (EMV Book A 7.2). Status cases 1-7: 00 to 05 and FF. Value qualifier cases 1-3:
     * none, amount, balance.
     */
    static class UIRDSwitchMaps {
        public static final int[] R = new int[MessageIdentifier.eMessageIdentifier.values().length];
        public static final int[] openFileOutput = new int[Status.eStatus.values().length];
        public static final int[] EncryptedFile$Builder = new int[ValueQualifier.values().length];

        static {
            MessageIdentifier.eMessageIdentifier[] messages = {
                    MessageIdentifier.eMessageIdentifier.CARD_READ_OK,
                    MessageIdentifier.eMessageIdentifier.TRY_AGAIN,
                    MessageIdentifier.eMessageIdentifier.APPROVED,
                    MessageIdentifier.eMessageIdentifier.APPROVED_SIGN,
                    MessageIdentifier.eMessageIdentifier.DECLINED,
                    MessageIdentifier.eMessageIdentifier.ERROR_OTHER_CARD,
                    MessageIdentifier.eMessageIdentifier.INSERT_CARD,
                    MessageIdentifier.eMessageIdentifier.SEE_PHONE,
                    MessageIdentifier.eMessageIdentifier.AUTHORISING_PLEASE_WAIT,
                    MessageIdentifier.eMessageIdentifier.CLEAR_DISPLAY,
                    MessageIdentifier.eMessageIdentifier.N_A};
            for (int i = 0; i < messages.length; i++) {
                R[messages[i].ordinal()] = i + 1;
            }
            Status.eStatus[] statuses = {
                    Status.eStatus.NOT_READY,
                    Status.eStatus.IDLE,
                    Status.eStatus.READY_TO_READ,
                    Status.eStatus.PROCESSING,
                    Status.eStatus.CARD_READ_SUCCESSFULLY,
                    Status.eStatus.PROCESSING_ERROR,
                    Status.eStatus.N_A};
            for (int i = 0; i < statuses.length; i++) {
                openFileOutput[statuses[i].ordinal()] = i + 1;
            }
            EncryptedFile$Builder[ValueQualifier.NONE.ordinal()] = 1;
            EncryptedFile$Builder[ValueQualifier.AMOUNT.ordinal()] = 2;
            EncryptedFile$Builder[ValueQualifier.BALANCE.ordinal()] = 3;
        }
    }

    /**
     * The authorization type map: case 1 is a sale (processing code 000000), case 2 a refund
     * (200000).
     */
    static class AuthorizationSwitchMap {
        public static final int[] EncryptedFile$Builder = new int[AuthorizationType.values().length];

        static {
            EncryptedFile$Builder[AuthorizationType.SALE.ordinal()] = 1;
            EncryptedFile$Builder[AuthorizationType.REFUND.ordinal()] = 2;
        }
    }
}
