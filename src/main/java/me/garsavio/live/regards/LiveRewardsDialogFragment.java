/*
 * Shows a bottom-anchored dialog for rewarding a live lecture with one of up to four gifts.
 * setOrientation must come before the dialog is created, since it picks the landscape or portrait
 * layout. onCreateDialog binds the views into four parallel slot lists and registers a dismiss
 * receiver. After that, the host calls setGiftList to fill the slots, show the coin balance and
 * wire the handlers. Tapping a slot stores its index in mType, marks it and enables or disables
 * send. Tapping send either opens the money-payment screen for a priced gift or spends gold coins
 * through SendRegardsModel. A coin payment that succeeds, or a DISMISS_FILTER broadcast, runs
 * PayOkCallback and dismisses the dialog.
 */
package me.garsavio.live.regards;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.cycommon.third.glide.GlideApp;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.live.AppResources;
import me.garsavio.live.regards.modals.SendRegardsModel;
import me.garsavio.askdoc.DoctorService.live.regards.modals.jsons.GiftListObject;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.CYDialogFragment;

public class LiveRewardsDialogFragment extends CYDialogFragment {

    /**
     * Action of the local broadcast that closes this dialog. It is prefixed with this class's
     * name.
     */
    public static final String DISMISS_FILTER = LiveRewardsDialogFragment.class.getName() + ".DISMISS_FILTER";
    /**
     * Request code used when gotoPay launches the payment activity for a result.
     */
    public static final int THANK_DOCTOR_PAY = 0; // 打赏
    private LiveRewardsDialogFragment.PayOkCallback mPayOKCallback;

    private LinearLayout mLlFirstContainer;
    private LinearLayout mLlSecondContainer;
    private LinearLayout mLlThirdContainer;
    private LinearLayout mLlForthContainer;
    private TextView mTv100Coins;
    private TextView mTv2Yuan;
    private TextView mTv8Yuan;
    private TextView mTv12Yuan;
    private ImageView mIv100Coins;
    private ImageView mIv2Yuan;
    private ImageView mIv8Yuan;
    private ImageView mIv12Yuan;
    private ImageView mIv100CoinsLogo;
    private ImageView mIv2YuanLogo;
    private ImageView mIv8YuanLogo;
    private ImageView mIv12YuanLogo;
    private TextView mTvCoinCount;
    private TextView mTvSend;

    /**
     * Set for this instance by its own setGiftList call.
     */
    private String mLectureId; // 正在直播的id

    private ArrayList<LinearLayout> mLayouts;
    private ArrayList<TextView> mTvTypes;
    private ArrayList<ImageView> mIvTypes;
    private ArrayList<ImageView> mIvLogoTypes;
    private LocalBroadcastManager mLBM;
    private GiftListObject mGiftListObject; // 页面数据
    /**
     * -1 until a slot is tapped. The send handler has no case for -1, so tapping send before
     * choosing does nothing.
     */
    private int mType = -1; // 被点击的打赏类型

    private SendRegardsModel mSendRewardsModel;
    /**
     * Working balance. It is reloaded from the gift data on each slot tap and reduced locally
     * after a coin payment succeeds.
     */
    private int mCoinCount = 0; // 用户的金币
    /**
     * Read once in onCreateDialog. Only Configuration.ORIENTATION_LANDSCAPE gives the landscape
     * layout; any other value, including the default 0, gives portrait.
     */
    private int mOrientation;

    /**
     * 接收本地广播的观察者
     */
    private BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPayOKCallback != null) {
                mPayOKCallback.onSuccess();
            }
            dismissAllowingStateLoss();
        }
    };

    /**
     * Has no effect once the dialog exists, because the layout and width are chosen only in
     * onCreateDialog.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void setPayOKCallback(LiveRewardsDialogFragment.PayOkCallback payOkCallback) {
        mPayOKCallback = payOkCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), AppResources.Style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // In portrait, the MATCH_PARENT width makes the dialog span the bottom edge. In landscape,
        // WRAP_CONTENT leaves it in the bottom-right corner.
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            dialog.setContentView(AppResources.LayoutRes2.fragment_live_rewards_landscape);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else { // 竖屏
            dialog.setContentView(AppResources.LayoutRes2.fragment_live_rewards_portrait);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(lp);

        // initViews must run first, because initViewArray copies the bound view fields into the
        // slot lists; the other order would fill them with nulls.
        initViews(dialog);
        initViewArray();
        mLBM = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        mLBM.registerReceiver(mCloseReceiver, new IntentFilter(DISMISS_FILTER));
        return dialog;
    }

    @Override
    public void onDestroy() {
        // mLBM is only assigned in onCreateDialog, so this relies on the dialog having been
        // created.
        mLBM.unregisterReceiver(mCloseReceiver);
        if (mPayOKCallback != null) {
            mPayOKCallback = null;
        }
        super.onDestroy();
    }

    /**
     * Must be called after onCreateDialog, since it writes to views bound there. The gift list may
     * hold at most four entries, because entry i fills slot i. Slots past the end of the list keep
     * whatever visibility the layout gives them.
     */
    public void setGiftList(GiftListObject giftListObject, String lectureId) {
        Context context = getActivity().getApplicationContext();
        mTvCoinCount.setText(String.valueOf("您共有金币" + giftListObject.gold_coin));
        List<GiftListObject.GiftListBean> gift_list = giftListObject.gift_list;
        for (int i = 0; i < gift_list.size(); i++) {
            mLayouts.get(i).setVisibility(View.VISIBLE);
            mTvTypes.get(i).setText(gift_list.get(i).name);
            // Gift logos are loaded only when AppContextUtil.ON_LINE is true; otherwise the logo
            // views keep their layout images.
            if (AppContextUtil.ON_LINE) {
                GlideApp.with(context).load(gift_list.get(i).logo).into(mIvLogoTypes.get(i));
            }
        }
        mLectureId = lectureId;
        mGiftListObject = giftListObject;
        mSendRewardsModel = new SendRegardsModel(context);
        initClickTypes();
    }

    private void initViews(Dialog dialog) {
        mLlFirstContainer = (LinearLayout) dialog.findViewById(AppResources.IdRes2.regards_ll_first_container);
        mTv100Coins = (TextView) dialog.findViewById(AppResources.IdRes2.regards_tv_100_coins);
        mIv100Coins = (ImageView) dialog.findViewById(AppResources.IdRes2.regards_iv_100_coins);
        mIv100CoinsLogo = (ImageView) dialog.findViewById(AppResources.IdRes2.regards_iv_100_coins_logo);
        mLlSecondContainer = (LinearLayout) dialog.findViewById(AppResources.IdRes2.regards_ll_second_container);
        mTv2Yuan = (TextView) dialog.findViewById(AppResources.IdRes2.regards_tv_2_yuan);
        mIv2Yuan = (ImageView) dialog.findViewById(AppResources.IdRes2.regards_iv_2_yuan);
        mIv2YuanLogo = (ImageView) dialog.findViewById(AppResources.IdRes2.regards_iv_2_yuan_logo);
        mLlThirdContainer = (LinearLayout) dialog.findViewById(AppResources.IdRes2.regards_ll_third_container);
        mTv8Yuan = (TextView) dialog.findViewById(AppResources.IdRes2.regards_tv_8_yuan);
        mIv8Yuan = (ImageView) dialog.findViewById(AppResources.IdRes2.regards_iv_8_yuan);
        mIv8YuanLogo = (ImageView) dialog.findViewById(AppResources.IdRes2.regards_iv_8_yuan_logo);
        mLlForthContainer = (LinearLayout) dialog.findViewById(AppResources.IdRes2.regards_ll_forth_container);
        mTv12Yuan = (TextView) dialog.findViewById(AppResources.IdRes2.regards_tv_12_yuan);
        mIv12Yuan = (ImageView) dialog.findViewById(AppResources.IdRes2.regards_iv_12_yuan);
        mIv12YuanLogo = (ImageView) dialog.findViewById(AppResources.IdRes2.regards_iv_12_yuan_logo);
        mTvSend = (TextView) dialog.findViewById(AppResources.IdRes2.regards_tv_send);
        mTvSend.setClickable(false);
        mTvSend.setEnabled(false);
        mTvCoinCount = (TextView) dialog.findViewById(AppResources.IdRes2.regards_tv_coin_count);
    }

    /**
     * Slot listeners are attached even without data, but send gets a listener only when the gift
     * list is non-null. Send maps mType 0–3 to the gift at the same index.
     */
    private void initClickTypes() {
        initLayout();
        if (mGiftListObject != null) {
            mCoinCount = mGiftListObject.gold_coin;
            final List<GiftListObject.GiftListBean> giftList = mGiftListObject.gift_list;
            if (giftList == null) {
                return;
            }
            mTvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (mType) {
                        case 0:
                            payRegards(giftList.get(0));
                            break;
                        case 1:
                            payRegards(giftList.get(1));
                            break;
                        case 2:
                            payRegards(giftList.get(2));
                            break;
                        case 3:
                            payRegards(giftList.get(3));
                            break;
                    }
                }
            });
        }
    }

    /**
     * A non-zero price wins and goes to the money-payment screen whatever the gold cost is.
     * Otherwise a non-zero gold cost is spent when the balance covers it. For example, a balance
     * of 150 against a cost of 100 posts the reward and shows 50 on success. A gift with both
     * values zero does nothing.
     */
    private void payRegards(GiftListObject.GiftListBean giftListBean) {
        if (giftListBean == null) {
            return;
        }
        final int goldCoin = giftListBean.gold_coin;
        int rewardCoins = giftListBean.price;
        final int giftId = giftListBean.id;
        if (rewardCoins != 0) {
            gotoPay(giftId, mLectureId, rewardCoins);
        } else if (goldCoin != 0) {
            if (mCoinCount >= goldCoin) {
                mSendRewardsModel.postRewardsCoin(giftId, mLectureId, new SendRegardsModel.RewardsCoinCallback() {
                    @Override
                    public void onSuccess() {
                        mCoinCount = mCoinCount - goldCoin;
                        mTvCoinCount.setText(String.valueOf("您共有金币" + mCoinCount));
                        if (mPayOKCallback != null) {
                            mPayOKCallback.onSuccess();
                        }
                        dismissAllowingStateLoss();
                    }
                });
            } else {
                ToastManager.getInstance(getActivity()).showToast("您的金币不足, 本次需要金币" + goldCoin);
            }
        }
    }

    /**
     * 判断选中的项是否是灰色
     */
    private void checkSendColorState(int index) {
        // Reloads mCoinCount from the gift data's balance before comparing. A priced gift always
        // enables send. A coin gift enables send only when the balance is at least the cost, so 80
        // coins against a cost of 100 disables it. A gift with both values zero leaves the button
        // as it was.
        if (mGiftListObject != null && mGiftListObject.gift_list != null) {
            mCoinCount = mGiftListObject.gold_coin;
            List<GiftListObject.GiftListBean> giftList = mGiftListObject.gift_list;
            GiftListObject.GiftListBean giftListBean = giftList.get(index);
            if (giftListBean == null) {
                return;
            }
            int needCoins = giftListBean.gold_coin;
            int rewardCoins = giftListBean.price;
            if (rewardCoins != 0) {
                mTvSend.setClickable(true);
                mTvSend.setEnabled(true);
            } else if (needCoins != 0) {
                if (mCoinCount >= needCoins) {
                    mTvSend.setClickable(true);
                    mTvSend.setEnabled(true);
                } else {
                    mTvSend.setClickable(false);
                    mTvSend.setEnabled(false);
                }
            }
        }
    }

    /**
     * A logged-in user gets the payment activity, started for a result under THANK_DOCTOR_PAY with
     * the gift id, price and lecture id under the keys shown. Anyone else is sent to the login
     * action, and no payment starts.
     */
    private void gotoPay(int id, String lectureId, int rewardCoins) {
        User user = User.getUser(getActivity().getApplicationContext());
        if (user.isLoggedIn()) {
            NV.or(this, THANK_DOCTOR_PAY , MoneyRewardsPayActivity.class, "g17", id, "g9", rewardCoins, "g18", lectureId);
        } else {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        }
    }

    /**
     * 添加点击事件监听器
     */
    private void initLayout() {
        // Each listener captures its own final index, so slot i always reports i. The selection is
        // recorded first, because the two calls after it read mType.
        for (int i = 0; i < mLayouts.size(); i++) {
            final int index = i;
            mLayouts.get(index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mType = index;
                    chooseRegardsType(mType);
                    checkSendColorState(mType);
                }
            });
        }
    }

    /**
     * The four lists are kept in the same slot order, so index i in each refers to the same slot
     * and to gift_list entry i.
     */
    private void initViewArray() {
        mLayouts = new ArrayList<>();
        mTvTypes = new ArrayList<>();
        mIvTypes = new ArrayList<>();
        mIvLogoTypes = new ArrayList<>();

        mLayouts.add(mLlFirstContainer);
        mLayouts.add(mLlSecondContainer);
        mLayouts.add(mLlThirdContainer);
        mLayouts.add(mLlForthContainer);

        mTvTypes.add(mTv100Coins);
        mTvTypes.add(mTv2Yuan);
        mTvTypes.add(mTv8Yuan);
        mTvTypes.add(mTv12Yuan);

        mIvTypes.add(mIv100Coins);
        mIvTypes.add(mIv2Yuan);
        mIvTypes.add(mIv8Yuan);
        mIvTypes.add(mIv12Yuan);

        mIvLogoTypes.add(mIv100CoinsLogo);
        mIvLogoTypes.add(mIv2YuanLogo);
        mIvLogoTypes.add(mIv8YuanLogo);
        mIvLogoTypes.add(mIv12YuanLogo);
    }

    /**
     * 选择打赏类型 type
     *
     * @param which :选中的类型
     */
    private void chooseRegardsType(int which) {
        // The chosen slot's text and image are disabled and every other slot is re-enabled, so at
        // most one slot shows the disabled look. A value outside 0–3 enables them all.
        int size = mTvTypes.size();
        for (int i = 0; i < size; i++) {
            if (i != which) {
                mTvTypes.get(i).setEnabled(true);
                mIvTypes.get(i).setEnabled(true);
            } else {
                mTvTypes.get(i).setEnabled(false);
                mIvTypes.get(i).setEnabled(false);
            }
        }
    }

    /**
     * Told about a successful reward, either after a coin payment or when the dismiss broadcast
     * arrives; it is cleared in onDestroy.
     */
    public interface PayOkCallback {
        void onSuccess();
    }
}
