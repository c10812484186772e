package app.favorite.ui;

import app.model.Song2;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Negates list equality between the adapter's current tracks and the new list, so a list passes
 * only when it differs from the tracks shown.
 */
public final class SameTracksFilter extends Lambda<Boolean> implements Function1<List<? extends Song2>, Boolean> {
    public final SongsFragment fragment;

    public SameTracksFilter(SongsFragment songsFragment) {
        super(1);
        this.fragment = songsFragment;
    }

    @Override // Function1
    public Boolean invoke(List<? extends Song2> list) {
        List<? extends Song2> it = list;
        Intrinsics.checkNotNullParameter(it, "it");
        return !Intrinsics.areEqual(this.fragment.getSongAdapter().currentTracks, it);
    }
}
