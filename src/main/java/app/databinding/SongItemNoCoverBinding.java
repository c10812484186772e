/*
 * Fills a song row's two texts from a Song2: its title field and its subtitle field. setSong
 * stores the song, sets bit 0x1 and requests a rebind. executeBindings takes and clears the bits
 * under the lock and, when the song bit or the initial-bind bit 0x2 is set, rewrites both texts
 * together. The menu button is only looked up by id and never bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnotra.music.ajaudioplayer.R;

import app.model.Song2;

/**
 * Song row without a cover: title, "artist • album" and the menu button. Bit 0x1 marks a new song and 0x2
 * the initial bind.
 */
public class SongItemNoCoverBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // item_menu sits at index 3 and is found by id, so its tag is not cleared below.
        sViewsWithIds.put(R.id.item_menu, 3);
    }
    // views
    public final LinearLayout songRoot;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageButton menuButton;
    // variables
    public Song2 song;

    public long mDirtyFlags = -1;

    public SongItemNoCoverBinding(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped: root 0, title 1 and subtitle 2 by binding tag, and the menu at 3
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private SongItemNoCoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.songRoot = (LinearLayout) bindings[0];
        this.songRoot.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.menuButton = (ImageButton) bindings[3];
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Song2 song = this.song;
        String songTitle = null;
        String songArtist = null;
        // A null song leaves both strings null, so the row's old texts are cleared rather than
        // kept.
        if ((dirtyFlags & 0x3L) != 0 && song != null) {
            songTitle = song.title;
            // The second line takes song.subtitle, whatever the local variable's name says.
            songArtist = song.subtitle;
        }
        // Mask 0x3: on the first bind (0x2) or a new song (0x1) both texts are written, even when
        // the same song object is set again.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, songTitle);
            TextViewBindingAdapter.setText(this.subtitleText, songArtist);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setSong(Song2 song) {
        this.song = song;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 17 is the variable id of song.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
}
