package c8;

import kotlin.jvm.functions.Function0;

/** R8's short name for Function0, whose invoke() it calls a(). */
@SuppressWarnings("rawtypes")
public interface a_2 extends Function0 {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
