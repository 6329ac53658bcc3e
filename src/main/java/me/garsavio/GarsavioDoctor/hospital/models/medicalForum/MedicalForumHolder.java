/*
 * Row holder for one medical forum item, used by the home fragment, which inflates rows itself,
 * and by the list adapter. setData fills in the title, doctor image, name, hospital, and the read
 * and support counts. It then sets a row click that logs a tracking event and, depending on the
 * item type, opens either a news detail page or a topic reply page.
 */
package me.garsavio.GarsavioDoctor.hospital.models.medicalForum;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.utils.EventTracker;

public class MedicalForumHolder extends G7ViewHolder<MedicalForumDetail.Data> {
    @ViewBinding(idStr = "medical_forum_layout")
    public View mRootView;

    @ViewBinding(idStr = "medical_forum_title")
    public TextView mTitleView;

    @ViewBinding(idStr = "medical_forum_doctor_image")
    public RoundedImageView mDoctorHeadView;

    @ViewBinding(idStr = "medical_forum_doctor_name")
    public TextView mDoctorNameView;

    @ViewBinding(idStr = "medical_forum_hospital")
    public TextView mHospitalView;

    @ViewBinding(idStr = "medical_forum_read_num")
    public TextView mReadNumView;

    @ViewBinding(idStr = "medical_forum_support_num")
    public TextView mSupportNumView;

    @ViewBinding(idStr = "medical_forum_bottom_line")
    public View mBottomLineView;

    @Override
    public void setData(final Context context, final MedicalForumDetail.Data data) {
        mTitleView.setText(data.title);
        // Doctor fields are read without a check, so setData needs data.doctorInfo to be non-null.
        mDoctorHeadView.setImageURL(data.doctorInfo.doctorImage, context);
        mDoctorNameView.setText(data.doctorInfo.doctorName);
        mHospitalView.setText(data.doctorInfo.hospitalName);
        // The resource string is a format pattern, and the count string goes into it unchanged; a
        // readNum of "120" fills its placeholder with 120.
        mReadNumView.setText(String.format(context.getString(R.string.read_num), data.readNum));
        mSupportNumView.setText(String.format(context.getString(R.string.support_num), data.supportNum));
        // bind item click according to the type of this data
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.createBuilder().clickEvent().
                        pageReadableName("cy_home_page").clickPosition("医学讲堂").build(context);
                // News items pass the id as an int, so their id must be numeric, while topic items
                // pass it as a string. A click on any other type only logs the event.
                if (MedicalForumDetail.TYPE_FAMOUS_DOC_NEWS.equals(data.type)) {
                    // 跳转到医学讲堂内容
                    NV.o(context, "me.garsavio.action.NewsDetail",
                            "z5", "", "z0", Integer.parseInt(data.id),
                            "IS_SHOW_CIRCLE_LOADING", true);
                } else if (MedicalForumDetail.TYPE_DOCTOR_TOPIC.equals(data.type)) {
                    // 跳转到帖子内容
                    NV.o(context, TopicRepliesActivity.class, "topic_id", data.id, "k1", "医学讲堂");
                }
            }
        });
    }

    /**
     * Every item uses the same row layout, whatever its content.
     */
    @Override
    public int getViewLayout(MedicalForumDetail.Data obj) {
        return R.layout.view_home_medical_forum;
    }
}
