package me.garsavio.GarsavioDoctor.message;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.message2.MessageSync;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.dailyreq.DoctorMessageSummary;
import me.garsavio.model.dailyreq.MessageCategory;
import me.garsavio.model.dailyreq.UnreadCount;
import me.garsavio.model.data.message.MessageDataStore;
import me.garsavio.model.data.usercenter.MessageInfo;

import org.json.JSONArray;

/**
 * Pages message items from MessageSync. When a listener was given, the first page (start 0) begins
 * with a DoctorMessageSummary and, when there are unread doctor messages, an UnreadCount, so
 * consumers must handle mixed item types.
 */
public class MessageListFetcher extends HintedPagedModel {

    private Context mContext;
    private List<String> mTypeList;
    private MessageSync mMessageDataManager;
    private MessageSync.SyncListener mListener;
    private final MessageDataStore mMessageDatabaseHelper;

    public static final String DOCTOR_TYPE = "doctor_service";
    /**
     * Fallback categories, used when the daily request data has no message type info. Each
     * sub_type_list lists the message types counted toward that category. The first entry's type
     * equals DOCTOR_TYPE, so getDoctorMessage finds it.
     */
    public static final String DEFAULT_TYPE_INFO = "[\n" +
            "    {\n" +
            "        \"image\":\"\",\n" +
            "        \"name\":\"医生服务\",\n" +
            "        \"type\":\"doctor_service\",\n" +
            "        \"sub_type_list\":[\"graph\", \"register\",\"tel\",\"video\",\"assess\",\n" +
            "            \"doctor_topic\",\"follow_problem\",\"medical_history\",\"emr\",\n" +
            "            \"clinic_appointment\",\"hospital_guide\",\"review\"]\n" +
            "    },\n" +
            "    {\n" +
            "        \"image\":\"\",\n" +
            "        \"name\":\"晨光公告\",\n" +
            "        \"type\":\"garsavio_notice\",\n" +
            "        \"sub_type_list\":[\"ad\",\"limit_buy\",\"invite_user\",\"vertical_list\",\n" +
            "            \"vertical_info\",\"pedometer\",\"volunteer\",\"new_version\",\"message\"]\n" +
            "    },\n" +
            "    {\n" +
            "        \"image\":\"\",\n" +
            "        \"name\":\"社区消息\",\n" +
            "        \"type\":\"community_msg\",\n" +
            "        \"sub_type_list\":[\"community\"]\n" +
            "    },\n" +
            "    {\n" +
            "        \"image\":\"\",\n" +
            "        \"name\":\"为您推荐\",\n" +
            "        \"type\":\"suggestion\",\n" +
            "        \"sub_type_list\":[\"health_program_ad\"]\n" +
            "    }\n" +
            "]";

    public MessageListFetcher(Context context, List<String> typeList) {
        mContext = context;
        mTypeList = typeList;
        mMessageDataManager = new MessageSync(mContext);
        mMessageDatabaseHelper = MessageDataStore.getInstance(context);
    }

    /**
     * Only this constructor sets mListener, which enables the summary header on the first page.
     */
    public MessageListFetcher(Context context, List<String> typeList, MessageSync.SyncListener listener) {
        mContext = context;
        mTypeList = typeList;
        mMessageDataManager = new MessageSync(mContext);
        mMessageDatabaseHelper = MessageDataStore.getInstance(context);
        mMessageDataManager.setSyncListener(listener);
        mListener = listener;
    }

    @Override
    protected void getDataByRange(final int start, final int count) {
        // The store queries run in doInBackground; the result is delivered through onPostExecute.
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                List<Object> result = new ArrayList<Object>();
                List<MessageInfo> listData;
                // first page with a listener: prepend the category summary and the doctor unread count
                if (mListener != null && start == 0) {
                    DailyRequestData dailyRequestData = DailyRequestManager.getInstance().getLocalData();
                    ArrayList<MessageCategory> messageTypeInfos = null;
                    if (dailyRequestData != null && dailyRequestData.mMessageTypeInfos != null && !dailyRequestData.mMessageTypeInfos.isEmpty()) {
                        messageTypeInfos = dailyRequestData.mMessageTypeInfos;
                    } else {
                        messageTypeInfos = getDefaultType();
                    }
                    // Fills unreadNum and lastMessage on each category object in place, from the
                    // local store.
                    for (MessageCategory category : messageTypeInfos) {
                        getTypeMessageInfo(category);
                    }
                    MessageCategory info = getDoctorMessage(messageTypeInfos);
                    int unreadNum = 0;
                    if (info != null) {
                        // Replaces the field rather than a local, so later pages also query the
                        // doctor category's sub types.
                        mTypeList = info.subTypeList;
                        unreadNum = info.unreadNum;
                    }
                    DoctorMessageSummary doctorMessageData = new DoctorMessageSummary();
                    doctorMessageData.mMessageList = messageTypeInfos;
                    listData = mMessageDataManager.getItems(start, count, mTypeList);
                    if (listData != null) {
                        // Counts only the items on this page (at most count), not the total.
                        doctorMessageData.mDoctorMessageNum = listData.size();
                    }
                    result.add(doctorMessageData);

                    // The header therefore holds one entry, or two when unread doctor messages
                    // exist.
                    if (unreadNum > 0) {
                        UnreadCount count = new UnreadCount();
                        count.mUnReadNum = unreadNum;
                        result.add(count);
                    }
                } else {
                    listData = mMessageDataManager.getItems(start, count, mTypeList);
                }
                if (listData != null) {
                    result.addAll(listData);
                }
                return result;
            }

            @Override
            protected void onPostExecute(Object result) {
                // start is passed back with the mixed List<Object>, so the base class can place
                // this page.
                onRequestDataReturn(start, result);
            }
        }.execute();
    }

    @Override
    public String emptyHint() {
        return mContext.getApplicationContext().getString(R.string.no_content_simple);
    }

    /**
     * Returns an empty list if parsing fails. getDoctorMessage then returns null and mTypeList
     * stays as given.
     */
    private ArrayList<MessageCategory> getDefaultType() {
        ArrayList<MessageCategory> result = new ArrayList<MessageCategory>();
        try {
            JSONArray value = new JSONArray(DEFAULT_TYPE_INFO);
            result = (ArrayList<MessageCategory>) JsonValueConverter.j2o(value, MessageCategory.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the first category whose type is DOCTOR_TYPE, or null if there is none.
     */
    private MessageCategory getDoctorMessage(ArrayList<MessageCategory> infos) {
        for (MessageCategory category : infos) {
            if (TextUtils.equals(category.type, DOCTOR_TYPE)) {
                return category;
            }
        }
        return null;
    }

    private void getTypeMessageInfo(MessageCategory info) {
        info.unreadNum = mMessageDatabaseHelper.getUnreadNum(info.subTypeList);
        info.lastMessage = mMessageDatabaseHelper.getLastItem(info.subTypeList);
    }

}
