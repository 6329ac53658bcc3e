/*
 * Shows one topic's header and its paged comments. getListAdapter inflates the header view and
 * attaches it to the adapter. setTopicDetail later fills in the content, the author line, the
 * image and the support click target, and updateSupportDetail redraws the support count and icon.
 * topicSupport posts a support or withdraw request and hands the SupportDetail result to
 * TopicSupportCallback. Both header methods read mHeaderView, which exists only after
 * getListAdapter has run.
 */
package me.garsavio.GarsavioDoctor.Modules.Topic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.GarsavioDoctor.m.am;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

public class TopicRepliesFragment extends RemoteDataList2Fragment {
     SupportDetail mSupportDetail = new SupportDetail();
     @IntentArgs(key = "topic_id")
     String mTopicId;
     /**
      * Must be set before getListAdapter runs. The adapter gets the value held at that moment, and
      * setting the listener later does not reach the adapter.
      */
     TopicRepliesEventListener mTopicRepliesEventListener;
     /**
      * Inflated in getListAdapter and null before that, so header updates made earlier would
      * throw.
      */
     private View mHeaderView;

     final void topicSupport(String topicId, boolean topicIsSupport) {
         String url = String.format("/api/v5/doctor_topic/%s/support", new Object[]{topicId});
         am sch = this.getScheduler();
         FragmentActivity activity = this.getActivity();
         String[] params = new String[2];
         String key = "support";
         params[0] = key;
         // support is sent as "1" when topicIsSupport is true and "0" otherwise, so true gives the
         // pair support, 1.
         byte supportFlag = 0;
         if(topicIsSupport) {
             supportFlag = 1;
         }

         String value = Integer.toString(supportFlag);
         params[1] = value;
         Class resultClass = SupportDetail.class;
         G7HttpMethod method = G7HttpMethod.POST;
         TopicSupportCallback callback = new TopicSupportCallback(this);
         et operation = new et(url, resultClass, params, method, callback);
         String message = this.getString(R.string.submitting);
         sch.sendBlockOperation(activity, operation, message);
     }

     final void updateSupportDetail(SupportDetail supportDetail) {
         View header = this.mHeaderView;
         TextView supportView = (TextView)header.findViewById(R.id.topic_tv_support_detail);
         int supportNum = supportDetail.mSupportNum;
         String supportText = Integer.toString(supportNum);
         supportView.setText(supportText);
         // The icon reflects state: topic_detial_support when mIsSupported is true, otherwise
         // topic_detial_unsupport. Either icon is placed to the left of the count.
         if(supportDetail.mIsSupported) {
             Resources resources = this.getResources();
             Drawable drawable = resources.getDrawable(R.drawable.topic_detial_support);
             supportView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
         } else {
             Resources resources = this.getResources();
             Drawable drawable = resources.getDrawable(R.drawable.topic_detial_unsupport);
             supportView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
         }
     }

    @Override
     protected G7BaseAdapter getListAdapter() {
         TopicRepliesAdapter adapter = new TopicRepliesAdapter(this.getActivity());
         adapter.setHolderForObject(TopicReply.class, TopicReplyHolder.class);
         FragmentActivity activity = this.getActivity();
         LayoutInflater inflater = activity.getLayoutInflater();
         View header = inflater.inflate(R.layout.view_topic_header, null);
         adapter.addHeader(header);
         TopicRepliesEventListener listener = this.mTopicRepliesEventListener;
         adapter.setTopicRepliesEventListener(listener);
         this.mHeaderView = header;
         return adapter;
     }

    @Override
     protected ai getLoadDataWebOperation(int start, int count) {
         aj webCallback = this.getWebOperationCallback(start);
         String pattern = "/api/v5/doctor_topic/%s/comments?page=%d";
         // The page number is start / count + 1, so start 0 with count 20 gives page 1, and count
         // must be nonzero. The base callback is wrapped in TopicCommentsCallback, which receives
         // the TopicCommentsResult.
         Object[] formatArgs = new Object[]{this.mTopicId, Integer.valueOf(start / count + 1)};
         String format = String.format(pattern, formatArgs);
         Class clazz = TopicCommentsResult.class;
         TopicCommentsCallback callback = new TopicCommentsCallback(this, webCallback);
         return new et(format, clazz, callback);
     }

    @Override
     protected void initView(View paramView) {
         super.initView(paramView);
     }

     public void setTopicDetail(TopicDetail detail) {
         View contentHeader = this.mHeaderView;
         TextView contentView = (TextView)contentHeader.findViewById(R.id.topic_textview_content);
         String content = detail.getContent();
         contentView.setText(content);
         View timeHeader = this.mHeaderView;
         TextView timeAndNameView = (TextView)timeHeader.findViewById(R.id.topic_tv_time_and_name);
         String createdDate = detail.getCreatedDate();
         // getClinicDoctor() must not return null here. The shown text is the created date and the
         // doctor name joined by one space.
         String doctorName = detail.getClinicDoctor().mDoctorName;
         String timeAndName = createdDate + " " + doctorName;
         timeAndNameView.setText(timeAndName);
         View supportHeader = this.mHeaderView;
         LinearLayout supportLayout = (LinearLayout)supportHeader.findViewById(R.id.topic_layout_support);
         SupportClickListener listener = new SupportClickListener(this);
         // setOnClickListener replaces any earlier listener, so calling setTopicDetail again still
         // leaves one click handler.
         supportLayout.setOnClickListener(listener);
         View view = this.mHeaderView;
         WebImageView imageView = (WebImageView)view.findViewById(R.id.topic_imageview);
         String imageUrl = detail.getImageUrl();
         boolean flag = TextUtils.isEmpty(imageUrl);
         // A null or empty image URL hides the image view (8 is View.GONE), so it takes no space.
         // Otherwise the view is shown (0 is View.VISIBLE) and loaded from the URL with the app
         // context.
         if(flag) {
             imageView.setVisibility(8);
         } else {
             imageView.setVisibility(0);
             String url = detail.getImageUrl();
             Context appContext = this.getAppContext();
             imageView.setImageURL(url, appContext);
         }
     }

     public void setTopicRepliesEventListener(TopicRepliesEventListener listener) {
         this.mTopicRepliesEventListener = listener;
     }
 }
