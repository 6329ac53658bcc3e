/*
 * Fragment that shows a hot-topic list as rows inflated into one LinearLayout. Each call to
 * updateFragment rebuilds the rows from the given topics. Each row shows the title, the doctor's
 * details, the support and reply counts, and an avatar. A tap records a tracking event and opens
 * TopicRepliesActivity for that topic.
 */
package me.garsavio.GarsavioDoctor.hospital.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.hospital.models.infos.HospitalMainInfo;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.utils.EventTracker;

@ContentView(id = R.layout.fragment_hospital_list)
public class HospitalDoctorTopicFragment extends CYDoctorFragment {

    /**
     * Filled by the binding helper before updateFragment can use it.
     */
    @ViewBinding(idStr = "hospital_ll_list")
    LinearLayout mLlHotTopicList;

    public void updateFragment(List<HospitalMainInfo.DataEntity.DoctorTopicEntity> topicList) {
        // A null or empty list leaves the rows already shown untouched instead of clearing them.
        if (topicList == null || topicList.isEmpty()) {
            return;
        }
        // Clears the old rows first, so repeated updates replace the list rather than append
        // duplicates.
        mLlHotTopicList.removeAllViews();
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final int listSize = topicList.size();

        for (int i = 0; i < listSize; i++) {
            final HospitalMainInfo.DataEntity.DoctorTopicEntity doctorTopicEntity = topicList.get(i);
            View itemView = layoutInflater.inflate(R.layout.cell_hospital_doctor_topic, null);
            if (itemView == null) {
                continue;
            }
            // Hides the divider on the last row only; with 3 topics, only index 2 loses its
            // divider.
            if (i == topicList.size() - 1) {
                itemView.findViewById(R.id.cell_doc_home_topic_divider).setVisibility(View.GONE);
            }
            ((TextView) itemView.findViewById(R.id.cell_doc_home_topic_tv_title)).setText(doctorTopicEntity.title);
            ((TextView) itemView.findViewById(R.id.cell_doc_home_topic_tv_name)).setText(doctorTopicEntity.doctor.name);
            ((TextView) itemView.findViewById(R.id.cell_doc_home_topic_tv_position)).setText(doctorTopicEntity.doctor.title);
            ((TextView) itemView.findViewById(R.id.cell_doc_home_topic_tv_support)).setText(getString(R.string.doc_service_home_topic_support, doctorTopicEntity.support_num, doctorTopicEntity.reply_num));
            ((RoundedImageView) itemView.findViewById(R.id.cell_doc_home_topic_riv_avatar)).setImageURL(doctorTopicEntity.doctor.image, this.getAppContext());
            ((TextView) itemView.findViewById(R.id.cell_doc_home_topic_tv_clinic)).setText(doctorTopicEntity.doctor.clinic_name);
            ((TextView) itemView.findViewById(R.id.cell_doc_home_topic_tv_hospital)).setText(doctorTopicEntity.doctor.hospital_name);
            // The id is passed to the next screen as a string extra.
            String topicId = String.valueOf(doctorTopicEntity.id);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is logged before navigating, on every tap.
                    EventTracker.getInstance(getAppContext()).addEvent("OnlineHospitalHotTopic");
                    // Opens TopicRepliesActivity with the extra "topic_id".
                    NV.o(getActivity(), TopicRepliesActivity.class, "topic_id", topicId);
                }
            });
            mLlHotTopicList.addView(itemView);
        }
    }
}
