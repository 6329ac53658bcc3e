// Stand-in for the Flutter engine's BasicMessageChannel (io.flutter.plugin.common): the handler and
// reply types of a message channel. There is no Flutter engine here to call them.
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {
    private BasicMessageChannel() {
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
