/*
 * Returns the size of a Collection and fallback for any other Iterable, for use as a list's
 * starting capacity: a three-element list gives 3.
 */
package collections;

import kotlin.collections.CollectionsKt;

/** Kotlin's collection-size helper, as the compiled map() loops call it. */
public final class CollectionUtils {
    private CollectionUtils() {}

    public static int sizeOrDefault(Iterable<?> items, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(items, fallback);
    }
}
