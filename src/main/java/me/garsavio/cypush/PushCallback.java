package me.garsavio.cypush;

import me.garsavio.push.getui.PushMessageListener;

/**
 * What the app implements to get push messages and the client id through {@link PushHelper}
 * (see {@link PushHelper#setListener}).
 */
public interface PushCallback extends PushMessageListener {
}
