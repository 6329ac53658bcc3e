/*
 * Callbacks from the topic replies screen: replies loaded, reply tapped, support state changed,
 * doctor home page requested.
 */
package me.garsavio.askdoc.DoctorService.Topic;

public interface TopicRepliesEventListener {

    public abstract void onGetRepliesReturn();

    public abstract void onClickReply(String hostUserName, int replyId);

    public abstract void onSupportStatus(boolean isSupported);

    public abstract void openDocHomePage();
}
