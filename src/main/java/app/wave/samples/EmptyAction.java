package app.wave.samples;

import b0.Unit;

import b0.o.b.Function0;
import b0.o.c.Lambda;

/**
 * Shared no-op for callers that need a Function0.
 */
public final class EmptyAction extends Lambda implements Function0<Unit> {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.a;
    }
}
