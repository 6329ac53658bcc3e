/*
 * Sends chat messages for either a problem or a conversation. It builds ProblemPost items and
 * shows them in the adapter at once. It then uploads any audio or image media and submits the post
 * through a loader, reporting progress through SendMessageCallback. Control runs from
 * toSendMessage to uploadAndSendMessage, then to uploadFileSuccess or uploadFileFail, then to
 * submitMessage, which picks the problem or conversation loader. The post carries state across
 * these steps. Its status is set to 49 when built or resent, 65 on success and 119 on failure. Its
 * remoteURI records a finished upload, so resendMessage can skip uploading again.
 */
package me.garsavio.base.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.audio.AudioConverterProvider;
import me.garsavio.audio.callback.FileConvertCallback;
import me.garsavio.base.AppResources;
import me.garsavio.base.adapter.QAEvents;
import me.garsavio.base.model.MessageContentDetail;
import me.garsavio.base.model.NormalSendMessageLoader;
import me.garsavio.base.model.QASendMessageDetail;
import me.garsavio.base.model.SendMessageCallback;
import me.garsavio.base.model.SendMessageLoader;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.k.upload.QiniuUploader;
import me.garsavio.k.upload.UploadResult;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkUtils;

public class MessageSender {

    /**
     * Used for the image upload call and for the missing-URL toasts. Audio uploads and
     * server-error toasts use the application context from AppContextUtil or GarsavioApp instead.
     */
    private Context mContext;
    private String mProblemId;
    private String mConversationId;
    /**
     * Holds the visible message list. New posts are added here, and status changes to a post are
     * drawn only after notifyDataSetChanged.
     */
    private G7BaseAdapter mAdapter;
    private EventBus mEventBus;

    public MessageSender(Context context, String conversationId, String problemId, G7BaseAdapter adapter, EventBus eventBus) {
        mContext = context;
        mConversationId = conversationId;
        mProblemId = problemId;
        mAdapter = adapter;
        mEventBus = eventBus;
    }

    /**
     * Each builder sets user type and status 49 and stamps both creation times with the current
     * time.
     */
    public ProblemPost getTextMessage(String content) {
        ProblemPost post = new ProblemPost();
        post.setContentTypeText("text");
        post.setContent(content);
        post.setUserType(49);
        post.setStatus(49);
        post.mLastCreateTime = System.currentTimeMillis();
        post.mCurrentCreateTime = System.currentTimeMillis();
        return post;
    }

    /**
     * seconds is stored twice: once as audio seconds and once as a duration in milliseconds. For
     * example, 7 seconds gives 7000, which submitUnlimitMessage later sends as duration.
     */
    public ProblemPost getAudioMessage(String audioUri, int seconds) {
        ProblemPost post = new ProblemPost();
        post.setContentTypeText("audio");
        post.setAudioSeconds(seconds);
        post.setAudioDuration(seconds * 1000);
        post.setMediaURI(audioUri);
        post.setUserType(49);
        post.setStatus(49);
        post.mLastCreateTime = System.currentTimeMillis();
        post.mCurrentCreateTime = System.currentTimeMillis();
        return post;
    }

    public ProblemPost getImageMessage(String URI) {
        ProblemPost post = new ProblemPost();
        post.setContentTypeText("image");
        post.setMediaURI(URI);
        post.setUserType(49);
        post.setStatus(49);
        post.mLastCreateTime = System.currentTimeMillis();
        post.mCurrentCreateTime = System.currentTimeMillis();
        return post;
    }

    /**
     * The post appears in the list immediately. Sending starts 200 ms later on the calling
     * thread's Looper, after an EmptyEvent is posted to the given EventBus, so this must be called
     * from a thread with a Looper.
     */
    public void toSendMessage(final ProblemPost post, final SendMessageCallback callback) {
        mAdapter.addItems(post);
        mAdapter.notifyDataSetChanged();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEventBus.post(new QAEvents.EmptyEvent());
                uploadAndSendMessage(post, callback);
            }
        }, 200);
    }

    private void uploadAndSendMessage(final ProblemPost post, final SendMessageCallback callback) {
        if (post == null) {
            return;
        }
        // 67: 语音，49: 图片
        int type = -1;
        // A null content type makes the string switch throw NullPointerException. Text and unknown
        // types leave type at -1 and go straight to submitMessage.
        switch (post.getContentTypeText()) {
            case "audio":
                type = 67;
                break;
            case "image":
                type = 49;
                break;
            default:
                break;
        }

        // Media is uploaded only while remoteURI is null. Once an upload has set it, a resend
        // skips conversion and upload and only resubmits.
        if (type == 67 && post.getRemoteURI() == null) {
            // Audio is converted to MP3 first. The converted file, not the original mediaURI, is
            // uploaded with a freshly fetched token.
            AudioConverterProvider.createAudioConverter().toMp3(post.mediaURI, new FileConvertCallback() {
                @Override
                public void onSuccess(File file) {
                    QiniuUploader.upload(AppContextUtil.getAppContext(), file.getPath(), null,
                            QiniuUploader.getToken(AppContextUtil.getAppContext()),
                            new QiniuUploader.UploadCallback() {

                                @Override
                                public void onUploadOneSuccess(UploadResult result) {
                                    uploadFileSuccess(post, callback, result.result);
                                }

                                @Override
                                public void onUploadOneFail(UploadResult result) {
                                    if (result.exception != null) {
                                        result.exception.printStackTrace();
                                    }
                                    uploadFileFail(post, callback, result.exception);
                                }
                            }, null);
                }

                @Override
                public void onFailure(Exception ex) {
                    uploadFileFail(post, callback, ex);
                }
            });
        } else if (type == 49 && post.getRemoteURI() == null) {
            // An image is uploaded only when NetworkUtils reports a connection. Offline, the post
            // fails at once with a plain Exception and no upload is attempted.
            if (NetworkUtils.getNetworkState(GarsavioApp.getAppContext())) {
                QiniuUploader.UploadCallback callbackLoader = new QiniuUploader.UploadCallback() {
                    @Override
                    public void onUploadOneSuccess(UploadResult result) {
                        uploadFileSuccess(post, callback, result.result);
                    }

                    @Override
                    public void onUploadOneFail(UploadResult result) {
                        uploadFileFail(post, callback, result.exception);
                    }
                };
                ArrayList<Object> uris = new ArrayList<Object>();
                uris.add(post.getMediaURI());
                // This upload overload takes a list, so the single media URI is wrapped in one.
                QiniuUploader.upload(mContext, uris, null, callbackLoader, null, true, 49);
            } else {
                uploadFileFail(post, callback, new Exception());
            }
        } else {
            submitMessage(post, callback);
        }
    }

    /**
     * After this, both URIs point at the uploaded URL, so the post no longer keeps its local path.
     */
    private void uploadFileSuccess(final ProblemPost post, final SendMessageCallback callback, String url) {
        post.remoteURI = url;
        post.mediaURI = url;
        submitMessage(post, callback);
    }

    /**
     * Marks the post failed with status 119 and passes ex to the callback. Unlike
     * sendUnlimitQAFailed, it does not refresh the adapter.
     */
    private void uploadFileFail(final ProblemPost post, final SendMessageCallback callback, Exception ex) {
        post.setStatus(119);
        if (callback != null) {
            callback.onError(ex);
        }
    }

    /**
     * The problem id wins when both ids are set. When neither is set, nothing is sent, no callback
     * method runs, and the post keeps its current status.
     */
    private void submitMessage(final ProblemPost post, final SendMessageCallback callback) {
        if (!TextUtils.isEmpty(mProblemId)) {
            submitNormalMessage(post, callback);
        } else if (!TextUtils.isEmpty(mConversationId)) {
            submitUnlimitMessage(post, callback);
        }

    }

    private void submitNormalMessage(final ProblemPost post, final SendMessageCallback callback) {
        // The single post is wrapped in a list for NormalSendMessageLoader. A loaded result with
        // null data counts as a failure.
        ArrayList<ProblemPost> infos = new ArrayList<ProblemPost>(0);
        infos.add(post);
        NormalSendMessageLoader loader = new NormalSendMessageLoader(mProblemId, infos);
        loader.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel m, int status, Exception e) {
                if (status == BaseModel.STATUS_LOADED) {
                    if (m.getData() == null) {
                        sendNormalMessageFailed(post, e, callback);
                        return;
                    }
                    post.setStatus(65);
                    if (callback != null) {
                        callback.onSuccess(post, m.getData());
                    }
                } else if (status == BaseModel.STATUS_ERROR) {
                    sendNormalMessageFailed(post, e, callback);
                }
            }
        });
        // onStart is called only after loadData has been issued.
        loader.loadData();
        if (callback != null) {
            callback.onStart(post);
        }
    }

    private void sendNormalMessageFailed(ProblemPost post, Exception e, final SendMessageCallback callback) {
        post.setStatus(119);
        if (callback != null) {
            callback.onError(e);
        }
    }

    /**
     * Builds the request body by content type. An image sends a one-element urls list, audio sends
     * the duration in ms plus url, and text sends the text. Any other type sends an empty detail.
     * A missing remote URL stops before any request, with a toast and status 119.
     */
    private void submitUnlimitMessage(final ProblemPost post, final SendMessageCallback callback) {

        SendMessageLoader loader = new SendMessageLoader(mConversationId);
        MessageContentDetail detail = new MessageContentDetail();
        if ("image".equals(post.getContentTypeText())) {
            ArrayList<String> urlList = new ArrayList<String>();
            if (!TextUtils.isEmpty(post.remoteURI)) {
                urlList.add(post.remoteURI);
                detail.urls = urlList;
            } else {
                // URL为空，说明没有正确返回，提示不发送
                ToastManager.getInstance(mContext.getApplicationContext()).showToast(
                        AppResources.StringRes2.send_message_image_error);
                uploadFileFail(post, callback, new Exception());
                return;
            }
        } else if ("audio".equals(post.getContentTypeText())) {
            if (!TextUtils.isEmpty(post.remoteURI)) {
                detail.duration = post.getAudioDuration();
                detail.url = post.remoteURI;
            } else {
                // URL为空，说明没有正确返回，提示不发送
                ToastManager.getInstance(mContext.getApplicationContext()).showToast(
                        AppResources.StringRes2.send_message_audio_error);
                uploadFileFail(post, callback, new Exception());
                return;
            }
        } else if ("text".equals(post.getContentTypeText())) {
            detail.text = post.content;
        }
        loader.setMessageContentDetail(detail);
        loader.setFormat(post.getContentTypeText());
        // The post is attached to the loader because the listener receives only the model and gets
        // the post back through getProblemPost.
        loader.setProblemPost(post);
        loader.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel m, int status, Exception e) {
                if (status == BaseModel.STATUS_LOADED) {
                    if (m.getData() == null) {
                        sendUnlimitQAFailed(m, e, callback);
                        return;
                    }
                    SendMessageLoader sm = (SendMessageLoader) m;
                    QASendMessageDetail detail = sm.getData();
                    // A loaded response still fails when its errorCode is non-zero. Only code 0
                    // stores the server's message id on the post and sets status 65.
                    if (detail.errorCode != 0) {
                        sendUnlimitQAFailed(m, e, callback);
                        return;
                    }

                    ProblemPost post = sm.getProblemPost();
                    post.mMessageId = detail.id;
                    post.setStatus(65);
                    if (callback != null) {
                        callback.onSuccess(post, m.getData());
                    }

                } else if (status == BaseModel.STATUS_ERROR) {
                    sendUnlimitQAFailed(m, e, callback);
                }
            }
        });
        loader.loadData();
        if (callback != null) {
            callback.onStart(post);
        }
    }

    /**
     * Shows the server's errorMsg when the response has one. It then marks the loader's post 119
     * and refreshes the list before calling onError.
     */
    private void sendUnlimitQAFailed(BaseModel m, Exception e, final SendMessageCallback callback) {
        if (m.getData() != null) {
            SendMessageLoader sm = (SendMessageLoader) m;
            QASendMessageDetail detail = sm.getData();
            if (!TextUtils.isEmpty(detail.errorMsg)) {
                ToastManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).showToast(detail.errorMsg);
            }
        }
        SendMessageLoader sm = (SendMessageLoader) m;
        ProblemPost post = sm.getProblemPost();
        post.setStatus(119);
        mAdapter.notifyDataSetChanged();
        if (callback != null) {
            callback.onError(e);
        }
    }

    /**
     * Resets the status to 49 and redraws the list. It then reruns the upload-and-send step
     * directly, without the 200 ms delay or EmptyEvent that toSendMessage uses.
     */
    public void resendMessage(ProblemPost post, final SendMessageCallback callback) {
        post.setStatus(49);

        mAdapter.notifyDataSetChanged();

        uploadAndSendMessage(post, callback);
    }
}
