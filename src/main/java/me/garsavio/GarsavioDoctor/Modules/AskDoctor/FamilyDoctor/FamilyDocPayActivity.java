/*
 * Lets the user buy a family-doctor service for one doctor and returns the purchased date range to
 * the caller. On create it either fetches the doctor detail through `et` and the callback `q`, or
 * builds the option rows at once if `mDoctorDetail` already holds the home-doctor service. It
 * wires the embedded payment fragment with a goods object built from the doctor id and type 0, and
 * registers this activity as its listener. When payment succeeds, `onPaymentReturn` turns
 * `mGoods.type` into a day count and returns start and end dates with `RESULT_OK`.
 */
package me.garsavio.GarsavioDoctor.Modules.AskDoctor.FamilyDoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Modules.Payment.PaymentFragment500;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ai;
import me.garsavio.GarsavioDoctor.Utility.bc;
import me.garsavio.GarsavioDoctor.Utility.x;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.activity_family_doc_pay)
@LoginRequired(entry=GarsavioLoginActivity40.class)
public class FamilyDocPayActivity extends CYSupportNetworkActivity 
					implements me.garsavio.GarsavioDoctor.Modules.Payment.o{
	/**
	 * Doctor id read from intent extra "f4"; it is used in the detail URL and in the goods object.
	 */
	@IntentArgs(key = "f4")
	protected String mDoctorId;
	@IntentArgs(key = "f5")
	protected String mDoctorName;
	protected me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2 mDoctorDetail;
	protected PaymentFragment500  mPaymentFragment;
	/**
	 * Goods handed to the payment fragment; its `type` chooses the day count in `onPaymentReturn`.
	 */
	protected a_2 mGoods;
	@ViewBinding(id = R.id.family_doc_pay_linear_layout_desc)
	ViewGroup mRootLayout;
	
	private View.OnClickListener mClickListener = new p(this);
	
	/**
	 * Builds one price row from a layout: the description, the HTML-formatted price and the VIP
	 * price. The radio button carries `tag` but is not clickable, so clicks on the whole row go to
	 * `mClickListener`. When `hasBorder` is true, a 1 px divider is added to `mRootLayout` before
	 * the row is returned, so it lands above the row the caller adds next.
	 */
	private View getOpetionView(String desc, int price, int vipPrice, Object tag, boolean hasBorder){
		View v = LayoutInflater.from(this).inflate(R.layout.cell_family_doc_pay,null);
		TextView descView = (TextView) v.findViewById(R.id.family_doc_pay_text_view_desc);
		TextView priceView = (TextView) v.findViewById(R.id.family_doc_pay_text_view_price);
		TextView vipPriceView = (TextView) v.findViewById(R.id.family_doc_pay_text_view_vip_price);
		descView.setText(desc);
		priceView.setText(Html.fromHtml(getString(R.string.family_doc_doc_price,price)));
		vipPriceView.setText(getString(R.string.family_doc_doc_vip_price, vipPrice));
		RadioButton button = ((RadioButton) v.findViewById(R.id.family_doc_pay_checked_radiobutton));
		button.setTag(tag);
		button.setClickable(false);
		v.setOnClickListener(this.mClickListener);
		if(hasBorder){
			View segmenter = new View(this);
			segmenter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			segmenter.setBackgroundColor(getResources().getColor(R.color.grouped_list_border));
			this.mRootLayout.addView(segmenter);
		}
		this.mRootLayout.setVisibility(View.VISIBLE);
		return v;
	}

	/**
	 * Formats the doctor id into the detail path, for example id "abc" gives
	 * "/api/v4/doctor/abc/detail", and parses the reply as the Doctors `a_2` type.
	 */
	private void loadDocDetail() {
		String url = String.format(Locale.getDefault(),
				"/api/v4/doctor/%s/detail", this.mDoctorId);
		new et(
				url,
				me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2.class,
				new q(this, this)).sendOperation(getScheduler());
	}

	/**
	 * Rebuilds the option list from scratch: a doctor-name header with 10 dp padding on three
	 * sides, then the week row (tag 0, no divider) and the month row (tag 1, with a divider).
	 * Needs `mDoctorDetail.mHomeDocService.mPrice` to be non-null, or the price reads throw.
	 */
	protected void initOptionViews() {
		this.mRootLayout.removeAllViews();
		TextView docNameTextView = new TextView(this);
		docNameTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		docNameTextView.setBackgroundResource(R.drawable.family_doc_pay_doc_name_bg);
		docNameTextView.setGravity(Gravity.CENTER_VERTICAL);
		int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getResources().getDisplayMetrics());
		docNameTextView.setPadding(value,value,0,value);
		docNameTextView.setTextAppearance(this, R.style.TextAppearance_Large_Black);
		docNameTextView.setText(getString(R.string.family_doc_doc_name, this.mDoctorName));
		this.mRootLayout.addView(docNameTextView);
		
		View opetionView = this.getOpetionView("一周",
				this.mDoctorDetail.mHomeDocService.mPrice.weekPrice,
				this.mDoctorDetail.mHomeDocService.mPrice.weekVipPrice, 0, false);
		this.mRootLayout.addView(opetionView);
		this.mRootLayout.addView(this.getOpetionView("一月",
				this.mDoctorDetail.mHomeDocService.mPrice.monthPrice,
				this.mDoctorDetail.mHomeDocService.mPrice.monthVipPrice, 1, true));
		
		// Runs only after both rows are in `mRootLayout`, and is given the week row's radio
		// button.
		ai.check(mRootLayout,
				(RadioButton) opetionView
						.findViewById(R.id.family_doc_pay_checked_radiobutton));
		bc.disableAll(opetionView);
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		this.setTitle(R.string.family_doc_title);
		// A missing detail or a missing home-doctor service starts a network load, so the option
		// rows are not built on this path.
		if(this.mDoctorDetail == null || this.mDoctorDetail.mHomeDocService == null){
			loadDocDetail();
		}else{
			this.initOptionViews();
		}
		mGoods = new a_2(this.mDoctorId,0);
		// The payment fragment must be declared in the layout under this id; otherwise the
		// following calls throw.
		this.mPaymentFragment = (PaymentFragment500) this.getSupportFragmentManager().findFragmentById(R.id.family_doc_fragment_pay);
		this.mPaymentFragment.setGarsavioGoods(mGoods);
		this.mPaymentFragment.setPayListener(this);
		this.mPaymentFragment.start();
		this.setTitle("购买服务");
		x.getInstance(this).addEvent("私人医生包月");
	}

	@Override
	public void onQueryPaymentInfoReturn(boolean arg0, me.garsavio.GarsavioDoctor.Modules.Payment.p arg1) {}

	@Override
	public void onPaymentReturn(boolean result) {
		if(result){
			Intent intent = new Intent();
			Calendar calendar = Calendar.getInstance();
			intent.putExtra("start_date", me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.Algorithm.a_2.getCalendarStrYMD(calendar));
			int value = 7;
			// Type 0 gives 7 days, 1 gives 30 and 2 gives 90; any other type keeps the default of
			// 7. With type 1, the end date is today plus 30 days.
			switch(this.mGoods.type){
			case 0:
				value = 7;
				break;
			case 1:
				value = 30;
				break;
			case 2:
				value = 90;
				break;
			}
			// The end date is computed from the same Calendar after the start date string has
			// already been taken from it.
			calendar.add(Calendar.DATE, value);
			intent.putExtra("end_date", me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.Algorithm.a_2.getCalendarStrYMD(calendar));
			this.setResult(Activity.RESULT_OK,intent);
			this.finish();
		}else{
			Toast toast = new Toast(this);
	        View view = getLayoutInflater().inflate(R.layout.dialog_payment_finished, null);  
	        toast.setView(view);   
	        toast.setGravity(Gravity.CENTER, 0, 0);
	        toast.show();
		}
	}

}
