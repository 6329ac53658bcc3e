/*
 * Copies launch extras into a MessageListActivity, or a subclass, before the activity reads them.
 */
package me.garsavio.GarsavioDoctor.message;

import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.model.dailyreq.MessageCategory;

public class MessageListActivity$$Processor<T extends MessageListActivity>  extends ActivityProcessor<T>{

    protected void parseExtrasInternal(final T obj, Bundle bundle) {
       // A null bundle or a missing key leaves mMessageTypeInfo unchanged; the key matches the
       // @IntentArgs key on that field.
       if (bundle == null) {
           return;
       }
        if (bundle.containsKey("message_type_info")) {
         obj.mMessageTypeInfo = (MessageCategory) bundle.get("message_type_info");
        }
   }

}
