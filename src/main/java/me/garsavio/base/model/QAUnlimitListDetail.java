/*
 * Holds one page of chat conversation data parsed from JSON and converts between that format and
 * the ProblemPost and ProblemDetail types. getProblemPostList calls parseToProblemDetail, which
 * turns each kept message into its own ProblemDetail2 holding one ProblemPost. That call also adds
 * the doctor detail and a single edit bottom entry, and caches the result in problemDetail.
 * parseProblemPostToUnlimit goes the other way and rebuilds a message from a ProblemPost. User
 * types 49, 67 and 311 are mapped to and from the role and from-type strings in both directions.
 */
package me.garsavio.base.model;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.DoctorDetail;
import me.garsavio.model.data.ProblemCommonCardDetail;
import me.garsavio.model.data.ProblemDetail2;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.base.utils.AudioHelper;

public class QAUnlimitListDetail extends JSONableObject {
    public static final String FROM_TYPE_FOR_USER = "user";
    public static final String FROM_TYPE_FOR_SYSTEM = "system";

    public static final String ROLE_TYPE_FOR_DOCTOR = "doctor";
    public static final String ROLE_TYPE_FOR_PATIENT = "patient";

    /**
     * Must be non-null before parseToProblemDetail or getProblemPostList runs;
     * UnlimitListLoader.extractList checks this before calling them.
     */
    @JSONDict(key = {"message_list"})
    public ArrayList<UnlimitQAMessageDetail> messageList;

    @JSONDict(key = {"doctor_info"})
    public DoctorDetail doctorInfo;

    @JSONDict(key = {"error_code"})
    public int errorCode;

    @JSONDict(key = {"error_msg"})
    public String errorMsg;

    /**
     * Not read from JSON; getProblemPostList sets it to the detail it last built.
     */
    public ProblemDetail problemDetail;

    /**
     * Reverses parseProblemPost for one post: id, conversation id, format and timestamp are
     * copied, while from type, user info and content are derived by the three helpers below.
     */
    public UnlimitQAMessageDetail parseProblemPostToUnlimit(ProblemPost problemPost){
        UnlimitQAMessageDetail unlimitQAMessageDetail = new UnlimitQAMessageDetail();
        unlimitQAMessageDetail.conversationId = problemPost.mUnlimitConversationId;
        unlimitQAMessageDetail.id = problemPost.mMessageId;
        unlimitQAMessageDetail.format = problemPost.getContentTypeText();
        unlimitQAMessageDetail.fromType = parseFromType(problemPost);
        unlimitQAMessageDetail.timestamp = problemPost.mCurrentCreateTime;
        unlimitQAMessageDetail.userInfo = parseUserInfo(problemPost);
        unlimitQAMessageDetail.content = parseMessageContent(problemPost);

        return unlimitQAMessageDetail;
    }

    /**
     * Only image, text and audio fill in content; any other type returns an empty
     * MessageContentDetail.
     */
    private MessageContentDetail parseMessageContent(ProblemPost problemPost){
        MessageContentDetail mcd = new MessageContentDetail();
        if("image".equals(problemPost.getContentTypeText())){
            mcd.urls = new ArrayList<String>();
            mcd.urls.add(problemPost.mediaURI);
        }else if("text".equals(problemPost.getContentTypeText())){
            mcd.text = problemPost.content;
        }else if("audio".equals(problemPost.getContentTypeText())){
            // The remote URI wins when present; otherwise the local media URI is used.
            if(TextUtils.isEmpty(problemPost.getRemoteURI())){
                mcd.url = problemPost.getMediaURI();
            }else{
                mcd.url = problemPost.getRemoteURI();
            }
            // The stored duration is preferred; otherwise seconds are scaled by 1000, so 4 seconds
            // with no duration gives 4000. When neither is positive, duration keeps its default.
            if(problemPost.getAudioDuration() > 0){
                mcd.duration = problemPost.getAudioDuration();
            }else if(problemPost.getAudioSeconds() > 0){
                mcd.duration = problemPost.getAudioSeconds()*1000;
            }
        }
        return mcd;
    }

    private UserInfo parseUserInfo(ProblemPost problemPost){
        UserInfo userInfo = new UserInfo();
        // The user id is always 0 here, and name and image are filled only when the post carries a
        // doctor detail.
        userInfo.id = 0;
        // Only user type 67 maps to the doctor role; every other type, 311 included, maps to
        // patient.
        userInfo.role = problemPost.getUserType() == 67?ROLE_TYPE_FOR_DOCTOR:ROLE_TYPE_FOR_PATIENT;
        if(problemPost.mDoctorDetail != null){
            userInfo.image = problemPost.mDoctorDetail.mImage;
            userInfo.name = problemPost.mDoctorDetail.mName;
        }
        return userInfo;
    }

    private String parseFromType(ProblemPost problemPost){
        int userType = problemPost.getUserType();
        // Only 311 gives the system from type; 49, 67 and every other value give user.
        switch (userType){
            case 49:
                return FROM_TYPE_FOR_USER;
            case 67:
                return FROM_TYPE_FOR_USER;
            case 311:
                return FROM_TYPE_FOR_SYSTEM;
            default:
                return FROM_TYPE_FOR_USER;
        }
    }

    /**
     * Rebuilds and caches problemDetail on each call, then flattens the posts of each
     * ProblemDetail2 into one list in message order. Because filtered system messages are removed
     * from messageList, a call can also shrink that list.
     */
    public List<ProblemPost> getProblemPostList (){
        problemDetail = parseToProblemDetail();
        List<ProblemPost> problemPostList = new ArrayList<ProblemPost>();
        List<ProblemDetail2> problemDetail2List = problemDetail.getPostList();
        for (int j = 0; j < problemDetail2List.size(); j++) {
            problemPostList.addAll(problemDetail2List.get(j).getPostList());
        }
        return problemPostList;
    }

    public ProblemDetail parseToProblemDetail(){
        ProblemDetail pd = new ProblemDetail();

        //problemDetails
        LinkedList<ProblemDetail2> problemDetail2s = new LinkedList<ProblemDetail2>();
        long lastCreateTime = 0;
        // size() is read again on each pass because removals below shorten the list.
        for(int i=0;i< messageList.size();i++){
            ProblemDetail2 problemDetail2 = new ProblemDetail2();

            UnlimitQAMessageDetail unlimitQAMessageDetail = messageList.get(i);
            problemDetail2.setCreatedTime(new Date(unlimitQAMessageDetail.timestamp));

            LinkedList<ProblemPost> problemPosts = new LinkedList<ProblemPost>();
            // A system message whose user id is -2 or lower is removed from messageList itself and
            // skipped. i is stepped back so the element that moves into index i is not missed.
            if(FROM_TYPE_FOR_SYSTEM.equals(unlimitQAMessageDetail.fromType)
                    && unlimitQAMessageDetail.userInfo.id <= -2){
                messageList.remove(i);
                i--;
            }else{

                ProblemPost problemPost = parseProblemPost(unlimitQAMessageDetail,doctorInfo);
                // Each post records the timestamp of the previous kept message: timestamps 100 and
                // 200 give the posts 0 and 100.
                problemPost.mLastCreateTime = lastCreateTime;
                lastCreateTime = unlimitQAMessageDetail.timestamp;

                problemPosts.add(problemPost);
                problemDetail2.setPostList(problemPosts);
                problemDetail2s.add(problemDetail2);
            }
        }
        // The doctor detail and bottom entries are built after the posts, and a null doctorInfo
        // leaves the doctor null.
        pd.setPostList(problemDetail2s);

        //doctorDetail
        ProblemDetail.DoctorDetail doctorDetail = parseDoctorDetail(doctorInfo);
        pd.setDoctor(doctorDetail);

        //bottomDetailList
        pd.setBottom(parseBottomDetail());

        return pd;
    }

    /**
     * Returns true when the post's media URI is non-empty but the audio file AudioHelper names
     * from it does not exist. It also refreshes the post's audio seconds: read from the file when
     * it exists, set to 0 otherwise.
     */
    private boolean checkAudioNeedDownload(ProblemPost problemPost) {

        // 有音频消息，判断是否已经下载过
        boolean needDownload = false;
        if (problemPost == null) {
            return needDownload;
        }

        String url = problemPost.getMediaURI();
        if (TextUtils.isEmpty(url)) {
            return needDownload;
        }
        String fileName = AudioHelper.getInstance().getAudioFileName(url);
        if (new File(fileName).exists()) {
            int seconds = AudioHelper.getInstance().getAudioSeconds(fileName);
            problemPost.setAudioSeconds(seconds);
        } else {
            problemPost.setAudioSeconds(0);
            needDownload = true;
        }

        return needDownload;
    }

    /**
     * Always returns a one-element list whose entry has type "edit".
     */
    private List<ProblemDetail.BottomDetail> parseBottomDetail(){
        List<ProblemDetail.BottomDetail> bottomDetails = new ArrayList<ProblemDetail.BottomDetail>();
        ProblemDetail.BottomDetail bottomDetail = new ProblemDetail.BottomDetail();
        bottomDetail.mType = "edit";
        bottomDetails.add(bottomDetail);
        return bottomDetails;
    }

    /**
     * System messages become type 311, marked left and as a system post. Patient-role messages
     * become type 49, not left. Anything else, including UserInfo's default doctor role, becomes
     * type 67, marked left, with the doctor detail attached.
     */
    private ProblemPost parseProblemPost(UnlimitQAMessageDetail unlimitQAMessageDetail,DoctorDetail doctorDetail){
        if(unlimitQAMessageDetail == null){
            return null;
        }

        ProblemPost problemPost = new ProblemPost();

        //userType
        if(FROM_TYPE_FOR_SYSTEM.equals(unlimitQAMessageDetail.fromType)){
            problemPost.setUserType(311);
            problemPost.mIsLeftMessage = true;
            problemPost.setIsSystemPost(true);
        }else if(ROLE_TYPE_FOR_PATIENT.equals(unlimitQAMessageDetail.userInfo.role)){
            problemPost.setUserType(49);
            problemPost.mIsLeftMessage = false;
        }else{
            problemPost.setUserType(67);
            problemPost.mIsLeftMessage = true;
            problemPost.mDoctorDetail = parseDoctorDetail(doctorDetail);
        }

        problemPost.mCurrentCreateTime = unlimitQAMessageDetail.timestamp;
        problemPost.contentTypeText = unlimitQAMessageDetail.format;

        //content && mediaUri && mAudioTime
        problemPost.content = unlimitQAMessageDetail.content.text;
        if("audio".equals(unlimitQAMessageDetail.format) && !TextUtils.isEmpty(unlimitQAMessageDetail.content.url)){
            problemPost.mediaURI = unlimitQAMessageDetail.content.url;
            problemPost.setAudioDuration(unlimitQAMessageDetail.content.duration);
            // Seconds come from duration/1000 with truncation, so 3500 gives 3.
            problemPost.setAudioSeconds(unlimitQAMessageDetail.content.duration/1000);
        }else if("image".equals(unlimitQAMessageDetail.format) && unlimitQAMessageDetail.content.urls != null && unlimitQAMessageDetail.content.urls.size() > 0){
            problemPost.mediaURI = unlimitQAMessageDetail.content.urls.get(0);
        }else if("system_center_msg".equals(unlimitQAMessageDetail.format)){
            // Replaces the text copied above with the html field for system center messages.
            problemPost.content = unlimitQAMessageDetail.content.html;
            // url takes precedence over nativeUrl as the post's link.
            if(!TextUtils.isEmpty(unlimitQAMessageDetail.content.url)){
                problemPost.mUrl = unlimitQAMessageDetail.content.url;
            }else if(!TextUtils.isEmpty(unlimitQAMessageDetail.content.nativeUrl)){
                problemPost.mUrl = unlimitQAMessageDetail.content.nativeUrl;
            }
        }else if("common_card".equals(unlimitQAMessageDetail.format)){
            ProblemCommonCardDetail problemCommonCardDetail = new ProblemCommonCardDetail();
            problemCommonCardDetail.mTitle = unlimitQAMessageDetail.content.title;
            problemCommonCardDetail.mDesc = unlimitQAMessageDetail.content.desc;
            problemCommonCardDetail.mImage = unlimitQAMessageDetail.content.icon;
            problemCommonCardDetail.mUrl = unlimitQAMessageDetail.content.url;
            problemPost.mCommonCardInfo = problemCommonCardDetail;
        }

        //status
        problemPost.setStatus(65);

        return problemPost;
    }

    /**
     * Copies six fields into the ProblemDetail variant, and null input gives null.
     */
    public ProblemDetail.DoctorDetail parseDoctorDetail(DoctorDetail doctorDetail){
        if(doctorDetail == null){
            return null;
        }
        ProblemDetail.DoctorDetail doctorDetail2 = new ProblemDetail.DoctorDetail();
        doctorDetail2.mDoctorId = doctorDetail.mDoctorId;
        doctorDetail2.mImage = doctorDetail.mImage;
        doctorDetail2.mName = doctorDetail.mName;
        doctorDetail2.mTitle = doctorDetail.mTitle;
        doctorDetail2.mClinicName = doctorDetail.mClinicName;
        doctorDetail2.mHospitalName = doctorDetail.mHospitalName;
        return doctorDetail2;
    }

    /**
     * One entry of message_list.
     */
    public static class UnlimitQAMessageDetail extends JSONableObject {
        @JSONDict(key = {"id"})
        public String id;

        @JSONDict(key = {"conversation_id"})
        public String conversationId;

        @JSONDict(key = {"from_type"})
        public String fromType;

        @JSONDict(key = {"timestamp"})
        public long timestamp;

        @JSONDict(key = {"user_info"})
        public UserInfo userInfo;

        @JSONDict(key = {"format"})
        public String format;

        @JSONDict(key = {"content"})
        public MessageContentDetail content;
    }

    public static class UserInfo extends JSONableObject {
        @JSONDict(key = {"id"})
        public int id;

        @JSONDict(key = {"image"})
        public String image;

        @JSONDict(key = {"name"})
        public String name;

        /**
         * Defaults to the doctor role, which parseProblemPost maps to type 67 unless the message
         * comes from the system.
         */
        @JSONDict(key = {"role"})
        public String role = ROLE_TYPE_FOR_DOCTOR;
    }
}
