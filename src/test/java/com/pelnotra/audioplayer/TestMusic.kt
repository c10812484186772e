/*
 * Hosting reads the media store once. Each row's path and duration go into the shadow media player
 * before the player service is built and offered to bindService, so files must be written before
 * host runs. The object keeps no state besides the service, which each host call replaces.
 */
package com.pelnotra.audioplayer

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import androidx.media.MediaBrowserServiceCompat
import com.pelnotra.audioplayer.playback.services.BeatPlayerService
import host.media.MediaStoreStandIn
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.DataOutputStream
import java.io.File

/** Writes small tagged WAV files (one second of a tone) and plays the host's part for them. */
object TestMusic {
    /** The player service that [host] started. */
    var service: BeatPlayerService? = null

    /**
     * What Android does for the app on a device: storage permissions granted, the media store
     * serving [dir], and the player service reachable through bindService.
     */
    fun host(dir: File) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // "media" is the media store's authority, so queries on MediaStore URIs reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        MediaStoreStandIn.load(dir)
        // The shadow player plays only the paths it is told about, each as long as the store says.
        val columns = arrayOf(MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION)
        app.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, null)!!.use {
            // Column 0 is the path and column 1 the duration in ms. The 0 is the preparation
            // delay.
            while (it.moveToNext()) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.getString(0)), ShadowMediaPlayer.MediaInfo(it.getInt(1), 0))
        }
        val component = ComponentName(app, BeatPlayerService::class.java)
        val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(component)
        // Held here as Android holds a running service: the browser binder only refers to it weakly.
        service = Robolectric.buildService(BeatPlayerService::class.java, intent).create().get()
        // onBind is called once here, and that binder answers every bind whose intent matches this
        // one.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service!!.onBind(intent))
    }

    fun write(dir: File, path: String, title: String, artist: String, album: String, lyrics: String? = null): File {
        val file = File(dir, path).apply { parentFile!!.mkdirs() }
        val rate = 8000
        DataOutputStream(file.outputStream()).use { out ->
            fun int(v: Int) = out.writeInt(Integer.reverseBytes(v))
            fun short(v: Int) = out.writeShort(java.lang.Short.reverseBytes(v.toShort()).toInt())
            out.writeBytes("RIFF"); int(36 + rate); out.writeBytes("WAVEfmt ")
            // PCM format 1, one channel, 8000 samples a second, a byte rate of 8000 × 1 channel ×
            // 1 byte, block align 1 and 8 bits. The RIFF size of 36 + 8000 covers the rest of the
            // header plus the data.
            int(16); short(1); short(1); int(rate); int(rate); short(1); short(8)
            out.writeBytes("data"); int(rate)
            // 8-bit WAV samples are unsigned around 128, so the values run from 28 to 228. A
            // period of 2π × 5 ≈ 31.4 samples gives a tone near 255 Hz.
            repeat(rate) { out.write(128 + (100 * Math.sin(it / 5.0)).toInt()) }
        }
        AudioFileIO.read(file).apply {
            tagOrCreateAndSetDefault.apply {
                setField(FieldKey.TITLE, title); setField(FieldKey.ARTIST, artist); setField(FieldKey.ALBUM, album)
                lyrics?.let { setField(FieldKey.LYRICS, it) }
            }
            commit()
        }
        return file
    }

    /** Runs the main looper until [done] holds, giving the IO dispatcher's loads time to finish. */
    fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // done is checked before the deadline, so a timeout returns without failing and
            // callers must assert on their own.
            if (done() || System.currentTimeMillis() > end) return
            Thread.sleep(20)
        }
    }
}
