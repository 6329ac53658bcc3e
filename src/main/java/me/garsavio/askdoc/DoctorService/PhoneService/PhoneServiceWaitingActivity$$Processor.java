/*
 * Copies launch-intent extras into a PhoneServiceWaitingActivity's fields: the service id under
 * "h14" and the calling flag. A missing key keeps the field's current value, and a null bundle
 * changes nothing.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;

/**
 * Auto cast incoming arguments
 */
public class PhoneServiceWaitingActivity$$Processor<T extends PhoneServiceWaitingActivity> extends ActivityProcessor<T> {

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        if ( extras == null )
            return ;
        target.mServiceId = extras.getString("h14", target.mServiceId);
        target.mIsCalling = extras.getBoolean("Arg.ARG_PHONE_WAITING_CALLING", target.mIsCalling);
    }

}
