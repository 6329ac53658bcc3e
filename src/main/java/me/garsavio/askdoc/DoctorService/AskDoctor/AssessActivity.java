/*
 * An abstract screen for rating a doctor's answer at one of three levels, then choosing tags for
 * that level. Doctor details come from launch extras, and loadData fetches the bad, good and best
 * tag sets as an AssessDetail. Picking a level rebuilds wrapping rows of toggle tags and collects
 * the keys of checked tags in mCheckedTagList. Startup runs onContinueCreate, then initView, then
 * initData, and initData sends the request and applies any default level at once.
 * checkDefaultButton runs again when the data arrives, so a preset level gets its tags. Subclasses
 * supply the extra query value, the default level, per-level hints, and the actual submission
 * through submitComment.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.emoji.TopicUtils;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.UserProblem;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationException;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

import org.json.JSONObject;

@URLRegister(url = "garsavio://usercenter/problem_comment/")
@ContentView(idStr = "activity_problem_comment")
public abstract class AssessActivity extends CYSupportNetworkActivity {

    // 评价按钮的顺序
    public static final int BEST_BUTTON_INDEX = 0;
    /**
     * These indexes identify the radio buttons and also select entries from the list returned by
     * getEditHints.
     */
    public static final int GOOD_BUTTON_INDEX = 1;
    public static final int BAD_BUTTON_INDEX = 2;
    /**
     * The minimum comment length enforced by checkBadEmptyToast.
     */
    protected static final int INPUT_DEFAULT_NUMBER = 10;
    // 问题ID
    @IntentArgs(key = "f1")
    protected String mProblemId;
    @IntentArgs(key = "z0")
    protected String mId;
    @IntentArgs(key = "k1")
    protected String mFromType;
    @ViewBinding(idStr = "problem_assess_ll_main")
    protected LinearLayout mLLMain;
    // 医生名称
    @ViewBinding(idStr = "problem_asess_tv_doc_name")
    protected TextView mDocNameView;
    // 医生职务
    @ViewBinding(idStr = "problem_asess_tv_doc_title")
    protected TextView mDocTitleView;
    // 医生头像
    @ViewBinding(idStr = "problem_asess_iv_doc_avatar")
    protected RoundedImageView mDocAvatarView;
    // 医生描述内容
    @ViewBinding(idStr = "problem_asess_tv_doc_detail")
    protected TextView mDocDetailView;
    // 很差按钮
    @ViewBinding(idStr = "problem_asess_rbtn_bad")
    protected RadioButton mBadRadioButton;
    // 一般按钮
    @ViewBinding(idStr = "problem_asess_rbtn_good")
    protected RadioButton mGoodRadioButton;
    // 很好按钮
    @ViewBinding(idStr = "problem_asess_rbtn_better")
    protected RadioButton mBestRadioButton;
    @ViewBinding(idStr = "problem_asess_layout_assess_detail")
    protected LinearLayout mAssessDetailLayout;
    @ViewBinding(idStr = "problem_asess_input_tip")
    protected TextView mInputTipView;
    // 评论内容
    @ViewBinding(idStr = "problem_asess_edittext_content")
    protected EditText mContentView;
    // 医生ID
    @IntentArgs(key = "f4")
    protected String mDoctorId;
    // 医生名称
    @IntentArgs(key = "f5")
    protected String mDoctorName;
    // 医生头衔
    @IntentArgs(key = "g0")
    protected String mDoctorTitle;
    // 医生头像
    @IntentArgs(key = "g8")
    protected String mDoctorAvatar;
    // 医生描述
    @IntentArgs(key = "z13")
    protected String mDoctorDetail;
    // 屏蔽布局
    @ViewBinding(idStr = "problem_asess_shield_layout")
    protected View mShieldLayout;
    @ViewBinding(idStr = "problem_asess_shield_view")
    protected CheckBox mShieldView;
    @IntentArgs(key = "arg_qa_biz_type")
    protected String mQAType;
    /**
     * Holds TagItem.mKey values of the checked tags. It is emptied on every level change, and
     * submitProblemComment refuses to submit while it is empty.
     */
    protected ArrayList<String> mCheckedTagList = new ArrayList<String>();
    // 评价内容详情
    protected AssessDetail mAssessDetail;
    // 当前选中的评定为 0 1 和 2
    private int mButtonIndex = -1;
    // 提交回调
    protected OperationCallback mSubmitCallback = new OperationCallback() {

        // On success the keyboard is hidden and the subclass reacts. A toast follows only when the
        // result data is a UserProblem carrying a non-empty mToast_msg.
        @Override
        public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
            AppUtils.hideSoftInput(AssessActivity.this);
            onSubmitSuccess(result);
            if(result.getData() instanceof UserProblem){
                UserProblem userProblem = (UserProblem)result.getData();
                if( userProblem != null && userProblem.mToast_msg != null && !TextUtils.isEmpty(userProblem.mToast_msg)){
                    showToast(userProblem.mToast_msg);
                }
            }
        }

        // An OperationException's toString() is shown as the message; an empty message or any
        // other error type falls back to the generic failure string.
        @Override
        public void operationExecutedFailed(NetworkOperation operation, Exception error) {
            AppUtils.hideSoftInput(AssessActivity.this);
            if (error != null && error instanceof OperationException) {
                String message = ((OperationException)error).toString();
                if (!TextUtils.isEmpty(message))
                    showToast(message);
                else
                    showToast(AppResourceIds.StringRes2.problemcomment_comment_faild);
            } else
                showToast(AppResourceIds.StringRes2.problemcomment_comment_faild);
        }
    };

    /**
     * initView runs before initData, so the action bar and doctor views are set up before the
     * request is sent and the default level is applied.
     */
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        initView();
        initData();
    }

    protected void initView() {
        setTitle(AppResourceIds.StringRes2.problemcomment_title_service);
        getCYSupportActionBar().showNaviBtn(true);
        getCYSupportActionBar().setNaviBtnWithBackground(AppResourceIds.DrawableRes2.button_bkg_action_bar_right_800,
                getString(AppResourceIds.StringRes2.submit),
                new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        submitProblemComment();
                    }
                });
        // The doctor fields are filled straight from the launch arguments; they are not refreshed
        // by the assess-info response.
        updateDoctorView();
    }

    /**
     * The listeners are attached before checkDefaultButton, so the initial setChecked(true) also
     * reaches onButtonChanged through ButtonCheckListener.
     */
    protected void initData() {
        loadData();

        ButtonCheckListener listener = new ButtonCheckListener();

        mBadRadioButton.setOnCheckedChangeListener(listener);
        mGoodRadioButton.setOnCheckedChangeListener(listener);
        mBestRadioButton.setOnCheckedChangeListener(listener);

        // The base returns -1, which means no preset level, and checkDefaultButton then does
        // nothing.
        mButtonIndex = getDefaultButtonIndex();
        checkDefaultButton();
    }

    /**
     * Called once at startup, before any data exists, and again after loading. On the second call
     * the button is already checked, so setChecked fires no listener; the direct onButtonChanged
     * call is what builds the tags then. mButtonIndex reflects the user's own choice if they
     * picked a level before data arrived.
     */
    private void checkDefaultButton() {
        if (mButtonIndex >= 0) {
            switch (mButtonIndex) {
                case BEST_BUTTON_INDEX:
                    mBestRadioButton.setChecked(true);
                    onButtonChanged(mBestRadioButton);
                    break;
                case GOOD_BUTTON_INDEX:
                    mGoodRadioButton.setChecked(true);
                    onButtonChanged(mGoodRadioButton);
                    break;
                case BAD_BUTTON_INDEX:
                    mBadRadioButton.setChecked(true);
                    onButtonChanged(mBadRadioButton);
                    break;
                default:
                    break;
            }
        }
    }

    protected void updateDoctorView() {
        mDocAvatarView.setImageURL(mDoctorAvatar, this);
        mDocNameView.setText(mDoctorName);
        mDocTitleView.setText(mDoctorTitle);
        mDocDetailView.setText(mDoctorDetail);
    }

    /**
     * Query parameters are appended with "?" first and "&" after. For example, problem id "12",
     * from type "a" and service type "b" give
     * "/api/v6/assess_info?problem_id=12&from_type=a&service_type=b". With only a service type it
     * is "/api/v6/assess_info?service_type=b".
     */
    protected void loadData() {
        String path = "/api/v6/assess_info";
        if (!TextUtils.isEmpty(mProblemId)) {
            path = String.format("/api/v6/assess_info?problem_id=%s", mProblemId);
        }
        if (!TextUtils.isEmpty(mFromType)) {
            if (path.contains("?")) {
                path += "&from_type=" + mFromType;
            } else {
                path += "?from_type=" + mFromType;
            }
        }

        String serviceType = addAssessInfoType();
        if (!TextUtils.isEmpty(serviceType)) {
            if (path.contains("?")) {
                path += "&service_type=" + serviceType;
            } else {
                path += "?service_type=" + serviceType;
            }
        }

        ObjectRequestOperation operation = new ObjectRequestOperation(path, AssessDetail.class, new OperationCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                // Stored before loadDataContinue and checkDefaultButton run, because both may read
                // mAssessDetail.
                mAssessDetail = (AssessDetail)result.getData();
                loadDataContinue();
                checkDefaultButton();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception error) {
                if (error == null) {
                    showToast(AppResourceIds.StringRes2.default_network_error);
                } else {
                    showToast(error.toString());
                }
            }
        });
        operation.sendOperation(getScheduler());
    }

    /**
     * Tags are checked first. Tags appear only after a level is picked, so with no level chosen
     * the tag prompt shows, not the no-rating prompt.
     */
    protected void submitProblemComment() {

        if (mCheckedTagList == null || mCheckedTagList.isEmpty()) {
            showToast(AppResourceIds.StringRes2.select_tag_before_submit);
            return;
        }

        // Only a bad rating passes the shield checkbox state; good and best always submit with
        // shield false.
        if (mBadRadioButton.isChecked()) {
            // 差评
            submitComment(mShieldView.isChecked());

        } else if (mGoodRadioButton.isChecked() || mBestRadioButton.isChecked()) {
            // 一般或者好评

            submitComment(false);
        } else {
            // 未选择评价
            showToast(AppResourceIds.StringRes2.problemcomment_alert_no_assess);
        }
    }

    /**
     * Returns true when it has shown a rejection toast. A null or whitespace-only comment is
     * rejected, and otherwise the untrimmed length must be at least INPUT_DEFAULT_NUMBER. For
     * example, "too short" with 9 characters is rejected.
     */
    protected boolean checkBadEmptyToast(String comment){
        if(comment == null || comment.trim().length() == 0){
            showToast(AppResourceIds.StringRes2.problem_assess_bad_toast);
            return true;
        }

        if(comment.length() < INPUT_DEFAULT_NUMBER){
            showToast(getString(AppResourceIds.StringRes2.problem_assess_bad_toast));
            return true;
        }
        return false;
    }

    @ClickResponder(idStr = "problem_asess_shield_layout")
    protected void onShieldViewClicked(View v) {
        mShieldView.setChecked(!mShieldView.isChecked());
    }

    /**
     * Falls back to "best" whenever neither bad nor good is checked, including when no level is
     * checked at all.
     */
    protected String getLevel(){
        String level = "best";

        if(mBadRadioButton.isChecked()){
            level = "bad";
        } else if(mGoodRadioButton.isChecked()){
            level = "good";
        }

        return level;
    }

    /**
     * Before mAssessDetail arrives, this only clears the tag area and records mButtonIndex for
     * the post-load pass. A hint from getEditHints overrides the one set by showButtonChanged, because it
     * is applied afterwards.
     */
    private void onButtonChanged(CompoundButton buttonView) {
        if (mAssessDetail != null) {
            // Cleared because the previous level's checkboxes are about to be removed; their keys
            // would otherwise still be submitted.
            mCheckedTagList.clear();
            if (buttonView.getId() == mBadRadioButton.getId()) {
                updateTagView(mAssessDetail.mAssessBadList);
                // The subclass hook runs after the new tags are in place but before mButtonIndex
                // is updated.
                onCheckedChangedContinue(buttonView.getId());
                mButtonIndex = BAD_BUTTON_INDEX;

            } else if (buttonView.getId() == mGoodRadioButton.getId()) {
                updateTagView(mAssessDetail.mAssessGoodList);
                onCheckedChangedContinue(buttonView.getId());
                mButtonIndex = GOOD_BUTTON_INDEX;

            } else {
                updateTagView(mAssessDetail.mAssessBestList);
                onCheckedChangedContinue(buttonView.getId());
                mButtonIndex = BEST_BUTTON_INDEX;
            }
        } else {
            // Without data the tag area is emptied, and only the index is recorded, for the
            // post-load checkDefaultButton.
            updateTagView(null);
            mButtonIndex = buttonView.getId() == mBadRadioButton.getId() ? BAD_BUTTON_INDEX
                    : buttonView.getId() == mGoodRadioButton.getId() ? GOOD_BUTTON_INDEX : BEST_BUTTON_INDEX;
        }
        showButtonChanged(buttonView.getId());

        ArrayList<String> hints = getEditHints();
        // The hint at mButtonIndex replaces the default one only if the list is long enough. For
        // example, a two-item list leaves the bad level (index 2) with the hint from
        // showButtonChanged.
        if (!TopicUtils.isListEmpty(hints) && mButtonIndex < hints.size()) {
            mContentView.setHint(hints.get(mButtonIndex));
        }

        mLLMain.postInvalidate();
    }

    /**
     * Lays tags out left to right in horizontal LinearLayout rows and starts a new row when the
     * next tag's measured text would not fit. Null or empty input just leaves the area cleared.
     */
    protected void updateTagView(ArrayList<AssessDetail.TagItem> items) {
        mAssessDetailLayout.removeAllViews();

        if (items == null || items.size() <= 0) {
            return;
        }

        // For example, at 3 pixels per dp: padding 15, horizontal_padding and margin 30,
        // outside_padding 45. A 1080-pixel-wide screen then gives 990 usable pixels per row.
        int padding = AppUtils.dpToPx(this, 5);
        int horizontal_padding = (int)(padding * 2);
        int margin = horizontal_padding;    // 边距同padding
        int outside_padding = AppUtils.dpToPx(this, 15);
        int screen_width = this.getResources().getDisplayMetrics().widthPixels - outside_padding * 2 ;

        int remainingWidth = 0;
        LinearLayout rootLayout = null;

        for(int i = 0;i<items.size();i++){
            AssessDetail.TagItem tagItem = items.get(i);

            if(rootLayout == null){
                rootLayout = new LinearLayout(this);
                rootLayout.setPadding(0, 0, 0, AppUtils.dpToPx(this, 10));
                remainingWidth = screen_width;
            }

            final CheckBox checkBox = new CheckBox(this);
            checkBox.setPadding(padding, padding, padding, padding);
            checkBox.setText(tagItem.mTag);
            checkBox.setTag(tagItem.mKey);
            checkBox.setTextSize(12f);

            // A transparent button drawable hides the checkbox square, so the checked state shows
            // only through the text-color and background selectors.
            checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            checkBox.setTextColor(this.getResources().getColorStateList(AppResourceIds.ColorRes2.checkbox_assess_problem_text_color));
            checkBox.setBackgroundResource(AppResourceIds.DrawableRes2.checkbox_assess_problem_bg);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mCheckedTagList.add((String)checkBox.getTag());
                    } else {
                        // remove matches by equals, so the first equal key string is dropped.
                        mCheckedTagList.remove(checkBox.getTag());
                    }
                }
            });

            float textWidth = checkBox.getPaint().measureText(tagItem.mTag);
            // The empty-row clause places a tag even when it is wider than a whole row. Without
            // it, the i-- retry below would repeat forever.
            if(remainingWidth > textWidth + horizontal_padding || rootLayout.getChildCount() == 0){
                // Deducts the text, its padding and one margin. For example, with 990 pixels left,
                // a 200-pixel tag leaves 990 - 230 - 30 = 730.
                remainingWidth = (int)(remainingWidth - (textWidth + horizontal_padding) - margin);

                LinearLayout.LayoutParams key = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The right margin is added only when more than horizontal_padding would remain,
                // so a tag that nearly fills the row gets no trailing gap.
                if(remainingWidth > horizontal_padding){
                    key.setMargins(0,0,margin,0);
                }

                checkBox.setLayoutParams(key);
                rootLayout.addView(checkBox);
            } else {
                // The full row is committed, and i-- makes the loop retry the same tag on a fresh
                // row.
                mAssessDetailLayout.addView(rootLayout);
                rootLayout = null;
                // 当前行放不下，换行后重新放置该标签
                i--;
            }
        }

        // Commits the last, partly filled row.
        if(rootLayout != null){
            mAssessDetailLayout.addView(rootLayout);
        }
    }

    /**
     * INVISIBLE, not GONE, keeps the shield row's space, so the layout does not shift when
     * switching levels.
     */
    protected void showButtonChanged(int newButtonId) {
        if (mBadRadioButton.getId() == newButtonId) {
            mContentView.setHint(AppResourceIds.StringRes2.problem_assess_hint_bad);
            mShieldLayout.setVisibility(View.VISIBLE);

        } else {
            mContentView.setHint(AppResourceIds.StringRes2.problem_assess_hint_default);
            mShieldLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hook for subclasses; an empty result adds no service_type parameter.
     */
    protected String addAssessInfoType(){
        return "";
    }

    protected int getDefaultButtonIndex() {
        return -1;
    }

    /**
     * Hook for subclasses; null keeps the hints set by showButtonChanged.
     */
    protected ArrayList<String> getEditHints() {
        return null;
    }

    protected abstract void loadDataContinue();

    protected abstract void onSubmitSuccess(OperationResult result);

    protected abstract void submitComment(boolean shield);

    protected abstract void onCheckedChangedContinue(int newButtonId);

    protected class ButtonCheckListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * Only the newly checked button triggers onButtonChanged; the button that becomes
         * unchecked is ignored.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                onButtonChanged(buttonView);
            }
        }
    }

    public static class AssessDetail extends JSONableObject {

        public ArrayList<TagItem> mAssessBadList;
        public ArrayList<TagItem> mAssessGoodList;
        public ArrayList<TagItem> mAssessBestList;

        @JSONDict(key = "goodat_tags")
        public ArrayList<String> mGoodAtTags ;

        @Override
        public Object fromJSONObject(JSONObject jsonObj) {
            try {

                // j2o fills only the annotated goodat_tags field; the three tag lists are built by
                // hand from the "bad", "good" and "best" objects.
                AssessDetail obj = (AssessDetail)JsonValueConverter.j2o(jsonObj, AssessDetail.class);
                mGoodAtTags = obj.mGoodAtTags;

                JSONObject badJsonObject = jsonObj.getJSONObject("bad");
                mAssessBadList = parseAssessItems(badJsonObject);

                JSONObject goodJsonObject = jsonObj.getJSONObject("good");
                mAssessGoodList = parseAssessItems(goodJsonObject);

                JSONObject bestJsonObject = jsonObj.getJSONObject("best");
                mAssessBestList = parseAssessItems(bestJsonObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is this instance, filled in place; obj is only used to copy mGoodAtTags.
            return this;
        }

        /**
         * Each key/value pair becomes one TagItem; a pair whose value getString cannot read is
         * skipped, and the rest are kept.
         */
        private ArrayList<TagItem> parseAssessItems(JSONObject jsonObject) {
            ArrayList<TagItem> result = new ArrayList<AssessDetail.TagItem>();

            @SuppressWarnings("unchecked")
            Iterator<String> object = jsonObject.keys();
            while (object.hasNext()) {
                String curKey = object.next();
                try {
                    TagItem t = new TagItem();
                    t.mKey = curKey;
                    t.mTag = jsonObject.getString(curKey);
                    result.add(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * mKey is what goes into mCheckedTagList, and mTag is the label shown on the checkbox.
         */
        public static class TagItem {
            public String mKey;
            public String mTag;
        }
    }
}
