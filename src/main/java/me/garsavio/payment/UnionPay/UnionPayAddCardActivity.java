/*
 * Variant of the union pay screen for paying with a card that is not yet stored. It keeps the
 * parent's loading, submit and navigation flow but swaps the layout, hint, endpoint and button
 * title. Instead of a stored card it collects the phone, card number, ID number and holder name.
 * Validation runs in getSubmitParams, and an empty initContentViews skips the parent's first-card
 * preselection.
 */
package me.garsavio.payment.UnionPay;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.util.ui.NotificationHelper;
import me.garsavio.payment.PaymentLayoutRes;
import me.garsavio.payment.data.OrderTypeUtils;

@ContentView(idStr = "activity_union_main")
@URLRegister(url = "garsavio://pay/union/pay")
public class UnionPayAddCardActivity extends UnionPayActivity {

    /**
     * These fields are bound when the parent's updateViews binds the inflated add-card layout.
     */
    @ViewBinding(idStr = "add_union_card_edittext_card_name")
    protected EditText mCardNameText;

    @ViewBinding(idStr = "add_union_card_edittext_card_num")
    protected EditText mCardNumText;

    @ViewBinding(idStr = "add_union_card_edittext_id_num")
    protected EditText mIdText;

    @ViewBinding(idStr = "add_union_card_edittext_telephone")
    protected EditText mMobileText;

    @Override
    protected int getContentLayout() {
        return PaymentLayoutRes.view_union_add_card;
    }

    @Override
    protected String getPayHint() {
        // Uses the normal-pay hint instead of the fast-pay hint shown for stored cards.
        return mUserUnionCardInfo.getNormalPayHint();
    }

    @Override
    protected String[] getSubmitParams() {
        String[] params = null;

        String cardNum = mCardNumText.getText().toString().trim();
        String mobile = mMobileText.getText().toString().trim();
        String idNum = mIdText.getText().toString().trim();
        String cardName = mCardNameText.getText().toString().trim();

        // Fields are checked in the order phone, card number, ID, then name. The first failure
        // shows a toast, shows the soft keyboard for that field and leaves params null, so nothing
        // is sent. For example, a 10-digit phone number fails the length check and reopens the
        // keyboard on the phone field.
        if (TextUtils.isEmpty(mobile)) {
            showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            NotificationHelper.showSoftKeyBoard(this, mMobileText);
        } else if (!TextUtils.isDigitsOnly(mobile) || mobile.length() != 11) {
            showToast("\u624b\u673a\u53f7\u5e94\u4e3a11\u4f4d\u6570\u5b57");
            NotificationHelper.showSoftKeyBoard(this, mMobileText);
        } else if (TextUtils.isEmpty(cardNum) || !TextUtils.isDigitsOnly(cardNum)) {
            showToast("\u8bf7\u8f93\u5165\u6709\u6548\u7684\u5361\u53f7");
            NotificationHelper.showSoftKeyBoard(this, mCardNumText);
        } else if (TextUtils.isEmpty(idNum) || idNum.length() != 18) {
            showToast("\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7");
            NotificationHelper.showSoftKeyBoard(this, mIdText);
        } else if (TextUtils.isEmpty(cardName)) {
            showToast("\u8bf7\u8f93\u5165\u5f00\u6237\u59d3\u540d");
            NotificationHelper.showSoftKeyBoard(this, mCardNameText);
        } else {
            // Sends the full phone number, not only the last four digits used for stored cards.
            params = new String[] {
                    "order_id", mOrderId,
                    "order_type", OrderTypeUtils.getOrderType(mOrderType),
                    "cellphone", mobile,
                    "card_num", cardNum,
                    "card_name", cardName,
                    "id_card", idNum
            };
        }

        return params;
    }

    @Override
    protected void initContentViews(View rootView) {
    }

    @Override
    protected String getSubmitUrl() {
        return "/ssl/api/vip/paid/unionpay";
    }

    @Override
    protected String getSubmitTitle() {
        return "\u786e\u8ba4\u63d0\u4ea4";
    }
}
