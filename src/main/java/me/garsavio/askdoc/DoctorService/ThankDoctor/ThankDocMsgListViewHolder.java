package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;

/**
 * A row of a doctor's thanks list: the user, the words (or the no-words text) and the amount. The
 * views are bound by ThankDocMsgListViewHolder$$Processor.
 */
public class ThankDocMsgListViewHolder extends G7ViewHolder<ThankDocMsgDetail> {

    protected TextView mNameView;
    protected TextView mContentView;
    protected TextView mPriceView;

    @Override
    public int getViewLayout(ThankDocMsgDetail item) {
        return R.layout.cell_thank_doc_msg;
    }

    @Override
    protected void setData(Context context, ThankDocMsgDetail item) {
        mNameView.setText(item.mUserName);
        mContentView.setText(TextUtils.isEmpty(item.mContent)
                ? context.getString(R.string.thank_doctor_user_no_msg) : item.mContent);
        mPriceView.setText(String.format("%d元", item.mPrice));
    }
}
