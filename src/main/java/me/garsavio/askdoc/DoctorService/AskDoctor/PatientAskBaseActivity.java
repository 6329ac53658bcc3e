/*
 * Submits a patient's question through one of four server paths, then opens the screen that
 * follows. parseExtras fills the fields from intent extras and the stored channel preference.
 * createProblem then dispatches on mAskActivityType to the free, common, family or follow builder,
 * and each builder sends an operation through getScheduler(). The free path chains further
 * requests: after creation it enables a volunteer-partner problem, opens MultiGraphPayActivity, or
 * fetches recommended doctors, and the returned DoctorSelectData decides between enabling the free
 * problem, doctor selection and the no-raindrop screen. All paths share one progress dialog found
 * by TAG_CREATE_PROBLEM, and mCurrentProfileInfo is read here but never assigned.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.EnableFreeProblemRequest;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.askdoc.DoctorService.ServicePay.MultiGraphPayActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cycommon.utils.SharedPreferencesUtil;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.data.askdoctor.CreateFreeProblemResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationException;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.CreateFreeProblemOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PatientAskBaseActivity extends CYSupportNetworkActivity {

    /**
     * 获取提交问题的相关变量
     */
    protected String[] mAskImageUrls = null;//问题图片url
    /**
     * createProblem reads element 0 for the free, family and follow types and passes the whole
     * array for the common type, so it must hold at least one item before createProblem runs with
     * one of those types.
     */
    protected String[] mAskContent = null; // 问题内容
    /**
     * Compared in createProblem against four fixed strings; null makes createProblem return
     * without sending anything or showing a toast.
     */
    protected String mAskActivityType = null;//提交问题的类型
    protected PatientProfileInfo mCurrentProfileInfo;// 当前用户对应的 Profile

    protected int mPrice = 0;//价格
    /**
     * Together with mEmergencyGraphPrice this picks the payment route after a free problem is
     * created: a non-null clinic number and a price above 0 send the user to
     * MultiGraphPayActivity, unless a volunteer partner is set. The clinic number is also passed
     * into CreateFreeProblemOperation, even when null.
     */
    @IntentArgs(key = "arg_emergency_graph_clinic_no")
    public String mClinicNo;
    @IntentArgs(key = "arg_emergency_graph_price")
    public int mEmergencyGraphPrice;//加急价格
    /**
     * Used as the target problem in the common-pay content URL, as the pre-problem id of a new
     * free problem when non-empty, and as the f1 extra in onAskFinished.
     */
    @IntentArgs(key = "f1")
    protected String mPreProblemId = null;//当前问题的问题id
    @IntentArgs(key = "k1")
    protected String mFrom = "from_qa";//来自哪个activity

    @IntentArgs(key = "h18")
    protected String mServiceId;

    /**
     * Sent as doctor_id by both the follow and the family requests, and may be null there if no f4
     * extra arrived.
     */
    @IntentArgs(key = "f4")
    protected String mDoctorId; // 医生id ，包括病友问题追问，特定问诊

    /**
     * Filled only from the follow_problem_notice_id extra and sent as notice_id by
     * createFollowProblem.
     */
    protected String mNoticeId;

    protected boolean mAskViaPhone = false;
    /**
     * Loaded in parseExtras from the channel preference with an empty default. A non-empty value
     * makes the free path enable the problem through enableVolunteerPartnerProblem instead of
     * choosing payment or doctors.
     */
    private String volunteerPartner;//志愿者公益伙伴channel

    /**
     * Fragment tag for the single shared progress dialog; showCommonLoading looks it up to avoid a
     * second dialog, and dismissCommonLoading removes it by this tag.
     */
    protected static final String TAG_CREATE_PROBLEM = "TAG_CREATE_PROBLEM";
    /**
     * Read once, when the class is loaded, from the GarsavioApp singleton, so the app instance must
     * already exist by then.
     */
    protected static final String TAG_CREATE_PROBLEM_CONTENT = GarsavioApp.getInstance().getString(AppResourceIds.StringRes2.please_wait);

    @IntentArgs(key = "emergency_from_type")
    protected String mEmergencyFromType;

    @Override
    protected void parseExtras() {
        // Called first, so the direct reads below for f1, f4 and k1 replace anything the
        // superclass step assigned to those fields.
        super.parseExtras();
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // Every read sits behind containsKey, so a missing key keeps the field's previous
            // value rather than resetting it to null, false or 0.
            if (extra.containsKey("ask_image_urls")) {
                mAskImageUrls = extra.getStringArray("ask_image_urls");
            }
            if (extra.containsKey("ask_content")) {
                mAskContent = extra.getStringArray("ask_content");
            }
            if (extra.containsKey("f1")) {
                mPreProblemId = extra.getString("f1");
            }

            if (extra.containsKey("f6")) {
                mAskViaPhone = extra.getBoolean("f6");
            }
            if (extra.containsKey("f4")) {
                mDoctorId = extra.getString("f4");
            }

            if (extra.containsKey("ask_activity_type")) {
                mAskActivityType = extra.getString("ask_activity_type");
            }
            if (extra.containsKey("k1")) {
                mFrom = extra.getString("k1");
            }
            if (extra.containsKey("follow_problem_notice_id")) {
                mNoticeId = extra.getString("follow_problem_notice_id");
            }
            if (extra.containsKey("g9")) {
                mPrice = extra.getInt("g9");
            }
        }
        // Re-read on every parseExtras call; an empty result means no volunteer partner, which
        // TextUtils.isEmpty checks later in createFreeProblem.
        SharedPreferencesUtil shared = SharedPreferencesUtil.getDefault();
        volunteerPartner = shared.getString("channel", ""); // 志愿者 partner id
    }

    //选择问题的类型创建问题
    protected void createProblem(String[] mImageUrls) {
        // A recognised type routes to its builder; an unrecognised non-null type only shows
        // params_error and sends nothing.
        if (mAskActivityType != null) {
            if ("ask_activity_type_free".equals(mAskActivityType)) {
                // Only the first content entry reaches the free, family and follow builders, while
                // the common builder receives every entry.
                createFreeProblem(mImageUrls, mAskContent[0]);
            } else if ("ask_activity_type_common".equals(mAskActivityType)) {
                createCommonPayProblem(mImageUrls, mAskContent);
            } else if ("ask_activity_type_family".equals(mAskActivityType)) {
                createFamilyPayProblem(mImageUrls, mAskContent[0]);
            } else if ("ask_activity_type_follow_problem".equals(mAskActivityType)) {
                createFollowProblem(mImageUrls, mAskContent[0]);
            } else {
                showToast(AppResourceIds.StringRes2.params_error);
            }
        }
    }

    /**
     * Reached from createFreeProblem's success when volunteerPartner is non-empty. It sends
     * EnableFreeProblemRequest with the extra value 1 and, on success, opens
     * MineProblemDetailActivity with f1 set to the problem id, h0 set to 1 and new_created_problem
     * set to true.
     */
    protected void enableVolunteerPartnerProblem(final String problemId) {

        // The loading dialog shown by createFreeProblem stays open until this request finishes.
        final EnableFreeProblemRequest enableFreeProblemOper = new EnableFreeProblemRequest(problemId, 1, new OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation op,
                    OperationResult result) {
                dismissCommonLoading();
                NV.o(PatientAskBaseActivity.this, MineProblemDetailActivity.class,
                        "f1", problemId, "h0", Integer.valueOf(1), "new_created_problem", Boolean.valueOf(true));
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op,
                    Exception exception) {
                dismissCommonLoading();
                showToast(AppResourceIds.StringRes2.submit_problem_failed_tip);
            }
        });
        enableFreeProblemOper.sendOperation(getScheduler());
    }

    /**
     * Shows the loading dialog before sending and leaves it open on success, because each
     * follow-up step closes it itself.
     */
    protected void createFreeProblem(final String[] mImageUrls, final String problemContent) {
        showCommonLoading();
        OperationCallback callback = new OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                CreateFreeProblemResult createResult = (CreateFreeProblemResult) result.getData();
                // The order sets the priority: volunteer partner first, then emergency graph
                // payment, then the doctor list. For example, with an empty partner, mClinicNo set
                // and a price of 30, it goes to goMultiGraphPay; the same values with a price of 0
                // fall through to getDocSelectList.
                if (!TextUtils.isEmpty(volunteerPartner)) {
                    enableVolunteerPartnerProblem(createResult.problemId);

                } else if (mClinicNo != null && mEmergencyGraphPrice > 0) {
                    goMultiGraphPay(createResult.problemId);

                } else {
                    getDocSelectList(createResult.problemId);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                dismissCommonLoading();
                // Only an OperationException whose text is non-empty is shown verbatim; a null
                // exception or any other exception type gets the generic
                // submit_problem_failed_tip.
                if (exception == null || !(exception instanceof OperationException) || TextUtils.isEmpty(exception.toString())) {
                    showToast(AppResourceIds.StringRes2.submit_problem_failed_tip);

                } else {
                    showToast(exception.toString());
                }
            }
        };
        CreateFreeProblemOperation oper = new CreateFreeProblemOperation(-1, mClinicNo, mImageUrls,
                problemContent, mCurrentProfileInfo, callback);
        // The partner value is passed on even when it is the empty string.
        oper.setVolunteerPartner(volunteerPartner);
        // An empty or null previous id is not set on the operation at all.
        if (!TextUtils.isEmpty(mPreProblemId)) {
            oper.setPreProblemId(mPreProblemId);
        }
        getScheduler().sendOperation(oper);
    }

    /**
     * Closes the dialog before navigating and does not finish this activity. The pay screen
     * receives ARG_SELECT_FREE set to false, ARG_SELECT_EMERGENCY set to true, the emergency price
     * and mEmergencyFromType.
     */
    private void goMultiGraphPay(String problemId) {
        dismissCommonLoading();
        NV.o(this, MultiGraphPayActivity.class,
                "f1", problemId,
                "ARG_SELECT_FREE", false,
                "ARG_SELECT_EMERGENCY", true,
                "ARG_DOCTOR_EMERGENCY_PRICE", mEmergencyGraphPrice,
                "emergency_from_type", mEmergencyFromType);
    }

    protected void showCommonLoading() {
        showCommonLoading(null);
    }

    /**
     * Null or empty content falls back to the please_wait text. If a dialog with the tag already
     * exists, nothing changes, so its earlier title stays; calling this twice never stacks two
     * dialogs.
     */
    protected void showCommonLoading(String content) {
        if (TextUtils.isEmpty(content)) {
            content = TAG_CREATE_PROBLEM_CONTENT;
        }
        DialogFragment fragment = (DialogFragment) getSupportFragmentManager()
                .findFragmentByTag(TAG_CREATE_PROBLEM);
        if (fragment == null) {
            ProgressDialogFragment f = new ProgressDialogFragment();
            f.setTitle(content);
            showDialog(f, TAG_CREATE_PROBLEM);
        }
    }

    protected void dismissCommonLoading() {
        dismissDialog(TAG_CREATE_PROBLEM);
    }

    //获得医生列表
    protected void getDocSelectList(final String problemId) {
        // Runs while the dialog opened by createFreeProblem is still showing; each branch below
        // either closes it or hands it to enableFreeProblem, whose callbacks close it.
        OperationCallback callback = new OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                // A missing result or missing data is treated as a failure and reaches the generic
                // failure toast below.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(op, null);
                    return;
                }
                DoctorSelectData data = (DoctorSelectData) result.getData();
                // isCommonDoc needs a non-empty doctor list, and isAdvancedGraph needs an
                // emergency entry with a non-empty title.
                boolean isCommonDoc = data.mDoctors != null && data.mDoctors.size() > 0;
                boolean isFreeDoc = data.mFree != null;
                boolean isQaHoard = isFreeDoc && data.mFree.is_qa_hoard;
                boolean isAdvancedGraph = data.mEmergency != null && !TextUtils.isEmpty(data.mEmergency.mTitle);
                boolean isFreeVip = isFreeDoc && data.mFree.isGreenCardVipEnable();
                boolean isNoRainDrop = false;
                // There are no rain drops only when the cost exceeds the balance: mConsunme 3
                // against mTotalRainDrop 2 sets the flag, while 2 against 2 does not.
                if (data.mFree != null && data.mFree.mConsunme > data.mFree.mTotalRainDrop) {
                    isNoRainDrop = true;
                    //没有雨滴
                }
                boolean isAdvanceMultiGraphEnable = data.advancedGraph != null &&
                        !TextUtils.isEmpty(data.advancedGraph.title);

                // The VIP branch always returns early, so the rain-drop and qa-hoard checks below
                // never apply to VIP users.
                if (isFreeVip) {
                    // The dialog closes here before a possible enableFreeProblem call, so no
                    // dialog is shown during that request in the VIP case, unlike the non-VIP call
                    // below.
                    dismissCommonLoading();
                    if (!isCommonDoc && !isAdvancedGraph && !isAdvanceMultiGraphEnable) {
                        //没有普通医生也没有加急图文
                        enableFreeProblem(problemId, data.mFree.wxvipBenefitType, data);
                    } else {
                        //进入选医生页面,可能弹出无雨滴的界面
                        NV.o(PatientAskBaseActivity.this, DoctorSelectActivity.class,
                                "f1", problemId, "z13", data,
                                "emergency_from_type", "multi_ask",
                                "ARG_IS_GREEN_CARD_VIP", Boolean.valueOf(isFreeVip),
                                "ARG_GREEN_CARD_VIP_ENABLE_WAY", data.mFree.wxvipBenefitType);
                    }
                    return;
                }
                // With no paid option to choose, a lack of rain drops or a qa-hoard flag leads to
                // NoRainDropActivity. With neither, a null mFree goes to the problem detail on the
                // myservice tab, and otherwise the problem is enabled with -1 while the dialog
                // stays open.
                if (!isCommonDoc && !isAdvancedGraph && !isAdvanceMultiGraphEnable) {
                    //没有普通医生也没有加急图文
                    if (isNoRainDrop || isQaHoard) {
                        //普通没有雨滴
                        dismissCommonLoading();
                        NV.o(PatientAskBaseActivity.this, NoRainDropActivity.class,
                                "z13", data, "f1", problemId);
                    } else {
                        // mFree can still be null here, because both isNoRainDrop and isQaHoard
                        // are false whenever mFree is null.
                        if (data.mFree == null) {
                            //没有医生
                            dismissCommonLoading();
                            NV.o(PatientAskBaseActivity.this, MineProblemDetailActivity.class,
                                    "f1", problemId,
                                    "myservice_tab", true);
                        } else {
                            //有医生
                            enableFreeProblem(problemId, -1, data);
                        }
                    }
                } else {
                    //进入选医生页面,可能弹出无雨滴的界面
                    dismissCommonLoading();
                    // Doctor selection gets the whole DoctorSelectData under z13, so that screen
                    // decides from it without another request.
                    NV.o(PatientAskBaseActivity.this, DoctorSelectActivity.class,
                            "f1", problemId, "z13", data,
                            "emergency_from_type", "multi_ask");
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                dismissCommonLoading();
                showToast(AppResourceIds.StringRes2.submit_problem_failed_tip);
            }
        };
        RecommendDoctorsRequest oper = new RecommendDoctorsRequest(problemId, callback);
        oper.sendOperation(getScheduler());
    }

    //发送启动免费问题的请求，并转到问题详情界面
    protected void enableFreeProblem(final String problemId, int wxvipBenefitType, final DoctorSelectData data) {
        OperationCallback callback = new OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                dismissCommonLoading();
                NV.o(PatientAskBaseActivity.this, MineProblemDetailActivity.class,
                        "f1", problemId, "h0", Integer.valueOf(1), "new_created_problem", Boolean.valueOf(true));
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                dismissCommonLoading();
                // An HTTP 403 OperationException sends the user to NoRainDropActivity with the
                // same data. Any other non-null exception shows its text, and a null exception
                // shows network_error.
                if (exception instanceof OperationException && ((OperationException) exception).getHttpCode() == 403) {
                    NV.o(PatientAskBaseActivity.this, NoRainDropActivity.class,
                            "z13", data, "f1", problemId);
                } else {
                    if (exception != null) {
                        showToast(exception.toString());
                    } else {
                        showToast(AppResourceIds.StringRes2.network_error);
                    }
                }
            }
        };
        // -1 picks the two-argument request. Any other value, including 0, is passed as the
        // benefit type; for example, the VIP path forwards data.mFree.wxvipBenefitType.
        if (wxvipBenefitType == -1) {
            EnableFreeProblemRequest oper = new EnableFreeProblemRequest(problemId, callback);
            oper.sendOperation(getScheduler());
        } else {
            EnableFreeProblemRequest oper = new EnableFreeProblemRequest(problemId, wxvipBenefitType, callback);
            oper.sendOperation(getScheduler());
        }
    }

    //创建普通图文类的问题
    protected void createCommonPayProblem(String[] mImageUrls, String... contents) {
        // Builds the content array in a fixed order: one text item for each non-empty entry, then
        // a patient_meta item, then one image item for each URL.
        JSONArray chatContentArray = new JSONArray();
        if (contents != null) {
            for (String s : contents) {//便利每一个
                try {
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject item = new JSONObject();
                        item.put("type", "text");
                        // An entry that parses as a JSON object contributes its content field as
                        // the text, with its pre_tag value appended before the text item. For
                        // example, {"content":"hi","pre_tag":X} yields X followed by a text item
                        // of hi, while a plain "hi" fails to parse and is sent as is.
                        try {
                            JSONObject catContent = new JSONObject(s);
                            String text = catContent.optString("content");
                            item.put("text", text);
                            chatContentArray.put(catContent.opt("pre_tag"));
                        } catch (JSONException e) {
                            item.put("text", s);
                        }
                        chatContentArray.put(item);
                    }
                } catch (JSONException e) {
                }

            }
        }

        // Any exception while reading the profile, such as from a null mCurrentProfileInfo, drops
        // only the meta item, and the request is still sent.
        try {
            JSONObject item = new JSONObject();
            item.put("type", "patient_meta");
            item.put("sex", mCurrentProfileInfo.getGender());
            item.put("age", mCurrentProfileInfo.getPatientAge());
            item.put("ehr_id", mCurrentProfileInfo.getPatientId());
            chatContentArray.put(item);
        } catch (Exception e) {
        }

        if (mImageUrls != null) {
            for (String url : mImageUrls) {
                JSONObject item = new JSONObject();
                try {
                    item.put("type", "image");
                    item.put("file", url);
                    // Every image item carries an empty tag and is kept only if all three puts
                    // succeed.
                    item.put("tag", "");
                    chatContentArray.put(item);
                } catch (JSONException e) {
                }
            }
        }

        // Flat key/value array: even indexes are keys and odd indexes are their values.
        String params[] = {"content", chatContentArray.toString()};
        // Posts the new content into the existing problem named by mPreProblemId instead of
        // creating a new one.
        String addProblemPostUrl = String.format("/api/v4/problem/%s/content/patient_create/", mPreProblemId);
        ToastFailureCallback toastFailureCallback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                // Success requires an AddProblemPostResult with a non-empty content id; anything
                // else closes the dialog and is passed on as a failure with a null exception.
                if (result != null
                        && result.getData() != null && result.getData() instanceof AddProblemPostResult) {
                    dismissCommonLoading();
                    AddProblemPostResult addResult = (AddProblemPostResult) result.getData();
                    if (!TextUtils.isEmpty(addResult.mContentId)) {
                        onAskFinished();
                    } else {
                        operationExecutedFailed(op, null);
                    }

                } else {
                    dismissCommonLoading();
                    operationExecutedFailed(op, null);
                }
            }
        };

        ObjectRequestOperation request =
                new ObjectRequestOperation(addProblemPostUrl,
                        AddProblemPostResult.class,
                        params, HttpMethod.POST,
                        toastFailureCallback);
        // If a dialog with the tag is already open, its earlier title is kept instead of the
        // submit tip.
        showCommonLoading(getString(AppResourceIds.StringRes2.submit_problem_loading_tip));
        getScheduler().sendOperation(request);
    }

    /**
     * finish() only schedules the close, so this activity is still a usable context for the
     * navigation that follows. The new screen gets the service id as h18 and the problem id as f1.
     */
    protected void onAskFinished() {//问题结束的时候
        finish();
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "h18", mServiceId, "f1", mPreProblemId, "myservice_tab", true);
    }

    //创建病友追问的问题
    protected void createFollowProblem(String[] mImageUrls, String problemContent) {
        // Same item types as the common builder but in a different order: images first, then one
        // text item, then patient_meta, which is left out if reading the profile throws.
        JSONArray jsonContent = new JSONArray();
        if (mImageUrls != null) {
            for (String url : mImageUrls) {
                JSONObject param = new JSONObject();
                try {
                    param.put("type", "image");
                    param.put("file", url);
                    param.put("tag", "");
                    jsonContent.put(param);
                } catch (JSONException ignore) {
                }
            }
        }
        try {
            JSONObject param = new JSONObject();
            param.put("type", "text");
            param.put("text", problemContent);
            jsonContent.put(param);
        } catch (JSONException ignore) {
        }
        try {
            JSONObject metaDataParam = new JSONObject();
            metaDataParam.put("type", "patient_meta");
            metaDataParam.put("sex", mCurrentProfileInfo.getGender());
            metaDataParam.put("age", mCurrentProfileInfo.getPatientAge());
            metaDataParam.put("ehr_id", mCurrentProfileInfo.getPatientId());
            jsonContent.put(metaDataParam);
        } catch (Exception ignore) {
        }
        // Keys and values alternate; a missing notice or doctor id is passed as null.
        String params[] = {"notice_id", mNoticeId, "doctor_id", mDoctorId, "content", jsonContent.toString()};
        ObjectRequestOperation request =
                new ObjectRequestOperation("/personal_doctor/follow_consult_problem/create/",
                        PatientAskBaseActivity.CreateProblemResult.class,
                        params, HttpMethod.POST,
                        new ToastFailureCallback(this) {
                            @Override
                            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                                // Checks only that the data has the expected type, not that its
                                // problem id is non-empty; on success it finishes and opens the
                                // my-service screen at tab index 0.
                                if (result == null || result.getData() == null || !(result.getData() instanceof CreateProblemResult)) {
                                    dismissCommonLoading();
                                    operationExecutedFailed(op, null);
                                    return;
                                }
                                dismissCommonLoading();
                                finish();
                                NV.o(PatientAskBaseActivity.this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE",
                                        "myservice_tab_index", 0);
                            }
                        });
        showCommonLoading(getString(AppResourceIds.StringRes2.submit_problem_loading_tip));
        getScheduler().sendOperation(request);
    }

    //创建家庭医生的问题
    protected void createFamilyPayProblem(String[] mImageUrls, String problemContent) {
        // Builds the same images, text and meta array as createFollowProblem, but sends it without
        // notice_id to the family-doctor endpoint.
        JSONArray jsonContent = new JSONArray();
        if (mImageUrls != null) {
            for (String url : mImageUrls) {
                JSONObject param = new JSONObject();
                try {
                    param.put("type", "image");
                    param.put("file", url);
                    param.put("tag", "");
                    jsonContent.put(param);
                } catch (JSONException ignore) {
                }
            }
        }
        try {
            JSONObject param = new JSONObject();
            param.put("type", "text");
            param.put("text", problemContent);
            jsonContent.put(param);
        } catch (JSONException ignore) {
        }
        try {
            JSONObject metaDataParam = new JSONObject();
            metaDataParam.put("type", "patient_meta");
            metaDataParam.put("sex", mCurrentProfileInfo.getGender());
            metaDataParam.put("age", mCurrentProfileInfo.getPatientAge());
            metaDataParam.put("ehr_id", mCurrentProfileInfo.getPatientId());
            jsonContent.put(metaDataParam);
        } catch (Exception ignore) {
        }
        // Only doctor_id and content are sent, so mNoticeId plays no part in this path.
        String params[] = {"doctor_id", mDoctorId, "content", jsonContent.toString()};
        ObjectRequestOperation request =
                new ObjectRequestOperation("/api/v5/family_doctor/to_doc_problem/create",
                        PatientAskBaseActivity.CreateProblemResult.class,
                        params, HttpMethod.POST,
                        new ToastFailureCallback(this) {
                            @Override
                            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                                if (result == null || result.getData() == null || !(result.getData() instanceof CreateProblemResult)) {
                                    dismissCommonLoading();
                                    operationExecutedFailed(op, null);
                                    return;
                                }
                                dismissCommonLoading();
                                finish();
                                NV.o(PatientAskBaseActivity.this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE",
                                        "myservice_tab_index", 0);
                            }
                        });
        showCommonLoading(getString(AppResourceIds.StringRes2.submit_problem_loading_tip));
        getScheduler().sendOperation(request);
    }

    /**
     * Parsed reply of the follow and family create calls; problem_id starts as an empty string if
     * the reply lacks it.
     */
    public static class CreateProblemResult extends JSONableObject {
        @JSONDict(key = "problem_id")
        public String mProblemId = "";
    }

    /**
     * Parsed reply of the common-pay content post; createCommonPayProblem treats an empty or
     * missing content_id as a failure.
     */
    public static class AddProblemPostResult extends JSONableObject {
        @JSONDict(key = "content_id")
        public String mContentId;
    }
}
