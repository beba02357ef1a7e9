package functions;

import kotlin.jvm.functions.Function1;

/** A one-argument function, raw like Kotlin's compiled lambdas. */
@SuppressWarnings("rawtypes")
public interface OneArgFunction extends Function1 {
    Object invoke(Object argument);
}
