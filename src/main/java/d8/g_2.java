package d8;

import kotlin.jvm.internal.Lambda;

/** Base of the app's compiled lambdas: Kotlin's Lambda with its arity. Raw, so subclasses can be raw Function0s. */
@SuppressWarnings("rawtypes")
public abstract class g_2 extends Lambda {
    public g_2(int arity) {
        super(arity);
    }
}
