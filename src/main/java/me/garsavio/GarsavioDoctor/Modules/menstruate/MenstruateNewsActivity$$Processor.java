/*
 * Restores MenstruateNewsActivity's channelId from the saved bundle under the key "h3", keeping
 * the current value when the bundle or the entry is absent, and supplies the fragment-wrapper
 * layout.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class MenstruateNewsActivity$$Processor<T extends MenstruateNewsActivity> extends ActivityProcessor<T> {


    @Override
    protected void parseExtrasInternal(final T target, final Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        target.channelId = savedInstanceState.getString("h3", target.channelId);
    }

    @Override
    protected int layoutResource(final T target, final Context context) {
        return R.layout.activity_fragment_wraper;
    }
}
