/*
 * Screen that collects a person's name and ID number for the health profile and posts any changes
 * to the server. Profile data comes either as the "z13" extra or, if that is absent, from
 * HealthPersonalDetailManager, and updateView copies it into the fields. The ID number arrives
 * through SetIdentityCardDialog's callback, which also fills in sex and birthday. Next step
 * validates the name and ID, then commitInfo posts mEditProfileInfo to an update or create
 * endpoint and finishes with RESULT_OK on success.
 */
package me.garsavio.family.startup.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.g7network.HttpMethod;

import org.json.JSONObject;

@ContentView(idStr = "activity_health_necessary_info")
public class HealthProfileNecessaryInfoActivity extends CYSupportNetworkActivity
        implements SetIdentityCardDialog.OnIdentityCardSetListener {
    private SetIdentityCardDialog mSetIdentityCardDialog;
    private final String DIALOG_CHOOSE = "HealthProfileNecessaryInfoActivity.Dialog_chosse";

    /**
     * Holds only what the user changed on this screen; getPostData sends just its non-empty name,
     * ID, sex and birthday.
     */
    private EditProfileInfo mEditProfileInfo;

    @IntentArgs(key = "z13")
    HealthPersonalDetail mPersonalDetail;

    @ViewBinding(idStr = "activity_health_profile_layout_name")
    LinearLayout mNameLayout;

    @ViewBinding(idStr = "activity_health_profile_et_name")
    EditText mNameView;
    @ViewBinding(idStr = "activity_health_profile_et_id")
    TextView mIdView;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResources.StringRes2.health_profile);

        mNameView.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Runs on every edit, including setText from updateView. With stored name "A",
                // typing "A" sets name to null so it is not posted, while typing "AB" sets "AB".
                String preName = "";
                if (mPersonalDetail != null && mPersonalDetail.mUserInfo != null) {
                    preName = mPersonalDetail.mUserInfo.name;
                }
                if ((TextUtils.isEmpty(preName) && !TextUtils.isEmpty(s))
                        || (!TextUtils.isEmpty(preName) && !(preName.equals(s.toString())))) {
                    mEditProfileInfo.name = s.toString();
                } else {
                    mEditProfileInfo.name = null;
                }
            }
        });

        mNameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // lose focus, hide input manager
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // Created after the watcher is attached but before updateView, because updateView's
        // setText fires the watcher, which writes into this object.
        mEditProfileInfo = new EditProfileInfo();

        if (null != mPersonalDetail) {
            updateView();
        } else {
            fetchPersonalDetail();
        }
    }

    @ClickResponder(idStr = "next_step")
    protected void onNextStepClick(View view) {
        updateProfileInfo();
    }

    private void updateProfileInfo() {
        String name = mNameView.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast(AppResources.StringRes2.health_profile_name_empty);
            return;
        }
        // Checks run in this order and stop at the first failure; the length limits count UTF-16
        // chars, so a supplementary ideograph counts as two.
        if (!HealthProfileNecessaryInfoActivity.isChinese(name)) {
            showToast(AppResources.StringRes2.health_profile_name_error);
            return;
        }
        if (name.length() < 2) {
            showToast("姓名不能少于两个汉字");
            return;
        }
        if (name.length() > 6) {
            showToast("姓名不能多于六个汉字");
            return;
        }
        // The ID is read from the view, which may hold the server's value. That value passes this
        // check but is not posted, since mEditProfileInfo.identityCard is set only by the dialog
        // callback.
        if (!AccountUtils.isIdentityCardValid(mIdView.getText().toString().trim())) {
            showToast(getString(AppResources.StringRes2.health_profile_identitycard_error));
            return;
        }
        commitInfo();
    }

    private void commitInfo() {
        // The detail may still be loading, or its fetch may have failed; a new fetch starts, and
        // the user must press next step again.
        if (mPersonalDetail == null) {
            showToast("拉取基本资料失败");
            fetchPersonalDetail();
            return;
        }

        String url;
        // A stored record id selects update, e.g. id 42 gives "/ehr/42/personal_record/update/";
        // missing user info or id 0 selects create.
        if (mPersonalDetail.mUserInfo != null && mPersonalDetail.mUserInfo.id != 0) {
            url = String.format("/ehr/%d/personal_record/update/", mPersonalDetail.mUserInfo.id);
        } else {
            url = "/ehr/personal_record/create/";
        }

        getScheduler().sendBlockOperation(this,
                new ObjectRequestOperation(url, SubmitRequestResult.class,
                        mEditProfileInfo.getPostData(),
                        HttpMethod.POST,
                        new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation,
                            NetworkOperation.OperationResult ret) {
                        SubmitRequestResult subResult = (SubmitRequestResult) ret.getData();
                        // Success is decided by an empty message, which fromJSONObject takes from
                        // error_msg or else from msg.
                        if (TextUtils.isEmpty(subResult.mMsg)) {
                            // 保存成功
                            showToast(AppResources.StringRes2.save_success);
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            showToast(subResult.mMsg);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception ex) {
                        if (ex != null) {
                            showToast(ex.toString());
                        } else {
                            showToast(AppResources.StringRes2.default_network_error);
                        }
                    }
                }));

    }

    protected void fetchPersonalDetail() {
        HealthPersonalDetailManager.getInstance(this).getRemoteData(this,
                new CachedDataManager.RemoteDataCallback() {

                    @Override
                    public void onGetRemoteDataFinish(Object res, Exception exception) {

                        if (exception != null) {
                            showToast(exception.toString());
                        } else {
                            // The cast expects the manager to deliver a HealthPersonalDetail.
                            mPersonalDetail = (HealthPersonalDetail) res;
                            updateView();
                        }

                    }
                });
    }

    private void updateView() {
        if (mPersonalDetail != null && mPersonalDetail.mUserInfo != null) {
            if (!TextUtils.isEmpty(mPersonalDetail.mUserInfo.name)) {
                mNameView.setText(mPersonalDetail.mUserInfo.name);
            }
            if (!TextUtils.isEmpty(mPersonalDetail.mUserInfo.identityCard)) {
                mIdView.setText(mPersonalDetail.mUserInfo.identityCard);
                // Disabling the view makes onSetIdentityCardClick return early, so a stored ID
                // cannot be replaced.
                mIdView.setEnabled(false);
            }
        }
    }

    @ClickResponder(idStr = "activity_health_profile_layout_id")
    protected void onSetIdentityCardClick(View view) {
        if (!mIdView.isEnabled()) {
            return;
        }
        // Clearing focus triggers the focus listener, which hides the keyboard before the dialog
        // opens.
        mNameView.clearFocus();
        mSetIdentityCardDialog = new SetIdentityCardDialog();
        showDialog(mSetIdentityCardDialog, "mSetIdentityCardDialog");
    }

    /**
     * Accepts CJK ideographs and also CJK punctuation, general punctuation and half/full-width
     * forms, so full-width Latin letters count as Chinese here.
     */
    private static boolean isCharChinese(int c) {
        final Character.UnicodeBlock ub = UnicodeBlock.of(c);
        return ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == UnicodeBlock.GENERAL_PUNCTUATION;
    }

    public static boolean isChinese(String name) {
        // Steps by code point so that extension-B characters outside the BMP are tested whole; an
        // empty string returns true.
        for (int i = 0; i < name.length(); i += Character.charCount(name.codePointAt(i))) {
            if (!isCharChinese(name.codePointAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static class SubmitRequestResult extends JSONableObject {
        @JSONDict(key = "success")
        protected boolean mSucc;

        @JSONDict(key = "error_msg")
        protected String mMsg;

        @JSONDict(key = "ehr_id")
        protected int ehrID;

        @Override
        public Object fromJSONObject(JSONObject object) {
            super.fromJSONObject(object);

            if (TextUtils.isEmpty(mMsg)) {
                // optString returns "" for a missing key, so mMsg ends up non-null but empty,
                // which the activity treats as success.
                mMsg = object.optString("msg");
            }

            return this;
        }
    }

    public class EditProfileInfo {

        public String sex;
        public String bornTime;
        public String name;
        public String image;
        public String hasGiveBirth;
        public String preproductionPeriod;
        public String pregnant;
        public String married;
        public String identityCard;

        public int weight = -1;
        public int height = -1;

        /**
         * Builds a flat key/value array in a fixed order, e.g. with only name and sex set it gives
         * ["name", name, "sex", "m"]; null or empty fields are left out.
         */
        public String[] getPostData() {
            ArrayList<String> reqStrings = new ArrayList<String>();
            if (!TextUtils.isEmpty(name)) {
                reqStrings.add("name");
                reqStrings.add(name);
            }
            if (!TextUtils.isEmpty(identityCard)) {
                reqStrings.add("identity_card");
                reqStrings.add(identityCard);
            }
            if (!TextUtils.isEmpty(sex)) {
                reqStrings.add("sex");
                reqStrings.add(sex);
            }
            if (!TextUtils.isEmpty(bornTime)) {
                reqStrings.add("born_time");
                reqStrings.add(bornTime);
            }
            return reqStrings.toArray(new String[0]);
        }

    }

    @Override
    public void setIdentityCard(String identityCardString) {
        // The dialog sends "" for an empty entry, which leaves the current ID and the derived
        // fields unchanged.
        if (!TextUtils.isEmpty(identityCardString)) {
            mEditProfileInfo.identityCard = identityCardString;
            mIdView.setText(identityCardString);
            String sex = AccountUtils.getSexFromIdentityCard(mIdView.getText().toString());
            // Example: a 17th digit of 3 is odd, gives "男" and so "m"; an unparseable birthday
            // keeps any earlier bornTime.
            mEditProfileInfo.sex = sex.equals("男") ? "m" : "f";
            String bornTime = AccountUtils.getBirthdayFromIdentityCard(mIdView.getText().toString());

            if (bornTime != null) {
                mEditProfileInfo.bornTime = bornTime;
            }
        }
    }
}
