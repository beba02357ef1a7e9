package r1;

import kotlin.jvm.internal.Intrinsics;

/** R8's short name for Kotlin's Intrinsics, as the own-proxy and passive-earning screens call it. */
public final class p_2 {
    private p_2() {}

    public static void j(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }

    public static void h(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void f(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void r(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }
}
