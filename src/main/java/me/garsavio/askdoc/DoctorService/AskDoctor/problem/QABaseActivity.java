/*
 * Base screen for a question-and-answer conversation. It owns a private EventBus that the list
 * fragment, the bottom input bar and its expansion panels (voice, image, emoji, more) all share,
 * and it turns their events into sends through a MessageSender. onContinueCreate registers the
 * activity on the bus and builds the list before the input bar, because the input bar is handed
 * the list view. onStart then asks the subclass to create the sender and its callback, so the send
 * handlers depend on initQASendMessage having run. Subclasses supply the list fragment and the
 * container ids.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.analytics.flurry.FlurryLogger;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.InputBottomBarFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MPImagePickerFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemChoosePhotoDialog;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemMoreFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemVoiceFragment;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.adapter.Marker;
import me.garsavio.base.adapter.QAEvents;
import me.garsavio.base.emoji.MPEmojiPickerFragment;
import me.garsavio.base.fragment.BaseInputBarFragment;
import me.garsavio.base.fragment.QABaseListFragment;
import me.garsavio.base.model.SendMessageCallback;
import me.garsavio.base.utils.MessageSender;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.widget.XListView;

public abstract class QABaseActivity extends CYSupportNetworkActivity {

    /**
     * A new bus per activity instance rather than the default singleton, so events from this
     * conversation reach only its own fragments and handlers; onDestroy sets it to null.
     */
    protected EventBus mEventBus = new EventBus();

    public EventBus getQAEventBus() {
        return mEventBus;
    }

    protected QABaseListFragment mQAFragment;

    protected InputBottomBarFragment mInputBarFragment;

    protected MessageSender mSendMessageManager;

    protected SendMessageCallback mSendMessageListener;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Registration makes each public onEventMainThread method below a subscriber on this bus.
        getQAEventBus().register(this);
        // Must run before initInputLayout, because the input bar is given getListView(), which
        // stays null until the subclass has set mQAFragment.
        initListLayout();
        initInputLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The sender and callback are built here rather than in onContinueCreate, so they are
        // rebuilt on every start and after mQAFragment exists.
        initQASendMessage();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // An exception from unregistering is printed and kept inside onDestroy instead of
        // propagating out of it.
        try {
            getQAEventBus().unregister(this);
            this.mEventBus = null;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    protected void initInputLayout() {
        // bottom bar 输入导航条
        mInputBarFragment = InputBottomBarFragment.init(getSupportFragmentManager(), getBottomLayoutId(), "", getQAEventBus());

        // Gives the input bar the conversation list; this is null if the subclass has not assigned
        // mQAFragment.
        mInputBarFragment.setListView(getListView());
        // bottom bar 拓展输入框(显示在相应的图标Fragment上)
        MyProblemVoiceFragment.init(getSupportFragmentManager(), getInputContentId(), getInputAudioContentId(),
                getQAEventBus());
        // Every panel goes into the same inner container and bus; needHandleExpandBottom later
        // treats any child in that container as an open panel.
        MPImagePickerFragment.init(getSupportFragmentManager(), getInputContentId(), getQAEventBus()).setTipPointFrom("graph");
        MPEmojiPickerFragment.init(getSupportFragmentManager(), getInputContentId(), getQAEventBus());
        MyProblemMoreFragment.init(getSupportFragmentManager(), getInputContentId(), getQAEventBus());
        //不显示更多按钮
        mInputBarFragment.showMoreAction(false);

        // Hook that runs once all panels exist; it is empty here.
        initInputLayoutContinue();
    }

    protected void initInputLayoutContinue() {}

    public XListView getListView() {
        // Null until a subclass assigns mQAFragment in initListLayout.
        return mQAFragment != null ? mQAFragment.getListView() : null;
    }

    public G7BaseAdapter getAdapter() {
        return mQAFragment != null ? mQAFragment.getListAdapter() : null;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open expansion panel, then lets the subclass consume the press, and
        // only then leaves the screen.
        if (needHandleExpandBottom()) {
            return;
        }

        if (onBackPressedExpand()) {
            return;
        }

        super.onBackPressed();
    }

    protected boolean onBackPressedExpand() {
        return false;
    }

    protected boolean needHandleExpandBottom() {
        // A non-empty container means a panel is showing; for example, with the emoji picker open
        // the child count is 1, so a Marker is posted and the back press is consumed.
        ViewGroup innerContainer = (ViewGroup) findViewById(getInputContentId());
        if (innerContainer.getChildCount() > 0) {
            hideExpandBottom();
            return true;
        }
        return false;
    }

    protected void hideExpandBottom() {
        // The panels are reached only through the bus, so this posts a Marker on it rather than
        // calling them directly.
        getQAEventBus().post(new Marker());
    }


    ////////////////////////////////////////////////////
    ////////////  Message Sender  ////////////
    ////////////////////////////////////////////////////

    public void onEventMainThread(BaseInputBarFragment.TextPostEvent event) {
        // Text, image and voice events all go to the same sender and callback, which
        // initQASendMessage must already have set in onStart.
        mSendMessageManager.toSendMessage(mSendMessageManager.getTextMessage(event.text), mSendMessageListener);
    }

    public void onEventMainThread(MyProblemChoosePhotoDialog.ImageSelectedEvent event) {
        // The picked image Uri is turned into a file path before the image message is built.
        mSendMessageManager.toSendMessage(mSendMessageManager.getImageMessage(ImageUtils.imageUri2Path(this, event.imageUri)), mSendMessageListener);
    }

    public void onEventMainThread(MyProblemVoiceFragment.VoiceRecordEvent event) {
        mSendMessageManager.toSendMessage(mSendMessageManager.getAudioMessage(event.audioPath, event.seconds), mSendMessageListener);
    }

    ////////////////////////////////////////////////////
    ////////////  对话条目事件响应   ////////////
    ////////////////////////////////////////////////////

    // 监听对话空白条目事件
    public void onEventMainThread(QAEvents.EmptyEvent event) {
        // Jumps to the end of the conversation by asking for position Integer.MAX_VALUE, which is
        // past any row index.
        getListView().setSelection(Integer.MAX_VALUE);
    }

    //问题重发
    public void onEventMainThread(final QAEvents.PostDeleteEvent event) {
        // A PostDeleteEvent here opens a confirm dialog that offers to resend the post.
        if (event != null && event.post != null) {
            final ProblemPost post = event.post;
            final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
            dialog.setTitle(getString(R.string.myproblem_resend))
                    .setMessage(getString(R.string.myproblem_confirm_resend))
                    .setButtons(getString(R.string.myproblem_resend), getString(R.string.cancel));
            dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Button index 1 logs the resend to analytics and posts PostRefreshEvent back
                    // on this same bus, where the handler below resends it; any other index only
                    // dismisses the dialog.
                    if (i == 1) {
                        FlurryLogger.logFlurry("AskContentResend", "op", "resend", "msg_type", post.getContentTypeText());
                        mEventBus.post(new ProblemEvents.PostRefreshEvent(post));
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    public void onEventMainThread(ProblemEvents.PostRefreshEvent event) {
        // Resends the existing post object instead of building a new message.
        mSendMessageManager.resendMessage(event.post, mSendMessageListener);
    }

    /**
     * Must set mSendMessageManager and mSendMessageListener; it is called from onStart.
     */
    abstract protected void initQASendMessage();

    /**
     * Must assign mQAFragment; it is called before initInputLayout.
     */
    abstract protected void initListLayout();

    abstract protected int getListLayoutId();

    abstract protected int getBottomLayoutId();

    abstract protected int getInputContentId();

    abstract protected int getInputAudioContentId();

    public void onEventMainThread(QAEvents.PostSendEvent event) {
        // Redraws the list after a send event; getAdapter() returns null while mQAFragment is
        // unset.
        getAdapter().notifyDataSetChanged();
    }
}
