/*
 * POSTs one chat message under the patient role to the chat content endpoint and parses the reply
 * into a QASendMessageDetail. The content field is a JSON string whose shape depends on the
 * message format.
 */
package me.garsavio.base.model;

import android.text.TextUtils;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageOperation extends PostOperation {

    private String mConversationId;
    private MessageContentDetail mMessageContentDetail;
    private String mRole = "patient";
    private String mFormat;

    public SendMessageOperation(String conversationId, String format,MessageContentDetail messageContentDetail) {
        super();
        mConversationId = conversationId;
        mFormat = format;
        mMessageContentDetail = messageContentDetail;
    }

    @Override
    protected String[] getPostData() {
        // The entries alternate key and value, and role is always "patient".
        return new String[] { "conversation_id", mConversationId, "format", mFormat, "role", mRole ,"content",getContent(mMessageContentDetail)};
    }

    private String getContent(MessageContentDetail messageContentDetail){
        if(messageContentDetail == null){
            return "";
        }

        // With no format, the content object's own toString is sent unchanged.
        if(TextUtils.isEmpty(mFormat)){
            return messageContentDetail.toString();
        }else{
            JSONObject jsonObject = new JSONObject();
            try {
                // Examples: text "hi" gives {"text":"hi"}; audio puts url and duration; image puts
                // urls only when the list is non-empty. Any other format, or image with no urls,
                // sends {}.
                switch (mFormat){
                    case "text":
                        jsonObject.put("text",messageContentDetail.text);
                        break;
                    case "audio":
                        jsonObject.put("url",messageContentDetail.url);
                        jsonObject.put("duration",messageContentDetail.duration);
                        break;
                    case "image":
                        if(messageContentDetail.urls != null && messageContentDetail.urls.size() > 0){
                            jsonObject.put("urls",new JSONArray(messageContentDetail.urls));
                        }
                        break;
                }
            } catch (JSONException e) {
                // After a JSONException, the fields put so far are still sent.
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new QASendMessageDetail();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/chat/content/create/";
    }
}
