/*
 * Reduces a sample array to a fixed number of buckets on whichever thread runs it, then posts the
 * result to the main-thread handler, where the callback runs. If the target is at least as long as
 * the input, the input is copied in and the tail is filled. Otherwise each bucket holds the mean
 * absolute value of a strided subset of the samples.
 */
package app.wave.samples;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class WaveDownsampler implements Runnable {
    public final Function1<byte[], Unit> callback;
    public final byte[] samples;
    public final int targetSize;

    public WaveDownsampler(byte[] data, int size, Function1<byte[], Unit> answer) {

        this.samples = data;
        this.targetSize = size;
        this.callback = answer;
    }

    @Override
    public final void run() {

        byte[] data = this.samples;
        int size = this.targetSize;

        Intrinsics.checkNotNullParameter(data, "data");
        byte[] result = new byte[size];
        // The stride skips samples to cut work. With 10000 samples and 100 buckets, floor(10000 /
        // 100 / 10.0) = 10, so every tenth sample is read. The integer division runs first, and
        // the max keeps the stride at 1 or more. A size of 0 throws ArithmeticException here.
        int step = (int) Math.max(Math.floor(data.length / size / 10.0), 1.0);
        if (size >= data.length) {
            result = WaveExecutors.fillFrom(result, data);
        } else {
            // Averages the absolute sample values that fall into each target bucket.
            int target = 0;
            // Up to the first step at or past data.length: that index falls in bucket size or
            // later, so it only stores the last chunk and is never read.
            IntProgression range = new IntRange(0, data.length + step - 1);
            if (step <= 0) {
                throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
            }
            IntProgression stepped = IntProgression.Companion.fromClosedRange(range.getFirst(), range.getLast(), range.getStep() <= 0 ? -step : step);
            int index = stepped.getFirst();
            int last = stepped.getLast();
            int increment = stepped.getStep();
            if (increment > 0 ? index <= last : index >= last) {
                float sum = 0.0f;
                float count = 0.0f;
                while (true) {
                    // Maps an index to its bucket by proportion, using a long product so size *
                    // index cannot overflow int. For example, size 100, length 10000 and index 250
                    // give bucket 2.
                    int bucket = (int) ((long) size * index / data.length);
                    if (target == bucket) {
                        count += 1.0f;
                        sum += WaveExecutors.absSaturated(data[index]);
                    } else {
                        // When the bucket changes, the finished bucket's mean is stored and a new
                        // sum starts. The sample at this index is not added to the new bucket. If
                        // count is 0, the division gives NaN, which casts to 0. Buckets that are
                        // jumped over stay 0.
                        result[target] = (byte) ((int) (sum / count));
                        sum = 0.0f;
                        count = 0.0f;
                        target = bucket;
                    }
                    if (index == last) {
                        break;
                    }
                    index += increment;
                }
            }
        }

        final byte[] output = result;
        // The handler posts to the main looper, so the callback runs on the main thread after this
        // method has returned.
        WaveExecutors.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                WaveDownsampler.this.callback.invoke(output);
            }
        });
    }
}
