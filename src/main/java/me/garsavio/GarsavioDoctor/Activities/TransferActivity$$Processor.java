/*
 * Copies the z4 int into type and the z5 string into url, keeping each field's value when its key
 * is absent or the extras are null.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.os.Bundle;

public class TransferActivity$$Processor<T extends TransferActivity> extends me.garsavio.g7anno.processor.ActivityProcessor<T> {
	@Override
	protected void parseExtrasInternal(final T t, Bundle extras) {
		if (extras == null) {
			return;
		}
		t.type = extras.getInt("z4", t.type);
		t.url = extras.getString("z5", t.url);
	}
}
