/*
 * Runs the screen where a user writes a new question or follows one already asked, on top of
 * ProblemDetailActivity361. Text, audio and image input become entries in mLocalPosts. postContent
 * schedules the send, commitProblems picks a create, doctor-type change or append operation, and
 * the commit callbacks move the entries into mSyncedPosts on either outcome. Unsent entries are
 * kept as a JSON array in shared preferences keyed by problem id, so they can be restored later.
 * updateContentList shows both lists as trailing groups after the inherited content, and
 * updateBottomPanel chooses between the input bar and a doctor header by problem status.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.Level2SearchResultActivity;
import me.garsavio.GarsavioDoctor.Activities.Payment.ClinicAskAppendPayActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.ProblemAssessActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.Profile.PatientProfileEditActivity40;
import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.Dialog.ChoiceDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.SNSUtils.SNSDialogFragment;
import me.garsavio.GarsavioDoctor.Widget.RoundedImageView;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主流程：提问详情
 */
@ContentView(id = R.layout.activity_my_problem_detail_361)
@LoginRequired(entry = GarsavioLoginActivity40.class)
@URLRegister(url = "garsavio://problem/mine/")
public class MineProblemDetailActivity361 extends ProblemDetailActivity361 {
    public static final int CONTENT_LENGTH_THRESHOLD = 10;
    private static final int DIALOG_CHOOSE_IMAGE_SOURCE = 824;
    private static final int DIALOG_CHOOSE_PATIENT = 823;
    private static final int DIALOG_SELECT_PHOTO_TYPE = 826;
    protected static final String DIALOG_TAG_CHOOSE_PHOTO = "choose_photo";
    private static final String DIALOG_UPLOADING = "uploading";
    /**
     * Integer tags passed to addGroup, which updateContentList uses to find and remove its own
     * groups. Both group titles are the same text, so only the tag tells the groups apart.
     */
    private static final int LOCAL_GROUP_ID = 1;
    private static final String LOCAL_POST_TITLE = "刚刚";
    private static final int SYNCED_GROUP_ID = 2;
    private static final String SYNC_POST_TITLE = "刚刚";
    private static final String SHARE_PREF_PREFIX = MineProblemDetailActivity361.class.getSimpleName();
    /**
     * Preferences file that holds one JSON array string per problem id, written by
     * saveUnpostProblem and read once by loadUnpostProblem.
     */
    private static final String SHARE_PREF_UNPOST_PROBLEMS = SHARE_PREF_PREFIX + "_unpost_problems";
    @ViewBinding(id = R.id.myproblem_layout_bottom_bar)
    protected FrameLayout mBottomFrame;
    private int mCommitChannelId;
    private String mCommitChannelName;
    private String mCommitChannelType;
    /**
     * The mCommit fields keep the last values given to showCommitProblemResult, so
     * onActivityResult can replay them when request 288 returns OK.
     */
    private String mCommitError;
    private String mCommitResponse;
    @ViewBinding(id = R.id.myproblem_layout_doc_header)
    protected View mDocHeaderView;
    private Drawable mDrawableMark;
    private Drawable mDrawableWarning;
    String mImageTitle;
    @ViewBinding(id = R.id.input_bottom_bar_fragment)
    protected InputBottomBarFragment mInputBottomBarFragment;
    private String mInteractiveString;
    /**
     * Set from the launch status in onContinueCreate (true only for status 0) and cleared when
     * creation succeeds. commitProblems reads this field, while isNewProblem() checks for an empty
     * problem id instead.
     */
    boolean mIsNewProblem;
    private boolean mIsPhoneProblem;
    /**
     * Id for the next locally created post. Each finishAdd method uses the current value and then
     * increments it, so ids are unique within this activity instance.
     */
    int mLocalPostId;
    private String mSearchKey;
    me.garsavio.GarsavioDoctor.e.ah mSelectedPatient;
    @ViewBinding(id = R.id.myproblem_button_patient_profile_ok)
    Button mSubmitProfileBtn;
    /**
     * Posts written but not yet confirmed by the server. The commit callbacks empty this list
     * after both success and failure.
     */
    protected ArrayList<me.garsavio.GarsavioDoctor.e.at> mLocalPosts = new ArrayList<>();
    /**
     * Posts in the synced group: those that were sent and those that failed and wait for a resend.
     * Only the failed ones, marked unsynchronized, are persisted by saveUnpostProblem.
     */
    protected ArrayList<me.garsavio.GarsavioDoctor.e.at> mSyncedPosts = new ArrayList<>();
    @ViewBinding(id = R.id.myproblem_layout_patient_profile)
    protected View mProfileLayout = null;
    protected String mDoctorType = "";
    private View mReferenceView = null;
    boolean mNeedToPay = false;
    private Uri mPhotoUri = null;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new f(this);

    /**
     * Moves a failed post back into the pending list and sends it again. Removing it first keeps
     * it from showing in both groups.
     */
    final void Repost(me.garsavio.GarsavioDoctor.e.at post) {
        this.mSyncedPosts.remove(post);
        this.mLocalPosts.add(post);
        updateContentList();
        postContent();
    }

    /**
     * Does nothing without a problem id. With a loaded title, it opens search results for the
     * problem; otherwise it asks the user to describe the problem first.
     */
    final void analysisProblem() {
        if (TextUtils.isEmpty(getProblemId())) {
            return;
        }
        if (this.mProblemDetail == null || TextUtils.isEmpty(this.mProblemDetail.getProblemTitle())) {
            showToast("请先描述您的问题，再做智能分析");
        } else {
            NV.o(this, Level2SearchResultActivity.class, "z0", getProblemId(),
                    "z1", "", "z4", "related_content", "k1", Integer.valueOf(10));
        }
    }

    /**
     * Returns false only for text shorter than 10 characters on a problem with no id and status 0
     * or 8. For example, a 6-character first message is rejected, while any post on a problem with
     * an id passes.
     */
    final boolean checkFirstTextPost(me.garsavio.GarsavioDoctor.e.at post) {
        if (!isNewProblem() || ((getProblemStatus() != 0 && getProblemStatus() != 8) || post.getContent().length() >= 10)) {
            return true;
        }
        return false;
    }

    /**
     * commit() writes synchronously, so the entry is already gone for the next read.
     */
    final void clearUnpostProblem(String problemId) {
        getSharedPreferences(SHARE_PREF_UNPOST_PROBLEMS, 0).edit().remove(problemId).commit();
    }

    /**
     * The duration is formatted as a plain decimal, so 12 becomes "12". New posts start
     * synchronized, and only the failure callback turns that off.
     */
    final void finishAddAudio(String audio, int duration) {
        me.garsavio.GarsavioDoctor.e.ac p = me.garsavio.GarsavioDoctor.e.ac.LocalProblemAudioPost(String.format(Locale.CHINA, "%d", new Object[]{Integer.valueOf(duration)}), audio, this.mLocalPostId);
        p.setSynchronized(true);
        this.mLocalPostId++;
        this.mLocalPosts.add(p);
        updateContentList();
        postContent();
    }

    /**
     * Unlike text and audio, an image is only queued while the problem has no id or has status 8.
     * It waits in mLocalPosts, and the next commit sends every pending post together.
     */
    private void finishAddImage(Uri imageUri) {
        me.garsavio.GarsavioDoctor.e.ac p = me.garsavio.GarsavioDoctor.e.ac.LocalProblemImagePost(this.mImageTitle, me.garsavio.GarsavioDoctor.Utility.s.imageUri2Path(this, imageUri), this.mLocalPostId);
        p.setSynchronized(true);
        this.mLocalPostId++;
        this.mLocalPosts.add(p);
        updateContentList();
        if (!isNewProblem() && getProblemStatus() != 8) {
            postContent();
        }
    }

    @Deprecated
    private void gotoPayForBetterDoctor(String payTitle) {
        NV.or(this, 293, ClinicAskAppendPayActivity.class, "f1", getProblemId(), "g9", Integer.valueOf(6), "z4", payTitle);
    }

    /**
     * A doctor counts as having replied once getDoctorId() is non-empty; null and "" both mean no
     * reply.
     */
    final boolean hasDoctorReply() {
        return !TextUtils.isEmpty(getDoctorId());
    }

    /**
     * Only status 0 is checked. Content is valid if there is any audio or picture post (types 119
     * or 67), or if the text posts total more than 10 characters. For example, texts of 5 and 6
     * characters give 11 and pass, while 5 and 5 give 10 and fail.
     */
    @Deprecated
    private boolean isContentValid() {
        boolean isTextLengthEnough;
        boolean isValid = true;
        if (getProblemStatus() != 0) {
            return true;
        }
        int textLength = 0;
        boolean hasMedia = false;
        for (int i = 0; i < this.mLocalPosts.size(); i++) {
            me.garsavio.GarsavioDoctor.e.ac p = (me.garsavio.GarsavioDoctor.e.ac) this.mLocalPosts.get(i);
            if (p.getContentType() == 119 || p.getContentType() == 67) {
                hasMedia = true;
            } else {
                textLength += p.getContent().length();
            }
        }
        if (textLength > 10) {
            isTextLengthEnough = true;
        } else {
            isTextLengthEnough = false;
        }
        if (!(isTextLengthEnough || hasMedia)) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Reverse of localPost2JSONObject. user_type, content_type, post_id and is_synchronized are
     * required and throw JSONException when missing; the other fields fall back to "" or 0.
     */
    private me.garsavio.GarsavioDoctor.e.ac jsonObject2LocalPost(JSONObject jObject) throws JSONException {
        me.garsavio.GarsavioDoctor.e.ac p = new me.garsavio.GarsavioDoctor.e.ac();
        p.setContent(jObject.optString("content"));
        p.setUserType(jObject.getInt("user_type"));
        p.setContentType(jObject.getInt("content_type"));
        p.setMediaURI(jObject.optString("media_uri"));
        p.setFormattedContent(jObject.optString("formatted_content"));
        p.setStatus(jObject.optInt("status"));
        p.setPostId(jObject.getInt("post_id"));
        p.setRemoteURI(jObject.optString("remote_uri"));
        p.setSynchronized(jObject.getBoolean("is_synchronized"));
        return p;
    }

    /**
     * Deletes the saved entry as soon as it is found, so each saved draft is returned by one call
     * only. With no entry, it returns an empty list.
     */
    private ArrayList<me.garsavio.GarsavioDoctor.e.at> loadUnpostProblem() {
        ArrayList<me.garsavio.GarsavioDoctor.e.at> retPosts = new ArrayList<>();
        SharedPreferences sp = getSharedPreferences(SHARE_PREF_UNPOST_PROBLEMS, 0);
        String problem = sp.getString(getProblemId(), null);
        if (problem != null) {
            sp.edit().remove(getProblemId()).commit();
            JSONArray pArray;
            try {
                pArray = new JSONArray(problem);
            } catch (JSONException e) {
                e.printStackTrace();
                return retPosts;
            }
            for (int i = 0; i < pArray.length(); i++) {
                try {
                    // A malformed element is skipped without losing the remaining posts.
                    retPosts.add(jsonObject2LocalPost(pArray.getJSONObject(i)));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return retPosts;
    }

    /**
     * Writes every field that jsonObject2LocalPost reads, under the same keys. A key added to one
     * method must be added to the other.
     */
    private JSONObject localPost2JSONObject(me.garsavio.GarsavioDoctor.e.ac p) throws JSONException {
        JSONObject jObject = new JSONObject();
        jObject.put("content", p.getContent());
        jObject.put("user_type", p.getUserType());
        jObject.put("content_type", p.getContentType());
        jObject.put("media_uri", p.getMediaURI());
        jObject.put("formatted_content", p.getFormattedContent());
        jObject.put("status", p.getStatus());
        jObject.put("post_id", p.getPostId());
        jObject.put("remote_uri", p.getRemoteURI());
        jObject.put("is_synchronized", p.isSynchronized());
        return jObject;
    }

    /**
     * The doctor header needs a doctor id in the detail, a reply (a non-empty doctor id on this
     * screen), and a status other than 3. With no detail loaded yet, it is not shown.
     */
    private boolean needShowDoctorHeader() {
        return (this.mProblemDetail == null || TextUtils.isEmpty(this.mProblemDetail.getDoctorId()) || !hasDoctorReply() || 3 == this.mProblemDetail.getProblemStatus()) ? false : true;
    }

    private void postContent() {
        // Puts the send on the main looper with a 20 ms delay instead of running it inside the
        // caller, after the caller has queued the post and refreshed the list.
        new Handler(getMainLooper()).postDelayed(new s(this), 20L);
    }

    /**
     * Rebuilds the whole saved entry on each call: first the unsynchronized posts from the synced
     * group, then every pending post. When nothing is left, an empty array string is stored rather
     * than the key being removed.
     */
    final void saveUnpostProblem() {
        me.garsavio.GarsavioDoctor.e.at post;
        JSONArray jArray = new JSONArray();
        Iterator iterator = this.mSyncedPosts.iterator();
        while (iterator.hasNext()) {
            post = (me.garsavio.GarsavioDoctor.e.at) iterator.next();
            // Synced entries of other types are skipped, since only this type can be serialized
            // here.
            if (post instanceof me.garsavio.GarsavioDoctor.e.ac) {
                me.garsavio.GarsavioDoctor.e.ac tmpPost = (me.garsavio.GarsavioDoctor.e.ac) post;
                if (!tmpPost.isSynchronized()) {
                    try {
                        jArray.put(localPost2JSONObject(tmpPost));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        iterator = this.mLocalPosts.iterator();
        while (iterator.hasNext()) {
            post = (me.garsavio.GarsavioDoctor.e.at) iterator.next();
            me.garsavio.GarsavioDoctor.e.ac tmpPost2 = (me.garsavio.GarsavioDoctor.e.ac) post;
            try {
                jArray.put(localPost2JSONObject(tmpPost2));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        getSharedPreferences(SHARE_PREF_UNPOST_PROBLEMS, 0).edit().putString(getProblemId(), jArray.toString()).commit();
    }

    /**
     * Each setDocHeader method fully resets the shared action TextView (text, colours, drawables,
     * clickability, listener), because the same view is reused as the status changes.
     */
    private void setDocHeaderAssess(TextView tAction) {
        tAction.setText(R.string.myproblem_assess);
        tAction.setTextColor(-1);
        tAction.setBackgroundColor(getResources().getColor(R.color.input_bottombar_assess_bg));
        tAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tAction.setClickable(true);
        tAction.setOnClickListener(new z(this));
    }

    private void setDocHeaderBuyVip(TextView tAction) {
        tAction.setText(R.string.sign_up_vip);
        tAction.setTextColor(-1);
        tAction.setBackgroundResource(R.drawable.button_bkg_green_40);
        tAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tAction.setClickable(true);
        tAction.setOnClickListener(new aa(this));
    }

    private void setDocHeaderReferral(TextView tAction) {
        tAction.setText(R.string.ask_referral);
        tAction.setTextColor(-1);
        tAction.setBackgroundResource(R.drawable.button_bkg_green_40);
        tAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tAction.setClickable(true);
        tAction.setOnClickListener(new x(this));
    }

    private void setDocHeaderThanks(TextView tAction) {
        tAction.setText(R.string.thank_doctor_activity_title);
        tAction.setTextColor(-1);
        tAction.setBackgroundColor(getResources().getColor(R.color.input_bottombar_thank_bg));
        // Only the thanks action shows a left icon; the other header actions clear all compound
        // drawables.
        tAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.problem_header_thank_doc, 0, 0, 0);
        tAction.setClickable(true);
        tAction.setOnClickListener(new y(this));
    }

    /**
     * With no cached profile list, the bar stays hidden and a remote fetch is started with a
     * callback. An empty cached list shows the bar with the add-patient text.
     */
    final void setPatientProfile() {
        ArrayList<me.garsavio.GarsavioDoctor.e.ah> profiles = (ArrayList) me.garsavio.GarsavioDoctor.f.ac.getInstance().getLocalData();
        if (profiles == null) {
            this.mProfileLayout.setVisibility(8);
            me.garsavio.GarsavioDoctor.f.ac.getInstance().getRemoteData(this, new v(this));
            return;
        }
        this.mProfileLayout.setVisibility(0);
        if (profiles.size() == 0) {
            ((TextView) this.mProfileLayout.findViewById(R.id.myproblem_textview_patient_profile)).setText(R.string.add_patient);
        }
    }

    /**
     * Without a loaded detail, the title is empty and the summary is just the prefix. The URL is
     * the share base string with the problem id appended.
     */
    final void shareProblem() {
        String problemTitle = "";
        if (this.mProblemDetail != null) {
            problemTitle = this.mProblemDetail.getProblemTitle();
        }
        String summary = getShareTextPrefix() + problemTitle;
        String url = getString(R.string.problem_share_url) + getProblemId();
        showDialog(new SNSDialogFragment(this).addSMSshare(summary + " " + url).addWXSessionSharePlatform(problemTitle, summary, "", url), "");
    }

    /**
     * The single argument becomes the error text; the response is null, the channel id is -1, and
     * there is no channel name or type.
     */
    final void showCommitProblemResult(String result) {
        showCommitProblemResult(null, result, -1, null, null);
    }

    @Deprecated
    final void showCommitProblemResult(String result, String error, int channelInfoId, String channelInfoName, String channelInfoType) {
        // When mIsPhoneProblem is set, the call does nothing: the stored commit fields and the
        // bottom panel stay as they were.
        if (!this.mIsPhoneProblem) {
            this.mCommitResponse = result;
            this.mCommitError = error;
            this.mCommitChannelId = channelInfoId;
            this.mCommitChannelName = channelInfoName;
            this.mCommitChannelType = channelInfoType;
            updateBottomPanel();
        }
    }

    final void showPatientInfo() {
        if (this.mSelectedPatient != null) {
            ((TextView) this.mProfileLayout.findViewById(R.id.myproblem_textview_patient_profile)).setText(this.mSelectedPatient.getPatientName() + ",  " + this.mSelectedPatient.getGender() + ",  " + this.mSelectedPatient.getPatientAge());
        }
    }

    @Deprecated
    private void showPreCommitDialog() {
        new me.garsavio.GarsavioDoctor.Dialog.ap(this, new u(this)).show();
    }

    /**
     * One post type gets a confirm-resend dialog, the other checked type is opened with
     * viewProblemPost, and any other type is ignored.
     */
    final void showRepostDialog(me.garsavio.GarsavioDoctor.e.at post) {
        AlertDialogFragment dialog;
        if (post instanceof me.garsavio.GarsavioDoctor.e.ac) {
            dialog = new AlertDialogFragment();
            dialog.setTitle(getString(R.string.myproblem_resend)).setMessage(getString(R.string.myproblem_confirm_resend))
                    .setButtons(getString(R.string.myproblem_resend), getString(R.string.cancel)).setOnButtonClickListener(new w(this, post, dialog)).show(getSupportFragmentManager(), "");
            return;
        }
        if (post instanceof me.garsavio.GarsavioDoctor.e.ba) {
            viewProblemPost(post);
        }
    }

    /**
     * Sets a navigation button with the comment title and two overflow entries, related questions
     * and share. It then hides the navigation button until parseProblemDetail decides its
     * visibility.
     */
    private void updateOverflowDlg() {
        getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, getString(R.string.problemcomment_title), new ad(this));
        ArrayList<me.garsavio.GarsavioDoctor.View.e> items = new ArrayList<>();
        items.add(new me.garsavio.GarsavioDoctor.View.e("相关问题", new ae(this)));
        items.add(new me.garsavio.GarsavioDoctor.View.e("分享", new af(this)));

        getCYSupportActionBar().setOverflowMenuItems(items);
        getCYSupportActionBar().showNaviBtn(false);
    }

    final void uploadMedia(List<me.garsavio.GarsavioDoctor.m.q> medias) {
        // Shows the "uploading" dialog before starting a single upload call for all the given
        // media.
        showDialog((int) R.string.uploading_hint, "uploading");
        me.garsavio.GarsavioDoctor.m.m.uploadMedia(medias, new t(this), this);
    }

    /**
     * Chooses one operation from the draft state. A new problem without an id is created with the
     * pending posts. A new problem that already has an id only has its doctor type changed. Any
     * other problem has the pending posts appended. A new problem with an empty mDoctorType sends
     * nothing, and the create request always passes "n" as its type.
     */
    protected void commitProblems() {
        if (this.mIsNewProblem) {
            if (!TextUtils.isEmpty(this.mDoctorType)) {
                if (TextUtils.isEmpty(getProblemId())) {
                    MineProblemDetailActivity361$CreateNewProblemCallback callback = new MineProblemDetailActivity361$CreateNewProblemCallback(this);
                    getScheduler().sendOperation(new me.garsavio.GarsavioDoctor.m.c.e("", getClinicId(), this.mSelectedPatient, "n", this.mLocalPosts, callback));
                } else {
                    MineProblemDetailActivity361$ChangeDocTypeCallback callback2 = new MineProblemDetailActivity361$ChangeDocTypeCallback(this);
                    getScheduler().sendOperation(new me.garsavio.GarsavioDoctor.m.b.j(getProblemId(), this.mDoctorType, callback2));
                }
            }
        } else {
            MineProblemDetailActivity361$AppendProblemCallback callback3 = new MineProblemDetailActivity361$AppendProblemCallback(this);
            getScheduler().sendOperation(new me.garsavio.GarsavioDoctor.m.c.b_2(getProblemId(), this.mLocalPosts, this.mSelectedPatient, callback3));
        }
    }

    protected void fetchAndUpdateVipIntro() {
        ab callback = new ab(this, getApplication());
        // Runs as a blocking operation with the submitting text. The GET response is parsed into
        // the payment-info data class and passed to the callback.
        getScheduler().sendBlockOperation(this, new et("/api/vip/payment_info/", me.garsavio.GarsavioDoctor.Data40.g.d.class, new String[0], G7HttpMethod.GET, callback), getString(R.string.submitting));
    }

    /**
     * Same steps as finishAddAudio: use and advance mLocalPostId, queue the post, refresh the
     * list, then schedule the send.
     */
    public void finishAddText(String text) {
        me.garsavio.GarsavioDoctor.e.ac p = me.garsavio.GarsavioDoctor.e.ac.LocaltProblemTextPost(text, this.mLocalPostId);
        p.setSynchronized(true);
        this.mLocalPostId++;
        this.mLocalPosts.add(p);
        updateContentList();
        postContent();
    }

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new l(this);
    }

    protected View getReferenceView() {
        // Inflated once and cached. setAdapter adds it as a list header, and showReferenceView
        // toggles the layout inside it.
        if (this.mReferenceView == null) {
            this.mReferenceView = getLayoutInflater().inflate(R.layout.view_my_problem_reference_footer, null);
        }
        return this.mReferenceView;
    }

    protected String getShareTextPrefix() {
        return getString(R.string.myproblem_share_prefix);
    }

    protected void gotoAssessActivity() {
        if (this.mProblemDetail != null) {
            NV.or(this, 261, ProblemAssessActivity.class, "f4", this.mProblemDetail.getDoctorId(), "f1", this.mProblemDetail.getProblemId(), "f5", this.mProblemDetail.getDoctorName(), "g0", this.mProblemDetail.getDoctorTitle(), "g8", this.mProblemDetail.getDoctorImageUrl(), "z13", this.mProblemDetail.getDoctor().mGoodAt);
        }
    }

    protected void initInputBottomBar() {
        this.mDocHeaderView.setVisibility(8);
        this.mInputBottomBarFragment.hide();
        this.mInputBottomBarFragment.setOnSendButtonClickListener(new ag(this));
        this.mInputBottomBarFragment.setOnShareButtonClickListener(new ah(this));
        this.mInputBottomBarFragment.setThankDocButtonClickListener(new ai(this));
        this.mInputBottomBarFragment.setOnAnalysisButtonClickListener(new h(this));
        this.mInputBottomBarFragment.setIndicatorView((ViewGroup) findViewById(R.id.myproblem_layout_indicator));
        this.mInputBottomBarFragment.setRecordListener(new i(this));
        this.mInputBottomBarFragment.setPictureButtonClickListener(new j(this));
    }

    /**
     * Status 0 first re-reads the launch extras. A VIP or free-quota user is a member. Otherwise,
     * status 0 gives false, and any other status gives true only when mExceedFreeLimitStr is
     * empty.
     */
    protected boolean isMember() {
        if (getProblemStatus() == 0) {
            parseExtras();
        }
        me.garsavio.GarsavioDoctor.r.a_2 currentUser = me.garsavio.GarsavioDoctor.r.a_2.getUser(this);
        boolean isMember = currentUser.isVip() || currentUser.isHasFree();
        if (isMember || getProblemStatus() == 0) {
            return isMember;
        }
        if (TextUtils.isEmpty(this.mExceedFreeLimitStr)) {
            return true;
        }
        return false;
    }

    protected boolean isNewProblem() {
        // True while the problem has no id, which lasts until the create callback calls
        // setProblemId.
        return TextUtils.isEmpty(getProblemId());
    }

    protected void loadDataList(boolean clear, boolean viewInitialized) {
        // Drafts in status 0 or 8 skip the inherited load, so the list shows only what
        // updateContentList adds.
        if (getProblemStatus() != 0 && getProblemStatus() != 8) {
            super.loadDataList(clear, viewInitialized);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri imgUri;
        // Photo flow: gallery (85) and camera (80) results both go to ConfirmPhotoActivity, and
        // its OK result (256) adds the image as a post.
        if (resultCode == -1 && requestCode == 85) {
            Intent fowardIntent = NV.buildIntent(this, ConfirmPhotoActivity.class);
            fowardIntent.setData(intent.getData());
            startActivityForResult(fowardIntent, 256);
        } else if (resultCode == -1 && requestCode == 80) {
            imgUri = null;
            if (intent != null) {
                imgUri = intent.getData();
            }
            // When the result has no data URI, the file URI prepared in takePhoto is used instead.
            if (imgUri == null) {
                imgUri = this.mPhotoUri;
            }
            Intent fowardIntent2 = NV.buildIntent(this, ConfirmPhotoActivity.class);
            fowardIntent2.setData(imgUri);
            startActivityForResult(fowardIntent2, 256);
        } else if (resultCode == -1 && requestCode == 256) {
            imgUri = intent.getData();
            // A missing or empty URI shows a failure toast instead of adding a post.
            if (imgUri == null || imgUri.equals(Uri.EMPTY)) {
                showToast((int) R.string.save_image_fail);
            } else {
                finishAddImage(imgUri);
            }
        } else if (resultCode == -1 && requestCode == 144) {
            this.mSelectedPatient = (me.garsavio.GarsavioDoctor.e.ah) intent.getSerializableExtra("m8");
            showPatientInfo();
            this.mSubmitProfileBtn.setVisibility(0);
            setPatientProfile();
        } else if (requestCode == 288) {
            if (resultCode == -1) {
                this.mExceedFreeLimitStr = null;
                this.mNeedToPay = false;
                showCommitProblemResult(this.mCommitResponse, this.mCommitError, this.mCommitChannelId, this.mCommitChannelName, this.mCommitChannelType);
            } else if (resultCode == 1) {
                this.mDoctorType = "n";
                commitProblems();
            }
        } else if (requestCode == 288) {
            if (resultCode == -1) {
                loadDataList(false, false);
            }
        } else if (requestCode == 261) {
            loadDataList(false, true);
        } else if (requestCode == 304) {
            loadDataList(false, true);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void onBackPressed() {
        if (isProblemStatusChanged()) {
            // A changed status is reported with bit 32768 set on it; for example, status 5 gives
            // 32773.
            setResult(32768 | getProblemStatus());
        }
        // Only a pending type 67 post, which the commit callback logs as a picture, stops the user
        // from leaving. The first match shows the stay-or-drop dialog and returns without calling
        // super.
        if (this.mLocalPosts.size() > 0) {
            Iterator iterator = this.mLocalPosts.iterator();
            while (iterator.hasNext()) {
                if (((me.garsavio.GarsavioDoctor.e.at) iterator.next()).getContentType() == 67) {
                    AlertDialogFragment dialog = new AlertDialogFragment();
                    dialog.setTitle(getString(R.string.myproblem_has_unsent_post_title)).setMessage(getString(R.string.myproblem_has_unsent_post_msg)).setButtons(getString(R.string.myproblem_stay_here), getString(R.string.myproblem_drop_post)).setOnButtonClickListener(new m(this, dialog));
                    showDialog(dialog, "");
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Views must be bound before mProfileLayout or mInputBottomBarFragment is touched below.
        // mDoctorType is reset to "n" each time the activity is created.
        ViewBinder.bindView(this, this);
        ClickUtils.p(this, this);
        this.mDoctorType = "n";
        this.mDrawableWarning = getResources().getDrawable(R.drawable.myproblem_icon_bubble_warning);
        this.mDrawableMark = getResources().getDrawable(R.drawable.myproblem_icon_bubble_mark);
        this.mProfileLayout.setVisibility(8);
        initInputBottomBar();
        this.mCommonListView.getListView().setOnItemLongClickListener(this.mOnItemLongClickListener);
        this.mCommonListView.getListView().setOnTouchListener(new r(this));
        // A search key from the launch extras fills the input and discards any saved draft for
        // this problem id.
        if (this.mSearchKey != null) {
            this.mInputBottomBarFragment.setEditText(this.mSearchKey);
            clearUnpostProblem(getProblemId());
        } else {
            this.mInputBottomBarFragment.setEditText("");
        }
        // Statuses 0 and 8 open in edit mode with pull-to-refresh off. Only status 0 counts as new
        // for commitProblems; status 8 appends.
        if (getProblemStatus() == 0 || getProblemStatus() == 8) {
            this.mCommonListView.getListView().setRefreshEnabled(false);
            updateBottomPanel();
            this.mInputBottomBarFragment.updateEditMode(true);
            updateContentList();
            if (getProblemStatus() == 8) {
                this.mIsNewProblem = false;
            } else {
                this.mIsNewProblem = true;
            }
        } else {
            this.mInputBottomBarFragment.updateEditMode(false);
            this.mIsNewProblem = false;
        }
        ((me.garsavio.GarsavioDoctor.a.s) this.mAdapter).setOnWariningButtonClickListener(new ac(this));
        updateOverflowDlg();
        // The title follows the problem id through isNewProblem(), not mIsNewProblem.
        if (isNewProblem()) {
            setTitle("提出问题");
        } else {
            setTitle("提问详情");
        }
        if (isNewProblem() && !loadUnpostProblem().isEmpty()) {
            showToast("上次问题未成功，可以进行重发或删除");
            this.mSyncedPosts.addAll(loadUnpostProblem());
            updateContentList();
        }
    }

    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Handles the three dialog ids declared above and sends any other id to the superclass.
        switch (id) {
            case 823:
                me.garsavio.GarsavioDoctor.Dialog.bb patientDialog = new me.garsavio.GarsavioDoctor.Dialog.bb(this, R.style.cyDialogTheme);
                patientDialog.setPatientProfileInfoList((Collection) me.garsavio.GarsavioDoctor.f.ac.getInstance().getLocalData());
                patientDialog.setCancelable(true);
                patientDialog.setOnSelectPatientListener(new o(this));
                Window window = patientDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(48);
                int[] location = new int[2];
                // location[1] is the bar's top in window coordinates; for example, a top of 300
                // and a height of 80 give lp.y = 340.
                this.mProfileLayout.getLocationInWindow(location);
                // place the dialog just below the middle of the profile bar
                lp.y = location[1] + (this.mProfileLayout.getHeight() / 2);
                window.setAttributes(lp);
                dialog = patientDialog;
                break;
            case 824:
                dialog = new AlertDialog.Builder(this).setTitle(R.string.choose_image).setItems(getResources().getStringArray(R.array.image_select_items), new q(this)).setCancelable(true).create();
                break;
            case 826:
                dialog = new me.garsavio.GarsavioDoctor.Dialog.bf(this, R.style.cyDialogTheme, new p(this));
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The debug menu is inflated only when GarsavioApp.DEBUG is set; the superclass result is
        // returned either way.
        if (GarsavioApp.DEBUG) {
            getMenuInflater().inflate(R.menu.mine_problem_detail_361, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onPrepareDialog(int id, Dialog dialog) {
        // The patient list is refreshed each time the dialog is shown, because onCreateDialog
        // builds it only once per id.
        if (id == 823) {
            ((me.garsavio.GarsavioDoctor.Dialog.bb) dialog).setPatientProfileInfoList((Collection) me.garsavio.GarsavioDoctor.f.ac.getInstance().getLocalData());
        } else {
            super.onPrepareDialog(id, dialog);
        }
    }

    @ClickResponder(idStr = "myproblem_layout_patient_profile")
    protected void onProfileLayoutClick(View v) {
        // With saved patients, the picker dialog opens; with none, the profile editor opens under
        // request 144.
        if (me.garsavio.GarsavioDoctor.f.ac.getInstance().getLocalData().size() > 0) {
            showDialog((int) DIALOG_CHOOSE_PATIENT);
        } else {
            NV.or(this, 144, PatientProfileEditActivity40.class);
        }
    }

    public void onResume() {
        super.onResume();
    }

    @ClickResponder(idStr = "myproblem_button_patient_profile_ok")
    protected void onSubmitProfile(View v) {
        this.mSubmitProfileBtn.setVisibility(8);
        // Gender and age are posted as text only for a problem with an id, a status other than 0
        // or 8, and list entries already present. Otherwise the button just hides.
        if (!isNewProblem() && getProblemStatus() != 8 && getProblemStatus() != 0 && this.mAdapter.getCount() != 0) {
            finishAddText(this.mSelectedPatient.getGender() + ",  " + this.mSelectedPatient.getPatientAge());
            this.mProfileLayout.setVisibility(8);
        }
    }

    protected void parseExtras() {
        super.parseExtras();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "h0" means status 0. With no extras at all, the status and search key stay
            // unchanged.
            if (extras.containsKey("h0")) {
                setProblemStatus(extras.getInt("h0"));
            } else {
                setProblemStatus(0);
            }
            this.mSearchKey = extras.getString("z7");
        }
    }

    protected void parseProblemDetail(me.garsavio.GarsavioDoctor.e.am problemDetail) {
        super.parseProblemDetail(problemDetail);

        // Replaces mSyncedPosts with any saved unsent posts, which deletes the saved entry.
        this.mSyncedPosts = loadUnpostProblem();
        this.mInteractiveString = problemDetail.getInteractiveString();
        // The profile bar hides once patient info exists or a doctor has replied.
        if (problemDetail.hasPatientMeta() || hasDoctorReply()) {
            this.mProfileLayout.setVisibility(8);
        } else {
            this.mProfileLayout.setVisibility(0);
        }
        this.mInputBottomBarFragment.updateEditMode(false);
        // Status 5 or 7 shows only the overflow button, a problem that needs assessment shows only
        // the navigation button, and any other problem shows neither.
        if (problemDetail.getProblemStatus() == 5 || problemDetail.getProblemStatus() == 7) {
            getCYSupportActionBar().showNaviBtn(false);
            getCYSupportActionBar().showOverflowBtn(true);
        } else if (problemDetail.isNeedAssess()) {
            getCYSupportActionBar().showNaviBtn(true);
            getCYSupportActionBar().showOverflowBtn(false);
        } else {
            getCYSupportActionBar().showNaviBtn(false);
            getCYSupportActionBar().showOverflowBtn(false);
        }
    }

    public void selectPhoto() {
        me.garsavio.GarsavioDoctor.Utility.w.choosePhoto(this, 85);
    }

    protected void setAdapter(GroupedAdapter<me.garsavio.GarsavioDoctor.e.at> adapter) {
        View reference = getReferenceView();
        // The header is added before the adapter is set, because ListView expects headers to be
        // added first.
        this.mCommonListView.getListView().addHeaderView(reference);
        super.setAdapter(adapter);
    }

    public void showReferenceView(boolean showView) {
        // Makes sure the view exists before its inner reference layout is toggled.
        if (this.mReferenceView == null) {
            getReferenceView();
        }
        this.mReferenceView.findViewById(R.id.my_problem_footer_layout_reference).setVisibility(showView ? 0 : 8);
    }

    public void startAddImage() {
        ChoiceDialogFragment dialog = new ChoiceDialogFragment();
        dialog.setTitle("上传照片").setMessage("您上传的照片只有解答您问题的医生可见")
                .setMessageDrawableLeft(getResources().getDrawable(R.drawable.myproblem_icon_safe))
                .addButton(R.drawable.myproblem_dialog_icon_camera, "拍照").addButton(R.drawable.myproblem_dialog_icon_album, "从相册中选取")
                .setOnButtonClickListener(new n(this));
        showDialog(dialog, DIALOG_TAG_CHOOSE_PHOTO);
    }

    public void takePhoto() {
        // mPhotoUri is reset first, so if the temp file cannot be created it stays null rather
        // than holding the last photo's URI. Request 80 results fall back to this value.
        this.mPhotoUri = null;
        try {
            this.mPhotoUri = Uri.fromFile(me.garsavio.GarsavioDoctor.Utility.m.getTempImageFile());
        } catch (Exception e) {
        }
        me.garsavio.GarsavioDoctor.Utility.w.takePhoto(this, 80, this.mPhotoUri);
    }

    protected void updateBottomPanel() {
        // The frame fades in with a framework animation only the first time it becomes visible.
        if (this.mBottomFrame.getVisibility() != 0) {
            this.mBottomFrame.setVisibility(0);
            this.mBottomFrame.startAnimation(AnimationUtils.loadAnimation(this, 17432576));
        }
        // When the header applies, the status picks its content: 0 hides it, 5 and 7 show a closed
        // state, and a non-empty limit text shows the VIP offer and hides the input. Any case that
        // does not return falls through and shows the input bar.
        if (needShowDoctorHeader()) {
            TextView tDocName = (TextView) this.mDocHeaderView.findViewById(R.id.myproblem_doc_header_tv_name);
            RoundedImageView riRoundImgView = (RoundedImageView) this.mDocHeaderView.findViewById(R.id.myproblem_doc_header_iv_avatar);
            TextView tPromotion = (TextView) this.mDocHeaderView.findViewById(R.id.myproblem_doc_header_tv_promotion);
            TextView tAction = (TextView) this.mDocHeaderView.findViewById(R.id.myproblem_doc_header_tv_action);
            riRoundImgView.setImageURL(this.mProblemDetail.getDoctorImageUrl(), this);
            riRoundImgView.setOnClickListener(new k(this));
            // Status 0 returns without calling show() on the input bar, so the bar keeps its
            // current visibility.
            if (getProblemStatus() == 0) {
                this.mDocHeaderView.setVisibility(8);
                return;
            } else if (getProblemStatus() == 5) {
                this.mDocHeaderView.setVisibility(0);
                tDocName.setText(R.string.myproblem_status_close);
                // An interact status other than 0, 1 or 2 shows the header with the text and
                // action it already had.
                if (this.mProblemDetail.getInteractStatus() == 0) {
                    tPromotion.setText(R.string.myproblem_status_seek_score);
                    setDocHeaderAssess(tAction);
                } else if (this.mProblemDetail.getInteractStatus() == 1) {
                    tPromotion.setText(this.mProblemDetail.getDoctor().mPromotion);
                    setDocHeaderThanks(tAction);
                } else if (this.mProblemDetail.getInteractStatus() == 2) {
                    tPromotion.setText(R.string.myproblem_status_referral_tip);
                    setDocHeaderReferral(tAction);
                }
                return;
            } else if (getProblemStatus() == 7) {
                this.mDocHeaderView.setVisibility(0);
                tDocName.setText(R.string.myproblem_status_close);
                tPromotion.setText(R.string.myproblem_status_referral_tip);
                setDocHeaderReferral(tAction);
                return;
            } else if (!TextUtils.isEmpty(this.mExceedFreeLimitStr)) {
                this.mDocHeaderView.setVisibility(0);
                this.mInputBottomBarFragment.hide();
                tDocName.setText(R.string.myproblem_status_question_limit);
                tPromotion.setText(R.string.myproblem_status_vip_tip);
                setDocHeaderBuyVip(tAction);
                return;
            }
        }
        this.mDocHeaderView.setVisibility(8);
        this.mInputBottomBarFragment.show();
    }

    protected void updateContentList() {
        // After the inherited rebuild, the groups are re-added with synced before pending, so the
        // newest pending posts come last.
        super.updateContentList();
        me.garsavio.GarsavioDoctor.a.s adapter = (me.garsavio.GarsavioDoctor.a.s) this.mAdapter;
        // drop the trailing local/synced groups (at most two) before re-adding them
        for (int pass = 1; pass <= 2; pass++) {
            int pos = adapter.getGroupCount();
            if (pos > 0) {
                Object grpTag = adapter.getGroupTag(pos - 1);
                // Each pass looks only at the last group. A tag other than 1 or 2 there stops any
                // further removal.
                if (grpTag != null && (grpTag instanceof Integer)) {
                    int groupId = ((Integer) grpTag).intValue();
                    if (groupId == 2 || groupId == 1) {
                        adapter.removeGroupAt(pos - 1);
                    }
                }
            }
        }
        if (this.mSyncedPosts.size() > 0) {
            adapter.addGroup(SYNC_POST_TITLE, "", this.mSyncedPosts, Integer.valueOf(2));
        }
        if (this.mLocalPosts.size() > 0) {
            adapter.addGroup(LOCAL_POST_TITLE, "", this.mLocalPosts, Integer.valueOf(1));
        }
        // The adapter is set again on each update, and the selection then moves to the last row;
        // for example, 12 rows select index 11.
        if (adapter.getCount() > 0) {
            this.mCommonListView.getListView().setAdapter(this.mAdapter);
            this.mCommonListView.getListView().setSelection(adapter.getCount() - 1);
        }
        // The reference area inside the header is visible only after a doctor has replied.
        showReferenceView(hasDoctorReply());
    }
}
