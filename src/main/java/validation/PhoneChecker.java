/*
 * The pattern must match the whole text, so it needs at least one digit and allows only the listed
 * separators. For example "+1 (555) 010-2000" passes, while "555a" and "()" fail, and null returns
 * false.
 */
package validation;

/**
 * Tells text that may be a phone number (digits, an optional leading +, and the spaces, dashes,
 * dots and brackets people type between them) from anything else, such as a name or an address.
 */
public class PhoneChecker {
    public static boolean isPhone(String text) {
        return text != null && text.matches("\\+?[0-9 ()\\-.]*[0-9][0-9 ()\\-.]*");
    }
}
