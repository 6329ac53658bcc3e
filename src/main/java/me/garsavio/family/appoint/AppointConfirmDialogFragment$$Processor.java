/*
 * Wires the confirm dialog's layout to its fragment: after the root view is inflated,
 * bindViewsInternal routes the negative and positive buttons' clicks to cancelAppoint and
 * confirmAppoint and fills the three text fields the fragment later writes into.
 */
package me.garsavio.family.appoint;

import android.view.View;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class AppointConfirmDialogFragment$$Processor<T extends AppointConfirmDialogFragment> 
		extends V4FragmentProcessor<T> {

	@Override
	protected void bindViewsInternal(final T fragment, View rootView) {
        // Each button is looked up with a null fallback and only gets a listener when found, so a
        // layout without it leaves that click unhandled.
        View v0 = (View) this.getView(rootView, AppResources.IdRes2.appoint_confirm_button_negative, null);
        if (v0 != null) {
            v0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.cancelAppoint(v);
                }
            });
        }
        View v1 = (View) this.getView(rootView, AppResources.IdRes2.appoint_confirm_button_positive, null);
        if (v1 != null) {
            v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.confirmAppoint(v);
                }
            });
        }
        // The field's current value goes in as the fallback argument to getView.
        fragment.mDocText = (TextView) this.getView(rootView, AppResources.IdRes2.appoint_confirm_textview_doc, 
        		fragment.mDocText);
        fragment.mTimeText = (TextView) this.getView(rootView, AppResources.IdRes2.appoint_confirm_textview_time, 
        		fragment.mTimeText);
        fragment.mAddressText = (TextView) this.getView(rootView, AppResources.IdRes2.appoint_confirm_textview_address, 
        		fragment.mAddressText);
	}

}
