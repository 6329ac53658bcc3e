/*
 * Event message extending RxMsg that carries one public payload value of type T, set by its
 * constructor.
 */
package me.garsavio.flutter.event;

import me.garsavio.cycommon.core.RxMsg;

public class ChooseImageEvent<T> extends RxMsg<T> {

    public T data;
    public ChooseImageEvent(T data) {
        this.data = data;
    }

}
