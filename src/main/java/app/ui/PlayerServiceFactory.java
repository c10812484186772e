package app.ui;

import android.content.ComponentName;
import android.content.Context;

import app.playback.PlaybackConnectionImpl;

import b0.o.c.j;

import c0.b.c.o.a;

import com.pelnotra.audioplayer.playback.services.BeatPlayerService;

public final class PlayerServiceFactory extends b0.o.c.k implements b0.o.b.p<a, c0.b.c.l.a, PlaybackConnectionImpl> {
    public static final PlayerServiceFactory INSTANCE = new PlayerServiceFactory();

    public PlayerServiceFactory() {
        // 2 matches the two arguments that e takes: the receiver and the parameter object.
        super(2);
    }

    @Override
    public final PlaybackConnectionImpl e(a receiver, c0.b.c.l.a it) {
        j.e(receiver, "$receiver");
        j.e(it, "it");
        // The Context is looked up twice from the receiver. Both the component name, which points
        // at BeatPlayerService, and the connection use it.
        ComponentName componentName = new ComponentName((Context) receiver.b(b0.o.c.q.a(Context.class), null, null), BeatPlayerService.class);
        return new PlaybackConnectionImpl((Context) receiver.b(b0.o.c.q.a(Context.class), null, null), componentName);
    }
}
