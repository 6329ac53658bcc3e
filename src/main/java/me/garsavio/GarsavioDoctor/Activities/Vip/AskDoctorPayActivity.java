/*
 * Runs the payment screen for a question order. onCreate reads the problem id, prices and reply
 * stats from the intent extras, fills the summary, shows a loading dialog and sends a
 * CreateOrderRequest. showPaymentOptions then picks a layout from amountDue and balance: payment
 * from the balance when nothing is due, otherwise an external method chosen through the
 * useAliPayWs and useUnionPay flags. startPayment and payWithBalance send the payment and log the
 * chosen method to Flurry, and onPaymentSuccess returns RESULT_OK and closes the screen. The three
 * progress dialogs are built in onCreateDialog from the ids passed to showDialog.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.Date;
import java.util.HashMap;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.network.CYDoctorRequest;
import me.garsavio.GarsavioDoctor.network.requests.BalancePayRequest;
import me.garsavio.GarsavioDoctor.network.requests.CreateOrderRequest;
import me.garsavio.GarsavioDoctor.network.requests.PayInfoRequest;
import me.garsavio.GarsavioDoctor.utils.DateFormatter;
import me.garsavio.GarsavioDoctor.utils.DialogFactory;

public class AskDoctorPayActivity extends AliPayActivity {

    /**
     * Show the summary of this paysession. 
     */
    private void showSummary() {
        ((TextView) findViewById(R.id.price_large)).setText("" + this.payAmount);
        ((TextView) findViewById(R.id.price_small)).setText("" + this.price);
        ((TextView) findViewById(R.id.rate)).setText(((int) this.replyRate) + "%");
        ((TextView) findViewById(R.id.time)).setText("" + this.replyTime);
    }

    /**
     * Shows the payment choices once the account balance is known.
     */
    void showPaymentOptions() {
        // Reveals the payment area; the branch below decides which sub-panel inside it becomes
        // visible.
        findViewById(R.id.pay_part).setVisibility(View.VISIBLE);
        // Any amount still due means the balance alone can't cover the order, so external methods
        // are offered; zero or a negative amountDue selects the balance-only path.
        if (amountDue > 0) {
            // With no balance at all only the due amount is shown; with some balance both figures
            // appear, e.g. balance 5 and amountDue 15.
            if (balance == 0) {
                View part = findViewById(R.id.no_balance_part);
                part.setVisibility(View.VISIBLE);
                ((TextView) part.findViewById(R.id.pay_amount)).setText("" + amountDue);
            } else {
                View part = findViewById(R.id.insuffcient_balance_part);
                part.setVisibility(View.VISIBLE);
                ((TextView) part.findViewById(R.id.balance)).setText("" + balance);
                ((TextView) part.findViewById(R.id.pay_amount)).setText("" + amountDue);
            }
            findViewById(R.id.alipay_part_ws).setVisibility(View.VISIBLE);
            findViewById(R.id.alipay_part_wap).setVisibility(View.VISIBLE);
            findViewById(R.id.goto_pay).setVisibility(View.VISIBLE);
            findViewById(R.id.pay_with_balance).setVisibility(View.GONE);
            findViewById(R.id.goto_pay).setOnClickListener(new ConfirmPayClickListener(this));
            // The web-service box starts selected, matching the initial true of useAliPayWs and
            // false of useUnionPay; if those defaults change, this selection must change with
            // them.
            findViewById(R.id.pay_via_ws_box).setSelected(true);
            findViewById(R.id.pay_via_wap_box).setSelected(false);
            findViewById(R.id.pay_via_union_box).setSelected(false);
            // Each method row gets a listener bound to this activity; startPayment later reads
            // useUnionPay and useAliPayWs to decide which method runs.
            findViewById(R.id.pay_via_ws).setOnClickListener(new AliPayWsClickListener(this));
            findViewById(R.id.pay_via_wap).setOnClickListener(new AliPayWapClickListener(this));
            findViewById(R.id.pay_via_union).setOnClickListener(new UnionPayClickListener(this));
        } else {
            View part = findViewById(R.id.suffcient_balance_part);
            part.setVisibility(View.VISIBLE);
            ((TextView) part.findViewById(R.id.balance)).setText("" + balance);
            // The balance covers the order, so only the balance button stays and the external
            // method panels and goto_pay are hidden.
            findViewById(R.id.pay_with_balance).setVisibility(View.VISIBLE);
            findViewById(R.id.alipay_part_ws).setVisibility(View.GONE);
            findViewById(R.id.alipay_part_wap).setVisibility(View.GONE);
            findViewById(R.id.goto_pay).setVisibility(View.GONE);
            findViewById(R.id.pay_with_balance).setOnClickListener(new BalancePayClickListener(this));
        }
    }

    /**
     * Starts the payment with the currently selected method.
     */
    void startPayment() {
        // UnionPay wins over the other flags when set; otherwise useAliPayWs picks the WS flow and
        // anything else falls back to WAP.
        if (useUnionPay) {
            HashMap<String, String> mapEvents = new HashMap<String, String>();
            mapEvents.put("PaymentMethod", "UnionPay");
            FlurryAgent.logEvent("PaymentMethod", mapEvents);
            showDialog(18738);
            // A fresh order is created here with useUnionPay passed as true, unlike the order sent
            // from onCreate, and its reply goes to UnionPayOrderCallback.
            getRequestManager().sendRequest(new CreateOrderRequest(problemId, payAmount, useUnionPay, new UnionPayOrderCallback(this)));
        } else if (useAliPayWs) {
            HashMap<String, String> mapEvents = new HashMap<String, String>();
            mapEvents.put("PaymentMethod", "AliPayWS");
            FlurryAgent.logEvent("PaymentMethod", mapEvents);
            payWithAliPayWs();
        } else {
            HashMap<String, String> mapEvents = new HashMap<String, String>();
            mapEvents.put("PaymentMethod", "AliPayWap");
            FlurryAgent.logEvent("PaymentMethod", mapEvents);
            payWithAliPayWap();
        }
    }

    /**
     * Pays the whole amount from the account balance.
     */
    void payWithBalance() {
        // Dialog 30755 is built in onCreateDialog with a null cancel listener, unlike the two
        // loading dialogs.
        showDialog(30755);
        HashMap<String, String> mapEvents = new HashMap<String, String>();
        mapEvents.put("PaymentMethod", "UserBalance");
        FlurryAgent.logEvent("PaymentMethod", mapEvents);
        // The full payAmount is sent rather than amountDue, since this path is only offered when
        // amountDue is at most zero.
        getRequestManager().sendRequest(new BalancePayRequest(problemId, payAmount, new BalancePayCallback(this)));
    }

    /**
     * Method selection flags read by startPayment; their initial values match the boxes selected
     * in showPaymentOptions.
     */
    boolean useAliPayWs = true;
    boolean useUnionPay = false;

    /**
     * Account balance, read by showPaymentOptions together with amountDue to choose between
     * balance and external payment.
     */
    int balance;

    int amountDue;

    /**
     * Price from the intent's "pay" extra, used for the order and balance requests, while external
     * payments charge amountDue through getTotalFee.
     */
    int payAmount;

    @Override
    protected final void onPaymentSuccess() {
        // Reports RESULT_OK to the launching activity before closing.
        setResult(RESULT_OK);
        finish();
    }    

    String appVersion;
    String channelName;
    String orderInfo;
    String orderSign;

    @Override
    protected final void onPayResult(boolean usewap, int result) {
        final HashMap<String, String> mapEvents = new HashMap<String, String>();
        // Result codes map to Flurry values: 0 logs true, 1 logs false and any other code logs
        // cancel; the base class still receives every result.
        mapEvents.put("PaymentMethod", usewap ? "AlipayWap" : "AliPayWS");
        if (result == 0) {
            //success
            mapEvents.put("Result", "true");
        } else if (result == 1) {
            //failed
            mapEvents.put("Result", "false");
        } else {
            //cancelled
            mapEvents.put("Result", "cancel");
        }
        FlurryAgent.logEvent("AlipayResult", mapEvents);
        super.onPayResult(usewap, result);
    }

    @Override
    protected final CYDoctorRequest createOrderStatusRequest() {
        // Status is looked up by the out trade number supplied by the base class.
        return new PayInfoRequest(getOutTradeNo(), new OrderStatusCallback(this));
    }    

    String problemId;

    /**
     * Display-only values from the intent shown by showSummary; replyRate is truncated to an int
     * there, so 95.7 appears as 95%.
     */
    private int price;

    private float replyRate;

    private int replyTime;

    private String paidSource;

    /**
     * When true, the only effect in this class is the changed price label set in onCreate.
     */
    private boolean append;

    @Override
    protected final String getSubject() {
        return "晴川医馆图文问诊";
    }    

    @Override
    protected final String getTotalFee() {
        // The external charge is the remaining amountDue, not payAmount; amountDue 15 gives "15".
        return "" + this.amountDue;
    }    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ask_doc_pay_view);

        // Missing extras fall back to the Bundle defaults: null strings, 0 for numbers and false
        // for append.
        Bundle bundle = getIntent().getExtras();
        problemId = bundle.getString("problemId");
        price = bundle.getInt("price");
        payAmount = bundle.getInt("pay");
        replyRate = bundle.getFloat("replyRate");
        replyTime = bundle.getInt("replyTime");
        append = bundle.getBoolean("append");
        
        paidSource = bundle.getString("PaidSource");

        if (append) {
            ((TextView) findViewById(R.id.price_type)).setText("追加咨询出价 ");
        }
        
        showSummary();
        PageStats.setPageName("支付订单");

        // Keeps a progress dialog up while the order is created; its cancel listener is set in
        // onCreateDialog.
        showDialog(35122);

        final HashMap<String, String> mapEvents = new HashMap<String, String>();
        // Logs when the screen opened, the price and the source that led here.
        mapEvents.put("SystemTime", DateFormatter.format(new Date(System.currentTimeMillis())));
        mapEvents.put("PayPrice", payAmount + "");
        mapEvents.put("PaidSource", paidSource);
        FlurryAgent.logEvent("AskDoctorPay", mapEvents);

        // useUnionPay still holds its initial false at this point, so this first order is created
        // for the non-UnionPay flow; the reply arrives in PayInfoCallback.
        CreateOrderRequest request = new CreateOrderRequest(problemId, payAmount, useUnionPay, new PayInfoCallback(this));

        getRequestManager().sendRequest(request);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog result = null;

        // Ids must match the showDialog calls in this class; any other id goes to the superclass.
        if (id == 35122) {
            result = DialogFactory.createProgressDialog(this, getString(R.string.loading_account_balance), new BalancePayDialogCancelListener(this));
        } else if (id == 18738) {
            result = DialogFactory.createProgressDialog(this, getString(R.string.loading_account_union_pay), new UnionPayDialogCancelListener(this));
        } else if (id == 30755) {
            result = DialogFactory.createProgressDialog(this, getString(R.string.submiting_balance_payment), null);
        } else {
            result = super.onCreateDialog(id);
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        HashMap<String, String> mapEvents = new HashMap<String, String>();
        mapEvents.put("PaymentMethod", "PaymentCancelled");
        FlurryAgent.logEvent("PaymentMethod", mapEvents);

        // Math.random() * 10 truncated gives 0 to 9, so only 0, 1 and 2 pick the feedback path,
        // about 3 times in 10.
        boolean showDetail = ((int) (Math.random() * 10)) < 3;

        if (!showDetail) {
            super.onBackPressed();
        } else {
            String versionName;
            try {
                // The saved flag key includes versionName, so feedback is asked at most once per
                // app version and a new version asks again.
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                SharedPreferences settings = getSharedPreferences("GarsaVio", 0);
                boolean already_feedback = settings.getBoolean("GarsaVio_PayFeedback_" + versionName, false);
                if (already_feedback) {
                    // Already asked on this version: the screen closes without the dialog or the
                    // default back handling.
                    finish();
                    return;
                } else {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("GarsaVio_PayFeedback_" + versionName, true);
                    // The flag is saved before the dialog shows, so the user is not asked again on
                    // this version even if they leave without choosing.
                    editor.commit();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Without a version name the flag can't be keyed, so the screen simply closes.
                finish();
                return;
            }

            // setCancelable(false) means the dialog can't be dismissed without a choice;
            // FeedbackChoiceListener handles the picked reason.
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle("您未完成支付的原因?").setItems(getResources().getStringArray(R.array.pay_feedback_choice),
                    new FeedbackChoiceListener(this)).setCancelable(false).create();
            dialog.show();
        }
    }
}
