/*
 * Renders a DoctorMessageSummary as category cells inside a LinearLayout. setData finds each
 * category's cell by the type tag or inflates and binds a new one. It fills the cell through a
 * MessageTypeHolder and makes it open that category's MessageListActivity.
 */
package me.garsavio.GarsavioDoctor.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.model.dailyreq.DoctorMessageSummary;
import me.garsavio.model.dailyreq.MessageCategory;

public class MessageTypeListHolder extends G7ViewHolder<DoctorMessageSummary> {

    @ViewBinding(idStr = "type_container")
    LinearLayout mTypeContainer;

    @ViewBinding(idStr = "message_type_padding")
    View mTypePadding;

    @Override
    protected void setData(final Context context, DoctorMessageSummary data) {
        MessageTypeHolder holder = null;
        for (final MessageCategory info : data.mMessageList) {
            // Categories of type "doctor_service" never get a cell here.
            if (TextUtils.equals(info.type, "doctor_service")) {
                continue;
            }
            // Reuse by type keeps repeated setData calls from adding duplicate cells for the same
            // category.
            View view = findChild(info.type);
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.cell_message_type, null);
                // The processor fills the new holder's icon, badge and name fields from the
                // freshly inflated view.
                GeneralProcessor<MessageTypeHolder> processor = (GeneralProcessor<MessageTypeHolder>) ProcessorLookup
                        .adaptProcessor(MessageTypeHolder.class);
                holder = new MessageTypeHolder();
                processor.bindViews(holder, view);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Weight 1 gives each cell an equal share of the container's spare space.
                params.weight = 1;
                mTypeContainer.addView(view, params);
            } else {
                holder = (MessageTypeHolder) view.getTag(R.id.message_holder_key);
            }
            holder.setData(context, info);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NV.o(context, MessageListActivity.class, "message_type_info", info);
                }
            });
            // Both tags are set on every pass; findChild reads the type tag, and the reuse branch
            // above reads the holder tag.
            view.setTag(R.id.message_type_key, info.type);
            view.setTag(R.id.message_holder_key, holder);
        }

        // The padding is hidden when there are no doctor messages and shown otherwise.
        if (data.mDoctorMessageNum == 0) {
            mTypePadding.setVisibility(View.GONE);
        } else {
            mTypePadding.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans the children linearly and returns the first whose type tag equals the key, else null;
     * TextUtils.equals also matches a null key to an untagged child.
     */
    private View findChild(String key) {
        for (int i = 0; i < mTypeContainer.getChildCount(); i ++) {
            if (TextUtils.equals((String) mTypeContainer.getChildAt(i).getTag(R.id.message_type_key), key)) {
                return mTypeContainer.getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public int getViewLayout(DoctorMessageSummary data) {
        return R.layout.cell_message_type_container;
    }

}
