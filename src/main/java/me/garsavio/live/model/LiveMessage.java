/*
 * Models live-room chat messages as subclasses, one per content type. parseJson reads the type
 * from the nested content object, creates the matching subclass from MSG_CLASSES and stores the
 * content on it. fromJSONObject then binds both the outer and the content fields, and recursively
 * parses any quoted reply. Messages the user composes come from the createMsg factories instead.
 * genTimeText formats the timestamp for display, and audio messages track their playing state and
 * a per-message played flag.
 */
package me.garsavio.live.model;

import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;
import android.content.Context;
import android.net.Uri;
import android.widget.Checkable;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LiveMessage extends JSONableObject {
    /**
     * Indexed by MessageType.ordinal(), so the order must stay text, image, audio to match the
     * enum. A new type needs its class added at the same position.
     */
    private static final Class[] MSG_CLASSES = {
        TextMessage.class, ImageMessage.class, AudioMessage.class,
    };
    @JSONDict(key = "id")
    public long id = -1; // 唯一ID，区分消息的主键，比如给服务器发送查询请求了，服务器返回该消息的时候，用ID来唯一区分该消息.
    /**
     * Quoted message, parsed from the content's reply object; it is null when there is no reply.
     */
    public LiveMessage replyMsg;
    @JSONDict(key = "timestamp")
    public long createdTimeStamp; // 时间戳

    /**
     * Parsed messages keep these defaults, while createMsg sets isMine to true and status to
     * uploading for locally composed messages.
     */
    public boolean isMine = false;
    @JSONDict(key = "user_info")
    public LiveUserInfo senderInfo;
    public SendStatus status = SendStatus.success;
    @JSONDict(key = "conversation_id")
    public String conversationId;

    /* type字段用于区分不同类型的消息. */
    public MessageType type;

    // 消息来源类型
    public static final String FROM_TYPE_SYS = "sys";
    @JSONDict(key = "from_type")
    public String fromType;
    public String timeText;

    public void genTimeText() {
        // createdTimeStamp is read as milliseconds since the epoch.
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(createdTimeStamp);

        Calendar now = Calendar.getInstance();
        String fmt;
        // The format is chosen by comparing calendar fields, coarsest first. A message from an
        // earlier year shows the year; one from an earlier month, or an earlier day of this month,
        // shows month and day; anything else is labelled today.
        if ((now.get(Calendar.YEAR) - msgTime.get(Calendar.YEAR)) > 0) {
            fmt = "yyyy-MM-dd HH:mm";
        } else if ((now.get(Calendar.MONTH) - msgTime.get(Calendar.MONTH)) > 0) {
            fmt = "MM-dd HH:mm";
        } else if ((now.get(Calendar.DAY_OF_MONTH) - msgTime.get(Calendar.DAY_OF_MONTH)) > 0) {
            fmt = "MM-dd HH:mm";
        } else {
            fmt = "今天 HH:mm"; // 同一天.
        }
        // Uses the default locale and the default time zone.
        SimpleDateFormat format = new SimpleDateFormat(fmt);
        timeText = format.format(msgTime.getTime());
    }

    public static LiveMessage parseJson(JSONObject object) {
        LiveMessage msg = null;
        JSONObject contentObject;
        try {
            // A missing content object throws JSONException, and an unknown or absent type makes
            // valueOf throw IllegalArgumentException. Both are caught, a trace is printed, and msg
            // is left null.
            contentObject = object.getJSONObject("content");
            MessageType type = MessageType.valueOf(contentObject.optString("type"));
            // The subclass is built through its no-argument constructor, which also sets its own
            // type.
            msg = (LiveMessage) MSG_CLASSES[type.ordinal()].newInstance();
            msg.type = type;
            // content has to be set before fromJSONObject runs, because fromJSONObject reads it
            // for the second binding pass and for the reply.
            msg.content = contentObject;
            msg.fromJSONObject(object);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Null when content or its type could not be read; LiveDetail skips such entries.
        return msg;
    }

    public abstract CharSequence getSimpleText();

    private transient JSONObject content;

    @Override
    public Object fromJSONObject(JSONObject jsonObject) {
        // Outer fields such as id, timestamp and user_info bind first, then content fields such as
        // text or url, so a key present in both ends with the content value. The reply lookup
        // below dereferences content, so content must be set before this call.
        super.fromJSONObject(jsonObject);
        super.fromJSONObject(content);
        JSONObject replyJson = content.optJSONObject("reply");
        if (replyJson != null) {
            // Replies go through the same parseJson, so a reply that holds its own reply is parsed
            // recursively.
            replyMsg = LiveMessage.parseJson(replyJson);
        }
        return this;
    }

    public enum SendStatus {
        downloading,
        success,
        failed,
        uploading,
    }

    public enum MessageType {
        text, image, audio,
    }

    public static class TextMessage extends LiveMessage {
        public TextMessage() {
            this.type = MessageType.text;
        }

        public static TextMessage createMsg(String text, LiveUserInfo senderInfo,
                LiveMessage replyMsg) {
            TextMessage msg = new TextMessage();
            // Local messages start as the user's own and in the uploading state; id stays at its
            // default of -1.
            msg.isMine = true;
            msg.text = text;
            msg.status = SendStatus.uploading;
            msg.senderInfo = senderInfo;
            msg.text = text;
            msg.replyMsg = replyMsg;
            return msg;
        }

        @JSONDict(key = "text")
        public String text;

        @Override
        public CharSequence getSimpleText() {
            return text;
        }
    }

    public static class ImageMessage extends LiveMessage {
        public ImageMessage() {
            this.type = MessageType.image;

            this.localUri = Uri.parse("");
        }

        public static ImageMessage createMsg(Uri localpath, LiveUserInfo senderInfo) {
            ImageMessage msg = new ImageMessage();
            msg.isMine = true;
            msg.status = SendStatus.uploading;
            msg.senderInfo = senderInfo;
            // Only the local Uri is known at creation time; remoteUrl stays null here.
            msg.localUri = localpath;
            return msg;
        }

        @JSONDict(key = "url")
        public String remoteUrl;

        public transient Uri localUri;

        @Override
        public String getSimpleText() {
            return "【图片】";
        }
    }

    public static class AudioMessage extends LiveMessage implements Checkable {
        public AudioMessage() {
            this.type = MessageType.audio;
        }

        @JSONDict(key = "url")
        public String remoteUrl;

        /* 语音的时长 */
        @JSONDict(key = "during")
        public int duration;

        public transient Uri localUri;

        public boolean mIsPlaying;

        @Override
        public void setChecked(boolean checked) {
            mIsPlaying = checked;
        }

        @Override
        public boolean isChecked() {
            return mIsPlaying;
        }

        @Override
        public void toggle() {
            mIsPlaying = !mIsPlaying;
        }

        public void setPlayed(Context context) {
            // Stores a true flag under this class's name, keyed by the id as text; for example,
            // message 57 is stored under "57". Messages still at id -1 all share one key.
            PreferenceUtils.setTo(context, this.getClass().getName(), "" + id, true);
        }

        public boolean hasBadge(Context context) {
            // Own messages never show a badge. Others show one until setPlayed has stored their
            // flag.
            if (isMine) {
                return false;
            }
            return !PreferenceUtils.getFrom(context, this.getClass().getName(), "" + id, false);
        }

        @Override
        public String getSimpleText() {
            return "【语音】";
        }
    }
}
