/*
 * Binds the lyrics editor: setSong stores the song, sets bit 0x1 and requests a rebind, and
 * executeBindings writes the song's title into the title text. The lyrics field and the save
 * button are only mapped and exposed, so a rebind never overwrites what the user typed. The
 * constructor sets bit 0x2 for a first pass, and the dirty bits are read, cleared and set only
 * under synchronized (this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnotra.music.ajaudioplayer.R;

import app.model.Song2;

/**
 * Lyrics editor: the song's title, the editable lyrics and the save button. Bit 0x1
 * marks a new song and 0x2 the initial bind. The lyrics text is not bound; the fragment fills it.
 */
public class FragmentEditLyricsBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The lyrics field and the save button are found by id at indexes 2 and 3; the root and
        // the title come from the layout's binding tags.
        sViewsWithIds.put(R.id.lyrics, 2);
        sViewsWithIds.put(R.id.save_lyrics, 3);
    }
    // views
    public final ConstraintLayout lyricsRoot;
    public final TextView titleText;
    public final EditText lyrics;
    public final ImageButton saveButton;
    // variables
    public Song2 song;

    /**
     * All bits set until the constructor narrows it to 0x2.
     */
    public long mDirtyFlags = -1;

    public FragmentEditLyricsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentEditLyricsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.lyricsRoot = (ConstraintLayout) bindings[0];
        this.lyricsRoot.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.lyrics = (EditText) bindings[2];
        // The lyrics field and the button keep their tags, since neither was found through one.
        this.saveButton = (ImageButton) bindings[3];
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
            // Snapshot and clear, so a setSong racing this pass leaves its bit set for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Song2 song = this.song;
        String songTitle = null;
        // With no song the title stays null and the text view is cleared.
        if ((dirtyFlags & 0x3L) != 0 && song != null) {
            songTitle = song.title;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only the title is written; the lyrics EditText is left as it is.
            TextViewBindingAdapter.setText(this.titleText, songTitle);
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
        // Reports property id 17 as changed before the rebind.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
}
