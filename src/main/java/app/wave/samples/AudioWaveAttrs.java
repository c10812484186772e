/*
 * Holds styleable attribute indexes for the wave view. Each named int is a position into the
 * AudioWaveView array, which lists the attribute resource ids in the same order.
 */
package app.wave.samples;

public final class AudioWaveAttrs {
    public static final int AudioWaveView_animateExpansion = 0;
    public static final int AudioWaveView_chunkHeight = 1;
    public static final int AudioWaveView_chunkRadius = 2;
    public static final int AudioWaveView_chunkSpacing = 3;
    public static final int AudioWaveView_chunkWidth = 4;
    public static final int AudioWaveView_minChunkHeight = 5;
    public static final int AudioWaveView_progress = 6;
    public static final int AudioWaveView_touchable = 7;
    public static final int AudioWaveView_waveColor = 8;
    /**
     * This order must match the index constants above. For example, AudioWaveView_progress is 6,
     * so it reads the seventh id.
     */
    public static final int[] AudioWaveView = {2130968629, 2130968767, 2130968768, 2130968772, 2130968773, 2130969242,
            2130969343, 2130969578, 2130969611};

}
