/*
 * Null gives false; otherwise the whole string must match Android's EMAIL_ADDRESS pattern.
 */
package helpers;

import android.util.Patterns;

/**
 * An address of the usual form name@domain.tld.
 */
public class EmailValidator {
    public boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
