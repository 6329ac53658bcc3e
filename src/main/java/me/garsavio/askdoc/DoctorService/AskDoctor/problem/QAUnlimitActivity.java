/*
 * Conversation screen for one conversation id. It builds a QAUnlimitListFragment for that id and
 * fetches the conversation once to title the screen with the doctor's name. It wires MessageSender
 * so that sent images are added to the loaded detail, while other sent types make the fragment
 * load again. A static flag records whether an instance is in the foreground. Back can lead to
 * another screen when the screen was opened with from_type "famous_expert".
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import me.garsavio.askdoc.R;
import me.garsavio.base.model.ConversationDetailOperation;
import me.garsavio.base.model.QAUnlimitListDetail;
import me.garsavio.base.model.SendMessageCallback;
import me.garsavio.base.utils.MessageSender;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkOperation;

@ContentView(idStr = "activity_qa_base")
public class QAUnlimitActivity extends QABaseActivity {

    @IntentArgs(key = "conversation_id")
    public String mConversationId;

    /**
     * Holds from_type from the launch Uri; it is only checked in onBackPressed.
     */
    private String from;

    /**
     * Shared by all instances: true between onResume and onPause.
     */
    private static boolean sIsShow;

    public static boolean isShow() {
        return sIsShow;
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();

        Uri uri = getIntent().getData();
        // A Uri with a query overrides any conversation_id from the extras; for example,
        // "?conversation_id=7" sets the id and leaves from null, because an absent parameter reads
        // as null.
        if (uri != null && uri.getQuery() != null) {
            mConversationId = uri.getQueryParameter("conversation_id");
            from = uri.getQueryParameter("from_type");
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Runs after the base class has built the list and input bar with mConversationId.
        this.fromNetWorkSetTitle();
    }

    private void fromNetWorkSetTitle() {
        Context context = GarsavioApp.getInstance().getApplicationContext();
        // Only doctorInfo from this response is used, and only for the title.
        RequestManager.getInstance(context).sendRequest(
                new ConversationDetailOperation(this.mConversationId, -1, 20, "down"),
                new RequestListener2() {

                    @Override
                    public void onRequestFailed(NetworkResponse response) {
                        // On failure the fixed title is used.
                        setTitle(R.string.qa_unlimit_medicine_sale_title);
                    }

                    @Override
                    public void onRequestSucceeded(NetworkResponse response) {
                        Object object = response.getData();
                        QAUnlimitListDetail detail = (QAUnlimitListDetail) ((NetworkOperation.OperationResult) object).getData();

                        // Falls back to the same fixed title when the detail, its doctor info or
                        // the name is missing or empty.
                        if (detail != null && detail.doctorInfo != null && !TextUtils.isEmpty(detail.doctorInfo.mName)) {
                            setTitle(detail.doctorInfo.mName);
                        } else {
                            setTitle(R.string.qa_unlimit_medicine_sale_title);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        sIsShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sIsShow = false;
    }

    @Override
    protected void initQASendMessage() {
        // The sender gets the list fragment's adapter and the shared bus, so mQAFragment must
        // already exist; initListLayout runs before onStart.
        mSendMessageManager = new MessageSender(getApplicationContext(), mConversationId, null, mQAFragment.getListAdapter(), getQAEventBus());

        mSendMessageListener = new SendMessageCallback() {
            @Override
            public void onStart(ProblemPost post) {

            }

            @Override
            public void onSuccess(ProblemPost post, Object result) {
                // A sent image is kept locally: the converted post is added to the model's
                // messageList without another load.
                if ("image".equals(post.getContentTypeText())) {
                    getAdapter().notifyDataSetChanged();

                    if(mQAFragment != null && mQAFragment.getModel() != null && mQAFragment.getModel().getData() != null){
                        QAUnlimitListDetail detail = (QAUnlimitListDetail) mQAFragment.getModel().getData();
                        detail.messageList.add(detail.parseProblemPostToUnlimit(post));
                    }

                }
                else {
                    // Any other content type calls the fragment's onLoadMore instead.
                    mQAFragment.onLoadMore();
                }


            }

            @Override
            public void onError(Exception error) {
                // On an error only the list is redrawn.
                getAdapter().notifyDataSetChanged();
            }
        };
    }

    @Override
    protected void initListLayout() {
        // Passes mConversationId to the fragment as the "conversation_id" argument.
        mQAFragment = (QAUnlimitListFragment) QAUnlimitListFragment.instantiate(this, getSupportFragmentManager(),
                getListLayoutId(), QAUnlimitListFragment.class.getName(), null, null, "conversation_id", mConversationId);
    }

    @Override
    protected int getListLayoutId() {
        return R.id.qa_base_list_layout;
    }

    @Override
    protected int getBottomLayoutId() {
        return R.id.qa_base_bottom_layout;
    }

    @Override
    protected int getInputContentId() {
        return R.id.qa_base_expand_layout;
    }

    @Override
    protected int getInputAudioContentId() {
        return R.id.qa_base_indicator_layout;
    }

    @Override
    public void onBackPressed() {
        if (needHandleExpandBottom()) {
            return;
        }

        if (onBackPressedExpand()) {
            return;
        }

        // When the screen was opened from "famous_expert", back opens the myservice launch Uri and
        // finishes this screen instead of doing the normal back.
        if ("famous_expert".equals(from)) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("garsavio://launch/myservice"));
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
