package d8;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Kotlin class references for Java classes. */
public final class j_2 {
    private j_2() {}

    public static <T> KClass<T> a(Class<T> type) {
        @SuppressWarnings("unchecked") KClass<T> kotlinClass = (KClass<T>) Reflection.getOrCreateKotlinClass(type);
        return kotlinClass;
    }
}
