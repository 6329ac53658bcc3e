/*
 * Wires a LiveInputBarFragment to its layout and arguments. bindViewsInternal attaches click
 * listeners that forward to the fragment's send, image, voice and thanks handlers, then fills the
 * fragment's view fields. parseExtrasInternal copies argument values into the fragment's fields,
 * and layoutResource names the layout to inflate. These are overrides of V4FragmentProcessor, and
 * the argument keys read here must match the ones LiveInputBarFragment.newInstance writes.
 */
package me.garsavio.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class LiveInputBarFragment$$Processor<T extends LiveInputBarFragment> extends V4FragmentProcessor<T> {

	@Override
	protected void bindViewsInternal( final T fragment, View rootView) {

		View viewTmp = null;

		// A listener is attached only when the lookup returns a view. The same id is looked up
		// again below to fill mSendView, so the send view gets both the click forwarding and the
		// field reference.
		viewTmp = getView(rootView, AppResources.IdRes2.frag_live_inputbar_tv_send, null);
		if (viewTmp != null) {
			viewTmp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.onSendClilck(v);
				}
			});
		}

		viewTmp = getView(rootView, AppResources.IdRes2.frag_live_inputbar_iv_img, null);
		if (viewTmp != null) {
			viewTmp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.onClickPickImage(v);
				}
			});
		}

		viewTmp = getView(rootView, AppResources.IdRes2.frag_live_inputbar_iv_voice, null);
		if (viewTmp != null) {
			viewTmp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.onAudioClick(v);
				}
			});
		}

		viewTmp = getView(rootView, AppResources.IdRes2.frag_live_inputbar_iv_thanks, null);
		if (viewTmp != null) {
			viewTmp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.onThankClick(v);
				}
			});
		}

		// Each field lookup passes the field's current value as the third argument, while the
		// listener lookups above pass null.
		fragment.mIVImage = (ImageView) getView(rootView, AppResources.IdRes2.frag_live_inputbar_iv_img, fragment.mIVImage);
		fragment.mIVVoice = (ImageView) getView(rootView, AppResources.IdRes2.frag_live_inputbar_iv_voice, fragment.mIVVoice);
		fragment.mEditText = (EditText) getView(rootView, AppResources.IdRes2.frag_live_inputbar_et, fragment.mEditText);
		fragment.mSendView = (TextView) getView(rootView, AppResources.IdRes2.frag_live_inputbar_tv_send, fragment.mSendView);
		fragment.mGiftView = (ImageView) getView(rootView, AppResources.IdRes2.frag_live_inputbar_iv_thanks, fragment.mGiftView);
	}

	@Override
	protected void parseExtrasInternal( final T fragment, Bundle bundle) {

		// With no arguments, every field keeps its current value.
		if (bundle == null) {
			return;
		}
		// Bundle getters return the given default when the key is absent, so a missing key leaves
		// the field unchanged. For example, a bundle without ARG_HIDE_GIFT keeps mHideGift as it
		// was. The "f0" key must match the literal used in newInstance.
		fragment.mLectureId = bundle.getString("ARG_LIVE_LECTURE_ID", fragment.mLectureId);
		fragment.mHideVoice = bundle.getBoolean("ARG_HIDE_VOICE", fragment.mHideVoice);
		fragment.mHideGift = bundle.getBoolean("ARG_HIDE_GIFT", fragment.mHideGift);
		fragment.mTabID = bundle.getString("f0", fragment.mTabID);
	}

	@Override
	protected int layoutResource( T fragment, Context context) {
		return AppResources.LayoutRes2.fragment_live_input_bar; 	}

}
