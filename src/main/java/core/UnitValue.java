package core;

import kotlin.Unit;

/** Kotlin's Unit, as the compiled lambdas return it. */
public final class UnitValue {
    private UnitValue() {}

    public static final Unit INSTANCE = Unit.INSTANCE;
}
