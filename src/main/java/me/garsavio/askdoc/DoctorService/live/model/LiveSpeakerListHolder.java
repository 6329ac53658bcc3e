/*
 * Displays one lecture speaker in a list row. getViewLayout supplies the row layout, and the bound
 * views are filled by its processor. setData then writes the avatar, the name and two text lines
 * chosen by speaker type.
 */
package me.garsavio.askdoc.DoctorService.live.model;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ViewBinding;

public class LiveSpeakerListHolder extends G7ViewHolder<LiveIntroductionDetail.Speaker> {

        @ViewBinding(idStr = "live_introduction_item_image")
        protected RoundedImageView mHeadImage;

        @ViewBinding(idStr = "live_introduction_item_name")
        protected TextView mName;

        @ViewBinding(idStr = "live_introduction_item_title")
        protected TextView mTitle;

        @ViewBinding(idStr = "live_introduction_item_introduction")
        protected TextView mIntrodution;

        @Override
        public int getViewLayout(LiveIntroductionDetail.Speaker speaker) {
            return R.layout.cell_live_speaker_list_item;
        }

        @Override
        protected void setData(Context context, LiveIntroductionDetail.Speaker speaker) {

            mHeadImage.setImageURL(speaker.mAvatar, context);
            mName.setText(speaker.mName);

            String title;
            String introduction;

            // The constant is on the left, so a null mUserType goes to the community branch. A
            // doctor with clinic Cardiology and title Chief Physician gets the title Cardiology
            // Chief Physician, with the hospital name as the second line. A null clinic or title
            // shows up as the text null in the joined string.
            if (LiveIntroductionDetail.Speaker.type_doctor.equals(speaker.mUserType)) {
                title = speaker.mClinicName + " " + speaker.mDoctorTitle;
                introduction = speaker.mHospitalName;
            } else {
                title = speaker.mCommunityTag;
                introduction = speaker.mCommunityDesc;
            }
            mTitle.setText(title);
            mIntrodution.setText(introduction);
        }
    }
