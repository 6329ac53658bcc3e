/*
 * Accepts basic-channel messages of any type and leaves them unhandled, never calling reply.
 */
package me.garsavio.flutter;

import io.flutter.plugin.common.BasicMessageChannel;

public class CYMessageHandler<T> implements BasicMessageChannel.MessageHandler<T>
{
    @Override
    public void onMessage(T s, BasicMessageChannel.Reply<T> reply)
    {

    }
}
