/*
 * Shares one single-thread background executor and a main-looper Handler, used by the loader and
 * the downsampler, plus two byte helpers: one copies an array with a fill, the other gives a
 * saturating absolute value.
 */
package app.wave.samples;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WaveExecutors {
    public static final ExecutorService backgroundExecutor;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        // With a single thread, submitted downsampling tasks run one at a time in the order they
        // were submitted.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(newSingleThreadExecutor, "Executors.newSingleThreadExecutor()");
        backgroundExecutor = newSingleThreadExecutor;
    }

    /** Copies the source into the target; positions past the source's end get the target's own absolute values. */
    public static final byte[] fillFrom(byte[] target, byte[] source) {

        Intrinsics.checkNotNullParameter(target, "$receiver");
        Intrinsics.checkNotNullParameter(source, "other");
        int i = 0;
        // An empty target returns a new empty array, not the target itself.
        if (target.length == 0) {
            return new byte[0];
        }
        int length = target.length;
        while (i < length) {
            byte b = target[i];
            if (i >= 0) {
                if (i <= source.length - 1) {
                    b = source[i];
                } else {
                    // Indexes past the end of the source keep the target's own value made
                    // absolute. For a freshly allocated array that value is 0.
                    b = absSaturated(target[i]);
                }
            } else {
                b = absSaturated(target[i]);
            }
            target[i] = b;
            i++;
        }
        return target;
    }

    public static final byte absSaturated(byte b) {
        // -128 has no positive byte, so it saturates to 127. Other negatives are negated, for
        // example -5 becomes 5, and non-negative values are returned unchanged.
        if (b == Byte.MIN_VALUE) {
            return Byte.MAX_VALUE;
        }
        if (-127 <= b && b <= 0) {
            return (byte) (-b);
        }
        return b;
    }
}
