/*
 * Shows the detail and history of one withdrawal record. onCreate sets the title, logs a tracking
 * event, puts a contact button in the action bar that opens the dialer, and requests the record by
 * recordId. A successful response is stored in record and handed to processData, which fills the
 * summary views, chooses the account icon and text, maps the status string to a label, and feeds
 * the history list to a G7BaseAdapter. A missing result or a failed request only shows a
 * network-error toast, and the views stay unfilled.
 */
package me.garsavio.payment.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.payment.PaymentResources;
import me.garsavio.payment.data.RecordDetail;

@ContentView(idStr = "activity_withdraw_progress")
public class WithdrawProgressActivity extends CYSupportNetworkActivity {

    private static String CY_PHONE_NUMBER = "4000000000";

    @ViewBinding(idStr = "type")
    public TextView type;
    @ViewBinding(idStr = "amount")
    public TextView amount;
    @ViewBinding(idStr = "withdraw_account_icon")
    public ImageView accountIcon;
    @ViewBinding(idStr = "withdraw_account")
    public TextView account;
    @ViewBinding(idStr = "withdraw_account_info")
    public TextView accountInfo;
    @ViewBinding(idStr = "status")
    public TextView status;
    @ViewBinding(idStr = "progress_list")
    public ListView recordList;

    @IntentArgs(key = "withdraw_record")
    public String recordId;

    /**
     * Set only by the record-detail callback. processData reads it and relies on platformInfo,
     * status and historyList being non-null.
     */
    RecordDetail record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(PaymentResources.string.withdraw_progress);
        EventTracker.getInstance(getApplicationContext()).addEvent("BalanceWithdrawProgress");

        getCYSupportActionBar().setNaviBtn(getString(PaymentResources.string.withdraw_contact_service),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call itself.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + CY_PHONE_NUMBER));
                        // resolveActivity returns null when no app handles the dial intent, so the
                        // click then does nothing instead of startActivity throwing
                        // ActivityNotFoundException.
                        if (callIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(callIntent);
                        }
                    }
                });

        getScheduler().sendBlockOperation(this, new ObjectRequestOperation(
                "/api/v7/withdraw/get_record_detail/?record_id=" + recordId, RecordDetail.class,
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        if (result != null && result.getData() != null) {
                            record = (RecordDetail) result.getData();
                            processData();
                        } else {
                            operationExecutedFailed(op, null);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                        showToast(PaymentResources.string.network_error);
                    }
                }));
    }

    private void processData() {
        type.setText(record.title);
        amount.setText(record.amount);

        int defaultIcon;
        String accountInfoStr;
        String accountText;

        // TextUtils.isEmpty treats null and "" alike. Either one selects the card branch, which
        // shows the extra info line built as bank, province and owner joined by single spaces.
        if (!TextUtils.isEmpty(record.platformInfo.alipayAccount)) {
            defaultIcon = PaymentResources.drawable.payment_alipay;
            accountText = record.platformInfo.alipayAccount;
            accountInfo.setVisibility(View.GONE);
        } else {
            defaultIcon = PaymentResources.drawable.payment_unionpay;
            accountText = record.platformInfo.cardNo;
            accountInfoStr = record.platformInfo.bank + " "
                    + record.platformInfo.cardProvince + " "
                    + record.platformInfo.owner;
            accountInfo.setText(accountInfoStr);
            accountInfo.setVisibility(View.VISIBLE);
        }
        accountIcon.setVisibility(View.VISIBLE);
        accountIcon.setBackgroundResource(defaultIcon);
        account.setText(accountText);

        // A switch on a null String throws NullPointerException, so status must be set. Any value
        // other than the two listed cases, including an empty string, shows the failed label.
        switch (record.status) {
            case "refunding":
                status.setText(PaymentResources.string.withdraw_ing);
                break;
            case "refunded":
                status.setText(PaymentResources.string.withdraw_complete);
                break;
            default:
                status.setText(PaymentResources.string.withdraw_back_failed);
                break;
        }

        // With an empty history the method returns before any adapter is created, so the list
        // stays empty while the summary views above are already filled.
        int count = record.historyList.size();
        if (count == 0) {
            return;
        }
        // The first and last items are flagged so their rows can be drawn differently; with a
        // single item both flags land on the same entry.
        record.historyList.get(0).first = true;
        record.historyList.get(count - 1).last = true;

        // The last history entry takes the record's overall status, so the final row agrees with
        // the status label above.
        record.historyList.get(count - 1).status = record.status;

        G7BaseAdapter adapter = new G7BaseAdapter(this);
        // Tells the adapter to render each HistoryRecord item with AccountProgressViewholder.
        adapter.setHolderForObject(RecordDetail.HistoryRecord.class, AccountProgressViewholder.class);
        adapter.addAllItems(record.historyList);
        recordList.setAdapter(adapter);
    }
}
