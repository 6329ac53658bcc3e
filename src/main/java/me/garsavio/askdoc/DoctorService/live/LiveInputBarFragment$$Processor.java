/*
 * Connects a LiveInputBarFragment to its layout, views and arguments by resource name. The layout
 * id is resolved at run time, and click listeners go on the image and voice buttons when they are
 * found in the container view. The button and edit text fields are then filled from the same
 * container. parseExtrasInternal reads the ARG_HIDE_VOICE and f0 keys that newInstance writes.
 */
package me.garsavio.askdoc.DoctorService.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class LiveInputBarFragment$$Processor<T extends me.garsavio.askdoc.DoctorService.live.LiveInputBarFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return target.getResources().getIdentifier("fragment_live_input_bar", "layout", context.getPackageName());
    }

    @Override
    protected void bindViewsInternal(final T target, View container) {
        View view = null;
        
        view = getView(container, "frag_live_inputbar_iv_img", null);
        if (view != null) {
            view.setOnClickListener(new ImageButtonClickListener(this, target));
        }
        
        view = getView(container, "frag_live_inputbar_iv_voice", null);
        if (view != null) {
            view.setOnClickListener(new VoiceButtonClickListener(this, target));
        }
        
        target.mIVImage = (ImageView) getView(container, "frag_live_inputbar_iv_img", target.mIVImage);
        target.mIVVoice = (ImageView) getView(container, "frag_live_inputbar_iv_voice", target.mIVVoice);
        target.mEditText = (EditText) getView(container, "frag_live_inputbar_et", target.mEditText);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
        if(bundle != null) {
            
            // A missing key leaves the field at its current value; with no Bundle nothing changes.
            target.mHideVoice = bundle.getBoolean("ARG_HIDE_VOICE", target.mHideVoice);
            target.mTabID = bundle.getString("f0", target.mTabID);
        }
    }
}
