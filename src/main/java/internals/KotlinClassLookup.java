package internals;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Kotlin class references for Java classes. */
public final class KotlinClassLookup {
    private KotlinClassLookup() {}

    public static <T> KClass<T> forClass(Class<T> type) {
        @SuppressWarnings("unchecked") KClass<T> kotlinClass = (KClass<T>) Reflection.getOrCreateKotlinClass(type);
        return kotlinClass;
    }
}
