/*
 * Fills a single UnlimitMsg in place. Call target and one of text, image or audio, then preBuild
 * to stamp the message for sending. Each content call replaces content, so the last one wins.
 */
package me.garsavio.family.unlimit.chat;

import android.text.TextUtils;

import me.garsavio.family.unlimit.model.UnlimitMsg;

public class UnlimitMsgBuilder {
    UnlimitMsg msg = new UnlimitMsg();

    public void target(String targetId) {
        msg.conversationId = targetId;
        msg.hasRead = true;
        msg.showTarget = "all";
    }

    public void text(String content) {
        msg.content = new UnlimitMsg.Content();
        msg.content.type = "text";
        msg.content.text = content;
    }

    public void image(String objectId) {
        msg.objectId = objectId;
        msg.content = new UnlimitMsg.Content();
        msg.content.type = "image";
    }

    public void audio(String objectId) {
        msg.objectId = objectId;
        msg.content = new UnlimitMsg.Content();
        msg.content.type = "audio";
    }

    /**
     * Returns the builder's own instance, not a copy. Text messages get a random objectId here,
     * and id is then "send_msg_" followed by the objectId.
     */
    public UnlimitMsg preBuild(int selfId) {
        msg.status = UnlimitMsg.MessageStatus.SendStart;
        msg.timestamp = ChatUtils.getCurrentTimestamp();
        msg.fromId = selfId;
        if (TextUtils.isEmpty(msg.objectId)) {
            msg.objectId = ChatUtils.uuid();
        }
        msg.id = "send_msg_" + msg.objectId;
        return msg;
    }
}
