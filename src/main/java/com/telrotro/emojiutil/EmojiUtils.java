/*
 * Turns the stored hex form back into text.
 */
package com.telrotro.emojiutil;

/**
 * The emoji lists store each emoji as its code points in hex joined by '-' (e.g. "2764-fe0f").
 */
public class EmojiUtils {
    /**
     * The emoji's characters; a string that is not in the stored form is returned as it is.
     */
    public static String toDisplayString(String emoji) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String cp : emoji.split("-")) {
                // Each part is parsed in base 16 and appended as one code point: "2764-fe0f" gives
                // U+2764 followed by U+FE0F.
                sb.appendCodePoint(Integer.parseInt(cp, 16));
            }
        } catch (IllegalArgumentException e) {
            return emoji;
        }
        return sb.toString();
    }
}
