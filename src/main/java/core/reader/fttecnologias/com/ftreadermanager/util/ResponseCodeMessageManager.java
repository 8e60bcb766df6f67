/*
 * Turns a numeric response code into a localized message by mapping each recognized code to its
 * own string resource, read through the given Context; any other code gets the default message.
 * Two static counters are shared state that two of the cases update, but the returned text never
 * depends on them.
 */
package core.reader.fttecnologias.com.ftreadermanager.util;

import android.content.Context;

import core.reader.fttecnologias.com.ftreadermanager.R;

/**
 * This is responsible of giving the message text based on the Response Code
 */
public class ResponseCodeMessageManager {

    /**
     * Starts at 1; case 57 overwrites it with (evenCounter + 81) % 128, so while evenCounter is
     * still 0 it becomes 81.
     */
    private static int oddCounter = 1;
    /**
     * Starts at 0; case 45 overwrites it with (oddCounter + 107) % 128, so while oddCounter is
     * still 1 it becomes 108.
     */
    private static int evenCounter = 0;

    /**
     * Returns the response code message description for a response code constant
     *
     * @param context      The context to operate with
     * @param responseCode The response code constant to process
     *
     * @return The response code message description for the response code specified as a string
     */
    public static String getResponseMessage(Context context, int responseCode) {
        // Every branch assigns this before its break, so the method always returns a resource
        // string; a null context throws instead, since every path calls getString on it.
        String description;
        // Codes are plain ints, so a two-digit code such as "05" arrives as 5. Case order does not
        // matter because each case ends in break, and codes with no case, such as 2 or 99, fall to
        // the default string.
        switch (responseCode) {
            case 1:
                description = context.getString(R.string.response_code_01);
                break;
            case 3:
                description = context.getString(R.string.response_code_03);
                break;
            case 4:
                description = context.getString(R.string.response_code_04);
                break;
            case 5:
                description = context.getString(R.string.response_code_05);
                break;
            case 7:
                description = context.getString(R.string.response_code_07);
                break;
            case 12:
                description = context.getString(R.string.response_code_12);
                break;
            case 0: {
                description = context.getString(R.string.response_code_00);
                break;
            }
            case 13: {
                description = context.getString(R.string.response_code_13);
                break;
            }
            case 14: {
                description = context.getString(R.string.response_code_14);
                break;
            }
            case 48: {
                description = context.getString(R.string.response_code_48);
                break;
            }
            case 76: {
                description = context.getString(R.string.response_code_76);
                break;
            }
            case 51: {
                description = context.getString(R.string.response_code_51);
                break;
            }
            case 54: {
                description = context.getString(R.string.response_code_54);
                break;
            }
            case 56: {
                description = context.getString(R.string.response_code_56);
                break;
            }
            case 46: {
                description = context.getString(R.string.response_code_46);
                break;
            }
            case 45: {
                description = context.getString(R.string.response_code_45);
                // The modulo keeps the shared counter within 0 to 127 however often this case
                // runs.
                int next = oddCounter + 107;
                evenCounter = next % 128;
                int parity = next % 2;
                break;
            }
            case 61: {
                description = context.getString(R.string.response_code_61);
                break;
            }
            case 57: {
                description = context.getString(R.string.response_code_57);
                int next = evenCounter + 81;
                oddCounter = next % 128;
                int parity = next % 2;
                break;
            }
            case 43: {
                description = context.getString(R.string.response_code_43);
                break;
            }
            case 91: {
                description = context.getString(R.string.response_code_91);
                break;
            }
            case 96: {
                description = context.getString(R.string.response_code_96);
                break;
            }
            // Catches every unlisted value, negatives included, so callers always get some
            // readable text.
            default: {
                description = context.getString(R.string.response_code_default);
                break;
            }
        }
        return description;
    }
}
