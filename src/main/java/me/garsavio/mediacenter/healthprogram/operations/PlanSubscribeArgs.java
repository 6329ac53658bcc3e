package me.garsavio.mediacenter.healthprogram.operations;

/**
 * What PlanSubscribeOperation sends for one plan: with the plan id alone it drops the user's
 * subscription; with the subscriber's details (a baby's birthday "yyyy-MM-dd", sex and nickname;
 * any may be null) it subscribes.
 */
public class PlanSubscribeArgs {

    private final String mPlanId;
    private final boolean mSubscribe;
    private String mBirthday;
    private String mSex;
    private String mNickname;

    public PlanSubscribeArgs(String planId) {
        mPlanId = planId;
        mSubscribe = false;
    }

    public PlanSubscribeArgs(String planId, String birthday, String sex, String nickname) {
        mPlanId = planId;
        mSubscribe = true;
        mBirthday = birthday;
        mSex = sex;
        mNickname = nickname;
    }

    public String getPlanId() {
        return mPlanId;
    }

    public boolean isSubscribe() {
        return mSubscribe;
    }

    String[] toPostData() {
        if (!mSubscribe) {
            return new String[] {"subscribe", "0"};
        }
        return new String[] {
                "subscribe", "1",
                "birthday", mBirthday == null ? "" : mBirthday,
                "sex", mSex == null ? "" : mSex,
                "nickname", mNickname == null ? "" : mNickname
        };
    }
}
