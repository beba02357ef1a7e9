/*
 * Converts a Java Class into Kotlin's KClass through Reflection.getOrCreateKotlinClass and casts
 * the result to the typed KClass<T>; of() is a shorter name that calls classOf().
 */
package runtime;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Kotlin class references for Java classes. */
public final class ClassReferences {
    private ClassReferences() {}

    @SuppressWarnings("unchecked")
    public static <T> KClass<T> classOf(Class<T> type) {
        return (KClass<T>) Reflection.getOrCreateKotlinClass(type);
    }

    public static <T> KClass<T> of(Class<T> type) {
        return classOf(type);
    }
}
