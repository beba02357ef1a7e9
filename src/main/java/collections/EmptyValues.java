/*
 * The shared immutable empty list, typed for Object elements; it cannot be modified.
 */
package collections;

import java.util.Collections;
import java.util.List;

/** Kotlin's emptyList() for Java callers. */
public final class EmptyValues {
    private EmptyValues() {}

    public static final List<Object> ofEmptyList = Collections.emptyList();
}
