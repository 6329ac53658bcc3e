/*
 * Event message type extending RxMsg that adds no fields or behavior of its own.
 */
package me.garsavio.flutter.event;

import me.garsavio.cycommon.core.RxMsg;

public class GetClinicDataEvent<T> extends RxMsg<T> {

}
