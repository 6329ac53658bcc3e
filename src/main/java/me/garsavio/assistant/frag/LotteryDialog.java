/*
 * Dialog that shows a lottery result as an animated gold count and its money value. The is_every
 * argument chooses a small or a big layout. The big one also shows either an image or a message,
 * depending on whether the result has an image. Its buttons close the dialog, open the gold shop
 * web page built from the locally stored daily request data, or start the invite-friend action.
 */
package me.garsavio.assistant.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.assistant.AppResources;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.gold.pedometer.LotteryResult;

public class LotteryDialog extends DialogFragment implements View.OnClickListener {

    private LotteryResult mLottery;
    private boolean mIsEvery;

    public final static String KEY_DATA = "DATA";
    public final static String KEY_IS_EVERY = "is_every";

    public LotteryDialog() {
    }

    /**
     * The result and flag go into the arguments, and onCreate reads them back from there.
     */
    public static LotteryDialog newInstance(LotteryResult res, boolean isEvery) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, res);
        bundle.putBoolean(KEY_IS_EVERY, isEvery);
        LotteryDialog dialog = new LotteryDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, AppResources.StyleRes.Widget_Dialog_Theme);
        setCancelable(true);
        // Without arguments, mLottery stays null and mIsEvery stays false, so the big layout is
        // shown with no numbers and no image or message.
        if (getArguments() != null) {
            mLottery = (LotteryResult) getArguments().getSerializable(KEY_DATA);
            mIsEvery = getArguments().getBoolean(KEY_IS_EVERY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setWindowAnimations(AppResources.StyleRes.Widget_Dialog_Animation);
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // mIsEvery true selects the small layout. False selects the big one, which then also gets
        // initBigHongbao.
        int layoutId = mIsEvery ? AppResources.LayoutRes2.pedometer_lottery_small : AppResources.LayoutRes2.pedometer_lottery_big;
        View convertView = inflater.inflate(layoutId, container);
        initView(convertView);
        if (!mIsEvery) {
            initBigHongbao(convertView);
        }

        return convertView;
    }

    private void initView(View convertView) {
        // Every view looked up here is used without a null check, so both layouts must contain all
        // five ids.
        convertView.findViewById(AppResources.IdRes2.lottery_cancel).setOnClickListener(this);

        convertView.findViewById(AppResources.IdRes2.go_to_gold_shop).setOnClickListener(this);
        convertView.findViewById(AppResources.IdRes2.invite_friend).setOnClickListener(this);

        CountView gold = (CountView) convertView.findViewById(AppResources.IdRes2.lottery_gold_num);
        if (mLottery != null) {
            gold.showNumberWithAnimation(mLottery.gold);
        }

        TextView goldEqualMoney = (TextView) convertView.findViewById(AppResources.IdRes2.lottery_gold_equal_money);
        if (mLottery != null) {
            // money is in hundredths: gold 30 and money 150 give 30金币=1.5元.
            goldEqualMoney.setText(mLottery.gold + "金币" + "=" + ((float) mLottery.money / 100) + "元");
        }
    }

    private void initBigHongbao(View convertView) {
        if (mLottery == null)
            return;

        // An image hides the text layout. Without one, the text layout is shown, and its message
        // is set only when non-empty.
        if (!TextUtils.isEmpty(mLottery.image)) {
            convertView.findViewById(AppResources.IdRes2.lottery_img_layout).setVisibility(View.VISIBLE);
            convertView.findViewById(AppResources.IdRes2.lottery_tv_layout).setVisibility(View.GONE);

            WebImageView image = (WebImageView) convertView.findViewById(AppResources.IdRes2.lottery_img);
            image.setImageURL(mLottery.image, getActivity().getApplicationContext());
        } else {
            convertView.findViewById(AppResources.IdRes2.lottery_img_layout).setVisibility(View.GONE);
            convertView.findViewById(AppResources.IdRes2.lottery_tv_layout).setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mLottery.msg)) {
                TextView tvMsg = (TextView) convertView.findViewById(AppResources.IdRes2.lottery_tv_msg);
                tvMsg.setText(mLottery.msg);
            }
        }
    }

    /**
     * 跳转到金币商城
     */
    protected void gotoGoldShop() {
        String awardUrl = getOtherAward();
        // getOtherAward returns null when no store URL is stored, and then nothing opens.
        if (TextUtils.isEmpty(getOtherAward())) {
            return;
        }

        // The URL goes under "z5" and the coin shop title under "z6", together with two boolean
        // flags.
        NV.o(this, CommonWebViewActivity40.class,
                "z5", awardUrl,
                "z6", getResources().getString(AppResources.StringRes2.coin_shop),
                "ARG_ACTION_BAR_CLOSE", true,
                "ARG_ZOOM_CONTROLS", true);
    }

    private String getOtherAward() {
        DailyRequestData daily = (DailyRequestData) DailyRequestManager.getInstance().getLocalData();
        String url = daily.mRainDropStoreURL;
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        StringBuilder builder = new StringBuilder(url);
        // The time parameter is joined with "?" or "&" depending on whether the URL already has a
        // query. For example, /store gives /store?time=… and /store?a=1 gives /store?a=1&time=….
        if (builder.indexOf("?") < 0) {
            builder.append("?");
        } else {
            builder.append("&");
        }
        builder.append("time=" + System.currentTimeMillis());

        return builder.toString();
    }

    @Override
    public void onClick(View v) {
        // The view id decides the action: close dismisses, the shop button opens the web page, and
        // invite starts the invite action.
        if (v.getId() == AppResources.IdRes2.lottery_cancel) {
            this.dismiss();
        } else if (v.getId() == AppResources.IdRes2.go_to_gold_shop) {
            gotoGoldShop();
        } else if(v.getId() == AppResources.IdRes2.invite_friend){
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_INVITE_USER");
        }
    }
}
