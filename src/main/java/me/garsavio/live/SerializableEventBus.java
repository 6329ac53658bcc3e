/*
 * EventBus subtype marked Serializable, adding no members.
 */
package me.garsavio.live;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public class SerializableEventBus extends EventBus implements Serializable {
}
