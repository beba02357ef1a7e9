/*
 * Static helper that passes text, delimiters, ignoreCase and limit to Kotlin's split and returns
 * the resulting list of parts.
 */
package strings;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin's split(), called in its $default form; the callers pass the default values themselves. */
public final class StringUtils {
    private StringUtils() {}

    public static List<String> split(String text, String[] delimiters, boolean ignoreCase, int limit, int defaultsMask) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}
