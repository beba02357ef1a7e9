package functions;

import kotlin.jvm.functions.Function0;

/** A no-argument function, handed to the view-model lazies as a raw Function0. */
@SuppressWarnings("rawtypes")
public interface Producer extends Function0 {
    Object invoke();
}
