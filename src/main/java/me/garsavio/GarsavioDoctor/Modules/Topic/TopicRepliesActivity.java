/*
 * Shows a topic's replies and lets the user post one. The topic fields come from intent extras,
 * and getFragment hands them to a TopicRepliesFragment along with a RepliesEventHandler. The reply
 * button either focuses the input or posts the typed text through sendReply, which passes the
 * request and a submitting message to getScheduler().sendBlockOperation.
 */
package me.garsavio.GarsavioDoctor.Modules.Topic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.Activities.Base.RefreshableListViewActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.am;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@ContentView(id = R.layout.activity_topic_replies)
public class TopicRepliesActivity extends RefreshableListViewActivity {
     @IntentArgs(key="topic_id")
     private String mTopicId;
     /**
      * Set in getFragment and null until that runs.
      */
     TopicRepliesFragment mRepliesFragment = null;
     @IntentArgs(key="topic_detail")
     private TopicDetail mTopicDetail;
     @IntentArgs(key="topic_content")
     private String mTopicContent;
     @IntentArgs(key="topic_image")
     private String mTopicImage;
     @IntentArgs(key="topic_users")
     private int mTopicUsers;
     /**
      * A value of -1 means no refer_id is sent. Any value of 0 or more is sent as refer_id.
      */
     int mReplyId = -1;

     @Override
     protected Fragment getFragment() {
         // The bundle copies whatever the fields hold at this moment, so it carries parseExtras'
         // overrides only if that method has already run.
         TopicRepliesFragment fragment = new TopicRepliesFragment();
         Bundle args = new Bundle();
         args.putString("topic_id", this.mTopicId);
         args.putString("topic_content", this.mTopicContent);
         args.putString("topic_image", this.mTopicImage);
         args.putInt("topic_users", this.mTopicUsers);
         fragment.setArguments(args);
         fragment.setTopicRepliesEventListener(new RepliesEventHandler(this));
         this.mRepliesFragment = fragment;
         return fragment;
     }

     @ClickResponder(idStr = "topic_button_reply")
     protected void onClickReply(View paramView) {
         EditText editText = (EditText)this.findViewById(R.id.topic_edittext_reply);
         CharSequence text = editText.getText();
         // TextUtils.isEmpty is also true for null, so nothing is ever sent for blank input.
         boolean flag = TextUtils.isEmpty(text);
         if(flag) {
             // Nothing typed yet: focus the input and show the keyboard
             editText.requestFocus();
             InputMethodManager inputManager = (InputMethodManager)this.getSystemService("input_method");
             inputManager.toggleSoftInput(2, 0);
         } else {
             String content = editText.getText().toString();
             this.sendReply(content);
         }
     }

     @Override
     protected void onContinueCreate(Bundle bundle) {
         super.onContinueCreate(bundle);
         setTitle(R.string.topic_replies);
     }

     @Override
     protected void parseExtras() {
         super.parseExtras();
         // A passed TopicDetail takes priority: its id, content, image URL and reply count replace
         // any separate topic_* extras. The reply count goes into mTopicUsers.
         if(this.mTopicDetail != null) {
             this.mTopicId = this.mTopicDetail.getTopicId();
             this.mTopicContent = this.mTopicDetail.getContent();
             this.mTopicImage = this.mTopicDetail.getImageUrl();
             this.mTopicUsers = this.mTopicDetail.getReplyNum();
         }

     }

     protected void sendReply(String content) {
         // params are alternating key/value pairs, so mReplyId 5 gives content, the text,
         // refer_id, "5". The result is parsed as AddCommentResult and handed to
         // SendReplyCallback, and the edit text is not cleared here.
         String format = String.format("/api/v5/doctor_topic/%s/add_user_comment", new Object[]{this.mTopicId});
         am sch = this.getScheduler();
         String[] params;
         if(this.mReplyId >= 0) {
             params = new String[]{"content", content, "refer_id", this.mReplyId + ""};
         } else {
             params = new String[]{"content", content};
         }

         Class clazz = AddCommentResult.class;
         G7HttpMethod m = G7HttpMethod.POST;
         et op = new et(format, clazz, params, m, new SendReplyCallback(this));
         sch.sendBlockOperation(this, op, this.getString(R.string.submitting));
     }

}
