/*
 * Builds a User Interface Request Data record and renders it as space-separated uppercase hex
 * text. Setters fill the message identifier, status, hold time, language preference, value
 * qualifier, value and currency code. getHexValue maps the three enum fields through int tables to
 * one-byte codes and left-pads the string fields to fixed widths. Both toString methods call
 * getHexValue, so they rebuild the hex text on each call and let its exceptions through.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;
import core.reader.fttecnologias.com.ftreadermanager.enums.MessageIdentifier;
import core.reader.fttecnologias.com.ftreadermanager.enums.Status;
import core.reader.fttecnologias.com.ftreadermanager.enums.ValueQualifier;

public class UIRDLog {
    /**
     * Scratch buffer that getHexValue replaces on every call, so it only ever holds the most
     * recent rendering.
     */
    private StringBuilder hexBuilder = new StringBuilder();
    private MessageIdentifier.eMessageIdentifier messageIdentifier = MessageIdentifier.eMessageIdentifier.N_A;
    private Status.eStatus status = Status.eStatus.N_A;
    /**
     * The default strings are all zeros at the widths getHexValue pads to: 6, 16, 12 and 4
     * characters.
     */
    private String holdTime = "000000";
    private String languagePreference = "0000000000000000";
    private ValueQualifier valueQualifier = ValueQualifier.NONE;
    private String value = "000000000000";
    private String currencyCode = "0000";

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getHexValue() {
        try {
            String messageIdentifierBitNumber;
            String statusBitNumber = "";
            // A fresh builder keeps earlier calls from adding to this rendering.
            hexBuilder = new StringBuilder();
            // The enum switch maps are read by reflection from a class resolved at runtime
            switch (((int[]) ((Class) ClassResolver.resolve(71 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    (char) (-1 - ImageFormat.getBitsPerPixel(0)), TextUtils.indexOf("", '0') + 1))
                    .getDeclaredField("R").get(null))[messageIdentifier.ordinal()]) {
                // The enum's ordinal indexes an int table read at runtime, and the table entry
                // picks a case; each case gives an 8-bit pattern that binaryToHex turns into one
                // byte. A table entry outside 1 to 11 falls to default and gives 00.
                case 1:
                    messageIdentifierBitNumber = "00010111";
                    break;
                case 2:
                    messageIdentifierBitNumber = "00100001";
                    break;
                case 3:
                    messageIdentifierBitNumber = "00000011";
                    break;
                case 4:
                    messageIdentifierBitNumber = "00011010";
                    break;
                case 5:
                    messageIdentifierBitNumber = "00000111";
                    break;
                case 6:
                    messageIdentifierBitNumber = "00011100";
                    break;
                case 7:
                    messageIdentifierBitNumber = "00011101";
                    break;
                case 8:
                    messageIdentifierBitNumber = "00100000";
                    break;
                case 9:
                    messageIdentifierBitNumber = "00011011";
                    break;
                case 10:
                    messageIdentifierBitNumber = "00011110";
                    break;
                case 11:
                    messageIdentifierBitNumber = "11111111";
                    break;
                default:
                    messageIdentifierBitNumber = "00000000";
                    break;
            }
            // Padding to two characters keeps the byte fixed-width when the hex has a leading
            // zero; for example, case 5 (00000111) yields 7, which is written as 07.
            hexBuilder.append(CustomUtils.leftPad(CustomUtils.binaryToHex(messageIdentifierBitNumber), 2, "0"));

            switch (((int[]) ((Class) ClassResolver.resolve(70 - android.os.Process.getGidForName(""),
                    (char) (android.os.Process.getGidForName("") + 1), KeyEvent.keyCodeFromString("")))
                    .getDeclaredField("openFileOutput").get(null))[status.ordinal()]) {
                // Status cases 1 to 6 give bytes 00 to 05 in order and case 7 gives FF. Any other
                // entry leaves the string empty.
                case 1:
                    statusBitNumber = "00000000";
                    break;
                case 2:
                    statusBitNumber = "00000001";
                    break;
                case 3:
                    statusBitNumber = "00000010";
                    break;
                case 4:
                    statusBitNumber = "00000011";
                    break;
                case 5:
                    statusBitNumber = "00000100";
                    break;
                case 6:
                    statusBitNumber = "00000101";
                    break;
                case 7:
                    statusBitNumber = "11111111";
                    break;
                default:
                    statusBitNumber = "";
                    break;
            }

            // An unmatched status is written as the placeholder __, which still takes two
            // characters, so the fields after it stay in place.
            if (statusBitNumber.length() > 0)
                hexBuilder.append(" " + CustomUtils.leftPad(CustomUtils.binaryToHex(statusBitNumber), 2, "0"));
            else
                hexBuilder.append(" __");


            // Hold time and language preference are written as given, with zeros added on the left
            // up to 6 and 16 characters.
            hexBuilder.append(" " + CustomUtils.leftPad(holdTime, 6, "0"));
            hexBuilder.append(" " + CustomUtils.leftPad(languagePreference, 16, "0"));
            String valueQualifierHexValue = "";
            switch (((int[]) ((Class) ClassResolver.resolve(70 - MotionEvent.axisFromString(""),
                    (char) (MotionEvent.axisFromString("") + 1), -1 - TextUtils.indexOf("", '0')))
                    .getDeclaredField("EncryptedFile$Builder").get(null))[valueQualifier.ordinal()]) {
                // Qualifier cases 1 to 3 give bytes 00, 10 and 20. Any other entry leaves the
                // string empty, and the placeholder follows.
                case 1:
                    valueQualifierHexValue = CustomUtils.binaryToHex("00000000");
                    break;
                case 2:
                    valueQualifierHexValue = CustomUtils.binaryToHex("00010000");
                    break;
                case 3:
                    valueQualifierHexValue = CustomUtils.binaryToHex("00100000");
                    break;
                default:
                    valueQualifierHexValue = "";
                    break;
            }
            if (valueQualifierHexValue.length() > 0)
                hexBuilder.append(" " + CustomUtils.leftPad(valueQualifierHexValue, 2, "0"));
            else
                hexBuilder.append(" __");


            // For example, with message case 3, status case 2, qualifier case 1, value 1500 and
            // all other defaults, the result is 03 01 000000 0000000000000000 00 000000001500
            // 0000.
            hexBuilder.append(" " + CustomUtils.leftPad(value, 12, "0"));
            hexBuilder.append(" " + CustomUtils.leftPad(currencyCode, 4, "0"));
            // Upper-casing covers both the converted bytes and any letters in caller-supplied
            // strings, so the whole text comes out in one case.
            return hexBuilder.toString().toUpperCase();
        } catch (Throwable e) {
            // Any throwable, including failures in the reflective table lookups or an out-of-range
            // ordinal, passes through unchanged and unwrapped, so callers see the original
            // exception type.
            throw rethrow(e);
        }
    }

    public String getHoldTime() {
        return holdTime;
    }

    public String getLanguagePreference() {
        return languagePreference;
    }

    public MessageIdentifier.eMessageIdentifier getMessageIdentifier() {
        return messageIdentifier;
    }

    public Status.eStatus getStatus() {
        return status;

    }

    public String getValue() {
        return value;
    }

    public ValueQualifier getValueQualifier() {
        return valueQualifier;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;

    }

    /**
     * None of the setters pad or check their input; the widths are applied only when getHexValue
     * renders the fields.
     */
    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public void setLanguagePreference(String languagePreference) {
        this.languagePreference = languagePreference;
    }

    /**
     * A null value here makes getHexValue throw when it reads the ordinal. The same holds for
     * setStatus and setValueQualifier.
     */
    public void setMessageIdentifier(MessageIdentifier.eMessageIdentifier messageIdentifier) {
        this.messageIdentifier = messageIdentifier;
    }

    public void setStatus(Status.eStatus status) {
        this.status = status;

    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueQualifier(ValueQualifier valueQualifier) {
        this.valueQualifier = valueQualifier;
    }

    @Override
    public String toString() {
        // getHexValue runs first, so any exception it raises escapes from toString, and each call
        // replaces hexBuilder.
        String string = "\nMSG:User Interface Request Data: \n hexValue= " + getHexValue() +
                "\n messageIdentifier= " + messageIdentifier +
                "\n Status= " + status +
                "\n holdTime= " + holdTime +
                "\n languagePreference= " + languagePreference +
                "\n valueQualifier= " + valueQualifier +
                "\n value= " + value +
                "\n currencyCode= " + currencyCode;
        return string;
    }

    public String toStringNoLabel() {
        // Gives the same text as toString, without the leading newline and the MSG: prefix.
        String string = "User Interface Request Data: \n hexValue= " + getHexValue() +
                "\n messageIdentifier= " + messageIdentifier +
                "\n Status= " + status +
                "\n holdTime= " + holdTime +
                "\n languagePreference= " + languagePreference +
                "\n valueQualifier= " + valueQualifier +
                "\n value= " + value +
                "\n currencyCode= " + currencyCode;
        return string;
    }

    // Rethrows any throwable, checked reflection exceptions included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // as is. The RuntimeException return type lets callers write throw rethrow(e), so their
        // method still ends in a throw.
        throw (T) thrown;
    }
}
