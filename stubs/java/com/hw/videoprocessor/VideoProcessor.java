// Stand-in for yellowcath's VideoProcessor (com.hw.videoprocessor.VideoProcessor), which
// re-encodes a video through the device's MediaCodec. There is no video encoder on this machine,
// so process() fails and the caller keeps the original file.
package com.hw.videoprocessor;

import android.content.Context;

public class VideoProcessor {
    public static Processor processor(Context context) {
        return new Processor(context);
    }

    public static class Processor {
        private final Context context;
        private String input;
        private String output;
        private Integer bitrate;

        Processor(Context context) {
            this.context = context;
        }

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public void process() throws Exception {
            throw new UnsupportedOperationException("no video encoder on this machine to re-encode " + input);
        }
    }
}
