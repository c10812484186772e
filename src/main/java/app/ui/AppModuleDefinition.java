package app.ui;

import app.playback.PlaybackConnection;
import app.playback.PlaybackConnectionImpl;

import b0.o.c.j;

import c0.b.c.g.b;
import c0.b.c.g.c;
import c0.b.c.k.a;

public final class AppModuleDefinition extends b0.o.c.k implements b0.o.b.l<a, b0.k> {
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();
    @Override
    public b0.k b(a receiver) {
        j.e(receiver, "$receiver");

        // The definition is registered under PlaybackConnectionImpl, and PlayerServiceFactory
        // builds its instance.
        b kind = b.Single;
        PlayerServiceFactory scopedInstance = PlayerServiceFactory.INSTANCE;
        c0.b.c.g.a beanDefinition = new c0.b.c.g.a<>(null, null, b0.o.c.q.a(PlaybackConnectionImpl.class));
        beanDefinition.b(scopedInstance);
        beanDefinition.c(kind);
        c options = new c(false, false);
        receiver.a(beanDefinition, options);
        // Also expose the single instance under its interface type.
        b0.r.b classType = b0.o.c.q.a(PlaybackConnection.class);
        j.f(beanDefinition, "$this$bind");
        j.f(classType, "clazz");
        // The type is added to the same definition object that was already registered, so both
        // types resolve to one definition rather than two.
        beanDefinition.a_5.add(classType);

        return b0.k.a;
    }

    public AppModuleDefinition() {
        super(1);
    }
}
