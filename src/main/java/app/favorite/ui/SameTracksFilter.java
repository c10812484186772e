package app.favorite.ui;

import app.ui.model.Song2;

import java.util.List;

/**
 * Negates G over the adapter's current tracks and the new list, so a list passes only when G
 * returns false.
 */
public final class SameTracksFilter extends b0.o.c.k implements b0.o.b.l<List<? extends Song2>, Boolean> {
    public final SongsFragment fragment;

    public SameTracksFilter(SongsFragment songsFragment) {
        super(1);
        this.fragment = songsFragment;
    }

    @Override // b0.o.b.l
    public Boolean b(List<? extends Song2> list) {
        List<? extends Song2> it = list;
        b0.o.c.j.e(it, "it");
        return !f.f.d.b.c0_2.G(SongsFragment.getSongAdapter(this.fragment).currentTracks, it);
    }
}
