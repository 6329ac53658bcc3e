/*
 * Base for QA conversation cells: it picks a left or right frame layout from the post's side,
 * inflates a subclass's content layout into the frame's content container, binds views through the
 * processor found for the concrete class, and on setData fills the shared parts before handing
 * content to the subclass. Left posts get an avatar, with a doctor-home link when a usable doctor
 * id exists; right posts get running or failed status markers. A time header appears only after a
 * gap of more than five minutes. Subclasses supply getContentViewLayout and showContentView and
 * may use parseHtmlContent and JumpWithUrl.
 */
package me.garsavio.base.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.Date;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.data.protocol.CyRedirectHandler;

public abstract class QABaseViewHolder extends G7ViewHolder<ProblemPost> {

    @ViewBinding(idStr = "cell_qa_root_view")
    public View mQARootView;

    @ViewBinding(idStr = "qa_group_title")
    public TextView mCreateTimeView;

    @ViewBinding(idStr = "avatar")
    public RoundedImageView mAvatarView;

    @ViewBinding(idStr = "avatar_tag")
    public WebImageView mAvatarViewTag;

    @ViewBinding(idStr = "qa_status_running")
    public View mStatusRunningView;

    @ViewBinding(idStr = "qa_status_failed")
    public View mStatusFailedView;

    @ViewBinding(idStr = "content_layout")
    public LinearLayout mContentLayout;

    /**
     * Raw message text copied onto the redirect handler in JumpWithUrl, so a subclass sets it
     * before links can be followed (QASystemClickableMessageHolder sets it in showContentView).
     */
    protected String plainText;

    /**
     * Used by the failed-status click and handed to subclasses' content widgets; setEventBus can
     * replace it after construction.
     */
    protected EventBus mEventBus;

    public void setEventBus(EventBus bus) {
        mEventBus = bus;
    }

    public QABaseViewHolder(EventBus bus) {
        mEventBus = bus;
    }

    @Override
    public int getViewLayout(ProblemPost prob) {
        // getViewLayout and setData both key on mIsLeftMessage, so a post's side decides both the
        // frame and which branch of setData runs.
        return prob.mIsLeftMessage ? R.layout.cell_qa_base_left : R.layout.cell_qa_base_right;
    }

    @Override
    public void setData(final Context context, final ProblemPost post) {
        // A post-level image takes priority over doctor details; if both are absent, the avatar,
        // its listener and the tag are not updated here.
        if (post.mIsLeftMessage) {
            if (!TextUtils.isEmpty(post.image)) {
                mAvatarView.setImageURL(post.image, context);
                // Clears any listener left by an earlier setData call, because a post image has no
                // doctor to open.
                mAvatarView.setOnClickListener(null);
                mAvatarViewTag.setVisibility(View.GONE);
            } else if (null != post.mDoctorDetail) {
                mAvatarView.setDefaultResourceId(R.drawable.default_doc_portrait);
                if (!TextUtils.isEmpty(post.mDoctorDetail.mImage)) {
                    mAvatarView.setImageURL(post.mDoctorDetail.mImage, context);
                }
                final String doctorId = post.mDoctorDetail.mDoctorId;
                // The listener is reset first, so a blank or "-1" doctor id leaves the avatar with
                // no click action.
                mAvatarView.setOnClickListener(null);
                if (!TextUtils.isEmpty(doctorId) && !"-1".equals(doctorId)) {
                    mAvatarView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The doctor name is read from the post when the click happens, not
                            // when the listener is created.
                            NV.o(context, "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME", "f4", doctorId, "f5", post.mDoctorDetail.mName);
                        }
                    });
                }
                mAvatarViewTag.setVisibility(post.mProblemInfo == null || !post.mProblemInfo.is_advanced_graph ? View.GONE : View.VISIBLE);
            }
        } else {
            // Both markers are hidden first; status 49 then shows the running view and 119 shows
            // the failed view, and any other status shows neither.
            mStatusRunningView.setVisibility(View.GONE);
            mStatusFailedView.setVisibility(View.GONE);
            // A click on the failed view posts a PostDeleteEvent for this post on mEventBus; the
            // listener is set even while the view is hidden.
            mStatusFailedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventBus.post(new QAEvents.PostDeleteEvent(post));
                }
            });
            final int status = post.status;
            switch (status) {
            case 49:
                mStatusRunningView.setVisibility(View.VISIBLE);
                break;
            case 119:
                mStatusFailedView.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Example: a previous time of 10:00:00 and a current time of 10:06:00 give a gap of 360000
        // ms, which is over 300000, so a time string is shown; a four-minute gap returns "" and
        // showTimeString hides the header.
        String createTime = parseCreateTime(context, post);
        showTimeString(createTime);
        // Runs last, so a subclass can override the avatar visibility set above, as the system
        // message cell does.
        showContentView(context, post);
    }

    @Override
    public View inflateView(Context context, ProblemPost data, ViewGroup parent) {
        // The content layout is inflated into mContentLayout before binding, so the bindViews pass
        // over root can also reach ids inside the content.
        View root = super.inflateView(context, data, parent);
        LayoutInflater.from(context).inflate(getContentViewLayout(context, data), mContentLayout);
        ((GeneralProcessor) ProcessorLookup.adaptProcessor(this.getClass())).bindViews(this, root);
        return root;
    }

    /**
     * show the create time string
     */
    public void showTimeString(String timeString) {
        if (!TextUtils.isEmpty(timeString)) {
            mCreateTimeView.setVisibility(View.VISIBLE);
            mCreateTimeView.setText(timeString);
        } else {
            mCreateTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Raw-time overload: returns curr formatted only when it is more than 300000 ms after last,
     * and "" otherwise; unlike the post overload, it always uses getUnlimitQATime.
     */
    public String parseCreateTime(Context context, long last, long curr) {
        if (curr - last > 300 * 1000) {
            String timeStr = DateTimeUtils.getUnlimitQATime(context, new Date(curr));
            return timeStr;
        }
        return "";
    }

    /**
     * Applies the same five-minute rule to the post's own times, so a gap of exactly 300000 ms
     * still returns "". Posts the user created use getUnlimitQATime, and all other posts use
     * getDisplayedTimestamp3.
     */
    public String parseCreateTime(Context context, ProblemPost post) {
        if ((post.mCurrentCreateTime - post.mLastCreateTime) > 300 * 1000) {
            String timeStr;
            if (post.isCreateSelf) {
                timeStr = DateTimeUtils.getUnlimitQATime(context, new Date(post.mCurrentCreateTime));
            } else {
                timeStr = DateTimeUtils.getDisplayedTimestamp3(post.mCurrentCreateTime);
            }
            return timeStr;
        }
        return "";
    }

    /**
     * content view layout</br>
     * return a R.layout.**
     */
    protected abstract int getContentViewLayout(Context context, ProblemPost post);

    protected abstract void showContentView(Context context, ProblemPost post);

    /**
     * Null or empty input returns "" instead of being passed to Html.fromHtml.
     */
    public CharSequence parseHtmlContent(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * A null or empty URL does nothing. A URL the redirect handler accepts is handled by it with
     * an empty completion callback; any other URL opens the web view screen with
     * ARG_AUTO_SET_TITLE set to true.
     */
    public void JumpWithUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            CyRedirectHandler cyRedirectHandler = new CyRedirectHandler();
            cyRedirectHandler.plainText = plainText;
            if (CyRedirectHandler.isAccordWithCyRedirect(url)) {
                cyRedirectHandler.onClick(context, url, new CyRedirectHandler.CyRedirectCallback() {
                    @Override
                    public void onCyRedirectFinished() {
                    }
                });
            } else {
                NV.o(context, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5", url, "ARG_AUTO_SET_TITLE", true);
            }
        }
    }
}
