package me.garsavio.cycommon.core;

/**
 * Base of the messages sent through RxBus; content is the payload.
 */
public class RxMsg<T> {

    public T content;

    public T getContent() {
        return content;
    }
}
