/*
 * Checks Android EditText contents and reformats amount and card-number fields while the user
 * types. The static validators return true when a field fails, and those taking an EditText mostly
 * report the failure with a Toast through showMessage or with EditText.setError. The two amount
 * watchers and the two PAN watchers attach themselves to their EditText in their constructors.
 * They rewrite the field only with the watcher detached through removeTextChangedListener and
 * addTextChangedListener, so that setText does not call the watcher again. The PAN watchers keep
 * the typed digits and separators in panDataToSave, apart from what the field shows, so the field
 * can show masked digits while getPanData still returns them.
 */
package core.reader.fttecnologias.com.customutils.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import validation.email.core.util.impl.EmailFormatValidator;

import com.ftt.klap.fttcustomutils.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class CustomValidator {

    /**
     * Matches a local part of 1 to 256 letters, digits or the characters + . _ % -, then an @,
     * then a domain label of 1 to 65 characters starting with a letter or digit, then one or more
     * dot-led labels of 1 to 26 characters.
     */
    public final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}"
                    + "\\@"
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
                    + "(\\."
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}"
                    + ")+"
    );

    /** Disable copy, cut and paste menu from edit text boxes
     */
    public static void DisablePaste(EditText editText) {
        // Exceptions raised while setting the callback are swallowed, so on failure the field
        // keeps its normal selection menu.
        try {
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning false from onCreateActionMode stops the selection action mode from
                    // starting, so no copy, cut or paste toolbar appears when text is selected.
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
        }catch (Exception ignored){
        }
    }

    /** Bofore the text changed in a edit text, checks is the string is blank or if is bellow a defined length, it shows a message and change the border of the edit text in case of error
     * @return true if there are any errors, false if everything is ok
     */
    public static boolean basicValidation(Context context, EditText editText,int minCharacters) {
        boolean error = false;
        // The two checks are exclusive. An empty field is reported by Toast only, without an
        // inline error.
        if (editText.getText().toString().length() == 0) {
            showMessage(context, context.getString(R.string.user_incomplete_data_message));
            error = true;
        }
        // A short but non-empty field gets an inline error built around the number; for example,
        // minCharacters 4 and text "ab" returns true, while "abcd" returns false with no message.
        if (editText.getText().toString().length() > 0 && editText.getText().toString().length()<minCharacters) {
            error = true;
            editText.setError(context.getString(R.string.user_size_error_1) + " " + minCharacters + " " + context.getString(R.string.user_size_error_2));
        }
        return error;
    }

    /** Validates that the masked edit text has the expected length without mask
     * @return true if there are any errors, false if everything is ok
     */
    public static boolean maskedEditTextValidation(Context context, EditText editText, int minCharacters, String mask, String mask_character) {
        boolean error = false;
        // Every occurrence of mask_character is removed before trimming, so only the typed
        // characters count; "12__" with mask_character "_" becomes "12", which with minCharacters
        // 4 fails the second check.
        String text = editText.getText().toString().replace(mask_character, "").trim();
        if (text.length() == 0) {
            editText.setError(context.getString(R.string.user_incomplete_single_data_message));
            error = true;
        }
        if (text.length() > 0 && text.length() < minCharacters) {
            editText.setError(context.getString(R.string.user_size_error_1) + " " + minCharacters + " " + context.getString(R.string.user_size_error_2));
            error = true;
        }
        return error;
    }

    /** Validates the month of the card based in a edit text
     * @return true if there are any errors, false if everything is ok
     */
    public static boolean monthValidation(Context context, EditText editText) {
        boolean error=false;
        try {
            String field = editText.getText().toString();
            // Parsing runs before basicValidation, so an empty or non-numeric field throws
            // NumberFormatException here and the catch returns true with no Toast or inline error.
            int month = Integer.valueOf(field);
            // A single digit such as "5" fails here with the length error, because at least two
            // characters are required.
            if(basicValidation(context,editText,2)){
                error=true;
            }
            else if (month > 0 && month <= 12) {
                // Inside 1 to 12 the text must also be exactly two characters: "05" passes, while
                // "005" parses to 5 but fails this test with no message.
                error = field.length() != 2;
            } else {
                // Zero, negatives and values above 12, e.g. "00", "-1" or "13", get the inline
                // "Invalid month" error.
                error=true;
                editText.setError("Invalid month");
            }
        } catch (Exception ex) {
            error=true;
        }
        return error;
    }

    /** Show a message using Toast
     * @return null
     */
    public static Toast showMessage(Context context, String message) {
        // Only the Toast display matters here; callers such as basicValidation ignore the returned
        // value.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return null;
    }

    /** Validate the format of an email
     * @return boolean
     */
    public boolean isValidEmail(EditText editText) {
        // Delegates to the static isValidEmail(String), so blank text or an exception from the
        // validator counts as invalid; the inline error shows a sample address as the hint.
        boolean isEmail = isValidEmail(editText.getText().toString());
        if (!isEmail) {
            editText.setError("example@mail.com");
        }
        return isEmail;
    }

    /** Validates that an EditText is not blank
     * @return true if the editext is blank, false if the edittext has any value
     */
    public boolean noInputValidation(Context context, EditText editText) {
        boolean error = false;

        // Unlike the List overload, an empty field is reported by Toast rather than setError, and
        // only the text length is checked, so a field holding only spaces passes.
        if (editText.getText().toString().length() == 0) {
            error = true;
            showMessage(context, context.getString(R.string.user_incomplete_data_message));
        }
        return error;
    }

    // Validates the format of an email address.
    public static boolean isValidEmail(String email) {
        boolean isEmail=false;
        try{
            // Blank input gives false without calling the validator, with blankness decided by
            // CustomUtils.isBlank. Other input is judged by the EmailFormatValidator singleton,
            // and any exception it throws leaves the result false.
            if (!CustomUtils.isBlank(email)) {
                isEmail = EmailFormatValidator.getInstance().isValid(email);
            }
        }catch (Exception ignored){
        }
        return isEmail;
    }

    /** Validates when the inputs are empty, adds error to the inputs when they are empty
     * @return true if any of the EditText is empty, false if everything is ok
     */
    public static boolean noInputValidation(Context context, List<EditText> editTexts) {
        boolean error = false;
        // The loop does not stop at the first empty field, so each empty EditText in the list gets
        // its own inline error; an empty list returns false.
        for (EditText item : editTexts) {
            if (item.getText().toString().length() == 0) {
                item.setError(context.getString(R.string.user_incomplete_single_data_message));
                error = true;
            }
        }
        return error;
    }

    /** Basic validation for an string, checking if the string is blank or below a defined minumum number of characters
     * @return true if the String doesn't have the minumun of characters, false if everything is ok
     */
    public static boolean basicValidation(String inputValue,int minCharacters) {
        boolean error=false;
        // A blank value fails first; otherwise the length is compared with minCharacters, so "abc"
        // with 5 returns true and "abcde" returns false.
        if(CustomUtils.isBlank(inputValue)){
            error=true;
        }
        else if (inputValue.length() > 0 && inputValue.length()<minCharacters) {
            error = true;
        }else{
            error=false;
        }
        return error;
    }

    /** Basic validation for an string, checking if the string is blank or outside a defined range of characters
     * @return true if the String doesn't have the expected number of characters, false if everything is ok
     */
    public static boolean basicValidation(String inputValue,int minCharacters,int maxCharacters) {
        boolean error=false;
        // Both bounds are inclusive: with 2 and 5, "ab" and "abcde" pass, while "a" and "abcdef"
        // fail. A blank value fails before the range is checked.
        if(CustomUtils.isBlank(inputValue)==true){
            error=true;
        }
        else if (inputValue.length() > 0 &&(inputValue.length()<minCharacters ||inputValue.length()>maxCharacters)) {
            error = true;
        }else{
            error=false;
        }
        return error;
    }

    /**
     * Format a string with grouping separators each 3 numbers
     */
    public static class AmountEditTextValidatorNew implements TextWatcher {
        private EditText edAmount;
        /**
         * Last text this watcher wrote; onTextChanged compares each change with it and writes it
         * back when a change would exceed beforeDecimal.
         */
        private String current = "";
        private int beforeDecimal;
        private int afterDecimal;
        private DecimalFormat decimalFormat;

        /** Format a string with grouping separators each 3 numbers
         */
        public AmountEditTextValidatorNew(EditText editText, int beforeDecimal, int afterDecimal) {
            // Fixing US symbols with '.' and ',' makes the formatted text independent of the
            // device locale.
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
            symbols.setDecimalSeparator('.');
            symbols.setGroupingSeparator(',');
            // The pattern forces two fraction digits and comma grouping, so 12345.67 becomes
            // "12,345.67" and 0 becomes "0.00".
            decimalFormat = new DecimalFormat("#,###,###,##0.00", symbols);
            this.edAmount = editText;
            this.beforeDecimal = beforeDecimal;
            this.afterDecimal = afterDecimal;
            // Only the decimal flag is set as input type, and the key listener limits typed
            // characters to digits, '.' and ','.
            editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
            this.edAmount.addTextChangedListener(this);
            DisablePaste(editText);
            // The watcher is attached when this runs, so onTextChanged formats "0" and the field
            // starts as "0.00", with current holding the same text.
            this.edAmount.setText( "0");
            this.edAmount.removeTextChangedListener(this);
            this.edAmount.setSelection(this.edAmount.getText().length());
            this.edAmount.addTextChangedListener(this);
            // With the cursor hidden and each click moving it to the end, new digits are appended
            // at the end, which the right-to-left entry in onTextChanged relies on.
            this.edAmount.setCursorVisible(false);
            this.edAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edAmount.setSelection(edAmount.getText().length());
                }
            });
        }


        /**
         * Commas are removed before parsing, so "12,345.67" gives 12345.67; any parse failure
         * leaves 0.
         */
        public double getAmount(){
            double result=0;
            try {
                result = Double.parseDouble(edAmount.getText().toString().replace(",", "").replace(",", "."));
            }catch (Exception ignored){

            }
            return result;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Counts the digits left after stripping '$', ',' and '.', minus the two fraction
            // digits, against beforeDecimal. With beforeDecimal 5, "1,234.567" has 5 digits before
            // the point and is accepted, while "12,345.678" has 6 and goes to the else branch.
            if(charSequence.toString().replaceAll("[$,.]", "").length()-2<=this.beforeDecimal){
                // Text equal to current is what this watcher just wrote. Such text, like blank
                // text, goes to the branch that resets the field.
                if(!CustomUtils.isNullOrBlank(charSequence.toString()) && charSequence.toString().equals(current) ==false) {
                    this.edAmount.removeTextChangedListener(this);
                    // Parsing the stripped digits drops leading zeros, and dividing by 100 moves
                    // the point: "0.012" becomes 12 and then "0.12". A deletion works the same
                    // way: "0.12" losing its last digit is "0.1", then 1 and "0.01".
                    double parsed = Double.parseDouble(charSequence.toString().replaceAll("[$,.]", ""));
                    String formatted = decimalFormat.format(parsed / 100);
                    current = formatted;
                    this.edAmount.setText(formatted);
                    this.edAmount.setSelection(formatted.length());
                    this.edAmount.addTextChangedListener(this);
                }else{
                    // The watcher stays attached here, so this setText re-enters onTextChanged
                    // with "0", which is then formatted as "0.00".
                    this.edAmount.setText("0");
                }
            }else{
                // A change that would exceed beforeDecimal is undone by writing current back, with
                // the cursor at the end.
                this.edAmount.removeTextChangedListener(this);
                this.edAmount.setText(current);
                this.edAmount.setSelection(this.edAmount.getText().length());
                this.edAmount.addTextChangedListener(this);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }


    /**
     * Format a string with grouping separators each 3 numbers
     */
    public static class AmountEditTextValidator implements TextWatcher {
        EditText edAmount;
        /**
         * beforeDecimal plus afterDecimal is the total digit cap applied in onTextChanged; the
         * last two digits become the decimals whatever afterDecimal is.
         */
        int beforeDecimal;
        int afterDecimal;

        /** Setup the validation for the amount input
         */
        public AmountEditTextValidator(EditText editText, int beforeDecimal, int afterDecimal) {
            this.edAmount = editText;
            this.beforeDecimal = beforeDecimal;
            this.afterDecimal = afterDecimal;
            editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
            this.edAmount.addTextChangedListener(this);
            DisablePaste(editText);

        }

        /**
         * @return the entered amount, or 0 if it cannot be parsed
         */
        public double getAmount(){
            double result;
            try {
                // Commas are removed before parsing, as in AmountEditTextValidatorNew; a failure
                // gives 0.
                result = Double.valueOf(edAmount.getText().toString().replace(",", "").replace(",", ".")).doubleValue();
            }catch (Exception ignored){
                result=0;
            }
            return result;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String replace="";
            try {
                if (edAmount != null) {
                    // An empty field is left empty and not reformatted.
                    if (s.length() > 0) {
                        String input = s.toString();
                        String reverse = "";
                        int groupCount=0;
                        DecimalFormat decim = new DecimalFormat("#");
                        // Separators are stripped and the number is written back through
                        // DecimalFormat "#", which drops leading zeros, so "0.012" becomes "12".
                        String digits = decim.format(Double.valueOf(input.replace(",","").replace(".","")));
                        // Extra digits are cut from the end: with beforeDecimal 5 and afterDecimal
                        // 2, an eighth digit typed onto "1234567" is dropped, leaving "1234567".
                        if(digits.length()>beforeDecimal+afterDecimal){
                            digits=digits.substring(0,beforeDecimal+afterDecimal);
                        }
                        if(digits.length() <= 2){
                            // One or two digits become a fraction of one unit, e.g. "12" gives
                            // "0.12".
                            replace="0."+ CustomUtils.leftPad(digits, 2, "0");

                        }else {
                            // The last two digits are the decimals and the rest is the integer
                            // part.
                            String decimals = digits.substring(digits.length() - 2);
                            digits = digits.substring(0, digits.length() - 2);
                            if (digits.length() > 3) {
                                // Walks the integer part from its last digit and puts a comma
                                // before every fourth one. For "12345", 5, 4 and 3 fill a group to
                                // "345", then '2' adds a comma and starts a new group, giving
                                // "2,345", and '1' gives "12,345". With decimals "67" the field
                                // shows "12,345.67".
                                for (int i = digits.length() - 1; i >= 0; i--) {
                                    if (groupCount < 3) {
                                        groupCount++;
                                        reverse = digits.charAt(i) + reverse;
                                    } else if (groupCount == 3) {
                                        reverse = "," + reverse;
                                        groupCount = 1;
                                        reverse = digits.charAt(i) + reverse;
                                    }
                                }
                                replace = reverse + "." + decimals;
                            } else {
                                // Up to three integer digits need no comma, so "12345" as digits
                                // gives "123.45".
                                replace = digits + "." + decimals;
                            }
                        }
                        // Detaching the watcher keeps setText from calling onTextChanged again.
                        edAmount.removeTextChangedListener(this);
                        edAmount.setText(replace);
                        edAmount.setSelection(edAmount.getText().length());
                        edAmount.addTextChangedListener(this);
                    }
                }
            } catch (Exception ex) {
                // Any parse or substring failure is only logged, and the field stays as typed.
                CustomUtils.printLog('E', CustomUtils.isBlank("ContactlessReaderTAG")?"FT_TAG":"ContactlessReaderTAG", ex.getMessage());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Formmated a string like: XXXX-****-****-XXXX
     */
    public static class PanObfuscator implements TextWatcher {

        private EditText edPAN;
        /**
         * Stored digits and separators. onTextChanged uses field positions as indexes into this
         * string, and getPanData and getObfPanData read from it.
         */
        private String panDataToSave = "";
        private String obsChar;
        private String separatorChar;
        private boolean obfuscate;

        /**
         * Constructor.
         *
         * @param edPAN     Editext where the PAN data is entered.
         * @param obfuscate Obfuscate data flag.
         */
        public PanObfuscator(EditText edPAN, boolean obfuscate, String obsChar, String separatorChar) {
            this.edPAN = edPAN;
            // Caps the field at 22 characters, which bounds how many digits and separators can be
            // entered.
            this.edPAN.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
            this.edPAN.addTextChangedListener(this);
            this.obsChar = obsChar;
            this.separatorChar = separatorChar;
            this.obfuscate = obfuscate;
        }

        /**
         * Get obfuscated PAN data.
         */
        public String getObfPanData() {
            // Keeps the first four stored characters and everything from index 12 on, with two
            // groups of four bullets between them. It throws StringIndexOutOfBoundsException when
            // fewer than 12 characters are stored.
            return panDataToSave.substring(0, 4) + separatorChar + "••••" + separatorChar + "••••" + panDataToSave.substring(12);
        }

        /**
         * Get complete PAN data.
         */
        public String getPanData() {
            // Removing the separator leaves the accepted digits only, so "1234-5678" with
            // separator "-" gives "12345678".
            return panDataToSave.replace(separatorChar, "");
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean ignore=false;
            String newChar = "";

            try {
                // A change at position 0 whose text is longer than one character, after
                // CustomUtils.remove with a space, is taken as the whole text being set at once.
                if (CustomUtils.remove(s.toString(), " ").length() > 1 && start == 0) {
                    // Text set at once is replayed one character at a time
                    panDataToSave = "";
                    for (int i = 0; i < s.toString().length(); i++) {
                        String partial = s.toString().substring(0, i + 1);
                        // Each recursive call gets a prefix whose last character sits at start, so
                        // it takes the append branch. "1234" is fed as "1", "12", "123", "1234"
                        // with starts 0 to 3, and each call also redraws the field.
                        onTextChanged(partial, i, start, partial.length());
                    }
                } else if (count == 0) {
                    // Removing the last stored character: if it was a separator, the digit before
                    // it goes too, so "1234-" shrinks to "123", and typing the next digit adds the
                    // separator back.
                    if (panDataToSave.length() == (start + 1)) {
                        newChar = panDataToSave.substring(start);
                        //Validate Remove
                        if (newChar.endsWith(separatorChar)) {
                            panDataToSave = panDataToSave.substring(0, start - 1);
                        } else {
                            panDataToSave = panDataToSave.substring(0, start);
                        }
                    } else {
                        // A removal in the middle takes out the character at start, and also the
                        // digit before it when that character is a separator; everything after
                        // start is kept.
                        newChar = panDataToSave.substring(start, start + 1);
                        String panDataBefore;
                        if (newChar.endsWith(separatorChar)) {
                            panDataBefore = panDataToSave.substring(0, start - 1);
                        } else {
                            panDataBefore = panDataToSave.substring(0, start);
                        }
                        String panDataAfter = panDataToSave.substring(start + 1, panDataToSave.length());
                        panDataToSave = panDataBefore + panDataAfter;
                    }
                } else {
                    // digitsCount is the number of non-separator characters up to and including
                    // the new one, which decides whether a separator follows it.
                    int digitsCount = CustomUtils.remove(s.toString(), "").substring(0, start + 1).replace(separatorChar, "").length();
                    newChar = s.toString().substring(start, start + 1);
                    // A character that is neither a digit nor the separator makes the method
                    // return before panDataToSave or the field is changed.
                    if (!newChar.equals(separatorChar)) {
                        try {
                            Integer.parseInt(newChar);
                        } catch (Exception ex) {
                            return;
                        }
                    }

                    //Insert
                    String panDataModified = "";
                    // A separator is stored after the 4th, 8th and 12th digit, so typing 4 after
                    // "123" stores "1234-".
                    boolean addSeparator = (digitsCount == 4 || digitsCount == 8 || digitsCount == 12)
                            && (!newChar.equals(separatorChar)) && (count != 0);
                    // Text reaching past start means the character went into the middle. It is
                    // spliced into the stored value at start, the last character of the result is
                    // cut when the typed character is the separator, and ignore makes the cursor
                    // logic look at what follows the insert.
                    if (s.toString().length() > start + 1) {
                        String panDataBefore = panDataToSave.substring(0, start);
                        String panDataAfter = panDataToSave.substring(start, panDataToSave.length());

                        if (addSeparator) {
                            panDataModified = panDataBefore + newChar + separatorChar + panDataAfter;
                        } else {
                            panDataModified = panDataBefore + newChar + panDataAfter;
                        }
                        if (newChar.endsWith(separatorChar)) {
                            panDataModified = panDataModified.substring(0, panDataModified.length() - 1);
                        }
                        panDataToSave = panDataModified;
                        ignore = true;
                    } else {
                        // An append adds the digit and, where due, the separator after it.
                        if (addSeparator) {
                            panDataModified = panDataToSave + newChar + separatorChar;
                        } else {
                            panDataModified = panDataToSave + newChar;
                        }
                        panDataToSave = panDataModified;
                    }
                }

                // Without masking, a removal leaves the field as the user edited it unless a
                // separator went. Then the field is rewritten from panDataToSave, so backspace on
                // "1234-" shows "123" with the cursor at 3.
                if (!obfuscate) {
                    if (count == 0) {
                        if (newChar.equals(separatorChar)) {
                            edPAN.removeTextChangedListener(this);
                            edPAN.setText(panDataToSave);
                            edPAN.setSelection(start - 1);
                            edPAN.addTextChangedListener(this);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        // Insertions rewrite the field from the stored value and then place the
                        // cursor. It goes to start + 2 when an append closed a group, or when a
                        // separator follows a middle insert; otherwise it goes just after the new
                        // character.
                        edPAN.removeTextChangedListener(this);
                        edPAN.setText(panDataToSave);
                        edPAN.addTextChangedListener(this);
                        if (panDataToSave.endsWith(separatorChar) && !ignore) {
                            edPAN.setSelection(start + 2);
                            return;
                        }
                        if (ignore && panDataToSave.substring(0, start + 2).endsWith(separatorChar)) {
                            edPAN.setSelection(start + 2);
                            return;
                        }
                        edPAN.setSelection(start + 1);
                        return;
                    }
                } else {
                    // In masked mode a deletion changes only the stored value, unless a separator
                    // was removed; then the field is rewritten in masked form.
                    if (count == 0) {
                        //Obfuscated version cannot edit the middle numbers.
                        if (newChar.equals(separatorChar)) {
                            edPAN.removeTextChangedListener(this);
                            edPAN.setText(maskedText());
                            // The cursor goes back one place, since the digit before the separator
                            // was removed with it.
                            edPAN.setSelection(start - 1);
                            edPAN.addTextChangedListener(this);
                        }
                        return;
                    } else {
                        edPAN.removeTextChangedListener(this);
                        // Only appends with at most 12 stored digits redraw the field, as the
                        // first four characters plus the rest with each digit turned into obsChar;
                        // stored "1234-5" shows "1234-" and one obsChar. Later digits and middle
                        // inserts are not redrawn and stay as typed.
                        if (!ignore && panDataToSave.length() > 4 && (panDataToSave.replace(separatorChar, "").length() <= 12)) {
                            String firstFourNumbers = panDataToSave.substring(0, 4);
                            String obfuscated = panDataToSave.substring(4, panDataToSave.length());
                            obfuscated = obfuscated.replaceAll("[0-9]", obsChar);
                            edPAN.setText(firstFourNumbers + obfuscated);
                        }
                        edPAN.addTextChangedListener(this);
                        // The cursor is placed by the same three cases as in the unmasked branch.
                        if (panDataToSave.endsWith(separatorChar) && !ignore) {
                            edPAN.setSelection(start + 2);
                            return;
                        }
                        if (ignore && panDataToSave.substring(0, start + 2).endsWith(separatorChar)) {
                            edPAN.setSelection(start + 2);
                            return;
                        }
                        edPAN.setSelection(start + 1);

                        return;
                    }
                }
            } catch (Exception ex) {
                // Any index error from the substring steps ends with the cursor at the end of the
                // field; panDataToSave keeps whatever it held when the exception was thrown.
                this.edPAN.setSelection(edPAN.getText().length());
            }
        }

        // As the appends show it: digits 5 to 12 masked, the rest as stored.
        private String maskedText() {
            // Up to four stored characters are shown as they are.
            if (panDataToSave.length() <= 4) {
                return panDataToSave;
            }
            // end covers the first twelve digits plus two separators. With a one-character
            // separator and obsChar "*", "1234-5678-9012-34" gives "1234-****-****-34".
            int end = Math.min(panDataToSave.length(), 12 + 2 * separatorChar.length());
            return panDataToSave.substring(0, 4) + panDataToSave.substring(4, end).replaceAll("[0-9]", obsChar) + panDataToSave.substring(end);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }




    }



    /**
     * Formmated a string like: XXXX-****-****-XXXX
     */
    public static class PanObfuscatorMpos implements TextWatcher {

        private EditText edPAN;
        private String panDataToSave = "";
        private String obsChar;
        private String separatorChar;
        private boolean obfuscate;

        /**
         * Constructor.
         *
         * @param edPAN     Editext where the PAN data is entered.
         * @param obfuscate Obfuscate data flag.
         */
        public PanObfuscatorMpos(EditText edPAN, boolean obfuscate, String obsChar, String separatorChar) {
            this.edPAN = edPAN;
            this.edPAN.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
            this.edPAN.addTextChangedListener(this);
            this.obsChar = obsChar;
            this.separatorChar = separatorChar;
            this.obfuscate = obfuscate;
        }

        /**
         * Get obfuscated PAN data.
         */
        public String getObfPanData() {
            // Needs at least 12 stored characters; it keeps the first four and everything from
            // index 12, with two bullet groups between them.
            return panDataToSave.substring(0, 4) + separatorChar + "••••" + separatorChar + "••••" + panDataToSave.substring(12);
        }

        /**
         * Get complete PAN data.
         */
        public String getPanData() {
            // Only the digits remain, so "1234-56" with separator "-" gives "123456".
            return panDataToSave.replace(separatorChar, "");
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean ignore=false;
            String newChar = "";

            try {
                // A multi-character change at position 0 clears the stored value and rebuilds it
                // prefix by prefix; each call also redraws the field.
                if (CustomUtils.remove(s.toString()," ").length() > 1 && start == 0) {
                    // Text set at once is replayed one character at a time
                    panDataToSave = "";
                    for (int i = 0; i < s.toString().length(); i++) {
                        String partial = s.toString().substring(0, i + 1);
                        onTextChanged(partial, i, start, partial.length());
                    }
                } else if (count == 0) {
                    if (panDataToSave.length() == (start + 1)) {
                        newChar = panDataToSave.substring(start);
                        //Validate Remove
                        if (newChar.endsWith(separatorChar)) {
                            panDataToSave = panDataToSave.substring(0, start - 1);
                        } else {
                            panDataToSave = panDataToSave.substring(0, start);
                        }
                    } else {
                        newChar = panDataToSave.substring(start, start + 1);
                        String panDataBefore;
                        if (newChar.endsWith(separatorChar)) {
                            panDataBefore = panDataToSave.substring(0, start - 1);
                        } else {
                            panDataBefore = panDataToSave.substring(0, start);
                        }
                        String panDataAfter = panDataToSave.substring(start + 1, panDataToSave.length());
                        panDataToSave = panDataBefore + panDataAfter;
                    }
                } else {
                    // Counting digits up to the new character decides whether the 4th, 8th or 12th
                    // digit gets a separator after it.
                    int digitsCount = CustomUtils.remove(s.toString(), "").substring(0, start + 1).replace(separatorChar, "").length();
                    newChar = s.toString().substring(start, start + 1);
                    if (!newChar.equals(separatorChar)) {
                        try {
                            // Anything that is neither a digit nor the separator returns here and
                            // leaves panDataToSave unchanged.
                            Integer.parseInt(newChar);
                        } catch (Exception ex) {
                            return;
                        }
                    }

                    //Insert
                    String panDataModified = "";
                    boolean addSeparator = (digitsCount == 4 || digitsCount == 8 || digitsCount == 12)
                            && (!newChar.equals(separatorChar)) && (count != 0);
                    // A middle insert is spliced in at start and sets ignore; appends take the
                    // else branch.
                    if (s.toString().length() > start + 1) {
                        String panDataBefore = panDataToSave.substring(0, start);
                        String panDataAfter = panDataToSave.substring(start, panDataToSave.length());

                        if (addSeparator) {
                            panDataModified = panDataBefore + newChar + separatorChar + panDataAfter;
                        } else {
                            panDataModified = panDataBefore + newChar + panDataAfter;
                        }
                        if(newChar.endsWith(separatorChar)){
                            panDataModified=panDataModified.substring(0,panDataModified.length()-1);
                        }
                        panDataToSave = panDataModified;
                        ignore = true;
                    } else {
                        if (addSeparator) {
                            panDataModified = panDataToSave + newChar + separatorChar;
                        } else {
                            panDataModified = panDataToSave + newChar;
                        }
                        panDataToSave = panDataModified;
                    }
                }

                // Without masking, removals redraw the field only when a separator was removed,
                // and insertions redraw it from the stored value.
                if (!obfuscate) {
                    if (count == 0) {
                        if (newChar.equals(separatorChar)) {
                            edPAN.removeTextChangedListener(this);
                            edPAN.setText(panDataToSave);
                            edPAN.setSelection(start - 1);
                            edPAN.addTextChangedListener(this);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        edPAN.removeTextChangedListener(this);
                        edPAN.setText(panDataToSave);
                        edPAN.addTextChangedListener(this);
                        if (panDataToSave.endsWith(separatorChar) && !ignore) {
                            edPAN.setSelection(start + 2);
                            return;
                        }
                        if (ignore && panDataToSave.substring(0, start + 2).endsWith(separatorChar)) {
                            edPAN.setSelection(start + 2);
                            return;
                        }
                        edPAN.setSelection(start + 1);
                        return;
                    }
                } else {
                    // A masked removal changes only panDataToSave unless a separator went; then
                    // maskedText redraws the field and the cursor moves back one place.
                    if (count == 0) {
                        //Obfuscated version cannot edit the middle numbers.
                        if (newChar.equals(separatorChar)) {
                            edPAN.removeTextChangedListener(this);
                            edPAN.setText(maskedText());
                            edPAN.setSelection(start - 1);
                            edPAN.addTextChangedListener(this);
                        }
                        return;
                    } else {
                        edPAN.removeTextChangedListener(this);
                        // Appends with at most 12 stored digits redraw the field masked after its
                        // first four characters.
                        if (!ignore && panDataToSave.length() > 4 && (panDataToSave.replace(separatorChar, "").length() <= 12)) {
                            String firstFourNumbers = panDataToSave.substring(0, 4);
                            String obfuscated = panDataToSave.substring(4, panDataToSave.length());
                            obfuscated = obfuscated.replaceAll("[0-9]", obsChar);
                            edPAN.setText(firstFourNumbers + obfuscated);
                        }
                        edPAN.addTextChangedListener(this);
                        // After an append that closed a group, the cursor steps past the new
                        // separator.
                        if(panDataToSave.endsWith(separatorChar)) {
                            if(!ignore) {
                                edPAN.setSelection(start + 2);
                                return;
                            }
                        }

                        // After a middle insert, the cursor steps over a separator that now
                        // follows the new digit.
                        if(ignore) {
                            if(panDataToSave.substring(0,start+2).endsWith(separatorChar)){
                                edPAN.setSelection(start + 2);
                                return;
                            }
                        }
                        edPAN.setSelection(start + 1);
                        return;
                    }
                }
            } catch (Exception ex) {
                CustomUtils.printLog('E', "ContactlessReaderTAG", "PanObfuscator Exception: " + ex.getMessage());
                this.edPAN.setSelection(edPAN.getText().length());
            }
        }

        // As the appends show it: digits 5 to 12 masked, the rest as stored.
        private String maskedText() {
            if (panDataToSave.length() <= 4) {
                return panDataToSave;
            }
            int end = Math.min(panDataToSave.length(), 12 + 2 * separatorChar.length());
            return panDataToSave.substring(0, 4) + panDataToSave.substring(4, end).replaceAll("[0-9]", obsChar) + panDataToSave.substring(end);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }




    }
}
