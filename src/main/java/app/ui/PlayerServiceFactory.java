/*
 * Koin definition lambda that builds the PlaybackConnectionImpl singleton: it resolves the Context
 * from the scope and pairs it with a ComponentName pointing at BeatPlayerService.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;

import app.playback.PlaybackConnectionImpl;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.scope.Scope;

import com.pelnotra.audioplayer.playback.services.BeatPlayerService;

public final class PlayerServiceFactory extends kotlin.jvm.internal.Lambda<PlaybackConnectionImpl> implements kotlin.jvm.functions.Function2<Scope, org.koin.core.parameter.ParametersHolder, PlaybackConnectionImpl> {
    public static final PlayerServiceFactory INSTANCE = new PlayerServiceFactory();

    public PlayerServiceFactory() {
        // 2 matches the two arguments that invoke takes: the receiver and the parameter object.
        super(2);
    }

    @Override
    public final PlaybackConnectionImpl invoke(Scope receiver, org.koin.core.parameter.ParametersHolder it) {
        // Both arguments must be non-null, otherwise checkNotNullParameter throws before anything
        // is built.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Context is resolved with no qualifier and no parameters, so a Context definition must
        // already exist in the Koin graph when this runs.
        ComponentName componentName = new ComponentName(receiver.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Context.class), null, null), BeatPlayerService.class);
        return new PlaybackConnectionImpl(receiver.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Context.class), null, null), componentName);
    }
}
