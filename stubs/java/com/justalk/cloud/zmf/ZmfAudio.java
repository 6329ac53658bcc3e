// Stand-in for the Juphoon (justalk) media engine's ZmfAudio (com.justalk.cloud.zmf). No call ever
// connects here, so there is no audio to move: the engine only keeps whether it is started.
package com.justalk.cloud.zmf;

import android.content.Context;

public final class ZmfAudio {
    private static boolean sInitialized;
    private static int sInputs;
    private static int sOutputs;

    private ZmfAudio() {
    }

    public static synchronized int initialize(Context context) {
        sInitialized = true;
        return 0;
    }

    public static synchronized void terminate() {
        sInitialized = false;
        sInputs = 0;
        sOutputs = 0;
    }

    public static synchronized int inputStart(int device, int sampleRate, int channels, int aec, int agc) {
        if (!sInitialized) {
            return 1;
        }
        sInputs++;
        return 0;
    }

    public static synchronized int outputStart(int device, int sampleRate, int channels) {
        if (!sInitialized) {
            return 1;
        }
        sOutputs++;
        return 0;
    }

    public static synchronized int inputStopAll() {
        sInputs = 0;
        return 0;
    }

    public static synchronized int outputStopAll() {
        sOutputs = 0;
        return 0;
    }
}
