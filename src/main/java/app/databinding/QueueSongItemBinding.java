/*
 * Binds one queue row from a Song2 and a playing flag. setSong and setPlaying store their value,
 * OR in bit 0 or bit 1 and request a rebind. executeBindings takes the flags under the lock and
 * updates only the views whose bits are set, so toggling playing does not rewrite the texts. The
 * constructor's invalidateAll sets bit 2 alone, which both groups in executeBindings accept, so
 * the first pass fills every view.
 */
package app.databinding;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.Song2;

/**
 * Binding for a row of the queue dialog: the song's title and artist, the title in bold while the
 * song is the one playing, and the row's menu button.
 */
public class QueueSongItemBinding extends ViewDataBinding {
    // Bit 0: song changed, bit 1: playing changed, bit 2: initial binding
    public long dirtyFlags = -1L;
    public final LinearLayout itemLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageButton menuButton;
    private Song2 song;
    private boolean playing;

    public QueueSongItemBinding(DataBindingComponent component, View view) {
        // Four tagged views are mapped: layout 0, title 1, subtitle 2 and menu button 3.
        this(component, view, mapBindings(component, view, 4, null, null));
    }

    private QueueSongItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.menuButton = (ImageButton) bindings[3];
        this.menuButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void setSong(Song2 song) {
        this.song = song;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Unlike setSong, no property change is notified here; only bit 1 is set and a rebind
     * requested.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Song2 song = this.song;
        // Mask 5 is bits 0 and 2. A null song clears both texts to null rather than keeping the
        // old ones.
        if ((flags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, song != null ? song.title : null);
            TextViewBindingAdapter.setText(this.subtitleText, song != null ? song.artist : null);
        }
        // Mask 6 is bits 1 and 2. For flags 2 (only playing changed), 2 & 5 = 0 skips the texts
        // and 2 & 6 = 2 resets the typeface, bold while playing and normal otherwise.
        if ((flags & 6L) != 0L) {
            this.titleText.setTypeface(null, this.playing ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
