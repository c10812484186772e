/*
 * Adds nothing of its own: construction, view mapping and every bind step come from
 * SongDetailItemBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-land/song_detail_item. The landscape card holds the same views at the same
 * indexes as the default one, so it binds them the same way; callers use PlayerCardBaseBinding.
 */
public class SongDetailItemLandBinding extends SongDetailItemBinding {

    public SongDetailItemLandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
