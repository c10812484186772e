/*
 * Static view setters that the binding classes call while applying bound values, always with the
 * target view first and the bound values after. They turn model values into view state:
 * visibility, album art loaded from the media store and scaled down, text with the store's unknown
 * marker replaced, play and repeat icons from PlaybackStateCompat constants, heights, list setup
 * and gradient backgrounds. No state is kept between calls apart from the fixed art URI and
 * thumbnail size. Each call sets everything it touches, so repeating it with the same values
 * changes nothing.
 */
package app.binding;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.music.ajaudioplayer.R;

import java.io.InputStream;

import app.extensions.Extensions;
import app.util.TrackUtils;
import rm.com.audiowave.AudioWaveView;

/**
 * Static adapters the generated bindings call from executeBindings.
 */
public final class BindingAdapters {

    /**
     * loadAlbumArt appends the album id to this base, so album 42 becomes .../albumart/42.
     */
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    /** Rows and cards keep their art scaled down to this many pixels a side. */
    private static final int THUMBNAIL_SIZE = 256;

    private BindingAdapters() {
    }

    /** keepSpace hides with INVISIBLE, so the layout around the view does not move. */
    public static void bindVisibility(View view, boolean visible, boolean keepSpace) {
        view.setVisibility(visible ? View.VISIBLE : keepSpace ? View.INVISIBLE : View.GONE);
    }

    /**
     * Unlike bindVisibility, hidden always means GONE here, so the space is never kept.
     */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the media store's art for an album. Without art the view shows the album icon, or is
     * hidden when hideWhenMissing is set.
     */
    public static void loadAlbumArt(ImageView view, long albumId, boolean large, boolean hideWhenMissing) {
        Bitmap art = null;
        // Ids of zero or below are never looked up, so they always end in the fallback.
        if (albumId > 0) {
            Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
            // The stream is read synchronously and closed by try-with-resources. A null stream
            // leaves art null.
            try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
                // decodeStream returns null for data it cannot decode. Exceptions and an
                // OutOfMemoryError from opening or decoding are caught, so any failure ends in the
                // fallback.
                art = in != null ? BitmapFactory.decodeStream(in) : null;
            } catch (Exception | OutOfMemoryError e) {
                // No art stored for this album: the fallback below is used.
            }
        }
        // Only thumbnails (large false) are shrunk, and only when the longer side exceeds 256.
        // Smaller art keeps its size.
        if (art != null && !large && Math.max(art.getWidth(), art.getHeight()) > THUMBNAIL_SIZE) {
            // The single scale factor keeps the aspect ratio: 1024x512 art gives scale 0.25 and a
            // 256x128 bitmap.
            float scale = (float) THUMBNAIL_SIZE / Math.max(art.getWidth(), art.getHeight());
            art = Bitmap.createScaledBitmap(art, Math.round(art.getWidth() * scale),
                    Math.round(art.getHeight() * scale), true);
        }
        // Every branch sets visibility as well, because an earlier call on the same view may have
        // left it GONE.
        if (art != null) {
            view.setImageBitmap(art);
            view.setVisibility(View.VISIBLE);
        } else if (hideWhenMissing) {
            // Clearing the drawable drops the previous album's bitmap from a view that is now
            // hidden.
            view.setImageDrawable(null);
            view.setVisibility(View.GONE);
        } else {
            view.setImageResource(R.drawable.ic_album);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text comes first, then the marquee, which makes the view single-line and selected so long
     * text scrolls.
     */
    public static void setMarqueeText(TextView view, String text) {
        setText(view, text);
        setMarquee(view, true);
    }

    /** The media store writes "<unknown>" for a missing tag; it is shown in the app's words. */
    public static void setText(TextView view, String text) {
        // Only that exact marker is replaced. A null text fails the equals test and passes through
        // unchanged.
        if (MediaStore.UNKNOWN_STRING.equals(text)) {
            text = view.getResources().getString(R.string.unknown);
        }
        // Unchanged text is not set again, so a rebind with the same value leaves the view alone.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    /** A play button shows pause while playing; any other view is marked activated then. */
    public static void setPlayState(View view, int playState) {
        // Buffering counts as playing, so the pause icon also shows while the stream loads.
        boolean playing = playState == PlaybackStateCompat.STATE_PLAYING
                || playState == PlaybackStateCompat.STATE_BUFFERING;
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(playing
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        } else {
            // Views that are not ImageViews only get the activated flag; how that looks depends on
            // their own drawables.
            view.setActivated(playing);
        }
    }

    /** Repeat off dims the button; repeat one is marked activated. */
    public static void setRepeatMode(ImageButton view, int repeatMode) {
        view.setImageResource(android.R.drawable.ic_menu_rotate);
        // Alpha is 0.4 only for REPEAT_MODE_NONE. Repeat all is full opacity and not activated,
        // and repeat one is full opacity and activated.
        view.setAlpha(repeatMode == PlaybackStateCompat.REPEAT_MODE_NONE ? 0.4f : 1f);
        view.setActivated(repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE);
    }

    public static void setWaveData(AudioWaveView view, byte[] data) {
        // Until the samples of the new song arrive the old wave stays.
        if (data != null) {
            view.setRawData(data);
        }
    }

    /** Tints the button with the accent colour while its feature (the sleep timer) is on. */
    public static void setActive(ImageButton view, boolean active) {
        // When inactive the filter is cleared rather than replaced, so the icon's own colours
        // return.
        view.setActivated(active);
        if (active) {
            view.setColorFilter(Extensions.getColorFromAttr(view.getContext(), R.attr.colorAccent));
        } else {
            view.clearColorFilter();
        }
    }

    /**
     * An explicit height wins; otherwise the available height is used, which already leaves
     * room for the navigation bar, so the bar's height is given back when it is hidden.
     */
    public static void setViewHeight(View view, Integer height, int availableHeight, boolean navBarShown) {
        // An explicit height ignores the other arguments. With height null, availableHeight 1800,
        // the bar hidden and a bar height of 126 px, the result is 1926; with the bar shown it
        // stays 1800.
        int newHeight = height != null ? height
                : availableHeight + (navBarShown ? 0 : TrackUtils.getNavigationBarHeight(view.getContext()));
        // Before the screen size is known the computed height is not positive; keep the layout's.
        if (newHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The params are reassigned only when the height differs, since setLayoutParams asks for a
        // new layout. A view without params is left unchanged.
        if (params != null && params.height != newHeight) {
            params.height = newHeight;
            view.setLayoutParams(params);
        }
    }

    public static void configureList(RecyclerView view, boolean fixedSize) {
        // A layout manager that is already set is kept. setHasFixedSize is applied on every call.
        if (view.getLayoutManager() == null) {
            view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
        view.setHasFixedSize(fixedSize);
    }

    /** Clips the children to the view's (rounded) background. */
    public static void setClipToOutline(View view, boolean clip) {
        view.setClipToOutline(clip);
    }

    /**
     * Paints a vertical gradient from startColor (transparent when null) to endColor, with
     * rounded corners when asked.
     */
    public static void setBackgroundColors(View view, Integer startColor, int endColor, boolean rounded) {
        // Two colour stops run from top to bottom. A null startColor gives a fade from transparent
        // to endColor.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor != null ? startColor : Color.TRANSPARENT, endColor});
        if (rounded) {
            // The 12 dp radius is converted to pixels with the display density, e.g. 36 px at
            // density 3.
            background.setCornerRadius(12 * view.getResources().getDisplayMetrics().density);
        }
        view.setBackground(background);
    }

    /** A marquee only scrolls on a selected single-line view. */
    public static void setMarquee(TextView view, boolean enabled) {
        // Disabling restores multi-line text with an END ellipsis. The repeat limit only matters
        // while MARQUEE is set.
        view.setSingleLine(enabled);
        view.setEllipsize(enabled ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        // -1 makes the marquee repeat without end.
        view.setMarqueeRepeatLimit(-1);
        view.setSelected(enabled);
    }
}
