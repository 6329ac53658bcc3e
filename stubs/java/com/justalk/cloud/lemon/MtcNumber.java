// Stand-in for the Juphoon (justalk) cloud video-call SDK's MtcNumber (com.justalk.cloud.lemon): an
// int that a call fills in for its caller.
package com.justalk.cloud.lemon;

public class MtcNumber {
    private int value;

    public MtcNumber() {
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
