/*
 * Supplies the message-list fragment's layout id, wires three topic buttons to the fragment's
 * click methods, and copies the "f4", "f5" and "g8" string arguments into the fragment's doctor
 * fields. The V4FragmentProcessor base class calls these hooks.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class FamilyDocMsgListFragment$$Processor<T extends FamilyDocMsgListFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T targetFragment, Context context) {
        return AppResourceIds.LayoutRes2.fragment_family_doc_msg_list;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View v) {
        // Each lookup passes null as its third argument. A button the layout does not yield is
        // skipped, so that action just has no listener.
        View view;
        view = getView(v, AppResourceIds.IdRes2.topic_button_specialservice, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    fragment.onClickMoreService(view);
                }
            });
        }
        view = getView(v, AppResourceIds.IdRes2.topic_button_textask, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    fragment.onViewTextAsk(view);
                }
            });
        }
        view = getView(v, AppResourceIds.IdRes2.topic_button_phoneask, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    fragment.onViewPhoneAsk(view);
                }
            });
        }
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        // A null bundle leaves all three fields as they were. For each key, the field's current
        // value is the default, so an absent key also keeps it.
        if (bundle == null) return;
        t.mDoctorId = bundle.getString("f4", t.mDoctorId);
        t.mDoctorName = bundle.getString("f5", t.mDoctorName);
        t.mDocAvatar = bundle.getString("g8", t.mDocAvatar);
    }
}
