/*
 * Adds no views, variables or binding logic of its own; its one constructor passes the component
 * and root view straight to SearchBarBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the default fragment_album_detail. It holds the same views at the same indexes as
 * the landscape variant, so it binds them the same way; callers that serve both orientations use
 * the common type ToolbarBinding.
 */
public class FragmentAlbumDetailBinding extends SearchBarBinding {

    public FragmentAlbumDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
