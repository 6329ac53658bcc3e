/*
 * Lets the user pay an order with a UnionPay card already bound to the account, and serves as the
 * base for the add-card variant. onResume loads the card info when none came with the intent,
 * otherwise rebuilds the content by inflating getContentLayout() into mContentLayout and binding
 * its views. pay() gets validated key/value pairs from getSubmitParams(), locks the button behind
 * a progress dialog and POSTs them to getSubmitUrl(). The chosen card's full number is kept as the
 * tag of mAddCardLayout. The order type, order id, card info and broadcast flag are passed on to
 * later screens under the same intent keys.
 */
package me.garsavio.GarsavioDoctor.Activities.Payment.UnionPay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Dialog.SelectUnionCardDialogFragment;
import me.garsavio.GarsavioDoctor.Dialog.bj;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.b.es;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;

@ContentView(id=R.layout.activity_union_main)
@URLRegister(url="garsavio://pay/union/pay")
public class UnionPayActivity extends CYSupportNetworkActivity
  implements bj, me.garsavio.GarsavioDoctor.Fragment.Base.b_2
{
  public static final String ORDER_TYPE_ASK = "ask";
  public static final String ORDER_TYPE_BALANCE = "balance";
  public static final String ORDER_TYPE_VIP = "vip";

  /**
   * Tapping this row opens the card picker; its tag holds the selected full card number that
   * getSubmitParams reads.
   */
  @ViewBinding(click="showAddCardLayout", id=R.id.unionmain_linearlayout_card)
  protected View mAddCardLayout;

  @IntentArgs(key="hw23")
  protected boolean mPaymentNeedSuccBroadcast;

  @IntentArgs(key="h14")
  protected String mOrderId;

  @IntentArgs(key="hw19")
  protected me.garsavio.GarsavioDoctor.Data40.d.b_2 mOrderType;

  /**
   * A null value means no card info came with the intent, so onResume fetches it instead of
   * drawing the content.
   */
  @IntentArgs(key="hw20")
  protected me.garsavio.GarsavioDoctor.Data40.d.d mUserUnionCardInfo = null;

  @ViewBinding(id=R.id.unionpay_linearlayout_content)
  protected LinearLayout mContentLayout;

  @ViewBinding(id=R.id.unionmain_edittext_mobile_last_4_digits)
  protected EditText mMobileLast4Digits;

  @ViewBinding(click="pay", id=R.id.unionpay_button_confirm)
  protected Button mSubmit;

  protected void fetchData()
  {
    getLoadingFragment().showLoading();
    // The bank card endpoint's response is parsed as the card-info class and handled by a_2, which
    // is bound to this activity; onRetryClicked calls this method again.
    es operation = new es("/ssl/api/vip/user/bank_card", me.garsavio.GarsavioDoctor.Data40.d.d.class, new a_2(this));
    operation.sendOperation(getScheduler());
  }

  protected void updateViews()
  {
    getLoadingFragment().hide();
    // Clearing first matters because onResume runs this on every return to the screen, and
    // inflating into a non-empty container would stack copies of the content.
    this.mContentLayout.removeAllViews();
    View view = getLayoutInflater().inflate(getContentLayout(), this.mContentLayout);
    // Binding has to come after inflation, since the annotated content fields, including a
    // subclass's own fields, only exist once the layout is in place.
    ViewBinder.bindView(view, this);
    ClickUtils.p(view, this);
    initContentViews(view);
    ((TextView)findViewById(R.id.unionpay_textview_hints)).setText(getPayHint());
    this.mSubmit.setText(getSubmitTitle());
  }

  @Override
  public void addUnionCardClicked()
  {
    // All four intent values are forwarded under the same keys so the add-card screen carries on
    // with the same order and card info without fetching again.
    NV.o(this, UnionPayAddCardActivity.class, new Object[] { "hw19", this.mOrderType, "h14", this.mOrderId, "hw20", this.mUserUnionCardInfo, "hw23", Boolean.valueOf(this.mPaymentNeedSuccBroadcast) });
  }

  protected int getContentLayout()
  {
    return R.layout.view_union_pay_main;
  }

  protected String getPayHint()
  {
    return this.mUserUnionCardInfo.getFastPayHint();
  }

  protected String[] getSubmitParams()
  {
    // The tag is set by initContentViews or unionCardSelected; it stays null when no card was
    // chosen, which the third check reports.
    String cardNum = (String)this.mAddCardLayout.getTag();
    String mobileLast4 = this.mMobileLast4Digits.getText().toString().trim();
    String[] params;
    // The checks run in order, and the first failure shows a toast and returns null so that pay()
    // sends nothing. For example, "12a4" passes the empty check but fails the digits-only check.
    if (TextUtils.isEmpty(mobileLast4))
    {
      showToast("请输入手机后四位");
      params = null;
    }
    else if ((!TextUtils.isDigitsOnly(mobileLast4)) || (mobileLast4.length() != 4))
    {
      showToast("请输入您手机号码后四位");
      params = null;
    }
    else if (TextUtils.isEmpty(cardNum))
    {
      showToast("请选择银行卡");
      params = null;
    }
    else
    {
      // The array alternates parameter names and values.
      params = new String[] { "order_id", this.mOrderId, "order_type", me.garsavio.GarsavioDoctor.Data40.d.a_2.getOrderType(this.mOrderType), "cellphone4", mobileLast4, "card_num", cardNum };
    }
    return params;
  }

  protected String getSubmitTitle()
  {
    return "一键支付";
  }

  protected String getSubmitUrl()
  {
    return "/ssl/api/vip/paid/unionpay/fast";
  }

  protected void initContentViews(View view)
  {
    // With an empty card list, the tag and the card-number text stay unset, so the user must pick
    // a card before paying.
    if (0 != this.mUserUnionCardInfo.getCards().size())
    {
      this.mAddCardLayout.setTag(((me.garsavio.GarsavioDoctor.Data40.d.e)this.mUserUnionCardInfo.getCards().get(0)).getCardNum());
      ((TextView)view.findViewById(R.id.unionmain_textview_card_num)).setText(((me.garsavio.GarsavioDoctor.Data40.d.e)this.mUserUnionCardInfo.getCards().get(0)).getCardNumMask());
    }
  }

  @Override
  protected void onContinueCreate(Bundle savedInstanceState)
  {
    super.onContinueCreate(savedInstanceState);
    setTitle(R.string.union_card_pay);
    // Registering the callback lets a retry on the loading view reach onRetryClicked.
    getLoadingFragment().setCallback(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // The card info is fetched only when it is missing; otherwise the content is rebuilt on every
    // resume, for example on return from the picker.
    if (this.mUserUnionCardInfo == null)
      fetchData();
    else
      updateViews();
  }

  @Override
  public void onRetryClicked()
  {
    fetchData();
  }

  public void pay(View view)
  {
    String submitUrl = getSubmitUrl();
    String[] submitParams = getSubmitParams();
    if (submitParams != null)
    {
      // The button is disabled before sending so that a second tap cannot submit the same order
      // twice while the request is pending.
      this.mSubmit.setEnabled(false);
      ProgressDialogFragment progressDialog = new ProgressDialogFragment().setTitle(getString(R.string.submitting));
      progressDialog.setCancelable(false);
      showDialog(progressDialog, "submitting");
      // The pairs are posted to the subclass-selectable URL, and the response is parsed as
      // FastPayResult and handled by b_2.
      es operation = new es(submitUrl, UnionPayActivity$FastPayResult.class, submitParams, G7HttpMethod.POST, new b_2(this));
      operation.sendOperation(getScheduler());
    }
  }

  protected void paymentReturned()
  {
    // This screen finishes before the waiting screen is reached, and the same four intent values
    // are handed over.
    finish();
    NV.o(this, UnionPayWaittingActivity.class, new Object[] { "hw19", this.mOrderType, "h14", this.mOrderId, "hw20", this.mUserUnionCardInfo, "hw23", Boolean.valueOf(this.mPaymentNeedSuccBroadcast) });
  }

  @BroadcastResponder(action="payment_succeed")
  public void paymentReturned(Context context, Intent intent)
  {
    // Broadcasts for other orders are ignored; only a matching order id closes this screen.
    if (intent.getStringExtra("h14").equals(this.mOrderId))
      finish();
  }

  public void showAddCardLayout(View view)
  {
    // The dialog receives the current card info and this activity as its listener for picking or
    // adding a card.
    SelectUnionCardDialogFragment selectCardDialog = new SelectUnionCardDialogFragment(this.mUserUnionCardInfo, this);
    showDialog(selectCardDialog, "");
  }

  @Override
  public void unionCardSelected(me.garsavio.GarsavioDoctor.Data40.d.e card)
  {
    // The full number is stored for submission, while only the masked form is shown.
    this.mAddCardLayout.setTag(card.getCardNum());
    ((TextView)findViewById(R.id.unionmain_textview_card_num)).setText(card.getCardNumMask());
  }
}
