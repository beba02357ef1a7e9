/*
 * Passes each compiled lambda's parameter count up to Kotlin's Lambda.
 */
package runtime;

import kotlin.jvm.internal.Lambda;

/** Base of the app's compiled lambdas: Kotlin's Lambda with its arity. Raw, so subclasses can be raw Function0s. */
@SuppressWarnings("rawtypes")
public abstract class ArityFunction extends Lambda {
    /**
     * The arity is 0 for a Function0, 1 for a Function1, and so on.
     */
    public ArityFunction(int arity) {
        super(arity);
    }
}
