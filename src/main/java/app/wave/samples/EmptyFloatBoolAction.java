/*
 * Supplies a do-nothing Kotlin callback that takes a float progress and a boolean flag, with one
 * shared instance to use as a default listener.
 */
package app.wave.samples;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class EmptyFloatBoolAction extends Lambda<Unit> implements Function2<Float, Boolean, Unit> {
    public static final EmptyFloatBoolAction INSTANCE = new EmptyFloatBoolAction();

    public EmptyFloatBoolAction() {
        super(2);
    }

    @Override
    public Unit invoke(Float progress, Boolean fromUser) {

        // Unboxing throws NullPointerException if either argument is null. Otherwise both values
        // are ignored.
        progress.floatValue();

        fromUser.booleanValue();

        return Unit.INSTANCE;
    }
}
