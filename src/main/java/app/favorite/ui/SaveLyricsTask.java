/*
 * Writes the lyrics text typed into the edit fragment into the audio tag of the fragment's current
 * track and reports the outcome in a snackbar. Because the track is reached through a content URI,
 * its bytes are first copied to a temporary file in the app cache, where the tag library can edit
 * them. The edited file is then streamed back to the same URI. Any failure along the way ends in
 * the error message rather than an exception, and the temporary file is deleted either way.
 */
package app.favorite.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import app.extensions.SnackbarUtils;
import app.logging.Logger;
import app.model.Song2;
import app.util.TrackUtils;

import com.google.android.material.snackbar.Snackbar;
import com.pelnotra.music.ajaudioplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.io.ConstantsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;

public final class SaveLyricsTask extends Lambda<Unit> implements Function0<Unit> {
    public final EditLyricsFragment fragment;

    public SaveLyricsTask(EditLyricsFragment editLyricsFragment) {
        super(0);
        this.fragment = editLyricsFragment;
    }

    @Override // Function0
    public Unit invoke() {
        boolean saved;
        Context context = this.fragment.requireContext();
        Song2 song = this.fragment.getViewModel().song;
        // With no song in the view model, a fixed fallback id is used to build the URI. Opening
        // that URI can then fail, which ends in the error message.
        Uri uri = TrackUtils.getSongUri(song != null ? song.id : -7173L);
        String text = this.fragment.getBinding().lyrics.getText().toString();
        // Stays LENGTH_LONG unless the save succeeds.
        int duration = Snackbar.LENGTH_LONG;
        File outputFile = null;
        try {
            // Tag a temporary copy of the track, then copy it back over the original.
            String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            InputStream openInputStream = context.getContentResolver().openInputStream(uri);
            if (openInputStream == null) {
                saved = false;
            } else {
                outputFile = File.createTempFile("tmpBeatFile", '.' + extensionFromMimeType, context.getCacheDir());
                // Both streams are closed before the tag library opens the temporary file, so it
                // reads the fully written copy.
                try (openInputStream; OutputStream tempOutputStream = new FileOutputStream(outputFile)) {
                    ByteStreamsKt.copyTo(openInputStream, tempOutputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                }
                // The file's extension comes from the track's MIME type, and the tag library
                // chooses a reader based on that extension.
                AudioFile audioFile = AudioFileIO.read(outputFile);
                // If the file has no tag, a default tag is created and attached so the lyrics
                // field can still be set.
                Tag tag = audioFile.getTagOrCreateAndSetDefault();
                // This is set before the tag is edited, but if the edit or the commit throws, the
                // catch below resets it to false.
                saved = true;
                tag.setField(FieldKey.LYRICS, text);
                // The commit writes the tag into the temporary file only, and the original track
                // is not changed at this point.
                audioFile.commit();
                InputStream taggedInput = context.getContentResolver().openInputStream(Uri.fromFile(outputFile));
                if (taggedInput == null) {
                    saved = false;
                } else {
                    // The original is overwritten only after the tagged copy has been read back;
                    // closing the output commits the write.
                    try (taggedInput; OutputStream openOutputStream = context.getContentResolver().openOutputStream(uri)) {
                        // If the provider gives no output stream, the original is left unchanged
                        // and the save counts as failed.
                        if (openOutputStream != null) {
                            ByteStreamsKt.copyTo(taggedInput, openOutputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                        } else {
                            saved = false;
                        }
                    }
                }
            }
        } catch (CannotReadException | IOException | TagException | ReadOnlyFileException | InvalidAudioFrameException | IllegalArgumentException | CannotWriteException e) {
            Logger.TREE_BROADCAST.error(e);
            saved = false;
        } finally {
            // The tagged copy is only needed until it is written back.
            if (outputFile != null) {
                outputFile.delete();
            }
        }
        EditLyricsFragment editLyricsFragment = this.fragment;
        View root;
        String message;
        String status;
        if (saved) {
            root = editLyricsFragment.getBinding().getRoot();
            message = this.fragment.getString(R.string.lyrics_edit_success);
            // Only success passes LENGTH_SHORT; failure keeps the initial LENGTH_LONG.
            duration = Snackbar.LENGTH_SHORT;
            status = "com.androidstore.sound.SUCCESS";
        } else {
            root = editLyricsFragment.getBinding().getRoot();
            message = this.fragment.getString(R.string.lyrics_edit_error);
            status = "com.androidstore.sound.ERROR";
        }
        // The status string is passed along with the message and duration, and it differs only
        // between success and error.
        SnackbarUtils.showSnackbar(root, status, message, duration);
        return Unit.INSTANCE;
    }
}
