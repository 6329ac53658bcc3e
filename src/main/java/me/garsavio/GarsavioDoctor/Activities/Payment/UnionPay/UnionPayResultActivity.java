/*
 * Shows the outcome of a UnionPay order from the state passed in the intent, with no fetch on
 * creation. onContinueCreate hides the shared layout's confirm button and hints, then
 * showContentView picks the success, failed or processing view. The order type decides which
 * back-button labels appear and where the two back buttons lead, so labels and targets must stay
 * in step. For balance orders still processing, the balance panel shows a placeholder and queries
 * the balance. Leaving a finished order by Back broadcasts "payment_succeed" so the payment screen
 * for that order closes.
 */
package me.garsavio.GarsavioDoctor.Activities.Payment.UnionPay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.AskDoctor.ProblemLimitActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.MainActivity2;
import me.garsavio.GarsavioDoctor.Activities.MediaCenter.RechargeActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.RechargeInputAmountActivity;
import me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.ClinicDoctorHomeActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.b.ab;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;

@ContentView(id=R.layout.activity_union_main)
@URLRegister(url="garsavio://pay/union/pay")
public class UnionPayResultActivity extends CYSupportNetworkActivity
{
  /**
   * A value of -1 means the balance is not yet known; the processing view shows anything not above
   * zero as 0.
   */
  protected int mBalance = -1;

  @ViewBinding(id=R.id.unionpay_linearlayout_content)
  protected LinearLayout mContentLayout;

  @IntentArgs(key="h14")
  protected String mOrderId;

  /**
   * mSuccess and mHint of this state decide which result view is shown and how Back behaves.
   */
  @IntentArgs(key="hw21")
  protected UnionPayWaittingActivity$OrderStateResult mOrderState;

  @IntentArgs(key="hw19")
  protected me.garsavio.GarsavioDoctor.Data40.d.b_2 mOrderType;

  @IntentArgs(key="hw20")
  protected me.garsavio.GarsavioDoctor.Data40.d.d mUserUnionCardInfo;

  /**
   * The label at index 0 belongs to firBackButtonClicked and the one at index 1 to
   * secBackButtonClicked. Any other order type leaves the button row as inflated.
   */
  protected void showBackButtons(View view)
  {
    if (this.mOrderType == me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_PROBLEM)
    {
      showBackButtons(view, new String[] { "返回银联支付首页", "返回提问排队页面" });
    }
    else if (this.mOrderType == me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_PROBLEM_TO_DOCTOR)
    {
      showBackButtons(view, new String[] { "返回银联支付首页", "返回向医生提问页面" });
    }
    else if (this.mOrderType == me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_BALANCE)
    {
      showBackButtons(view, new String[] { "返回账户余额页", "返回会员中心" });
    }
    else if (this.mOrderType == me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_VIP)
    {
      showBackButtons(view, new String[] { "返回会员中心" });
    }
  }

  protected void showTitle(int iconResId, String title, View view)
  {
    TextView titleView = (TextView)view.findViewById(R.id.unionpayresult_textview_title);
    // The icon is drawn to the left of the title text.
    titleView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
    titleView.setText(title);
  }

  /**
   * Both question order types return to the payment screen with the same order and card info.
   * Balance orders go to RechargeActivity, and VIP orders go to the main activity with "f0" set to
   * 0.
   */
  @ClickResponder(idStr="unionpayresult_button_back0")
  public void firBackButtonClicked(View view)
  {
    // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP
    if ((this.mOrderType == me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_PROBLEM) || (this.mOrderType == me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_PROBLEM_TO_DOCTOR))
      NV.of(this, 67108864, UnionPayActivity.class, new Object[] { "hw19", this.mOrderType, "h14", this.mOrderId, "hw20", this.mUserUnionCardInfo });
    else if (this.mOrderType == me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_BALANCE)
      NV.of(this, 67108864, RechargeActivity.class, new Object[0]);
    else if (this.mOrderType == me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_VIP)
      NV.o(this, mainActivityClass(), new Object[] { "f0", Integer.valueOf(0) });
  }

  /**
   * This method lets subclasses choose a different main activity for the VIP and balance targets.
   */
  protected Class<?> mainActivityClass()
  {
    return MainActivity2.class;
  }

  @Override
  public void onBackPressed()
  {
    // A finished order, either paid or failed (mHint 1), closes with a broadcast; a processing
    // order uses the default Back behaviour.
    if ((this.mOrderState.mSuccess) || (this.mOrderState.mHint == 1))
    {
      finish();
      Intent intent = new Intent();
      intent.setAction("payment_succeed");
      intent.putExtra("h14", this.mOrderId);
      intent.putExtra("hw22", this.mOrderState.mSuccess);
      // The broadcast carries the order id under "h14" and the success flag under "hw22".
      // UnionPayActivity responds to this action and finishes when the id matches its own order.
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    else
    {
      super.onBackPressed();
    }
  }

  @Override
  protected void onContinueCreate(Bundle savedInstanceState)
  {
    super.onContinueCreate(savedInstanceState);
    setTitle(R.string.union_card_pay);
    // The result screen reuses the payment layout, so the submit button and hints are hidden here.
    View confirmButton = findViewById(R.id.unionpay_button_confirm);
    confirmButton.setVisibility(View.GONE);
    View hintsLayout = findViewById(R.id.unionpay_linearlayout_hints);
    hintsLayout.setVisibility(View.GONE);
    showContentView();
  }

  /**
   * This screen finishes, then RechargeInputAmountActivity is passed to NV.of with the clear-top
   * flag and "hp17" set to 1.
   */
  @ClickResponder(id=2131364087)
  public void payViaAlipay(View view)
  {
    finish();
    NV.of(this, 67108864, RechargeInputAmountActivity.class, new Object[] { "hp17", Integer.valueOf(1) });
  }

  protected void queryBalance()
  {
    // The callback c_2 is bound to this activity.
    ab operation = new ab(new c_2(this));
    operation.sendOperation(getScheduler());
  }

  @ClickResponder(idStr="unionpayresult_button_refresh_balance")
  public void refreshBalance(View view)
  {
    queryBalance();
  }

  @ClickResponder(idStr="unionpayresult_button_back1")
  public void secBackButtonClicked(View view)
  {
    if (this.mOrderType == me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_PROBLEM)
      NV.of(this, 67108864, ProblemLimitActivity.class, new Object[0]);
    else if (this.mOrderType == me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_PROBLEM_TO_DOCTOR)
      NV.of(this, 67108864, ClinicDoctorHomeActivity.class, new Object[0]);
    else if (this.mOrderType == me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_BALANCE)
      NV.o(this, mainActivityClass(), new Object[0]);
  }

  protected void showBackButtons(View view, String... titles)
  {
    // An empty title list hides the whole button row. A single title hides the second button: for
    // example, the VIP order type passes only "返回会员中心", so only back0 shows.
    if ((titles == null) || (0 == titles.length))
    {
      view.findViewById(R.id.unionpayresult_linearlayout_navi_buttons).setVisibility(View.GONE);
      return;
    }
    view.findViewById(R.id.unionpayresult_linearlayout_navi_buttons).setVisibility(View.VISIBLE);
    if (1 < titles.length)
    {
      view.findViewById(R.id.unionpayresult_button_back1).setVisibility(View.VISIBLE);
      ((TextView)view.findViewById(R.id.unionpayresult_button_back1)).setText(titles[1]);
    }
    else
    {
      view.findViewById(R.id.unionpayresult_button_back1).setVisibility(View.GONE);
    }
    ((TextView)view.findViewById(R.id.unionpayresult_button_back0)).setText(titles[0]);
  }

  protected void showContentView()
  {
    getLoadingFragment().hide();
    this.mContentLayout.removeAllViews();
    View view = getLayoutInflater().inflate(R.layout.view_union_pay_result, this.mContentLayout);
    // The checks take priority in this order: success first, then mHint 1 as failure, then
    // everything else as processing.
    if (this.mOrderState.mSuccess)
      showSuccessView(view);
    else if (this.mOrderState.mHint == 1)
      showFailedView(view);
    else
      showProcessingView(view);
    // Binding happens after the chosen state view has filled its parts of the inflated content.
    ViewBinder.bindView(view, this);
    ClickUtils.p(view, this);
  }

  protected void showFailedView(View view)
  {
    showTitle(R.drawable.icon_close_red, "支付失败", view);
    showOrderDetail(String.format("订单号: %s", new Object[] { this.mOrderId }), this.mOrderState.getOrderStatus(), view);
    // This calls the one-argument overload, which chooses labels by order type, not the varargs
    // form with zero titles.
    showBackButtons(view);
    findViewById(R.id.unionpayresult_linearlayout_failed).setVisibility(View.VISIBLE);
    view.findViewById(R.id.unionpayresult_linearlayout_balance).setVisibility(View.GONE);
  }

  protected void showOrderDetail(String order, String orderStatus, View view)
  {
    ((TextView)view.findViewById(R.id.unionpayresult_textview_order)).setText(order);
    ((TextView)view.findViewById(R.id.unionpayresult_textview_order_status)).setText(orderStatus);
  }

  protected void showProcessingView(View view)
  {
    showTitle(R.drawable.icon_processing, "交易正在处理中", view);
    showOrderDetail(String.format("订单号: %s", new Object[] { this.mOrderId }), this.mOrderState.getOrderStatus(), view);
    showBackButtons(view);
    // The balance panel appears only for balance orders; every other type hides it.
    if (this.mOrderType == me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_BALANCE)
    {
      me.garsavio.GarsavioDoctor.r.a_2 user = me.garsavio.GarsavioDoctor.r.a_2.getUser(this);
      String userName;
      // Account types 1 and 2 show fixed string resources in place of the user's nickname.
      if (user.getAccountType() == 1)
        userName = getText(R.string.logged_in_by_sina).toString();
      else if (user.getAccountType() == 2)
        userName = getText(R.string.logged_in_by_qq).toString();
      else
        userName = user.getNick();
      ((TextView)findViewById(R.id.unionpayresult_textview_balance_username)).setText(userName);
      // For example, the initial mBalance of -1 is shown as "0元" until a query result arrives.
      String balance = String.format("%d元", new Object[] { Integer.valueOf(0 < this.mBalance ? this.mBalance : 0) });
      ((TextView)findViewById(R.id.unionpayresult_textview_balance)).setText(balance);
      view.findViewById(R.id.unionpayresult_linearlayout_balance).setVisibility(View.VISIBLE);
      // The placeholder is shown first, and the query then runs to replace it.
      queryBalance();
    }
    else
    {
      view.findViewById(R.id.unionpayresult_linearlayout_balance).setVisibility(View.GONE);
    }
  }

  protected void showSuccessView(View view)
  {
    showTitle(R.drawable.icon_done_green, "充值成功", view);
    showOrderDetail(String.format("订单号: %s", new Object[] { this.mOrderId }), "订单状态: 支付成功", view);
    view.findViewById(R.id.unionpayresult_linearlayout_balance).setVisibility(View.GONE);
    // For both question order types, a successful payment leaves the button row as inflated,
    // without type-specific labels.
    if ((this.mOrderType != me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_PROBLEM) && (this.mOrderType != me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_PROBLEM_TO_DOCTOR))
      showBackButtons(view);
  }
}
