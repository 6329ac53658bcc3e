// Stand-in for the Juphoon (justalk) media engine's Zmf (com.justalk.cloud.zmf).
package com.justalk.cloud.zmf;

public final class Zmf {
    private Zmf() {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
