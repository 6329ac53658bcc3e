/*
 * Parses and builds chat messages of a live lecture. parseJson reads the nested content object and
 * picks the concrete subclass from its type value. fromJSONObject then fills fields from both the
 * outer object and content, recursing into an optional reply. The createMsg factories instead
 * build outgoing messages in the uploading state. genTimeText turns the millisecond timestamp into
 * display text, and AudioMessage keeps a played flag per message id in preferences.
 */
package me.garsavio.askdoc.DoctorService.live.model;

import android.content.Context;
import android.net.Uri;
import android.widget.Checkable;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LiveMessage extends me.garsavio.g7json.JSONableObject {

    // Indexed by MessageType ordinal
    private static final Class[] MSG_CLASSES = {TextMessage.class, ImageMessage.class, AudioMessage.class};


    public String text;

    public String timeText;

    @JSONDict(key = "conversation_id")
    public String conversationId;

    @JSONDict(key = "from_type")
    public String fromType;

    @JSONDict(key = "timestamp")
    public long createdTimeStamp;

    @JSONDict(key = "user_info")
    public LiveUserInfo senderInfo;

    @JSONDict(key = "id")
    public long id = -1;

    /**
     * Set by each subclass constructor and again by parseJson from the content type.
     */
    public MessageType type;

    /**
     * Set to true only by the createMsg factories for locally built messages; parsed messages keep
     * false.
     */
    public boolean isMine = false;

    public MessageStatus status = MessageStatus.success;

    /**
     * Set by parseJson before fromJSONObject runs; fromJSONObject reads it, so content must be set
     * before that call.
     */
    private JSONObject content;

    /**
     * Parsed recursively from content.reply, so a reply can itself carry a reply.
     */
    public LiveMessage replyMsg;


    public static enum MessageType {
        text, image, audio;
    }

    public static enum MessageStatus {
        downloading, success, failed, uploading;
    }

    /**
     * Reads createdTimeStamp as milliseconds and compares its year, month and day-of-month fields
     * with the current clock in the default time zone. A positive year difference gives the full
     * date. Otherwise a positive month or day difference gives month, day and time. When all three
     * differences are zero or negative, the fixed prefix plus HH:mm is used. For a message from
     * the previous day of the current month, dayDis is 1 and the MM-dd HH:mm pattern applies.
     */
    public void genTimeText() {

        Calendar timeLiner = Calendar.getInstance();
        timeLiner.setTimeInMillis(createdTimeStamp);
        Calendar calendar = Calendar.getInstance();

        int yearDis = calendar.get(Calendar.YEAR) - timeLiner.get(Calendar.YEAR);
        int monthDis = calendar.get(Calendar.MONTH) - timeLiner.get(Calendar.MONTH);
        int dayDis = calendar.get(Calendar.DAY_OF_MONTH) - timeLiner.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat timeFormat;

        if (yearDis > 0) {
            timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else if (monthDis > 0) {
            timeFormat = new SimpleDateFormat("MM-dd HH:mm");
        } else if (dayDis > 0) {
            timeFormat = new SimpleDateFormat("MM-dd HH:mm");
        } else {
            timeFormat = new SimpleDateFormat("今天 HH:mm");
        }

        timeText = timeFormat.format(timeLiner.getTime());
    }

    /**
     * Returns a message of the subclass named by content.type, or null in three cases: content is
     * missing, the type is not a MessageType name, or reflection fails. Errors are printed, not
     * thrown.
     */
    public static LiveMessage parseJson(JSONObject jsonObject) {

        try {
            JSONObject content = jsonObject.getJSONObject("content");

            // A missing or unknown type makes valueOf throw IllegalArgumentException, which the
            // catch below turns into a null return.
            MessageType msgType = MessageType.valueOf(content.optString("type"));
            // Relies on MSG_CLASSES listing subclasses in MessageType declaration order, so a new
            // type needs an entry in both, at the same position. newInstance also needs each
            // subclass to have an accessible no-argument constructor.
            LiveMessage msg = (LiveMessage)MSG_CLASSES[msgType.ordinal()].newInstance();
            msg.type = msgType;
            // Must be set before fromJSONObject, which reads content.
            msg.content = content;
            msg.fromJSONObject(jsonObject);
            return msg;

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object fromJSONObject(JSONObject jsonObject) {
        super.fromJSONObject(jsonObject);
        // Second pass fills type-specific fields such as url, text and during, which sit inside
        // content rather than at the top level.
        super.fromJSONObject(content);

        JSONObject replyJobj = content.optJSONObject("reply");
        if (replyJobj != null) {
            // A reply that fails to parse leaves replyMsg null.
            replyMsg = LiveMessage.parseJson(replyJobj);
        }

        return this;
    }

    public static class AudioMessage extends LiveMessage implements Checkable {

        @JSONDict(key = "url")
        public String remoteUrl;

        public Uri localUri;

        @JSONDict(key = "during")
        public int duration;

        public boolean mIsPlaying;

        public AudioMessage() {
            type = MessageType.audio;
        }

        /**
         * Stores true via PreferenceUtils under this class name and the message id as text.
         * hasBadge reads the same pair with false as the default. So hasBadge returns true for an
         * audio message not sent by the user until setPlayed runs for its id.
         */
        public void setPlayed(Context context) {
            PreferenceUtils.setTo(context, this.getClass().getName(), "" + id, true);
        }

        public boolean hasBadge(Context context) {
            return !this.isMine && PreferenceUtils.getFrom(context, this.getClass().getName(), "" + id, false) == false;
        }

        /**
         * The Checkable state is the playing flag: setChecked, isChecked and toggle all read or
         * write mIsPlaying.
         */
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
    }

    public static class ImageMessage extends LiveMessage {

        @JSONDict(key = "url")
        public String remoteUrl;

        public Uri localUri = Uri.parse("");

        public ImageMessage() {
            type = MessageType.image;
        }

        /**
         * Builds an outgoing image message from a local URI, marked as the user's own and
         * uploading; its id stays -1 and remoteUrl stays unset.
         */
        public static ImageMessage createMsg(Uri uri, LiveUserInfo senderInfo) {

            ImageMessage msg = new ImageMessage();
            msg.isMine = true;
            msg.status = MessageStatus.uploading;
            msg.senderInfo = senderInfo;
            msg.localUri = uri;
            return msg;
        }
    }

    public static class TextMessage extends LiveMessage {

        @JSONDict(key = "text")
        public String text;

        public TextMessage() {
            type = MessageType.text;
        }

        /**
         * Builds an outgoing text message marked as the user's own and uploading, with replyTxt
         * stored as the message it replies to.
         */
        public static TextMessage createMsg(String text, LiveUserInfo senderinfo, LiveMessage replyTxt) {
            TextMessage msg = new TextMessage();

            msg.isMine = true;
            msg.text = text;
            msg.status = MessageStatus.uploading;
            msg.senderInfo = senderinfo;
            msg.text = text;
            msg.replyMsg = replyTxt;
            return msg;
        }
    }
}
