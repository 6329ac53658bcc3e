/*
 * RxMsg subclass carrying a single public payload field of type T, set by its constructor.
 */
package me.garsavio.flutter.event;

import me.garsavio.cycommon.core.RxMsg;

public class ReceiveClinicData<T> extends RxMsg<T> {

    public T data;
    public ReceiveClinicData(T data) {
        this.data = data;
    }

}
