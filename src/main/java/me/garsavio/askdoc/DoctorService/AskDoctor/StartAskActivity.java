/*
 * Screen for writing a question to a doctor as text, recognized speech or attached images, then
 * moving on to choosing a patient. A bottom bar of three radio buttons (keyboard, voice, picture)
 * is kept in mBottomViews. chooseButton and chooseButtonAlwaysSelected keep at most one button
 * selected, and updateEditMode switches between the soft keyboard and the picker panel in the
 * bottom layout. The isSoftKeyBoardShow flag is written by those methods and by a keyboard-state
 * listener, and the keyboard button's click handler reads it to decide whether to hide or show the
 * keyboard. Pressing "next" checks login, requires at least 10 characters and checks the image
 * upload state. It may ask the server about a first question, then loads patient profiles and
 * passes the content to the upload fragment to navigate on. The activity's own EventBus is
 * registered in onContinueCreate, passed to the picker fragment, and unregistered and nulled in
 * onDestroy.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.baidu.android.voicedemo.BaiduVoiceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemSelectView;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MPImagePickerFragment;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.MyProblemChoosePhotoDialog;
import me.garsavio.base.emoji.TopicUtils;
import me.garsavio.base.fragment.BaseInputBarFragment;
import me.garsavio.base.utils.SoftKeyboardHelper;
import me.garsavio.cyutil.garsavio.LocationSyncUtils;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.os.PermissionUtils;
import me.garsavio.cycommon.utils.SharedPreferencesUtil;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.data.StartAskInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.utils.EventTracker;

import org.json.JSONObject;

@ContentView(idStr = "activity_start_ask")
public class StartAskActivity extends StartAskBaseActivity {
    /**
     * EDIT_INDEX, VOICE_INDEX and PICTURE_INDEX give the positions of the keyboard, voice and
     * picture buttons in mBottomViews. The methods below use the literals 0, 1 and 2 for the same
     * positions.
     */
    private static final int EDIT_INDEX = 0;
    private static final int PICTURE_INDEX = 2;
    private static final String tag = "StartAskActivity";
    private static final int VOICE_INDEX = 1;
    /**
     * Read from the launch URI's channel_id query parameter and saved under "channel" in the
     * default shared preferences. It stays null when the intent has no URI.
     */
    private String channel;
    /**
     * Text sent on by toSelectPatient. It holds either the trimmed input or a JSON wrapper around
     * it, and the asynchronous dialog and network callbacks read it later.
     */
    private String content;
    /**
     * Set when a previous problem id was passed in; it is forwarded to every navigation call made
     * by fetchPatientInfo.
     */
    protected boolean isAddCommment;
    private boolean isSoftKeyBoardShow;
    /**
     * Guards uploadOnlyImage so the image URL from the intent is uploaded once, even though
     * onResume schedules that upload on every resume.
     */
    private boolean isUploadOnlyImage;
    @ViewBinding(idStr = "start_ask_bottom_layout")
    protected LinearLayout mBottomLayout;
    /**
     * Bottom buttons in fixed order, keyboard at 0, voice at 1 and picture at 2. It is null until
     * initBottomButtons runs, and the selection helpers call size() on it.
     */
    protected List<RadioButton> mBottomViews;
    @IntentArgs(key = "arg_emergency_graph_clinic_no")
    public String mClinicNo;
    @IntentArgs(key = "hp12")
    protected String mContent;
    @IntentArgs(key = "arg_content_collect")
    protected String mContentCollect;
    @ViewBinding(idStr = "start_ask_edit_content")
    protected EditText mContentEdit;
    @ViewBinding(idStr = "start_ask_layout_content")
    protected LinearLayout mContentLayout;
    @IntentArgs(key = "emergency_from_type")
    protected String mEmergencyFromType;
    @IntentArgs(key = "arg_emergency_graph_price")
    public int mEmergencyGraphPrice;
    /**
     * A private bus rather than a shared default one, so events posted here only reach this
     * activity and the picker fragment created with it.
     */
    private EventBus mEventBus;
    private int mHeightDifMax;
    @IntentArgs(key = "k1")
    public String mFrom;
    @IntentArgs(key = "g8")
    protected String mImageUrl;
    @ViewBinding(idStr = "start_ask_rb_keyboard")
    protected RadioButton mKeyboardButton;
    protected MPImagePickerFragment mMPImagePickerFragment;
    public ArrayList<PatientProfileInfo> mPatientProfileInfoList;
    @IntentArgs(key = "f1")
    public String mPreProblemId;
    @ViewBinding(idStr = "start_ask_rb_picture")
    protected RadioButton mPictureButton;
    @ViewBinding(idStr = "start_ask_root_layout")
    protected View mRootView;
    private ProblemSelectView mSelectImageListener;
    @IntentArgs(key = "h18")
    protected String mServiceId;
    @ViewBinding(idStr = "sv_content_container")
    protected ScrollView mSvContent;
    @IntentArgs(key = "d5")
    protected String mTitle;
    @ViewBinding(idStr = "start_ask_fragment_upload_image")
    protected UploadImageGridViewFragment mUploadImageFragment;
    @ViewBinding(idStr = "start_ask_rb_voice")
    protected RadioButton mVoiceButton;

    public EventBus getEventBus() {
        return this.mEventBus;
    }

    public StartAskActivity() {
        this.mFrom = null;
        this.mHeightDifMax = 0;
        this.isSoftKeyBoardShow = false;
        // The bus is created here, before any lifecycle callback, so getEventBus is usable from
        // onContinueCreate onward.
        this.mEventBus = new EventBus();
    }

    /**
     * Runs after super.parseExtras(), so a non-empty "content" query parameter on the intent URI
     * overrides any mContent value already set. A non-empty previous problem id switches the
     * screen into add-comment mode.
     */
    @Override
    protected void parseExtras() {
        super.parseExtras();
        Uri data = getIntent().getData();
        if (data != null) {
            String queryParameter = data.getQueryParameter("content");
            this.channel = data.getQueryParameter("channel_id");
            if (!TextUtils.isEmpty(queryParameter)) {
                this.mContent = queryParameter;
            }
        }
        if (this.mPreProblemId != null && this.mPreProblemId.length() > 0) {
            this.isAddCommment = true;
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        // Registration must happen before initView, because initBottomButtons hands this same bus
        // to the picker fragment.
        super.onContinueCreate(savedInstanceState);
        getEventBus().register(this);
        // The action-bar back button goes through showBackTip, so unsaved text or images trigger
        // the same confirmation as the system back key.
        getCYSupportActionBar().setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartAskActivity.this.showBackTip();
            }
        });
        if (!TextUtils.isEmpty(this.mContent)) {
            this.mContentEdit.setText(this.mContent);
            // Places the cursor after the prefilled text; for example, a 12-character prefill puts
            // the caret at 12.
            this.mContentEdit.setSelection(this.mContent.length());
        }
        initView();
        LocationSyncUtils.syncLocation(this, null);
        SharedPreferencesUtil.getDefault().saveString("channel", this.channel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The 1-second delay posts uploadOnlyImage on the main thread. The isUploadOnlyImage flag
        // makes repeated resumes harmless.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StartAskActivity.this.uploadOnlyImage();
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen with the picker panel open closes the panel and clears all
        // bottom-button selections.
        if (hideSelectPicture()) {
            setAllButtonUnSelected();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mEventBus.unregister(this);
        // After this, getEventBus returns null, so no code may use the bus once the activity is
        // destroyed.
        this.mEventBus = null;
    }

    @Override
    public void onBackPressed() {
        // The first back press with the picker panel open only closes the panel. Otherwise every
        // button is left unselected and showBackTip decides whether to leave.
        setAllButtonUnSelected();
        if (hideSelectPicture()) {
            return;
        }
        chooseButtonAlwaysSelected(0, false);
        showBackTip();
    }

    /**
     * Returns true only when the bottom panel was visible, after hiding it along with the soft
     * keyboard. Callers use the result to tell whether back was consumed.
     */
    public boolean hideSelectPicture() {
        if (this.mBottomLayout.getVisibility() == View.VISIBLE) {
            updateEditMode(false, false);
            return true;
        }
        return false;
    }

    protected void initView() {
        if (TextUtils.isEmpty(this.mTitle)) {
            setTitle(getDefaultTitleId());
        } else {
            setTitle(this.mTitle);
        }
        int nextBtnResId = AppResourceIds.DrawableRes2.button_bkg_action_bar_right_800;
        getCYSupportActionBar().setNaviBtnWithBackground(nextBtnResId, getString(AppResourceIds.StringRes2.start_ask_next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartAskActivity.this.toSelectPatient();
            }
        });
        getCYSupportActionBar().showNaviBtn(true);
        this.mUploadImageFragment.setShowTips(true);
        this.mSvContent.setFillViewport(true);
        this.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartAskActivity.this.selectEditButton();
            }
        });
        this.mContentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartAskActivity.this.selectEditButton();
            }
        });
        // The listener must exist before initBottomButtons, which passes it to the picker
        // fragment. showSelectEntry opens the picker as an automatic call, and setAlreadyUriList
        // copies the upload fragment's current image paths into the picker so both agree on what
        // is already chosen.
        this.mSelectImageListener = new ProblemSelectView() {
            @Override
            public void showSelectEntry() {
                StartAskActivity.this.selectedPictureButton(true);
            }

            @Override
            public void setAlreadyUriList() {
                StartAskActivity.this.mMPImagePickerFragment.setAleadySelectedUri(StartAskActivity.this.mUploadImageFragment.getImagePathList());
            }
        };
        this.mUploadImageFragment.setShowTitleTips(false);
        this.mUploadImageFragment.setSelectImageListener(this.mSelectImageListener);
        // initBottomButtons has to run before selectEditButton, because the selection helpers read
        // mBottomViews and would fail while it is still null.
        initBottomButtons();
        selectEditButton();
    }

    protected int getDefaultTitleId() {
        return AppResourceIds.StringRes2.quick_submit_problem;
    }

    /**
     * Forces the keyboard button on and shows the soft keyboard, which also hides the picker panel
     * at once.
     */
    protected void selectEditButton() {
        chooseButtonAlwaysSelected(0, true);
        updateEditMode(true, false);
    }

    /**
     * Container view id in which the picker fragment is placed; protected subclasses can change it
     * by overriding.
     */
    public int getBottomId() {
        return AppResourceIds.IdRes2.start_ask_bottom_layout;
    }

    private void initBottomButtons() {
        initButtonList();
        this.mMPImagePickerFragment = MPImagePickerFragment.init(getSupportFragmentManager(), getBottomId(), getEventBus());
        this.mMPImagePickerFragment.setSelectImageListener(this.mSelectImageListener);
        this.mMPImagePickerFragment.setIsCanReturnMultiPhoto(true);
        this.mMPImagePickerFragment.setTipPointFrom("inquiry");
        // The keyboard button toggles: chooseButton(0) flips its selection, then the keyboard is
        // hidden if the flag says it is showing, otherwise shown.
        this.mKeyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartAskActivity.this.chooseButton(0);
                if (StartAskActivity.this.isSoftKeyBoardShow) {
                    StartAskActivity.this.updateEditMode(false, false);
                } else {
                    StartAskActivity.this.updateEditMode(true, false);
                }
            }
        });
        this.mVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(StartAskActivity.this.getApplicationContext()).addEvent("QuickAskEditAudio");
                // Without RECORD_AUDIO, the request uses code 3, and onPermission starts
                // recognition once that code comes back fully granted.
                if (PermissionUtils.isPermissionValid(StartAskActivity.this, "android.permission.RECORD_AUDIO")) {
                    StartAskActivity.this.clickBaiduAudioButton();
                } else {
                    StartAskActivity.this.requestPermissions(3, new String[]{"android.permission.RECORD_AUDIO"});
                }
            }
        });
        this.mPictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(StartAskActivity.this.getApplicationContext()).addEvent("QuickAskEditImage");
                StartAskActivity.this.selectedPictureButton(false);
            }
        });
        // Keeps the flag and the keyboard button's selection in step with the real keyboard,
        // including when the user dismisses it outside this code.
        SoftKeyboardHelper softKeyboardHelper = new SoftKeyboardHelper(this.mRootView);
        softKeyboardHelper.addSoftKeyboardStateListener(new SoftKeyboardHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                StartAskActivity.this.isSoftKeyBoardShow = true;
                StartAskActivity.this.mBottomViews.get(0).setSelected(true);
            }

            @Override
            public void onSoftKeyboardClosed() {
                StartAskActivity.this.isSoftKeyBoardShow = false;
                StartAskActivity.this.mBottomViews.get(0).setSelected(false);
            }
        });
    }

    protected void clickBaiduAudioButton() {
        // Selects the voice button and closes both the keyboard and the picker panel before
        // recognition starts.
        chooseButton(1);
        updateEditMode(false, false);
        BaiduVoiceUtils.startRecognize(this, new BaiduVoiceUtils.BaiduVoiceCallback() {
            @Override
            public void onRecognizeVoice(String results) {
                if (results != null) {
                    EditText focusEditText = StartAskActivity.this.getFocusedEditText();
                    try {
                        // Replace the current selection with the recognized text
                        int selectionEnd = focusEditText.getSelectionEnd();
                        int selectionStart = focusEditText.getSelectionStart();
                        String oldContent = focusEditText.getText().toString();
                        String preContent = oldContent.substring(0, selectionStart);
                        String nextContent = oldContent.substring(selectionEnd, oldContent.length());
                        StringBuilder sb = new StringBuilder();
                        sb.append(results);
                        sb.append("。");
                        results = sb.toString();
                        focusEditText.setText(preContent + results + nextContent);
                        focusEditText.setSelection(selectionStart + results.length());
                    } catch (Exception e) {
                        focusEditText.setText(results);
                    }
                }
                // Whether or not text was recognized, all buttons end up unselected and the soft
                // keyboard is shown again.
                StartAskActivity.this.chooseButtonAlwaysSelected(1, false);
                StartAskActivity.this.updateEditMode(true, false);
            }
        });
    }

    /**
     * Falls back to the main content field when focus is not on an EditText, so voice input always
     * has a target.
     */
    protected EditText getFocusedEditText() {
        View focusView = getCurrentFocus();
        if (focusView instanceof EditText) {
            return (EditText) focusView;
        }
        return this.mContentEdit;
    }

    /**
     * An automatic call, from the upload fragment's listener or the server hint dialog, forces the
     * picture button on. A user tap toggles it. The panel then appears after 200 ms, and the event
     * carries whether the picture button ended up selected.
     */
    protected void selectedPictureButton(boolean isAutoInvoke) {
        AppUtils.hideSoftInput(this);
        this.isSoftKeyBoardShow = false;
        if (isAutoInvoke) {
            chooseButtonAlwaysSelected(2, true);
        } else {
            chooseButton(2);
        }
        updateEditMode(false, true);
        BaseInputBarFragment.InputTypeEvent inputTypeEvent = new BaseInputBarFragment.InputTypeEvent();
        inputTypeEvent.type = BaseInputBarFragment.InputTypeEvent.InputType.Picture;
        inputTypeEvent.isChecked = this.mPictureButton.isSelected();
        this.mEventBus.post(inputTypeEvent);
    }

    private void initButtonList() {
        this.mBottomViews = new ArrayList();
        this.mBottomViews.add(this.mKeyboardButton);
        this.mBottomViews.add(this.mVoiceButton);
        this.mBottomViews.add(this.mPictureButton);
    }

    /**
     * Toggles the button at index and clears the others; for example, tapping the selected picture
     * button leaves every button unselected. An out-of-range index does nothing.
     */
    private void chooseButton(int index) {
        if (index >= 0 && index < this.mBottomViews.size()) {
            boolean selected = this.mBottomViews.get(index).isSelected();
            setAllButtonUnSelected();
            this.mBottomViews.get(index).setSelected(!selected);
        }
    }

    /**
     * Sets the button at index to the given state after clearing all of them. Passing false
     * therefore leaves every button unselected.
     */
    private void chooseButtonAlwaysSelected(int index, boolean selected) {
        if (index >= 0 && index < this.mBottomViews.size()) {
            setAllButtonUnSelected();
            this.mBottomViews.get(index).setSelected(selected);
        }
    }

    private void setAllButtonUnSelected() {
        if (!TopicUtils.isListEmpty(this.mBottomViews)) {
            for (int index = 0; index < this.mBottomViews.size(); index++) {
                this.mBottomViews.get(index).setSelected(false);
            }
        }
    }

    /**
     * true hides the panel at once and shows the keyboard after 200 ms. false hides the keyboard,
     * then shows the panel after 200 ms when isDelay is set, or hides the panel at once otherwise.
     */
    protected void updateEditMode(boolean showInputKeyboard, boolean isDelay) {
        if (showInputKeyboard) {
            this.mBottomLayout.setVisibility(View.GONE);
            showSoftkeyboard();
        } else {
            hideSoftKeyboard();
            if (isDelay) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StartAskActivity.this.mBottomLayout.setVisibility(View.VISIBLE);
                    }
                }, 200L);
            } else {
                this.mBottomLayout.setVisibility(View.GONE);
            }
        }
    }

    protected void hideSoftKeyboard() {
        AppUtils.hideSoftInput(this);
        this.isSoftKeyBoardShow = false;
    }

    private void showSoftkeyboard() {
        this.mContentEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showSoftKeyBoard(StartAskActivity.this, StartAskActivity.this.mContentEdit);
            }
        }, 200L);
        // The flag is set at once, although the keyboard is only requested after the 200 ms delay.
        this.isSoftKeyBoardShow = true;
    }

    /**
     * Leaves without asking only when the text field is empty or missing and no image has been
     * added. Otherwise a dialog opens; callback index 1 finishes the activity, and any other index
     * dismisses the dialog tagged COMMON_DIALOG_TAG.
     */
    protected void showBackTip() {
        boolean isEditContentEmpty;
        if (this.mContentEdit != null && !TextUtils.isEmpty(this.mContentEdit.getText().toString())) {
            isEditContentEmpty = false;
        } else {
            isEditContentEmpty = true;
        }
        List<String> imageUrls = this.mUploadImageFragment.getImagePathList();
        boolean isImageListEmpty = imageUrls.isEmpty();
        if (isEditContentEmpty && isImageListEmpty) {
            leaveDirectly();
        } else {
            showAlertDialog(null, getString(AppResourceIds.StringRes2.start_ask_back_tip_title), 0, getString(AppResourceIds.StringRes2.start_ask_back_tip_ok_content), getString(AppResourceIds.StringRes2.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 1) {
                        StartAskActivity.this.ensureToLeave();
                    } else {
                        StartAskActivity.this.dismissDialog("COMMON_DIALOG_TAG");
                    }
                }
            });
        }
    }

    /**
     * Calls the superclass's back handling directly, bypassing this class's onBackPressed, which
     * would otherwise lead back into showBackTip.
     */
    protected void leaveDirectly() {
        super.onBackPressed();
    }

    protected void ensureToLeave() {
        finish();
    }

    /**
     * The multi-image list takes precedence. Only when it is null or empty is the single imageUri
     * used, and an empty single URI shows an error toast.
     */
    public void onEventMainThread(MyProblemChoosePhotoDialog.ImageSelectedEvent galleryPicEvent) {
        if (galleryPicEvent.imageUriList != null && !galleryPicEvent.imageUriList.isEmpty()) {
            this.mUploadImageFragment.onChoosePhotoSusseded(galleryPicEvent.imageUriList);
        } else if (!TextUtils.isEmpty(galleryPicEvent.imageUri.toString())) {
            this.mUploadImageFragment.onChoosePhotoSusseded(galleryPicEvent.imageUri, false);
        } else {
            showToast(AppResourceIds.StringRes2.start_ask_select_image_error);
        }
    }

    private void uploadOnlyImage() {
        if (!TextUtils.isEmpty(this.mImageUrl) && !this.isUploadOnlyImage) {
            this.mUploadImageFragment.addAndUploadImage(this.mImageUrl);
            this.isUploadOnlyImage = true;
        }
    }

    /**
     * isSendImage selects the upload-then-navigate path in the upload fragment; content is passed
     * through as an array. Checking the network first avoids showing the loading dialog when
     * offline.
     */
    protected void fetchPatientInfo(final boolean isSendImage, final String... content) {
        if (!NetworkUtils.getNetworkState(this)) {
            showToast(AppResourceIds.StringRes2.network_not_available);
            return;
        }
        showDialog(AppResourceIds.StringRes2.loading, "patient_profile_info_dlg");
        PatientProfileManager.getInstance().getRemoteData(this, new CachedDataManager.RemoteDataCallback() {
            @Override
            public void onGetRemoteDataFinish(Object oData, Exception exception) {
                StartAskActivity.this.dismissDialog("patient_profile_info_dlg");
                // A load error counts as a failure only when no data came back, so cached data
                // delivered together with an exception still goes on.
                if (oData == null && exception != null) {
                    StartAskActivity.this.showToast(AppResourceIds.StringRes2.patient_manage_load_data_error);
                    return;
                }
                // An empty profile list means the user has no patients yet. Without images this
                // goes to adding a patient; with images the upload path still runs, with a null
                // list.
                if (oData == null || ((ArrayList) oData).size() <= 0) {
                    if (isSendImage) {
                        StartAskActivity.this.mUploadImageFragment.uploadImageAndToSelectPatientActivity(content, null, false, null, "ask_activity_type_free", StartAskActivity.this.isAddCommment, "");
                        return;
                    } else {
                        StartAskActivity.this.mUploadImageFragment.toAddPatientActivity(null, content, false, null, "ask_activity_type_free", StartAskActivity.this.isAddCommment, "");
                        return;
                    }
                }
                ArrayList<PatientProfileInfo> list = (ArrayList) oData;
                // A first profile whose patient id is -1 is treated like a load error, and the
                // list is not stored.
                if (list.get(0).getPatientId() == -1) {
                    StartAskActivity.this.showToast(AppResourceIds.StringRes2.patient_manage_load_data_error);
                    return;
                }
                StartAskActivity.this.mPatientProfileInfoList = list;
                if (isSendImage) {
                    StartAskActivity.this.mUploadImageFragment.uploadImageAndToSelectPatientActivity(content, StartAskActivity.this.mPatientProfileInfoList, false, null, "ask_activity_type_free", StartAskActivity.this.isAddCommment, "");
                } else {
                    StartAskActivity.this.mUploadImageFragment.toSelectPatientActivity(null, content, StartAskActivity.this.mPatientProfileInfoList, false, null, "ask_activity_type_free", StartAskActivity.this.isAddCommment, "");
                }
            }
        });
    }

    /**
     * Not logged in opens the login screen and stops here, so no content is built.
     */
    protected void toSelectPatient() {
        EventTracker.getInstance(this).addEvent("QuickAskEditNext");
        if (!hasLoggedIn()) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }
        this.content = this.mContentEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(this.mContentCollect)) {
            // Wrap the question together with the pre-diagnosis text as JSON
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("content", this.content);
                JSONObject jObjTag = new JSONObject();
                jObjTag.put("type", "text");
                jObjTag.put("text", this.mContentCollect);
                jObjTag.put("tag", "pre_diagnosis");
                jsonObject.put("pre_tag", jObjTag);
                this.content = jsonObject.toString();
            } catch (Exception e) {
            }
        }
        // Validation uses the raw trimmed input, not the JSON-wrapped content. For example,
        // "headache" has 8 characters and gets the too-short toast.
        if (TextUtils.isEmpty(this.mContentEdit.getText().toString().trim())) {
            showToast(getString(AppResourceIds.StringRes2.problem_init_input_empty_msg), 0, 17);
        } else if (this.mContentEdit.getText().toString().trim().length() >= 10) {
            List<String> imageUrls = this.mUploadImageFragment.getImagePathList();
            // Images are still uploading: callback index 0 goes on with the image path, and any
            // other index does nothing, leaving the user on this screen.
            if (imageUrls.size() > 0 && !this.mUploadImageFragment.isAllImageUploaded()) {
                showAlertDialog(null, "图片还未上传完毕，请稍候", 0, "再等一会", "直接提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            StartAskActivity.this.fetchPatientInfo(true, StartAskActivity.this.content);
                        }
                    }
                });
            } else if (imageUrls.size() <= 0) {
                // With no images, the server is asked about this first question. A non-empty
                // "show" text opens a hint dialog; index 0 submits without images, and any other
                // index opens the picture panel. A null result, an empty hint or a failed request
                // submits directly.
                new ObjectRequestOperation("/api/v8/problem/check_first_ask/", StartAskInfo.class, new String[]{"first_ask", this.content}, HttpMethod.POST, new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                        if (result != null) {
                            StartAskInfo firstAskInfo = (StartAskInfo) result.getData();
                            if (!TextUtils.isEmpty(firstAskInfo.mData.show)) {
                                StartAskActivity.this.showAlertDialog("提问帮助", firstAskInfo.mData.show, 0, "上传图片", "提交问题", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == 0) {
                                            StartAskActivity.this.fetchPatientInfo(false, StartAskActivity.this.content);
                                        } else {
                                            StartAskActivity.this.selectedPictureButton(true);
                                        }
                                    }
                                });
                                return;
                            }
                            StartAskActivity.this.fetchPatientInfo(false, StartAskActivity.this.content);
                            return;
                        }
                        StartAskActivity.this.fetchPatientInfo(false, StartAskActivity.this.content);
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                        StartAskActivity.this.fetchPatientInfo(false, StartAskActivity.this.content);
                    }
                }).sendOperation(getScheduler());
            } else {
                // Every image has finished uploading, so the image path is taken directly without
                // asking.
                fetchPatientInfo(true, this.content);
            }
        } else {
            showToast(getString(AppResourceIds.StringRes2.problem_init_input_short_msg), 0, 17);
        }
    }

    /**
     * Returns true as soon as content contains any entry of the start_ask_keyword array; an empty
     * array gives false.
     */
    protected boolean hasKeyword(String content) {
        String[] keyWords = getResources().getStringArray(AppResourceIds.ArrayRes.start_ask_keyword);
        for (String keyWord : keyWords) {
            if (content.contains(keyWord)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPermission(int requestCode, boolean isAllGrant, boolean isRealAllGrant, String[] permissions) {
        // Only the audio request code with every permission granted starts recognition here. Any
        // other result goes to the superclass.
        if (requestCode == 3 && isAllGrant) {
            clickBaiduAudioButton();
        } else {
            super.onPermission(requestCode, isAllGrant, isRealAllGrant, permissions);
        }
    }

    @Override
    protected String onPageTitle() {
        return "problem_edit";
    }
}
