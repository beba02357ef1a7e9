/*
 * Maps a Java Class to its Kotlin KClass with Reflection.getOrCreateKotlinClass; the local
 * variable holds the unchecked cast, so the suppression covers only that cast.
 */
package runtime;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Kotlin class references for Java classes. */
public final class ClassRefs {
    private ClassRefs() {}

    public static <T> KClass<T> kotlinClass(Class<T> type) {
        @SuppressWarnings("unchecked") KClass<T> kotlinClass = (KClass<T>) Reflection.getOrCreateKotlinClass(type);
        return kotlinClass;
    }
}
