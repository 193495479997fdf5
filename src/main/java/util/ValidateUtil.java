/*
 * Static checks on input text that return false for null instead of throwing.
 */
package util;

public class ValidateUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean checkLength(String text, int min, int max) {
        // Both bounds are inclusive: with min 6 and max 16, lengths 6 and 16 pass and 17 fails.
        return text != null && text.length() >= min && text.length() <= max;
    }
}
