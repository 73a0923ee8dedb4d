/*
 * Replaces twelve Cyrillic uppercase letters with the Latin capitals they resemble, leaving every
 * other character alone; null returns null.
 */
package br.support.strings;

import java.util.Map;

public class UnicodeSanitizer {

    // letras cirílicas com a mesma aparência de letras latinas
    private static final Map<String, String> MAP = Map.ofEntries(
            Map.entry("\u0410", "A"),
            Map.entry("\u0412", "B"),
            Map.entry("\u0421", "C"),
            Map.entry("\u0415", "E"),
            Map.entry("\u041d", "H"),
            Map.entry("\u041a", "K"),
            Map.entry("\u041c", "M"),
            Map.entry("\u041e", "O"),
            Map.entry("\u0420", "P"),
            Map.entry("\u0422", "T"),
            Map.entry("\u0425", "X"),
            Map.entry("\u0423", "Y")
    );

    public static String sanitize(final String input) {
        if (input == null) {
            return null;
        }

        String result = input;
        // Map.ofEntries has no fixed iteration order. Each key is a single character and no value
        // is a key, so the order does not change the result.
        for (final Map.Entry<String, String> entry : MAP.entrySet()) {
            result = result.replace(entry.getKey(), entry.getValue());
        }
        return result;
    }

}
