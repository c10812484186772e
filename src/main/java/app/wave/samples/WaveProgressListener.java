/*
 * Declares callbacks for progress changes, for settling with a flag telling whether the user
 * caused it, and for release.
 */
package app.wave.samples;

public interface WaveProgressListener {
    void onProgress(float progress);

    void onSettle(float progress, boolean fromUser);

    void onRelease(float progress);
}
