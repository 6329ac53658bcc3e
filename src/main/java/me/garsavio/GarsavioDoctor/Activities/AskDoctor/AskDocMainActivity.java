/*
 * Runs the chat screen where a user writes a question to a doctor and follows the answers. Typed
 * text, picked images and recorded audio become pending messages in the AnswerAdapter, shown
 * through either the header adapter or the chat list adapter. On commit, the first media message
 * with empty content is uploaded on a background thread and the call returns; the commit or supply
 * request is sent only on a call where no such message remains. Problem detail loading, the local
 * and server favorite state, panel visibility by problem status and the survey banner all work on
 * the same shared fields (problemId, problemStatus, the static messageCounter).
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.View.CaptureBackKeyEditText;
import me.garsavio.GarsavioDoctor.View.DoctorListView;
import me.garsavio.GarsavioDoctor.View.ListViewMode;
import me.garsavio.GarsavioDoctor.adapter.AnswerAdapter;
import me.garsavio.GarsavioDoctor.adapter.ChatListAdapter;
import me.garsavio.GarsavioDoctor.adapter.ProblemHeaderAdapter;
import me.garsavio.GarsavioDoctor.chat.ChatListener;
import me.garsavio.GarsavioDoctor.chat.ChatMessage;
import me.garsavio.GarsavioDoctor.chat.MessageGroup;
import me.garsavio.GarsavioDoctor.config.DefaultClinics;
import me.garsavio.GarsavioDoctor.dialog.AudioRecordDialog;
import me.garsavio.GarsavioDoctor.dialog.MessageDialog;
import me.garsavio.GarsavioDoctor.network.GarsavioRequest;
import me.garsavio.GarsavioDoctor.network.CommitProblemCallback;
import me.garsavio.GarsavioDoctor.network.LoadProblemCallback;
import me.garsavio.GarsavioDoctor.network.RequestCallback;
import me.garsavio.GarsavioDoctor.network.UrlUtils;
import me.garsavio.GarsavioDoctor.network.api.CancelCollectProblemRequest;
import me.garsavio.GarsavioDoctor.network.api.ClinicInfo;
import me.garsavio.GarsavioDoctor.network.api.CollectProblemRequest;
import me.garsavio.GarsavioDoctor.network.api.CommitProblemRequest;
import me.garsavio.GarsavioDoctor.network.api.DoctorInfo;
import me.garsavio.GarsavioDoctor.network.api.GetProblemRequest;
import me.garsavio.GarsavioDoctor.network.api.ProblemDetail;
import me.garsavio.GarsavioDoctor.network.api.SupplyProblemRequest;
import me.garsavio.GarsavioDoctor.storage.ServerStorage;
import me.garsavio.GarsavioDoctor.storage.SurveyManager;
import me.garsavio.GarsavioDoctor.storage.UserSession;
import me.garsavio.GarsavioDoctor.util.ActivityLauncher;
import me.garsavio.GarsavioDoctor.util.AskDocUtilsIntent;
import me.garsavio.GarsavioDoctor.util.DialogFactory;
import me.garsavio.GarsavioDoctor.util.FavoriteProblems;
import me.garsavio.GarsavioDoctor.util.FilePaths;
import me.garsavio.GarsavioDoctor.util.ImagePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与医生聊天的界面; 包含网络访问的操作
 */
public class AskDocMainActivity extends CYDoctorNetworkActivity {

    /**
     * Shared by every instance of this screen: each new pending message takes the current value as
     * its index and then increments it, and nothing in this class resets it.
     */
    static int messageCounter = 0;

    /**
     * Adapter shown while the conversation has nothing beyond its fixed rows; refreshChatView
     * switches back to it when the chat adapter is empty.
     */
    protected ProblemHeaderAdapter headerAdapter;

    protected AnswerAdapter chatAdapter;

    /**
     * Wraps chatAdapter (set in onCreate) and is the list's adapter whenever real chat rows exist.
     */
    protected ChatListAdapter chatListAdapter;

    protected DoctorListView listContainer;

    /**
     * The real input panel; editPanelFake is the placeholder shown when not editing, and
     * sendInputText swaps the two back.
     */
    protected View editPanel;

    protected View editPanelFake;

    protected View closedPanel;

    protected View arrowView;

    protected View assessPanel;

    protected View bottomBar;

    /**
     * Set to -1 when the intent carries no clinicId; it selects the clinic whose symptom hint
     * fills the input box.
     */
    protected int clinicId;

    protected int surveyType; // 问卷类别

    protected DoctorInfo surveyInfo; // 问卷信息

    private View addImageButton;

    private View addAudioButton;

    private View finishEditButton;

    private View surveyArea; // 问卷显示区域窗口

    private String collectMessage;

    private EditText fakeEditText;

    private String hintText;

    /**
     * Copied as the content of every image message built in addImageFromUri; this class does not
     * assign it.
     */
    String problemText;

    CaptureBackKeyEditText inputEditText;

    final CommitProblemCallback commitCallback = new CommitProblemCallback();

    final LoadProblemCallback loadCallback = new LoadProblemCallback();

    /**
     * Stays null for a new question until applyProblemDetail fills it; an empty or null value
     * makes commitProblem send a commit rather than a supply request.
     */
    protected String problemId = null;

    /**
     * Values 6 and 4 each select a distinct panel layout in updateViewsByStatus; any other value
     * shows the normal input layout.
     */
    protected int problemStatus = 0; // 问题状态

    protected boolean quickPass = false; // 快速通道

    protected boolean isNew = false;

    protected boolean isQuota = false;

    private boolean isWelcome = false;

    private boolean unPaid = false;

    /**
     * Cleared while the initial detail load runs and set again through allowBack; onBackPressed
     * shows the empty-question prompt only while it is true.
     */
    boolean backAllowed = true;

    /**
     * When true, refreshChatView and onActivityResult switch the title's right button between
     * commit and collect.
     */
    protected boolean autoSubmit = true;

    /**
     * Together with uploadDialogShown, keeps the progress dialogs 8 and 7 from being shown twice
     * when commitProblem runs more than once.
     */
    boolean commitDialogShown = false;

    boolean uploadDialogShown = false;

    protected boolean surveyVisible = false;

    protected ChatListener chatListener = new AskDocChatListener(this);

    Handler handler = new AskDocHandler(this);

    /**
     * Count shown in the text of dialog 6 and checked when request 105 returns, where it is reset
     * to 0 after reporting.
     */
    int uploadFailCount = 0;

    // 提交问题的回调
    protected RequestCallback problemRequestCallback = new CommitProblemListener(this);

    // 补充问题的回调
    RequestCallback supplyRequestCallback = new SupplyProblemListener(this);

    /**
     * 补充图片
     * 
     * @param added
     */
    private void addImageFromUri(Uri added) {
        String imagePath = added.getPath();
        if (added.toString().startsWith("content://")) {
            // managedQuery lets the activity manage the cursor's lifecycle, so it is not closed
            // here.
            Cursor cursor = managedQuery(added, new String[] {
                MediaStore.Images.Media.DATA
            }, null, null, null);
            if (cursor != null) {
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the provider has
                    // no DATA column; that is swallowed and the plain URI path is kept.
                    int columeMediaData = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    boolean moved = cursor.moveToFirst();
                    if (moved) {
                        imagePath = cursor.getString(columeMediaData);
                    }
                } catch (IllegalArgumentException e) {
                }
            }
        }
        // Image messages use content type 67 and start unsent; their content stays empty until an
        // upload fills it, which is what commitProblem looks for.
        ChatMessage model = new ChatMessage();
        model.setContentType(67);
        model.setContent(problemText);
        model.setLocalPath(imagePath);
        model.setStatus(49);
        model.setIndex(messageCounter);
        model.setSent(false);
        messageCounter++;
        // refreshChatView after adding switches to the chat list and shows the commit button,
        // because a pending message now exists.
        chatAdapter.addMessage(model);
        refreshChatView();
    }

    static void showMessageDialog(AskDocMainActivity activity, String message) {
        new MessageDialog(activity, message).show();
    }

    /**
     * 根据网址得到本地文件路径
     */
    static String getLocalFilePath(String url) {
        // Joins the temp directory and the file name with no separator added, e.g. "/tmp/chat/"
        // plus "a.jpg" gives "/tmp/chat/a.jpg".
        String fileName = UrlUtils.getFileName(url);
        return new StringBuilder(String.valueOf(FilePaths.getTempDir())).append(fileName).toString();
    }

    /**
     * 非文本消息的内容为"null"时将其清空
     */
    static void clearInvalidMediaUrls(AskDocMainActivity activity) {
        // Only messages of a type other than 49 whose content is the literal string "null" lose
        // their media URL; their content stays "null", which hasUserInput then ignores.
        for (int i = 0; i < activity.chatAdapter.getPendingMessages().size(); i++) {
            ChatMessage message = (ChatMessage) activity.chatAdapter.getPendingMessages().get(i);
            if (message.getContentType() != 49 && "null".equals(message.getContent())) {
                message.setMediaUrl(null);
            }
        }
    }

    static void resetCommitDialogShown(AskDocMainActivity activity) {
        activity.commitDialogShown = false;
    }

    static void showAddImageDialog(AskDocMainActivity activity) {
        // Id 3 builds the six-button image option dialog in onCreateDialog.
        activity.showDialog(3);
    }

    static void showAudioRecordDialog(AskDocMainActivity activity) {
        // Recording needs mounted external storage; without it only a toast appears and dialog 2
        // is not opened.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity, R.string.no_storage_hint, Toast.LENGTH_LONG).show();
        } else {
            activity.showDialog(2);
        }
    }

    /**
     * 将输入框中的文字加入待提交的消息
     */
    static void sendInputText(AskDocMainActivity activity) {
        String text = activity.inputEditText.getText().toString();
        // Empty input adds no message, but the keyboard is still hidden and the panel still
        // collapses below.
        if (text != null && text.length() > 0) {
            int index = messageCounter;
            ChatMessage model = new ChatMessage();
            model.setContentType(49);
            model.setContent(text);
            model.setStatus(49);
            model.setIndex(index);
            model.setSent(false);
            messageCounter++;
            activity.chatAdapter.addMessage(model);
            activity.refreshChatView();
        }
        ((InputMethodManager) activity.inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
        activity.inputEditText.setText("");
        activity.inputEditText.clearFocus();
        activity.editPanelFake.setVisibility(View.VISIBLE);
        activity.editPanel.setVisibility(View.GONE);
        ((BaseAdapter) activity.listContainer.getListView().getAdapter()).notifyDataSetChanged();
        // Scrolls to the last chat row so the new message is visible.
        activity.listContainer.getListView().setSelection(activity.chatAdapter.getCount() - 1);
    }

    static void openProblemInfo(AskDocMainActivity activity) {
        ActivityLauncher.startProblemInfo(activity, activity.problemId);
    }

    static void allowBack(AskDocMainActivity activity) {
        activity.backAllowed = true;
    }

    /**
     * 先逐条上传图片和录音, 全部上传后再提交问题或补充问题
     */
    static void commitProblem(AskDocMainActivity activity) {
        // The upload progress dialog opens on the first call; later calls find the flag set and do
        // not open it again.
        if (!activity.uploadDialogShown) {
            activity.uploadDialogShown = true;
            activity.showDialog(7);
        }
        ArrayList<ChatMessage> messages = activity.chatAdapter.getPendingMessages();
        // Looks for the first audio (119) or image (67) message with empty content, starts one
        // upload thread for it and returns, so at most one upload starts per call.
        for (int i = 0; i < messages.size(); ++i) {
            ChatMessage message = messages.get(i);
            if ((message.getContentType() == 119 || message.getContentType() == 67)
                    && TextUtils.isEmpty(message.getContent())) {
                UploadResultHandler resultHandler = new UploadResultHandler(activity);
                new Thread(new UploadMessageTask(activity, message, resultHandler)).start();
                return;
            }
        }
        // Reached only when no media message still has empty content; dismissDialog throws
        // IllegalArgumentException when id 7 was never shown, hence the empty catch.
        if (activity.uploadDialogShown) {
            activity.uploadDialogShown = false;
            try {
                activity.dismissDialog(7);
            } catch (IllegalArgumentException e) {
            }
        }
        if (!activity.commitDialogShown) {
            activity.commitDialogShown = true;
            activity.showDialog(8);
        }
        // A missing problemId means a new question (CommitProblemRequest); otherwise the pending
        // messages are sent as a supplement to the existing problem.
        if (activity.hasUserInput()) {
            if (TextUtils.isEmpty(activity.problemId)) {
                activity.getRequestManager().sendRequest(activity.buildCommitRequest());
            } else {
                activity.getRequestManager().sendRequest(new SupplyProblemRequest(activity.problemId,
                        activity.chatAdapter.getPendingMessages(), activity.supplyRequestCallback));
            }
        } else {
            // Nothing usable to send: the commit dialog is closed and the upload-failed dialog
            // shown.
            if (activity.commitDialogShown) {
                try {
                    activity.dismissDialog(8);
                } catch (IllegalArgumentException e) {
                }
            }
            // removeDialog makes the next showDialog call onCreateDialog again, so the message is
            // rebuilt with the current uploadFailCount instead of a cached one.
            activity.removeDialog(6);
            activity.showDialog(6);
        }
    }

    /**
     * True as soon as one type-49 message appears, even with empty text, or any other message has
     * content that is neither empty nor "null"; e.g. a single image with content "null" gives
     * false.
     */
    private boolean hasUserInput() {
        ArrayList<ChatMessage> messages = chatAdapter.getPendingMessages();
        boolean hasInput = false;
        for (int i = 0; i < messages.size(); ++i) {
            ChatMessage message = messages.get(i);
            if (message.getContentType() == 49) {
                hasInput = true;
                break;
            } else if (!TextUtils.isEmpty(message.getContent())
                    && !message.getContent().equals("null")) {
                hasInput = true;
                break;
            }

        }
        return hasInput;
    }

    /**
     * 单独获取欢迎语的提示语String
     */
    private String getSymptomDescInfo() {
        String ret;
        try {
            ServerStorage.init(this);
            // The config value is URL-decoded; a missing key raises JSONException and yields an
            // empty hint.
            ret = URLDecoder.decode(ServerStorage.getConfig().getString("symptom_desc_info"));
        } catch (JSONException e) {
            e.printStackTrace();
            ret = "";
        }
        return ret;
    }

    /**
     * 从json对象中获取科室列表(配置信息)
     */
    private ArrayList<ClinicInfo> getClinicList() {
        // 科室配置信息都存储在clinic_list中
        ArrayList<ClinicInfo> clinicList = new ArrayList<ClinicInfo>();
        // Any JSONException, such as one entry missing a key, drops the partly built list and
        // returns DefaultClinics instead.
        try {
            ServerStorage.init(this);
            JSONArray jsonArray = ServerStorage.getConfig().getJSONArray("clinic_list");
            // 科室列表
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject welcomeMessage = jsonArray.getJSONObject(i);
                ClinicInfo clinicItem = new ClinicInfo();
                clinicItem.clinicNo = welcomeMessage.getInt("clinic_no");
                clinicItem.clinicName = URLDecoder.decode(welcomeMessage.getString("clinic_name"));
                clinicItem.freeQuotaInfo = URLDecoder.decode(welcomeMessage
                        .getString("clinic_free_quota_info"));
                clinicItem.welcomeInfo = URLDecoder.decode(welcomeMessage
                        .getString("ask_welcome_info"));
                clinicItem.symptomDescInfo = URLDecoder
                        .decode(welcomeMessage.getString("symptom_desc_info"));
                clinicList.add(clinicItem);
            }
            return clinicList;
        } catch (JSONException e) {
            e.printStackTrace();
            clinicList = DefaultClinics.getClinics();
        }
        return clinicList;
    }

    /**
     * 取消收藏成功
     */
    final void onCancelCollectSuccess() {
        // Removes the local favorite, closes progress dialog 10 and turns the title button back
        // into a collect button.
        new FavoriteProblems(this).removeProblem(problemId);
        dismissDialog(10);
        Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
        titleBar.setRightButton("收藏", new CollectAfterCancelListener(this));
    }

    static void collectProblem(AskDocMainActivity activity) {
        // Logged-in users go through the server with a one-id list; otherwise only the local
        // favorite list is updated, by calling onCollectSuccess directly.
        if (UserSession.getInstance(activity).isLoggedIn()) {
            ArrayList<String> ids = new ArrayList<String>();
            ids.add(activity.problemId);
            activity.getRequestManager().sendRequest(
                    new CollectProblemRequest(ids, 4, new CollectRequestCallback(activity)));
        } else {
            activity.onCollectSuccess();
        }
    }

    final void onCollectSuccess() {
        collectMessage = getString(R.string.collect_success);
        new FavoriteProblems(this).addProblem(problemId);
        dismissDialog(9);
        Toast.makeText(this, collectMessage, Toast.LENGTH_SHORT).show();
        titleBar.setRightButton("取消收藏", new CancelCollectAfterCollectListener(this));
    }

    /**
     * The button state depends only on the local FavoriteProblems list, not on the server.
     */
    final void refreshCollectState() {
        titleBar.setRightButtonVisibility(View.VISIBLE);
        if (new FavoriteProblems(this).hasProblem(problemId)) {
            // 已经收藏
            titleBar.setRightButton("取消收藏", new CancelCollectListener(this));
        } else {
            // 未收藏
            titleBar.setRightButton("收藏", new CollectListener(this));
        }
    }

    static void cancelCollectProblem(AskDocMainActivity activity) {
        // Same split as collectProblem: server request when logged in, local removal otherwise.
        if (UserSession.getInstance(activity).isLoggedIn()) {
            activity.getRequestManager().sendRequest(
                    new CancelCollectProblemRequest(activity.problemId, new CancelCollectRequestCallback(activity)));
        } else {
            activity.onCancelCollectSuccess();
        }
    }

    protected void onNetworkError(String error) {
        ActivityLauncher.showNetworkError(this);
    }

    /**
     * 应用Detail结果
     * 
     * @param detail
     */
    protected void applyProblemDetail(ProblemDetail detail) {
        // Saves the pending messages, rebuilds the adapter from the server's groups with a date
        // header for each non-empty group, then appends the saved messages so unsent input
        // survives a reload and stays at the end.
        problemId = detail.problemId;
        problemStatus = detail.status;
        ArrayList<ChatMessage> userInput = new ArrayList<ChatMessage>();
        userInput.addAll(chatAdapter.getPendingMessages());
        chatAdapter.clearMessages();
        for (int i = 0; i < detail.groups.size(); ++i) {
            MessageGroup grp = (MessageGroup) detail.groups.get(i);
            List<ChatMessage> messages = grp.getMessages();
            if (messages.size() > 0) {
                chatAdapter.addMessageGroup(AskDocUtilsIntent.getDate(this, grp.getTime()), messages);
            }
        }
        if (userInput.size() > 0) {
            chatAdapter.addMessages(userInput);
        }
    }

    /**
     * 刷新聊天窗口
     */
    protected void refreshChatView() {
        // With chat content present, the header adapter is kept only while the count equals the
        // fixed item count; in every other case the list moves to chatListAdapter before being
        // notified.
        if (chatAdapter.getCount() > 0) {
            if (listContainer.getListView().getCurrentAdapter() == headerAdapter) {
                if (chatAdapter.getCount() == AnswerAdapter.getFixedItemCount()) {
                    ((BaseAdapter) listContainer.getListView().getAdapter()).notifyDataSetChanged();
                    updateSurveyArea();
                } else {
                    listContainer.getListView().switchAdapter(chatListAdapter);
                    ((BaseAdapter) listContainer.getListView().getAdapter()).notifyDataSetChanged();
                    updateSurveyArea();
                }
            } else {
                listContainer.getListView().switchAdapter(chatListAdapter);
                ((BaseAdapter) listContainer.getListView().getAdapter()).notifyDataSetChanged();
                updateSurveyArea();
            }

            // Pending messages turn the right button into commit; with none left it goes back to
            // the collect state.
            if (autoSubmit) {
                if (chatAdapter.getPendingMessages().size() > 0) {
                    titleBar.setRightButtonVisibility(View.VISIBLE);
                    titleBar.setRightButton(getString(R.string.commit), new CommitClickListener(this));
                } else {
                    refreshCollectState();
                }
            }
        } else {
            // Re-setting the list's current adapter forces the list to rebuild from the header
            // adapter.
            listContainer.getListView().switchAdapter(headerAdapter);
            listContainer.getListView().setAdapter(listContainer.getListView().getAdapter());
            refreshCollectState();
        }
    }

    /**
     * 打开帮助页面
     */
    protected final void openHelpPage() {
        ActivityLauncher.startHelp(this);
    }

    /**
     * 选择图片
     */
    protected final void pickImage() {
        // Request code 43 is handled in onActivityResult, which adds the chosen image.
        ImagePicker.pick(this, 43);
    }

    /**
     * 加载问题的详细内容
     */
    protected final void loadProblemDetail() {
        // The list shows its loading state until ProblemDetailLoadedCallback handles the
        // GetProblemRequest result.
        listContainer.setMode(ListViewMode.LOADING, R.string.pull_to_refresh_refreshing_label);
        this.getRequestManager().sendRequest(new GetProblemRequest(problemId, new ProblemDetailLoadedCallback(this)));
    }

    /**
     * 构造提交的请求
     * 
     * @return {@link CommitProblemRequest}
     */
    protected GarsavioRequest buildCommitRequest() {
        // The request carries the derived title, the quickPass flag and the same pending list the
        // adapter shows.
        String topic = getProblemTitle();
        return new CommitProblemRequest(topic, quickPass, chatAdapter.getPendingMessages(),
                problemRequestCallback);
    }

    /**
     * 通过聊天记录中的第一条文本消息, 获取问题标题; 如果没有文本消息, 则问题标题为“图片提问”“录音提问”或者“录音和图片提问”
     * 
     * @return 返回问题的标题
     */
    protected final String getProblemTitle() {
        ArrayList<ChatMessage> messages = chatAdapter.getPendingMessages();
        boolean hasImage = false;
        boolean hasAudio = false;
        // Returns at the first type-49 message with non-empty text, cut to 8 characters, e.g.
        // "Headache for three days" gives "Headache"; audio and image flags only matter when no
        // such text exists.
        for (int i = 0; i < messages.size(); ++i) {
            ChatMessage message = messages.get(i);
            if (message.getContentType() == 49) {
                if (!TextUtils.isEmpty(message.getText())) {
                    return message.getText().length() > 8 ? message.getText()
                            .substring(0, 8) : message.getText();
                }
            } else if (message.getContentType() == 119) {
                hasAudio = true;
            } else if (message.getContentType() == 67) {
                hasImage = true;
            }
        }

        // Audio plus image gives the combined title and audio alone the audio title; anything
        // else, including an empty list, falls through to the image title.
        if (hasAudio) {
            return hasImage ? "录音和图片提问" : "录音提问";
        }

        return "图片提问";
    }

    /**
     * 根据problemStatus调整各个面板的可见性
     */
    protected void updateViewsByStatus() {
        // Status 6 shows the closed panel with input hidden; status 4 hides the bottom bar and
        // shows only the assess panel.
        if (problemStatus == 6) {
            bottomBar.setVisibility(View.VISIBLE);
            closedPanel.setVisibility(View.VISIBLE);
            editPanelFake.setVisibility(View.GONE);
            editPanel.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);
            assessPanel.setVisibility(View.GONE);
        } else if (problemStatus == 4) {
            bottomBar.setVisibility(View.GONE);
            closedPanel.setVisibility(View.GONE);
            editPanelFake.setVisibility(View.GONE);
            editPanel.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
            assessPanel.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            closedPanel.setVisibility(View.GONE);
            editPanelFake.setVisibility(View.VISIBLE);
            editPanel.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);
            assessPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏所有面板
     */
    protected final void hideAllPanels() {
        // Used while the initial detail load runs, so no input panel shows before the status is
        // known.
        bottomBar.setVisibility(View.GONE);
        closedPanel.setVisibility(View.GONE);
        editPanelFake.setVisibility(View.GONE);
        editPanel.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
        assessPanel.setVisibility(View.GONE);
    }

    /**
     * 更新问卷区域
     */
    protected final void updateSurveyArea() {
        if (surveyVisible) {
            surveyArea.setVisibility(View.VISIBLE);
            // The doctor survey title is used only for survey type 1 with a doctorId; otherwise a
            // fixed default title is shown.
            if (surveyType == 1 && surveyInfo != null
                    && !TextUtils.isEmpty(surveyInfo.doctorId)) {
                ((TextView) surveyArea.findViewById(R.id.title)).setText(surveyInfo.title);
            } else {
                ((TextView) surveyArea.findViewById(R.id.title)).setText("健康助手用户满意度调查");
            }
            // The click listener is attached again on every call that shows the area.
            surveyArea.setOnClickListener(new SurveyClickListener(this));
        } else {
            surveyArea.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Code 43 comes from pickImage; an empty URI is reported as a failed image instead of
        // being added.
        if (resultCode == RESULT_OK && requestCode == 43) {
            final Uri imageUri = data.getData();
            if (!imageUri.equals(Uri.EMPTY)) {
                addImageFromUri(imageUri);
            } else {
                Toast.makeText(this, R.string.save_image_fail, Toast.LENGTH_LONG).show();
            }
        } else if (resultCode == RESULT_OK && requestCode == 31) {
            final Uri imageUri = data.getData();
            if (imageUri != null && !Uri.EMPTY.equals(imageUri)) {
                addImageFromUri(imageUri);
            } else {
                Toast.makeText(this, R.string.save_image_fail, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 105) {
            if (uploadFailCount > 0) {
                uploadFailCount = 0;
                new AlertDialog.Builder(AskDocMainActivity.this)
                        .setTitle(R.string.upload_failed)
                        .setMessage(R.string.upload_partly_failed_message)
                        .setPositiveButton(R.string.ok, null).create().show();
            }
            if (autoSubmit && chatAdapter.getPendingMessages().size() <= 0) {
                refreshCollectState();
            }
        } else if (resultCode == RESULT_OK && requestCode == 13333) {
            // 已评价过
            chatAdapter.markRated();
            problemStatus = data.getIntExtra("STATUS", 0);
            updateViewsByStatus();
            ((BaseAdapter) listContainer.getListView().getAdapter()).notifyDataSetChanged();
            updateSurveyArea();
        } else if (resultCode == RESULT_OK && requestCode == 56269) {
            // Hides the survey in both the adapter and this activity before the survey manager
            // records it as finished.
            chatAdapter.setSurveyVisible(false);
            surveyVisible = false;
            chatAdapter.notifyDataSetChanged();
            SurveyManager.getInstance(this).finishSurvey();
            ((BaseAdapter) listContainer.getListView().getAdapter()).notifyDataSetChanged();
            updateSurveyArea();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Unsent messages need confirmation before leaving; otherwise an empty new question (count
        // equal to the fixed rows) asks for confirmation unless it is unpaid, a welcome question
        // or back is still blocked.
        if (chatAdapter != null && chatAdapter.getPendingMessages().size() > 0) { // 有未提交的编辑信息
            new AlertDialog.Builder(this).setMessage(R.string.not_commited)
                    .setPositiveButton(R.string.ok, new DiscardInputListener(this))
                    .setNegativeButton(R.string.cancel, null).create().show();
        } else { // 所有消息均已提交
            if (chatAdapter != null && chatAdapter.getCount() == AnswerAdapter.getFixedItemCount() && !unPaid
                    && !isWelcome && backAllowed) {
                new AlertDialog.Builder(this).setMessage(R.string.not_commited_empty)
                        .setPositiveButton(R.string.ok, new DiscardEmptyListener(this))
                        .setNegativeButton(R.string.cancel, null).create().show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_doc_main_view);

        arrowView = (View) findViewById(R.id.arrow);
        assessPanel = (View) findViewById(R.id.assess_panel);

        editPanel = (View) findViewById(R.id.edit_panel);
        editPanelFake = (View) findViewById(R.id.edit_panel_fake);
        bottomBar = (View) findViewById(R.id.bottom_bar);

        inputEditText = (CaptureBackKeyEditText) findViewById(R.id.edit_text);
        // The survey area stays hidden until updateSurveyArea shows it.
        surveyArea = (LinearLayout) findViewById(R.id.survey_area);
        surveyArea.setVisibility(View.GONE);

        inputEditText.setBackKeyListener(new EditBackKeyListener(this));

        fakeEditText = (EditText) findViewById(R.id.edit_text_fake);
        addImageButton = (View) findViewById(R.id.add_image);
        addAudioButton = (View) findViewById(R.id.add_audio);
        finishEditButton = (View) findViewById(R.id.finish_edit);
        closedPanel = (View) findViewById(R.id.closed_panel);

        // Owns the list view and its loading modes; refresh and touch events go to the given
        // listeners.
        listContainer = new DoctorListView(this, new ListRefreshListener(this), new ListTouchListener(this));

        // Every extra is optional and read only when present, so missing keys leave the field
        // defaults in place.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("problemStatus")) {
            problemStatus = bundle.getInt("problemStatus");
        }
        if (bundle.containsKey("isNew")) {
            isNew = bundle.getBoolean("isNew");
        }

        if (bundle.containsKey("problemId")) {
            problemId = bundle.getString("problemId");
        }

        if (bundle.containsKey("quickPass")) {
            quickPass = bundle.getBoolean("quickPass");
        }

        if (bundle.containsKey("isQuota")) {
            isQuota = bundle.getBoolean("isQuota");
        }

        if (bundle.containsKey("isWelcome")) {
            isWelcome = bundle.getBoolean("isWelcome");
        }

        if (bundle.containsKey("clinicId")) {
            clinicId = bundle.getInt("clinicId");
        } else {
            clinicId = -1;
        }

        if (bundle.containsKey("unPaid")) {
            unPaid = bundle.getBoolean("unPaid");
        }

        // Runs before the adapters exist; it needs only titleBar and problemId.
        refreshCollectState();

        // chatListAdapter wraps chatAdapter, and the list starts on chatListAdapter until the
        // branch below may switch to the header.
        headerAdapter = new ProblemHeaderAdapter(this);
        headerAdapter.setWelcome(isWelcome);
        headerAdapter.setClinicId(clinicId);
        chatAdapter = new AnswerAdapter(this);
        chatAdapter.setProblemStatus(problemStatus);
        chatListAdapter = new ChatListAdapter(this);
        chatListAdapter.setAnswerAdapter(chatAdapter);

        chatAdapter.setChatListener(chatListener);
        listContainer.getListView().switchAdapter(chatListAdapter);

        listContainer.getListView().setDividerHeight(0);
        listContainer.getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        chatAdapter.setChatListener(chatListener);

        addImageButton.setOnClickListener(new AddImageClickListener(this));

        addAudioButton.setOnClickListener(new AddAudioClickListener(this));

        // 完成编辑
        finishEditButton.setOnClickListener(new FinishEditClickListener(this));

        fakeEditText.setFocusable(false);
        fakeEditText.setOnClickListener(new FakeEditClickListener(this));

        // 评价医生
        View assessButton = findViewById(R.id.assess_button);
        assessButton.setOnClickListener(new AssessClickListener(this));

        // New or quick-pass questions start on the header adapter with refresh off and the input
        // ready; otherwise back is blocked, the panels are hidden and the problem detail is
        // loaded.
        if (quickPass || isNew) {
            listContainer.getListView().switchAdapter(headerAdapter);
            listContainer.getListView().setRefreshEnabled(false);
            closedPanel.setVisibility(View.GONE);
            editPanelFake.setVisibility(View.VISIBLE);
            editPanel.setVisibility(View.GONE);
            chatAdapter.setShowIntro(true);
        } else if (bundle != null && !isNew) {
            backAllowed = false;
            listContainer.setMode(ListViewMode.LOADING, R.string.pull_to_refresh_refreshing_label);
            hideAllPanels();
            loadProblemDetail();
            if (isWelcome) {
                chatAdapter.setShowIntro(true);
            }
        }

        // 设置EditText的Hint提示信息

        if (isWelcome) { // 欢迎语获取hint信息
            // Welcome questions use the global hint; others look up the hint of the clinic whose
            // clinicNo equals clinicId.
            hintText = getSymptomDescInfo();
        } else {
            ArrayList<ClinicInfo> list = getClinicList();

            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); ++i) {
                    // The match is checked before the last-index test, so a match in the final
                    // entry is still used; with no match in a list of 3, i = 2 sets the hint to
                    // "".
                    if (list.get(i).clinicNo == clinicId) {
                        hintText = (list.get(i).symptomDescInfo == null || list.get(i).symptomDescInfo.equals(""))
                                ? "" : list.get(i).symptomDescInfo;
                        break;
                    }
                    if (i == list.size() - 1) { // 没有配置hint
                        hintText = "";
                        break;
                    }
                }
            } else {
                hintText = "";
            }
        }

        // An empty hint leaves the layout's own hint in place.
        if (hintText != null && !hintText.equals("")) {
            ((CaptureBackKeyEditText) findViewById(R.id.edit_text)).setHint(hintText);
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        // Ids 2 and 3 are input dialogs, 6 reports upload failures, and 5, 7, 8, 9 and 10 are
        // progress dialogs for download, upload, commit, collect and cancel.
        switch (id) {
        case 2:
            dialog = new AudioRecordDialog(this, new AudioRecordListener(this));
            break;
        case 3: {
            View imageDlgView = getLayoutInflater().inflate(R.layout.add_image_dialog_view, null);
            ImageOptionClickListener clickListener = new ImageOptionClickListener(this);

            // Each of the six buttons carries its title string as its tag, and one listener
            // instance serves all of them.
            imageDlgView.findViewById(R.id.image_button1).setTag(
                    getString(R.string.image_title1));
            imageDlgView.findViewById(R.id.image_button2).setTag(
                    getString(R.string.image_title2));
            imageDlgView.findViewById(R.id.image_button3).setTag(
                    getString(R.string.image_title3));
            imageDlgView.findViewById(R.id.image_button4).setTag(
                    getString(R.string.image_title4));
            imageDlgView.findViewById(R.id.image_button5).setTag(
                    getString(R.string.image_title5));
            imageDlgView.findViewById(R.id.image_button6).setTag(
                    getString(R.string.image_title6));

            imageDlgView.findViewById(R.id.image_button1).setOnClickListener(clickListener);
            imageDlgView.findViewById(R.id.image_button2).setOnClickListener(clickListener);
            imageDlgView.findViewById(R.id.image_button3).setOnClickListener(clickListener);
            imageDlgView.findViewById(R.id.image_button4).setOnClickListener(clickListener);
            imageDlgView.findViewById(R.id.image_button5).setOnClickListener(clickListener);
            imageDlgView.findViewById(R.id.image_button6).setOnClickListener(clickListener);

            AlertDialog dlg = new AlertDialog.Builder(this).create();
            // Zero spacing lets the inflated view fill the dialog.
            dlg.setView(imageDlgView, 0, 0, 0, 0);
            dialog = dlg;
        }
            break;
        case 5:
            dialog = DialogFactory.createProgressDialog(this, getString(R.string.downloading_audio_hint), null);
            break;
        case 6:
            // show() both displays the dialog and returns it, so showDialog(6) receives a dialog
            // that is already visible.
            dialog = new AlertDialog.Builder(this).setTitle(R.string.upload_failed)
                    .setMessage(String.format(getString(R.string.upload_failed_message), uploadFailCount))
                    .setNegativeButton(R.string.ok, null).show();

            break;
        case 7:
            dialog = DialogFactory.createProgressDialog(this, getString(R.string.uploading_hint), null);
            break;
        case 8:
            dialog = DialogFactory.createProgressDialog(this, getString(R.string.commiting_hint), null);
            break;
        case 9:
            dialog = DialogFactory.createProgressDialog(this, getString(R.string.collect_problem_info), null);
            break;
        case 10:
            dialog = DialogFactory.createProgressDialog(this, getString(R.string.delete_problem_into), null);
            break;
        default:
            // Unknown ids fall back to the base activity.
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the base class; no requests or listeners are released here.
        super.onDestroy();
    }
}
