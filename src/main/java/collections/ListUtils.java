/*
 * Collects any Iterable into a List or a Set; toSet drops duplicates and keeps first-seen order,
 * so b, a, b gives b, a.
 */
package collections;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/** Kotlin's toList()/toSet() for Java callers. */
public final class ListUtils {
    private ListUtils() {}

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        return CollectionsKt.toSet(items);
    }
}
