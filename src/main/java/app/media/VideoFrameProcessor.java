/*
 * Contract for a processor that steps through frames one call at a time, exposes its output, and
 * is released.
 */
package app.media;

import androidx.media3.common.VideoFrameProcessingException;

public interface VideoFrameProcessor {

    interface Listener {
    }

    VideoFrameOutput getOutput();

    void signalEndOfInput();

    int processNextFrame() throws VideoFrameProcessingException;

    void release();
}
