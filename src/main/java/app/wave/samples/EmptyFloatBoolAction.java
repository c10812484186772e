package app.wave.samples;

import b0.Unit;

import b0.o.b.Function2;
import b0.o.c.Lambda;

/**
 * No-op two-argument action. Unboxing still throws NullPointerException if either argument is
 * null.
 */
public final class EmptyFloatBoolAction extends Lambda implements Function2<Float, Boolean, Unit> {
    public static final EmptyFloatBoolAction INSTANCE = new EmptyFloatBoolAction();

    public EmptyFloatBoolAction() {
        super(2);
    }

    @Override
    public Unit invoke(Float progress, Boolean fromUser) {

        progress.floatValue();

        fromUser.booleanValue();

        return Unit.a;
    }
}
