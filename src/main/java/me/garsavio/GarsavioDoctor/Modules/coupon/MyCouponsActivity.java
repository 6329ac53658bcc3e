/*
 * Hosts the coupon list fragment and turns a tapped coupon into this activity's result. It reads
 * its mode code from an intent extra, which a "from" query in the intent's URI overrides. It
 * passes that mode and the doctor id to a new fragment, reusing one already added under the same
 * tag. In mode 1041 it shows an exchange button; a successful exchange makes the list reload. The
 * fragment reads the price, service type and doctor id fields to filter its request and calls
 * retSelectedItemId when a coupon is picked.
 */
package me.garsavio.GarsavioDoctor.Modules.coupon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.CouponContent;
import me.garsavio.ticket.coupon.view.ExchangeCoupon;

@ContentView(idStr = "activity_my_coupons")
public class MyCouponsActivity extends CYSupportNetworkActivity
{

    /**
     * The fragment is looked up by this tag on create, so a restored activity reuses the existing
     * list instead of adding a second one.
     */
    private static final String FRAGMENT_TAG = "MyCouponsActivity";
    /**
     * Request code for the exchange screen, matched in onActivityResult.
     */
    private static final int EXCHANGE_CODE = 1;
    @IntentArgs(key = "activity_from")
    int mFromRequestCode;

    @ViewBinding(idStr = "exchange_coupon")
    View mExchangeView;
    @IntentArgs(key = "z4")
    String mServiceType;
    @IntentArgs(key = "f4")
    String mDoctorId;
    MyCouponListFragment mFragment;

    @IntentArgs(key = "g9")
    double price;

    protected void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(R.string.coupon_list_title));

        FragmentManager fm = getSupportFragmentManager();
        Fragment  myCouponListFragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (myCouponListFragment != null && myCouponListFragment instanceof MyCouponListFragment){
            mFragment = (MyCouponListFragment) myCouponListFragment;
        }else {
            mFragment = new MyCouponListFragment();
            Bundle b = new Bundle();
            b.putInt("come_from", this.mFromRequestCode);
            b.putString("f4",mDoctorId);
            // The exchange button is shown only in 1041 mode.
            if (this.mFromRequestCode == 1041) {
                mExchangeView.setVisibility(View.VISIBLE);
            }
            mFragment.setArguments(b);
            fm.beginTransaction().add(R.id.my_coupon_list, mFragment , FRAGMENT_TAG)
                    .commit();
        }
    }

    protected void parseExtras() {
        // The base class reads the extras first, so a numeric "from" query in the data URI
        // replaces the "activity_from" extra. For example "?from=1041" gives 1041, while a
        // non-numeric value is logged and the earlier value stays.
        super.parseExtras();

        Intent intent = this.getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String from = uri.getQueryParameter("from");
                if (!TextUtils.isEmpty(from)) {
                    try {
                        mFromRequestCode = Integer.parseInt(from);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void retSelectedItemId(CouponContent coupon){
        // These four modes get the whole coupon under "z4". Every other mode gets its id plus a
        // discount: discountRate for 1043 and maxDiscountYuan otherwise.
        if (mFromRequestCode == 1280 || mFromRequestCode == 1042 || mFromRequestCode == 1045 || mFromRequestCode == 1046){
            Intent intent = new Intent();
            intent.putExtra("z4", coupon);
            setResult(RESULT_OK, intent);
        }else {
            Intent intent = new Intent();
            intent.putExtra("coupon_id", coupon.id);
            if(mFromRequestCode == 1043){
                intent.putExtra("coupon_discount", coupon.discountRate);
            }else{
                intent.putExtra("coupon_discount", coupon.maxDiscountYuan);
            }
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    protected void onResume()
    {
        super.onResume();
    }

    @ClickResponder(idStr = "exchange_coupon")
    protected void toExchangeCoupon(View view){
        NV.or(this, EXCHANGE_CODE, ExchangeCoupon.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful exchange reloads the list; every other result goes to the base class.
        if (requestCode == EXCHANGE_CODE && resultCode == RESULT_OK) {
            mFragment.forceReload();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No coupon was chosen; the pay screens read one from any RESULT_OK.
        setResult(RESULT_CANCELED);
    }
}
