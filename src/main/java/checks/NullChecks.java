/*
 * Aliases Kotlin's null checks for Java callers, in two kinds. The parameter checks throw when
 * value is null and name the parameter. The expression checks throw when value is null and name
 * the source expression that produced it.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null checks under the names the fragments call. */
public final class NullChecks {
    private NullChecks() {}

    /**
     * checkParameterNotNull, checkParameter and requireParameter behave alike; name should be the
     * parameter's name so that the message points at it.
     */
    public static void checkParameterNotNull(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }

    public static void checkParameter(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }

    public static void requireParameter(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }

    /**
     * The seven expression checks behave alike; expression is the text quoted in the exception's
     * message.
     */
    public static void checkExpressionNotNull(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void checkExpressionValue(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void checkReturnNotNull(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void checkReturnedValue(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void checkValueNotNull(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void requireValue(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void requireResult(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    /**
     * Throws without any name when value is null.
     */
    public static void checkNotNull(Object value) { Intrinsics.checkNotNull(value); }

    /**
     * Both throw every time; name is the property reported as not initialized.
     */
    public static void throwUninitialized(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }

    public static void throwUninitializedProperty(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }
}
