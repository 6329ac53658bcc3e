/*
 * Lets the user pick a price option before paying for a question. onCreate reads the problem,
 * clinic, append flag and current price from the intent, then requests problem details when no
 * problem is given, otherwise requests the price table or builds the cells at once if the static
 * priceTable is already loaded. buildPriceCells inflates one row per offered option, marking the
 * recommended one, and each row's click listener gets that option's price. onActivityResult
 * handles the reply for request code 786 by passing the result back or, after a problem fetch,
 * opening the problem detail.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.network.RequestListener;
import me.garsavio.GarsavioDoctor.network.requests.PriceTable;
import me.garsavio.GarsavioDoctor.network.requests.PriceTableRequest;
import me.garsavio.GarsavioDoctor.network.requests.ProblemDetailRequest;
import me.garsavio.GarsavioDoctor.utils.ActivityNavigator;
import me.garsavio.GarsavioDoctor.utils.DateFormatter;
import me.garsavio.GarsavioDoctor.utils.DialogFactory;

public class ChoosePaymentActivity extends CYDoctorNetworkActivity {

    /**
     * Updates the look of a price cell for its selected state.
     */
    final void updateCellStyle(View v, boolean select) {
        // Selected cells get the checked icon and black text, others the unchecked icon and gray
        // text.
        if (select) {
            ((ImageView) (v.findViewById(R.id.choose))).setImageResource(R.drawable.price_cell_checked);
            ((TextView) (v.findViewById(R.id.time))).setTextAppearance(this, R.style.TextAppearance_Larger_Black);
            ((TextView) (v.findViewById(R.id.price))).setTextAppearance(this, R.style.TextAppearance_Larger_Black);
            ((TextView) (v.findViewById(R.id.percent))).setTextAppearance(this, R.style.TextAppearance_Larger_Black);
        } else {
            ((ImageView) (v.findViewById(R.id.choose))).setImageResource(R.drawable.price_cell_unchecked);
            ((TextView) (v.findViewById(R.id.time))).setTextAppearance(this, R.style.TextAppearance_Larger_Gray);
            ((TextView) (v.findViewById(R.id.price))).setTextAppearance(this, R.style.TextAppearance_Larger_Gray);
            ((TextView) (v.findViewById(R.id.percent))).setTextAppearance(this, R.style.TextAppearance_Larger_Gray);
        }
    }

    final void loadPriceTable() {
        // The reply arrives in PriceTableCallback, which is given this activity.
        getRequestManager().sendRequest(new PriceTableRequest(new PriceTableCallback(this)));
    }

    final void buildPriceCells() {
        // Shown again here because onCreate hides the layout while the table loads.
        priceLayout.setVisibility(View.VISIBLE);

        // New questions start on the recommended price; in append mode selectedPrice is left as it
        // is, -1 unless changed elsewhere.
        if (!append)
            selectedPrice = priceTable.recommendPrice;

        LayoutInflater factory = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        final Display d = getWindowManager().getDefaultDisplay();

        for (int i = 0; i < priceTable.options.size(); ++i) {
            // Append mode only offers options above the current price, and each shown price is the
            // extra amount: an option of 30 with nowPrice 10 shows 20元.
            if (append && priceTable.options.get(i).price <= nowPrice)
                continue;

            View v = factory.inflate(R.layout.payment_price_cell, null, false);
            ((TextView) (v.findViewById(R.id.time))).setText(priceTable.options.get(i).hours + "小时");
            ((TextView) (v.findViewById(R.id.price))).setText((priceTable.options.get(i).price - nowPrice) + "元");
            ((TextView) (v.findViewById(R.id.percent))).setText(String.format("%d%%", (int) priceTable.options.get(i).percent));

            // The recommend badge and highlighted style appear only outside append mode.
            if (priceTable.options.get(i).price == priceTable.recommendPrice && !append) {
                v.findViewById(R.id.recommend).setVisibility(View.VISIBLE);

                updateCellStyle(v, true);
            } else {
                v.findViewById(R.id.recommend).setVisibility(View.INVISIBLE);

                updateCellStyle(v, false);
            }

            // Row height scales with screen width at 44 per 320 pixels, truncated by integer
            // division, e.g. a 480-pixel width gives 480*44/320 = 66.
            int h = d.getWidth() * 44 / 320;

            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            h);
            priceLayout.addView(v, lp);

            // The last entry of the options list gets a bottom background and all others a middle
            // one; even and odd indexes alternate white and blue.
            if (i == priceTable.options.size() - 1) {
                if (i % 2 == 0) {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.price_cell_bottom_white));
                } else {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.price_cell_bottom_blue));
                }
            } else {
                if (i % 2 == 0) {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.price_cell_middle_white));
                } else {
                    v.setBackgroundDrawable(getResources().getDrawable(R.drawable.price_cell_middle_blue));
                }
            }

            // cellViews collects the added rows in display order.
            cellViews.add(v);

            // The listener receives the option's full price, not the difference shown in append
            // mode.
            final int _i = priceTable.options.get(i).price;

            v.setOnClickListener(new PriceCellClickListener(this, _i));
        }
    }

    /**
     * From the "clinic" extra, 0 when absent; passed to the problem-detail request and the
     * navigation calls.
     */
    int clinicId;

    String problem;

    /**
     * Receives the ProblemDetailRequest reply when onCreate has no problem.
     */
    private RequestListener priceLoadListener = new PriceLoadListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_payment_view);

        Bundle bundle;
        bundle = getIntent().getExtras();
        // append and nowPrice keep false and 0 when their extras are absent.
        if (bundle.containsKey("append"))
            append = bundle.getBoolean("append");
        else
            append = false;
        if (bundle.containsKey("now")) {
            this.nowPrice = bundle.getInt("now");
        }

        problem = bundle.getString("problem");
        if (bundle.containsKey("clinic")) {
            clinicId = bundle.getInt("clinic");
        }
        // A missing source becomes an empty string.
        paidSource = bundle.getString("PaidSource");
        if (paidSource == null) {
            paidSource = "";
        }

        // The append panel only shows when adding to an earlier offer, with the current price
        // filled in.
        if (!append)
            findViewById(R.id.append_part).setVisibility(View.GONE);
        else {
            ((TextView) findViewById(R.id.now_price)).setText("" + nowPrice);
            ((TextView) findViewById(R.id.offer_price)).setText("追加出价");
        }

        priceLayout = (LinearLayout) findViewById(R.id.price_table);

        PageStats.setPageName("选择支付");
        final HashMap<String, String> mapEvents = new HashMap<String, String>();
        mapEvents.put("SystemTime", DateFormatter.format(new Date(System.currentTimeMillis())));
        FlurryAgent.logEvent("ChoosePayment", mapEvents);

        // Without a problem the details are fetched first; pendingProblemFetch then changes how
        // back and the payment result are handled.
        if (problem == null) {
            pendingProblemFetch = true;

            showDialog(35122);
            getRequestManager().sendRequest(new ProblemDetailRequest(null, clinicId, null, priceLoadListener));
        } else {
            // priceTable is static, so a table loaded once is reused by later instances without
            // another request.
            if (priceTable == null) {
                priceLayout.setVisibility(View.GONE);

                showDialog(35122);
                loadPriceTable();
            } else {
                buildPriceCells();
            }
        }

        findViewById(R.id.goto_pay).setOnClickListener(new GotoPayClickListener(this));
    }

    /**
     * Stays -1 until a price is chosen or buildPriceCells applies the recommended price.
     */
    int selectedPrice = -1;

    static PriceTable priceTable = null;

    LinearLayout priceLayout;

    /**
     * Price already offered, from the "now" extra; subtracted from each option in append mode.
     */
    int nowPrice = 0;

    boolean append = false;

    String paidSource;

    /**
     * True only when onCreate had to fetch the problem details.
     */
    private boolean pendingProblemFetch = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a problem fetch the problem detail is opened directly, with options on RESULT_OK;
        // otherwise the result code is passed to the caller. Either way this screen closes.
        if (requestCode == 786) {
            // Pass the result to caller activity.
            if (pendingProblemFetch) {
                if (resultCode == RESULT_OK)
                    ActivityNavigator.openProblemDetailWithOptions(this, problem, clinicId, 7, false, true, false);
                else
                    ActivityNavigator.openProblemDetail(this, problem, clinicId, 7, true);
            } else
                setResult(resultCode);
            finish();
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog result = null;

        if (id == 35122) {
            // Id 35122 matches both showDialog calls in onCreate; LoadingDismissListener receives
            // the dialog's dismissal.
            result = DialogFactory.createProgressDialog(this, getString(R.string.loading), new LoadingDismissListener(this));
        } else {
            result = super.onCreateDialog(id);
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        HashMap<String, String> mapEvents = new HashMap<String, String>();
        // Logs the back press as a cancelled price choice along with the append flag and clinic.
        mapEvents.put("price", "cancel");
        mapEvents.put("isAppend", append + "");
        mapEvents.put("clinic", clinicId + "");
        FlurryAgent.logEvent("ChoosePayment", mapEvents);
        // After a problem fetch, back opens the problem detail and closes this screen instead of
        // the default back handling.
        if (pendingProblemFetch) {
            ActivityNavigator.openProblemDetail(this, problem, clinicId, 7, true);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    ArrayList<View> cellViews = new ArrayList<View>();
}
