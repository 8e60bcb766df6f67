package validation.email.core.util.impl;

import android.util.Patterns;

/**
 * Checks that a text has the form of an email address (local part, '@', dotted domain).
 */
public class EmailFormatValidator {

    private static final EmailFormatValidator INSTANCE = new EmailFormatValidator();

    private EmailFormatValidator() {
    }

    /**
     * The shared validator; it keeps no state.
     */
    public static EmailFormatValidator getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the whole text is one email address; null is not.
     */
    public boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
