/*
 * Sends and loads the chat messages of one conversation and keeps the local MsgDbHelper store in
 * step with the server. To send, createAndSendMsg builds a message and insertLocalAndSend stores
 * it. uploadAndSendMessage then first converts and uploads audio or uploads an image, and
 * sendMessage posts the content and records a success or failure status on the stored row. To
 * load, loadMsgs keeps the size, remote flag and callback in fields, and LocalMessageLoader reads
 * from the database in the background. When too few rows come back, pullHistoryFormServer fetches
 * older messages, insertHistoryMsg stores them, and a fresh local load reports to the stored
 * callback. loadMsgs must run before the history methods, because they reuse those fields.
 */
package me.garsavio.family.unlimit;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.garsavio.audio.AudioConverterProvider;
import me.garsavio.audio.callback.FileConvertCallback;
import me.garsavio.k.upload.QiniuUploader;
import me.garsavio.k.upload.QiniuUploader.UploadCallback;
import me.garsavio.k.upload.UploadResult;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.family.unlimit.chat.ChatUtils;
import me.garsavio.family.unlimit.chat.UnlimitMsgBuilder;
import me.garsavio.family.unlimit.db.MsgDbHelper;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.family.unlimit.model.UnlimitMsgList;
import me.garsavio.family.unlimit.request.ConversationHistoryRequest;
import me.garsavio.family.unlimit.request.SendMessageRequest;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.OperationScheduler;

/**
 * UnlimitAgent is the helper class to send messages.
 * <p/>
 */
public class UnlimitAgent {

    private static final String tag = "UnlimitAgent";
    int mSelfId;
    String mConvId;
    Context mContext;
    /**
     * This field and the next two are set by loadMsgs and read again by the server-history path,
     * which has no parameters of its own.
     */
    private LoadCallback mLoadCallback;
    private int mSize;
    private boolean mFromRemote;

    public UnlimitAgent(Context context, int selfId, String targetId) {
        mSelfId = selfId;
        // The target id is kept as the conversation id, which serves both as the request target
        // and as the database key for loading history.
        mConvId = targetId;
        mContext = context;
    }

    /**
     * Called internally to send a message directly.
     */
    public void sendMessage(final Context context, final UnlimitMsg msg,
                            final SendCallback callback) {
        // Runs after the request ends. Success copies the server fields into the stored row, and
        // failure marks that row SendFailed; both look the row up by msg.objectId.
        final OperationCallback opCallback = new OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation,
                                                 OperationResult result) {
                // A missing result or payload counts as a failure with a null exception.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);
                    return;
                }
                UnlimitMsg responseMsg = (UnlimitMsg) result.getData();
                // Keep the local objectId for the sent message.
                responseMsg.objectId = msg.objectId;
                // The status is set before the database update so that the stored row records the
                // send as succeeded.
                responseMsg.status = UnlimitMsg.MessageStatus.SendSucceed;
                MsgDbHelper.getInstance(mContext).updateServerMsgInfo(responseMsg);
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation,
                                                Exception exception) {
                MsgDbHelper.getInstance(mContext).updateStatus(msg.objectId,
                        UnlimitMsg.MessageStatus.SendFailed);
                if (callback != null) {
                    callback.onError(exception);
                }
            }

        };

        // The request body is the content's toString form, so any upload URL must already be set
        // on content before this call.
        String data = msg.content.toString();
        SendMessageRequest request = new SendMessageRequest(opCallback, mConvId, data);
        new OperationScheduler(context).sendOperation(request);
        // onStart fires once the request is scheduled, before its outcome is known.
        if (callback != null) {
            callback.onStart(msg);
        }
    }

    /**
     * Called internally to send a message with image/audio file.
     */
    public void uploadAndSendMessage(final Context context, final UnlimitMsg msg,
                                     final SendCallback callback) {
        // A null message returns silently, and no callback is invoked.
        if (msg == null) {
            return;
        }
        // 0 marks content that needs no file upload and leads to a plain sendMessage.
        char fileType = 0;

        // String switch: only "audio" and "image" change fileType, and a null type throws
        // NullPointerException.
        switch (msg.content.type) {
            case "audio":
                fileType = 'C';
                break;
            case "image":
                fileType = '1';
                break;
        }
        if (fileType == 'C') {
            // Audio is converted to mp3, keyed by objectId, before upload; a failure in either the
            // conversion or the upload ends in uploadFileFail.
            AudioConverterProvider.createAudioConverter().toMp3(msg.objectId,
                    new FileConvertCallback() {
                        @Override
                        public void onSuccess(File file) {

                            // The upload uses the application context and a token taken from it,
                            // not the context passed in.
                            QiniuUploader.upload(AppContextUtil.getAppContext(), file.getPath(), null, QiniuUploader.getToken(AppContextUtil.getAppContext()), new UploadCallback() {
                                @Override
                                public void onUploadOneSuccess(UploadResult uploadResult) {
                                    uploadFileSuccess(context, msg, callback, uploadResult.result);
                                }

                                @Override
                                public void onUploadOneFail(UploadResult uploadResult) {
                                    // The stack trace is printed only when there is an exception,
                                    // but the callback is still told even if the exception is
                                    // null.
                                    if (uploadResult.exception != null) {
                                        uploadResult.exception.printStackTrace();
                                    }

                                    uploadFileFail(msg, callback, uploadResult.exception);
                                }
                            }, null);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            uploadFileFail(msg, callback, e);
                        }
                    });

        } else if (fileType == '1') {
            UploadCallback uploadCallback = new UploadCallback() {
                @Override
                public void onUploadOneSuccess(UploadResult uploadResult) {
                    uploadFileSuccess(context, msg, callback, uploadResult.result);
                }

                @Override
                public void onUploadOneFail(UploadResult uploadResult) {
                    uploadFileFail(msg, callback, new Exception());
                }
            };
            // The image file path comes from objectId, so the file must already exist at
            // ChatUtils' chat path.
            QiniuUploader.uploadOneSimple(context, ChatUtils.getChatFilePath(msg.objectId), uploadCallback);
        } else {
            sendMessage(context, msg, callback);
        }
    }

    /**
     * The uploaded URL is put on content before sending so that the request body carries it; the
     * stored content is updated after the send is scheduled.
     */
    private void uploadFileSuccess(Context context, UnlimitMsg msg, SendCallback callback,
                                   String resp) {
        msg.content.url = resp;
        sendMessage(context, msg, callback);
        MsgDbHelper.getInstance(mContext).updateContent(msg);
    }

    /**
     * Shared by the conversion and upload failures: it marks the row failed and passes the
     * exception on.
     */
    private void uploadFileFail(UnlimitMsg msg, SendCallback callback, Exception exception) {
        MsgDbHelper.getInstance(mContext).updateStatus(msg.objectId, UnlimitMsg.MessageStatus.SendFailed);
        if (callback != null) {
            callback.onError(exception);
        }
    }

    /**
     * Create a {@link UnlimitMsg} whose type is set by the given specifier,
     * store it locally and send it.
     */
    public void createAndSendMsg(Context context, MessageTypeSpecifier specifier,
                                 final SendCallback callback) {
        UnlimitMsg msg = createMsg(specifier);
        insertLocalAndSend(context, msg, callback);
    }

    public UnlimitMsg createMsg(MessageTypeSpecifier specifier) {
        UnlimitMsgBuilder builder = new UnlimitMsgBuilder();
        builder.target(mConvId);
        specifier.specifyType(builder);
        // The builder fills in self as sender once the specifier has set the type-specific fields.
        return builder.preBuild(mSelfId);
    }

    public void insertLocalAndSend(Context context, UnlimitMsg msg, final SendCallback callback) {
        // Inserting first means later status updates keyed by objectId find the row, and the UI
        // can show it through onStart.
        MsgDbHelper.getInstance(mContext).insertMsg(msg);
        if (callback != null) {
            callback.onStart(msg);
        }
        uploadAndSendMessage(context, msg, callback);
    }

    public void resendMsg(Context context, UnlimitMsg msg, final SendCallback callback) {
        // A resend gets a fresh timestamp and SendStart status, written to the database before the
        // retry.
        long newTime = ChatUtils.getCurrentTimestamp();
        msg.status = UnlimitMsg.MessageStatus.SendStart;
        msg.timestamp = newTime;
        MsgDbHelper.getInstance(mContext).updateServerMsgInfo(msg);
        // callback must not be null here, since onStart is called on it without a check.
        callback.onStart(msg);
        uploadAndSendMessage(context, msg, callback);
    }

    public void loadMsgs(int size, boolean fromRemote, LoadCallback callback) {
        mSize = size;
        mFromRemote = fromRemote;
        mLoadCallback = callback;
        // The first load honours fromRemote; every reload started by the history path passes
        // false.
        new LocalMessageLoader(mSize, mLoadCallback, mFromRemote).execute();
    }

    public void pullHistoryFormServer() {
        // The earliest stored id is the anchor that asks the server for messages older than those
        // already held.
        String id = MsgDbHelper.getInstance(mContext).getEarliestIdForConversation(mConvId);
        OperationCallback opCallback = new OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);
                    return;
                }
                UnlimitMsgList msgList = (UnlimitMsgList) result.getData();
                ArrayList<UnlimitMsg> msgs = msgList.msgList;

                // An empty or missing list falls back to a local load with fromRemote false, so no
                // further pull is made.
                if (msgs == null || msgs.size() <= 0) {
                    new LocalMessageLoader(mSize, mLoadCallback, false).execute();
                } else {
                    for (UnlimitMsg msg : msgs) {
                        // A message counts as incoming when its sender differs from self. History
                        // arrives already read, played and received.
                        msg.isComing = (msg.fromId != mSelfId);
                        msg.hasRead = true;
                        msg.hasPlay = true;
                        msg.status = UnlimitMsg.MessageStatus.Received;
                        // Each history message gets a new random objectId as its local key,
                        // because the server does not supply one.
                        msg.objectId = UUID.randomUUID().toString();
                    }

                    insertHistoryMsg(msgs);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                // A failed pull still ends with a local load, so the caller gets whatever is
                // stored instead of an error.
                new LocalMessageLoader(mSize, mLoadCallback, false).execute();
            }

        };

        ConversationHistoryRequest chatRequest = new ConversationHistoryRequest(opCallback, mConvId, id);

        new OperationScheduler(mContext).sendOperation(chatRequest);
    }

    /**
     * The database insert runs off the main thread; the reload in onPostExecute passes false, so
     * one loadMsgs call leads to at most one server pull.
     */
    public void insertHistoryMsg(final ArrayList<UnlimitMsg> msgs) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                MsgDbHelper.getInstance(mContext).insertMsgs(msgs);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                new LocalMessageLoader(mSize, mLoadCallback, false).execute();
            }

        }.execute();
    }

    /**
     * Reads mContext and mConvId from the enclosing agent, so it always loads that agent's
     * conversation.
     */
    public class LocalMessageLoader extends AsyncTask<Void, Void, List<UnlimitMsg>> {

        private int size;
        private LoadCallback callback;
        private boolean fromRemote;

        public LocalMessageLoader(int size, LoadCallback callback, boolean fromRemote) {
            this.size = size;
            this.callback = callback;
            this.fromRemote = fromRemote;
        }

        @Override
        protected List<UnlimitMsg> doInBackground(Void... params) {

            ArrayList<UnlimitMsg> msgs = MsgDbHelper.getInstance(mContext).getMsgs(mConvId, size);

            // Messages are marked read as they are loaded, on the background thread.
            MsgDbHelper.getInstance(mContext).markMsgsAsHaveRead(msgs);

            return msgs;
        }

        @Override
        protected void onPostExecute(List<UnlimitMsg> msgs) {
            // A short page triggers a server pull only when fromRemote is set. For example, size
            // 20 with 12 local rows and fromRemote true pulls history, and the result reaches
            // mLoadCallback later. With 20 rows, or with fromRemote false, callback gets the rows
            // now.
            if (msgs.size() < size && fromRemote) {
                pullHistoryFormServer();
            } else {
                callback.onLoadSuccess(msgs);
            }
        }
    }

    /**
     * Indicate the specific type of the input message.
     */
    public interface MessageTypeSpecifier {
        /**
         * Sets the type-specific fields on the builder before createMsg calls preBuild.
         */
        void specifyType(UnlimitMsgBuilder builder);
    }
}
