/*
 * Gives Java code Kotlin's runtime checks under shorter names; each method only forwards to
 * Intrinsics.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null and equality checks under the names the receivers and view models call. */
public final class Checks {
    private Checks() {}

    public static boolean areEqual(Object first, Object second) { return Intrinsics.areEqual(first, second); }

    public static void checkParameter(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }

    public static void throwUninitialized(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }

    /**
     * Plain string joining, so a null becomes the word null: concat("id=", 5) gives id=5, and
     * concat("a", null) gives anull.
     */
    public static String concat(String text, Object value) { return Intrinsics.stringPlus(text, value); }

    public static void checkValue(Object value) { Intrinsics.checkNotNull(value); }
}
