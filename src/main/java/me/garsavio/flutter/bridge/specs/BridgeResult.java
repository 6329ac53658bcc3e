package me.garsavio.flutter.bridge.specs;

/**
 * The errors a bridge handler answers a call with.
 */
public class BridgeResult {

    public static Error argumentRequired() {
        return new Error("arguments required");
    }

    public static Error invalidArguments(Object arguments) {
        return new Error("invalid arguments: " + arguments);
    }
}
