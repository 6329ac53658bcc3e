/*
 * Renders a coupon row from the problem_doc_post_conpon_view layout. The title shows the post's
 * content. The description line appears only when mCouponViewDesc is non-empty.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.adapter.QABaseViewHolder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;

public class QACouponHolder extends QABaseViewHolder{
    @ViewBinding(idStr = "post_coupon_title")
    public TextView mTitleView;

    @ViewBinding(idStr = "post_coupon_desc")
    public TextView mDescView;

    public QACouponHolder(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected int getContentViewLayout(Context context, ProblemPost post) {
        return AppResourceIds.LayoutRes.problem_doc_post_conpon_view;
    }

    @Override
    protected void showContentView(Context context, ProblemPost post) {
        mTitleView.setText(post.getContent());

        // A null or empty description hides the view. Visibility is set in both branches, so each
        // bind decides it afresh.
        if(!TextUtils.isEmpty(post.mCouponViewDesc)) {
            mDescView.setVisibility(View.VISIBLE);
            mDescView.setText(post.mCouponViewDesc);
        } else {
            mDescView.setVisibility(View.GONE);
        }

    }

}
