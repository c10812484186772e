/*
 * Checks how wave bytes are shrunk to a set number of chunks, and the byte helpers behind that.
 * The downsample helper drains the main looper after run, so a result posted there has reached the
 * callback before it is read.
 */
package app.wave.samples

import android.os.Looper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WaveSamplesTest {

    private fun downsample(data: ByteArray, chunks: Int): ByteArray {
        var result: ByteArray? = null
        WaveDownsampler(data, chunks) { result = it }.run()
        shadowOf(Looper.getMainLooper()).idle()
        return result!!
    }

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    @Test
    fun longerSamplesAverageTheAbsoluteValuesOfEachChunkUpToTheLast() {
        // Five chunks of two: (-1, 3) averages to 2, (-128, 127) gives 127 because -128 saturates,
        // and the last pair (4, -8) is expected as 8, not 6.
        assertArrayEquals(bytes(2, 127, 10, 0, 8), downsample(bytes(-1, 3, -128, 127, 10, -10, 0, 0, 4, -8), 5))
        // 2000 samples in 10 chunks are read every 20th sample.
        assertArrayEquals(ByteArray(10) { 7 }, downsample(ByteArray(2000) { -7 }, 10))
        // 10001 samples read every 10th stop short of the end; the last chunk is stored all the same.
        assertArrayEquals(ByteArray(100) { 7 }, downsample(ByteArray(10001) { -7 }, 100))
    }

    @Test
    fun samplesNoLongerThanTheChunksAreCopiedAsTheyAre() {
        // Input no longer than the chunk count stays signed and is padded with zeros.
        assertArrayEquals(bytes(-3, 4, 0, 0), downsample(bytes(-3, 4), 4))
        assertArrayEquals(bytes(-3, 4), downsample(bytes(-3, 4), 2))
    }

    @Test
    fun fillFromCopiesTheSourceAndKeepsTheRestAbsolute() {
        assertEquals(0, WaveExecutors.fillFrom(ByteArray(0), bytes(1, 2)).size)
        assertArrayEquals(bytes(1, 2), WaveExecutors.fillFrom(ByteArray(2), bytes(1, 2, 3)))
        // Bytes past the source become their saturated absolute values: -2 gives 2 and -128 gives
        // 127.
        assertArrayEquals(bytes(1, 2, 127, 5), WaveExecutors.fillFrom(bytes(0, -2, -128, 5), bytes(1)))
    }

    @Test
    fun absSaturatedIsTheAbsoluteValueCappedAt127() {
        val cases = mapOf(-128 to 127, -127 to 127, -1 to 1, 0 to 0, 1 to 1, 127 to 127)
        cases.forEach { (input, expected) -> assertEquals(expected.toByte(), WaveExecutors.absSaturated(input.toByte())) }
    }
}
