/*
 * Draws one TopicDetail into an item_doc_topic row: title, an optional digest, creation date,
 * author details from the clinic doctor, and formatted read, support and reply counts.
 * DocTopicViewHolder$$Processor binds the fields by their idStr names, and setData relies on that
 * binding having happened. Tapping the avatar or the name opens the doctor's profile.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.DoctorService.DoctorProfileActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.emoji.TopicUtils;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.model.data.TopicDetail;
import me.garsavio.g7anno.annotation.ViewBinding;

public class DocTopicViewHolder extends G7ViewHolder<TopicDetail> {

    @ViewBinding(idStr = "doc_topic_riv_avatar")
    RoundedImageView mRivAvatar;

    @ViewBinding(idStr = "doc_topic_tv_name")
    TextView mTvName;

    @ViewBinding(idStr = "doc_topic_tv_date")
    TextView mTvDate;

    @ViewBinding(idStr = "doc_topic_tv_title")
    TextView mTvTitle;

    @ViewBinding(idStr = "doc_topic_tv_content")
    TextView mTvContent;

    /**
     * 浏览数
     */
    @ViewBinding(idStr = "read_num")
    TextView mReadNum;

    /**
     * 点赞数
     */
    @ViewBinding(idStr = "approval_num")
    TextView mApprovalNum;

    /**
     * 评论数
     */
    @ViewBinding(idStr = "comment_num")
    TextView mCommentNum;

    @ViewBinding(idStr = "clinic_name")
    TextView mClinicName;

    @ViewBinding(idStr = "title")
    TextView mTitle;

    @Override
    public int getViewLayout(TopicDetail obj) {
        // Every item uses the same layout, whatever the object.
        return R.layout.item_doc_topic;
    }

    @Override
    protected void setData(Context context, TopicDetail obj) {
        // A null object leaves all texts as they were, yet the click listeners below are still
        // cleared.
        if (obj != null) {
            mTvTitle.setText(obj.mTitle);

            // A null or empty digest hides the content view with GONE so it takes no space.
            // Setting VISIBLE explicitly brings back a view that an earlier bind of the same
            // holder had hidden.
            if (!TextUtils.isEmpty(obj.digest)) {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(obj.digest);
            } else {
                mTvContent.setVisibility(View.GONE);
            }

            mTvDate.setText(obj.getCreatedDate());

            // With no clinic doctor, the avatar, name, clinic and title views are cleared.
            if(obj.mClinicDoctor != null) {
                mRivAvatar.setImageURL(obj.mClinicDoctor.mAvatar, context);
                mTvName.setText(obj.mClinicDoctor.mDoctorName);
            } else {
                mRivAvatar.setImageDrawable(null);
                mTvName.setText("");
            }

            // Each count goes through TopicUtils.formatTopicNum before it is put into its string
            // resource.
            mReadNum.setText(context.getString(R.string.bop,
                    TopicUtils.formatTopicNum(obj.mReadNum)));
            mApprovalNum.setText(context.getString(R.string.bp3,
                    TopicUtils.formatTopicNum(obj.mSupportNum)));
            mCommentNum.setText(context.getString(R.string.bog,
                    TopicUtils.formatTopicNum(obj.mReplyNum)));
            if (obj.mClinicDoctor != null) {
                mClinicName.setText(obj.mClinicDoctor.mClinicName);
                mTitle.setText(obj.mClinicDoctor.mTitle);
            } else {
                mClinicName.setText("");
                mTitle.setText("");
            }
        }

        // Profile click listeners are set only when a clinic doctor exists, and removed otherwise.
        // The doctor id is captured when the row is bound.
        if (obj != null && obj.getClinicDoctor() != null) {
            setDocHomePageListener(mRivAvatar, obj.getClinicDoctor().mDoctorId);
            setDocHomePageListener(mTvName, obj.getClinicDoctor().mDoctorId);
        } else {
            // setOnClickListener(null) does not reset clickability in Android, so
            // setClickable(false) is needed to stop the view from taking taps.
            mRivAvatar.setOnClickListener(null);
            mRivAvatar.setClickable(false);
            mTvName.setOnClickListener(null);
            mTvName.setClickable(false);
        }
    }

    /**
     * doctorId is final so the anonymous listener can capture it. A click passes the view's
     * context, DoctorProfileActivity and the id under "doctor_id" to NV.o.
     */
    private void setDocHomePageListener(View view, final String doctorId) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(v.getContext(),
                        DoctorProfileActivity.class, "doctor_id", doctorId);
            }
        });
    }
}
