/*
 * Detail screen for one disease, with a two-page pager for the disease page and its questions, tab
 * labels that track the current page, and a favourite toggle in the action bar. The disease id and
 * name arrive as intent arguments, or the id comes from the "id" query parameter of the launching
 * URI. FavorManager keyed by that id decides the checked state of the favour button. When a favour
 * operation reports back, the screen shows a toast, re-syncs the button and dismisses the "s"
 * dialog. subscribeDisease opens a web page that registers interest in the disease for this device
 * and user.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.CheckedTextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.Base.CommonWebViewActivity40;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.DeviceInfo;
import me.garsavio.GarsavioDoctor.g.FavorListener;
import me.garsavio.GarsavioDoctor.g.FavorManager;
import me.garsavio.GarsavioDoctor.m.ServerConfig;
import me.garsavio.model.user.User;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@SuppressLint(value = { "DefaultLocale" })
@URLRegister(url = "garsavio://knowledge/disease/detail/")
@ContentView(id = R.layout.activity_disease_detail_40)
public class DiseaseDetailActivity40 extends CYSupportNetworkActivity
		implements OnPageChangeListener, FavorListener {
	// Tag of the dialog shown during a favour request. onOperationFavorReturn dismisses the dialog
	// with the same literal "s".
	private static final String SUBMITING_DIALOG = "s";

	@ViewBinding(id = R.id.disease_detail_viewpager_pager)
	private ViewPager mViewPager;

	// Disease name, used as the window title and as the web page title in subscribeDisease.
	@IntentArgs(key = "z1")
	protected String mName;

	// Disease id, used as the favour key and in the subscribe URL. parseExtras replaces it when
	// the launching URI has an "id" parameter.
	@IntentArgs(key = "z0")
	protected String mId;

	protected CheckedTextView mFavorButton;

	public DiseaseDetailActivity40() {
		super();
		this.mFavorButton = null;
	}

	// Reads the stored favour state each time it is called, so the button and toasts reflect the
	// result of the latest operation.
	protected boolean isFavored() {
		return FavorManager.getInstance(this.getApplicationContext())
				.isFavored(mId);
	}

	@Override
	protected void onContinueCreate(final Bundle b) {
		super.onContinueCreate(b);
		this.setTitle(mName);
		this.getCYSupportActionBar().setRightNaviView(
				R.layout.view_problem_init_action_bar_right);
		this.getCYSupportActionBar().showNaviBtn(
				R.id.action_bar_button_navi_right, false);
		DiseasePagerAdapter pagerAdapter = new DiseasePagerAdapter(this,
				this.getSupportFragmentManager());
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		this.getCYSupportActionBar().setRightNaviView(
				R.layout.view_knowledge_pedia_action_bar_right);
		this.getCYSupportActionBar().showImageNaviBtn(
				R.id.action_bar_imagebutton_share, false);
		// The favour button is fetched from the action bar view after the last right-side layout
		// is set. It is then shown, given its click handler and synced with the stored state.
		mFavorButton = (CheckedTextView) this.getCYSupportActionBar().getView()
				.findViewById(R.id.action_bar_imagebutton_favor);
		mFavorButton.setVisibility(View.VISIBLE);
		mFavorButton.setOnClickListener(new FavorClickListener(this));
		this.updateFavorButton();
	}

	@Override
	public void onOperationFavorReturn(final String key, final boolean success) {
		// The toast depends on the state after the operation and on its success flag. Favoured and
		// success gives add_ok, not favoured and success gives remove_ok, and failures pick the
		// failed text by the same state.
		this.showToast(this.getString(this.isFavored() ? (success ? R.string.favor_add_ok
				: R.string.favor_add_failed)
				: (success ? R.string.favor_remove_ok
						: R.string.favor_remove_failed)));
		this.updateFavorButton();
		this.dismissDialog("s");
	}

	// The scroll callbacks are empty and only satisfy OnPageChangeListener.
	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	@Override
	public void onPageScrolled(final int position,
			final float positionOffset,
			final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
		// The tab of the page shown stays disabled; the other one is enabled again.
		this.findViewById(R.id.disease_detail_textview_disease).setEnabled(position != 0);
		this.findViewById(R.id.disease_detail_textview_questions).setEnabled(position != 1);
	}

	@Override
	protected void parseExtras() {
		super.parseExtras();
		// Launches through the registered URL carry the id as a query parameter, and that value
		// overrides the z0 intent argument.
		Uri data = this.getIntent().getData();
		if (data != null) {
			mId = data.getQueryParameter("id");
		}
	}

	public void subscribeDisease() {
		// Builds an absolute URL on the online host. An id of "42" yields
		// "...&condition=42&user=<username>". The URL opens in a web view titled with the disease
		// name.
		String Url = String
				.format("%s/interest_condition/?platform=android&device=%s&condition=%s&user=%s",
						ServerConfig.getInstance(this.getApplicationContext())
								.onlineHost(),
						DeviceInfo.getInstance(this).getDeviceId(), mId,
						User.getUser(this).getUsername());
		NV.o(this, CommonWebViewActivity40.class, "z6", mName, "z5", Url);
	}

	protected void updateFavorButton() {
		mFavorButton.setChecked(this.isFavored());
	}

	// A tapped tab disables itself and turns the pager to its page: the disease page first, then
	// the questions.
	@ClickResponder(idStr = { "disease_detail_textview_questions",
			"disease_detail_textview_disease" })
	public void viewTabPage(final View v) {
		v.setEnabled(false);
		mViewPager.setCurrentItem(v.getId() == R.id.disease_detail_textview_disease ? 0 : 1);
	}
}
