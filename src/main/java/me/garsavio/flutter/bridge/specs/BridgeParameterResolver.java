/*
 * Stores the single object given to its constructor in a private field.
 */
package me.garsavio.flutter.bridge.specs;

public class BridgeParameterResolver {

    private Object mObjeject;

    public BridgeParameterResolver(Object object) {
        this.mObjeject = object;
    }
}
