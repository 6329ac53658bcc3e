/*
 * Shows a short list of doctor topics in a LinearLayout bound from the layout. updateFragment
 * rebuilds the rows on each call. Each row shows the title, the doctor's name and avatar, and the
 * support and reply counts, and opens TopicRepliesActivity with the topic id when clicked. The
 * "more" view opens a web page listing topics on the online host. mLLList must be bound before
 * updateFragment runs.
 */
package me.garsavio.askdoc.DoctorService;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "doc_service_home_topic_layout")
public class DocServiceTopicFragment extends CYDoctorNetworkFragment {

    /**
     * Path appended to the online host by onClickMore.
     */
    private static final String TOPIC_URL = "/inapp/doctor_topic/user_home/topic_list/";

    @ViewBinding(idStr = "doc_home_ll_more_topic_list")
    protected LinearLayout mLLList;

    private ArrayList<DoctorServiceHome.Topic> mTopics;


    public void updateFragment(ArrayList<DoctorServiceHome.Topic> topics) {
        mTopics = topics;
        // A null or empty list returns before clearing, so rows from an earlier call stay on
        // screen.
        if (mTopics == null || mTopics.isEmpty()) {
            return;
        }

        // Cleared first so that repeated calls do not stack rows.
        mLLList.removeAllViews();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        for (int index = 0; index < mTopics.size(); index++) {
            final DoctorServiceHome.Topic topic = mTopics.get(index);
            // Inflating with a null parent means the root's layout_ attributes are not applied.
            View view = inflater.inflate(R.layout.cell_doc_service_home_topic, null);
            if (view == null) {
                continue;
            }
            // The divider is hidden on the last row only.
            if (index == mTopics.size() - 1) {
                view.findViewById(R.id.cell_doc_home_topic_divider).setVisibility(View.GONE);
            }

            TextView textView = (TextView) view.findViewById(R.id.cell_doc_home_topic_tv_title);
            textView.setText(topic.mTitle);

            textView = (TextView) view.findViewById(R.id.cell_doc_home_topic_tv_name);
            textView.setText(topic.mDoctor.getDoctorName());

            textView = (TextView) view.findViewById(R.id.cell_doc_home_topic_tv_support);
            // The format string receives the support count first and the reply count second.
            textView.setText(getString(R.string.doc_service_home_topic_support, topic.mSupportNum, topic.mReplyNum));

            RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.cell_doc_home_topic_riv_avatar);
            imageView.setImageURL(topic.mDoctor.getImageUrl(), getAppContext());

            // The id is copied into a final local so the click listener can capture it.
            final String topicId = topic.mId;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NV.o(getActivity(), TopicRepliesActivity.class,
                            "topic_id", topicId);
                }
            });

            mLLList.addView(view);
        }
    }

    @ClickResponder(idStr = "doc_home_tv_more")
    protected void onClickMore(View view) {
        // Opens a web view whose URL is the online host plus TOPIC_URL and whose title comes from
        // a string resource, passed under the keys "z5" and "z6".
        NV.o(getActivity(), CommonWebViewActivity40.class,
                "z5",
                NetworkConfig.getInstance().onlineHost() + TOPIC_URL,
                "z6",
                getString(R.string.clinic_home_topics));
    }
}
