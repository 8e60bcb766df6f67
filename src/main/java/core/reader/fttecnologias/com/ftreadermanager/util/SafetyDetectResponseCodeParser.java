package core.reader.fttecnologias.com.ftreadermanager.util;

/**
 * Turns a Huawei Mobile Services availability code into a readable message for
 * SafetyDetectUtility's error callback.
 */
public class SafetyDetectResponseCodeParser {

    /**
     * The message for a result of HuaweiApiAvailability.isHuaweiMobileServicesAvailable.
     */
    public static String EncryptedFile$Builder(int resultCode) {
        switch (resultCode) {
            case 0:
                return "Huawei Mobile Services is available";
            case 1:
                return "Huawei Mobile Services is missing on this device";
            case 2:
                return "The installed version of Huawei Mobile Services is out of date";
            case 3:
                return "Huawei Mobile Services is disabled on this device";
            case 9:
                return "The installed Huawei Mobile Services is not authentic";
            default:
                return "Unknown Huawei Mobile Services result: " + resultCode;
        }
    }
}
