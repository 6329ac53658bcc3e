/*
 * Event message extending RxMsg that carries one public payload value of type T, set by its
 * constructor.
 */
package me.garsavio.flutter.event;

import me.garsavio.cycommon.core.RxMsg;

public class CreateProfileEvent<T> extends RxMsg<T> {

    public T data;
    public CreateProfileEvent(T data) {
        this.data = data;
    }
}
