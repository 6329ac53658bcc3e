/*
 * Message whose content is the url string passed to its constructor.
 */
package me.garsavio.cycommon.bean.msg;

import me.garsavio.cycommon.core.RxMsg;

public class SendArticleResultMsg extends RxMsg<String> {
    public SendArticleResultMsg(String url) {
        content = url;
    }
}
