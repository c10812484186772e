/*
 * Loads raw wave samples into an AudioWaveView. run reads the view's chunk count and submits a
 * WaveDownsampler to the shared background executor. The nested callback later receives the scaled
 * bytes through the main-thread handler. It then sets the view's data, runs the ready action, and
 * starts the expansion animation if the view enables it.
 */
package app.wave.samples;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rm.com.audiowave.AudioWaveView;

public final class WaveDataLoader implements Runnable {
    public final Function0<Unit> onReady;
    public final byte[] samples;
    public final AudioWaveView waveView;

    /** Receives the downsampled data on the main thread and hands it to the view. */
    public final class ScaledDataAnswer extends Lambda<Unit> implements Function1<byte[], Unit> {
        public ScaledDataAnswer() {
            super(1);
        }

        @Override
        public Unit invoke(byte[] scaled) {

            // The data is set before onReady runs, so the ready action already sees the new
            // samples.
            WaveDataLoader.this.waveView.setScaledData(scaled);

            WaveDataLoader.this.onReady.invoke();

            AudioWaveView audioWaveView = WaveDataLoader.this.waveView;
            if (audioWaveView.animateExpansion) {
                audioWaveView.expansionAnimator.start();
            }
            return Unit.INSTANCE;
        }
    }

    public WaveDataLoader(AudioWaveView audioWaveView, byte[] data, Function0<Unit> readyAction) {

        this.waveView = audioWaveView;
        this.samples = data;
        this.onReady = readyAction;
    }

    @Override
    public final void run() {

        byte[] data = this.samples;
        // This is read when run executes, not when the loader is built, and it fixes the length of
        // the downsampled array.
        int chunksCount = waveView.getChunksCount();
        ScaledDataAnswer answer = new ScaledDataAnswer();


        Intrinsics.checkNotNullParameter(data, "data");
        WaveExecutors.backgroundExecutor.submit(new WaveDownsampler(data, chunksCount, answer));
    }
}
