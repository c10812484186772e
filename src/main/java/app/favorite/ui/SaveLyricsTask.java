package app.favorite.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import app.ui.model.Song2;
import app.ui.util.DisplayPrefs;
import app.ui.view.SnackbarHelper;

import com.pelnotra.music.ajaudioplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the lyrics field's text into the current track's file and shows a success or error
 * snackbar.
 */
public final class SaveLyricsTask extends b0.o.c.k implements b0.o.b.a<b0.k> {
    public final EditLyricsFragment fragment;

    public SaveLyricsTask(EditLyricsFragment editLyricsFragment) {
        super(0);
        this.fragment = editLyricsFragment;
    }

    @Override // b0.o.b.a
    public Object a() {
        boolean saved;
        Context context = this.fragment.A0();
        b0.o.c.j.d(context, "requireContext()");
        DisplayPrefs trackUtils = DisplayPrefs.TrackUtils;
        Song2 song = EditLyricsFragment.getViewModel(this.fragment).song;
        // With no song in the view model, the URI is built from a fixed fallback id.
        Uri uri = trackUtils.getSongUri(song != null ? song.songId : -7173L);
        c0.a.c.c key = c0.a.c.c.LYRICS;
        EditText lyricsTextArea = this.fragment.getBinding().lyricsTextArea;
        b0.o.c.j.d(lyricsTextArea, "binding.lyricsTextArea");
        String text = lyricsTextArea.getText().toString();
        b0.o.c.j.e(context, "context");
        b0.o.c.j.e(uri, "uri");
        b0.o.c.j.e(key, "key");
        b0.o.c.j.e(text, "value");
        // Stays 0 unless the save succeeds.
        int duration = 0;
        try {
            // Tag a temporary copy of the track, then copy it back over the original.
            String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            InputStream openInputStream = context.getContentResolver().openInputStream(uri);
            // A null stream from the resolver counts as a failed save rather than an exception.
            if (openInputStream == null) {
                saved = false;
            } else {
                b0.o.c.j.d(openInputStream, "context.contentResolver.\u2026ream(uri) ?: return false");
                // The suffix comes from the track's MIME type; a failed lookup yields a name
                // ending in ".null".
                File createTempFile = File.createTempFile("tmpBeatFile", '.' + extensionFromMimeType, context.getCacheDir());
                b0.o.c.j.d(createTempFile, "outputFile");
                f.f.d.b.c0_2.C(openInputStream, new FileOutputStream(createTempFile), 0, 2);
                c0.a.a.a read = c0.a.a.b.a(createTempFile);
                b0.o.c.j.d(read, "audioFile");
                c0.a.c.j tagOrCreateAndSetDefault = read.c;
                // Set before the tag write; if that or a later step throws a listed exception, the
                // catch resets it to false.
                saved = true;
                tagOrCreateAndSetDefault.e(key, text);
                read.b();
                InputStream openInputStream2 = context.getContentResolver().openInputStream(Uri.fromFile(createTempFile));
                if (openInputStream2 == null) {
                    saved = false;
                } else {
                    b0.o.c.j.d(openInputStream2, "context.contentResolver.\u2026putFile)) ?: return false");
                    // The original is overwritten only after the tagged copy has been read back.
                    OutputStream openOutputStream = context.getContentResolver().openOutputStream(uri);
                    if (openOutputStream != null) {
                        b0.o.c.j.d(openOutputStream, "context.contentResolver.\u2026ream(uri) ?: return false");
                        f.f.d.b.c0_2.C(openInputStream2, openOutputStream, 0, 2);
                    } else {
                        saved = false;
                    }
                }
            }
        } catch (c0.a.a.h.a | IOException | c0.a.c.k | c0.a.a.h.i | c0.a.a.h.d | IllegalArgumentException | c0.a.a.h.c e) {
            e0.a.a.d.b(e);
            saved = false;
        }
        EditLyricsFragment editLyricsFragment = this.fragment;
        View root;
        String message;
        String status;
        if (saved) {
            root = editLyricsFragment.getBinding().root;
            message = this.fragment.H(R.string.lyrics_edit_success);
            b0.o.c.j.d(message, "getString(R.string.lyrics_edit_success)");
            // Only success passes -1; failure keeps the initial 0.
            duration = -1;
            status = "com.androidstore.sound.SUCCESS";
        } else {
            root = editLyricsFragment.getBinding().root;
            message = this.fragment.H(R.string.lyrics_edit_error);
            b0.o.c.j.d(message, "getString(R.string.lyrics_edit_error)");
            status = "com.androidstore.sound.ERROR";
        }
        SnackbarHelper.showSnackbar(root, status, message, duration, 0, null, null, 56);
        return b0.k.a;
    }
}
