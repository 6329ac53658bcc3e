/*
 * Renders one AppItem as a list cell and picks the cell's button state from that item. setData
 * fills the text and icon, then chooses one show* method from isGoldToken and getAppStatus. It
 * also wires the button to the AppClickListener given at construction. The annotated view fields
 * stay null until aquireView binds them, so binding must come before any update. The
 * three-argument updateViews lets a caller refresh download progress for status 4.
 */
package me.garsavio.askdoc.DoctorService.DownloadApps;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.DoctorService.DownloadApps.AppList.AppItem;
import me.garsavio.askdoc.R;
import me.garsavio.about.DownloadApps.GoldModuleDownloadAppsFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class DownloadAppViewHolder extends G7ViewHolder<AppList.AppItem> {

	@ViewBinding(idStr = "download_app_roundimageview_icon")
	protected WebImageView mIconView;

	@ViewBinding(idStr = "download_app_textview_name")
	protected TextView mNameView;

	@ViewBinding(idStr = "download_app_textview_gold")
	protected TextView mGoldView;

	@ViewBinding(idStr = "download_app_textview_desc")
	protected TextView mDescView;

	@ViewBinding(idStr = "download_app_textview_rules")
	protected TextView mRulesView;

	@ViewBinding(idStr = "download_app_textview_download")
	protected TextView mDownloadBtn;

	@ViewBinding(idStr = "download_app_view_divider")
	protected View mDivider;

	@ViewBinding(idStr = "download_app_textview_already_taken")
	protected View mGoldTakenView;

	@ViewBinding(idStr = "cell_gold_download_linearlayout_text")
	protected View mHintLayout;

	protected Context mContext;
	/**
	 * May be null, in which case button clicks are ignored.
	 */
	private GoldModuleDownloadAppsFragment.AppClickListener mClickAppListener;

	public DownloadAppViewHolder(Context context, GoldModuleDownloadAppsFragment.AppClickListener listener) {
		super();
		mContext = context;
		mClickAppListener = listener;
	}

	/**
	 * Every item uses the same cell layout.
	 */
	@Override
	public int getViewLayout(AppItem item) {
		return R.layout.cell_gold_download_app;
	}

	@Override
	protected void setData(Context context, AppItem data) {
		updateViews(data);
		// The item travels on the button's tag and the click reads it back from the clicked view,
		// so the listener gets the item bound at the time of the click.
		mDownloadBtn.setTag(data);
		mDownloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mClickAppListener != null) {
					AppItem app = (AppItem) view.getTag();
					mClickAppListener.onClickApp(app);
				}
			}
		});
	}

	/**
	 * Binds the annotated view fields inside the given view through the processor that
	 * ProcessorLookup returns for this object's class.
	 */
	public void aquireView(View view) {

		((GeneralProcessor) ProcessorLookup.adaptProcessor(getClass())).bindViews(this, view);
	}

	/**
	 * Hides the gold amount and the button and shows the already-taken marker. Of the show*
	 * methods, only showTakeGoldView makes mGoldView and mDownloadBtn visible again.
	 */
	protected void showGoldTokenView() {
		mGoldView.setVisibility(View.GONE);
		mDownloadBtn.setVisibility(View.GONE);
		mGoldTakenView.setVisibility(View.VISIBLE);
	}

	protected void showPreviousInstalledView() {
		mGoldView.setVisibility(View.GONE);
		mDownloadBtn.setVisibility(View.GONE);
		mGoldTakenView.setVisibility(View.GONE);
		// Replaces the description with a fixed message; the next updateViews sets it back from
		// the item.
		mDescView.setText("已安装过该应用");
	}

	protected void showTakeGoldView() {
		mGoldView.setVisibility(View.VISIBLE);
		mDownloadBtn.setVisibility(View.VISIBLE);
		mGoldTakenView.setVisibility(View.GONE);
		mDownloadBtn.setBackgroundResource(R.drawable.button_bkg_green_40);
		// The take-gold label uses 12dp text, while the other button states use 14dp.
		mDownloadBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		mDownloadBtn.setText("领取金币");
	}

	/**
	 * Changes only the taken marker and the button's look; the gold and button visibility stay as
	 * an earlier state left them.
	 */
	protected void showInstallView() {
		mGoldTakenView.setVisibility(View.GONE);
		mDownloadBtn.setBackgroundResource(R.drawable.button_bkg_green_40);
		mDownloadBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		mDownloadBtn.setText("安装");
	}

	protected void showDownloadingView(int downloaded, int total) {
		mGoldTakenView.setVisibility(View.GONE);
		mDownloadBtn.setBackgroundResource(R.drawable.button_bkg_brown);
		mDownloadBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		// downloaded -1 means no counts were given. A button still showing the label set by
		// showWaittingView becomes 0%, and any other label is kept, such as a percentage from an
		// earlier call.
		if (downloaded == -1) {
			String text = mDownloadBtn.getText().toString();
			if (text.equals("等待")) {
				mDownloadBtn.setText("0%");
			}
			return;
		} else if (total == -1) {
            // Total size unknown: show the downloaded size instead of a percentage
            if (downloaded < 1024*1024) {
                // Example: 524288 bytes gives 512.0K and 3145728 gives 3.0M; sizes of
                // 1024*1024*1024 and above are shown in G.
                mDownloadBtn.setText(String.format("%.1fK", ((float)downloaded)/(float)1024));
            } else if (downloaded < 1024*1024*1024) {
                mDownloadBtn.setText(String.format("%.1fM", ((float)downloaded)/(float)(1024*1024)));
            } else {
                mDownloadBtn.setText(String.format("%.1fG", ((float)downloaded)/(float)(1024*1024*1024)));
            }
			return ;
		} else {
			// The long cast keeps downloaded * 100 from overflowing int: 30000000 times 100 is
			// 3000000000, past the int maximum. Example: 250 of 1000 gives 25, shown as 25%.
			int percent = (int) ((long) downloaded * 100 / total);
			mDownloadBtn.setText(String.format("%d%%", percent));
		}
	}

	protected void showWaittingView() {
		mGoldTakenView.setVisibility(View.GONE);
		mDownloadBtn.setBackgroundResource(R.drawable.button_bkg_brown);
		mDownloadBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		mDownloadBtn.setText("等待");
	}

	protected void showOpenView() {
		mGoldTakenView.setVisibility(View.GONE);
		mDownloadBtn.setBackgroundResource(R.drawable.button_bkg_green_40);
		mDownloadBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		mDownloadBtn.setText("打开");
	}

	protected void showDownloadView() {
		mGoldTakenView.setVisibility(View.GONE);
		mDownloadBtn.setBackgroundResource(R.drawable.button_bkg_green_40);
		mDownloadBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		mDownloadBtn.setText("下载");
	}

	/**
	 * Fills the icon, name, gold, description and rules from the item, then picks exactly one
	 * button state. downloaded and total are used only when the status is 4.
	 */
	public void updateViews(final AppItem data, int downloaded, int total) {
		mIconView.setImageURL(data.getAppIcon(), mContext);
		mNameView.setText(data.getAppName());
		mGoldView.setText("+ " + data.getAppGold());
		mDescView.setText(data.getAppDesc());
		mRulesView.setText(data.getAppRules());
		// Each app status code selects the matching button state
		if (data.isGoldToken()) {
			// is_install is checked before the status, so it takes precedence over any status
			// code. Example: is_install false with no status set makes getAppStatus return 7,
			// which matches no branch and falls to the download state.
			showGoldTokenView();
		} else if (data.getAppStatus() == 8) {
			showPreviousInstalledView();
		} else if (data.getAppStatus() == 10) {
			showTakeGoldView();
		} else if (data.getAppStatus() == 3) {
			showInstallView();
		} else if (data.getAppStatus() == 4) {
			showDownloadingView(downloaded, total);
		} else if (data.getAppStatus() == 5) {
			showWaittingView();
		} else if (data.getAppStatus() == 2) {
			showOpenView();
		} else {
			showDownloadView();
		}
	}

	/**
	 * Passes -1 counts, so a downloading item keeps its current progress label. Unlike the
	 * three-argument form, it also sets the hint layout from the item's expanded flag.
	 */
	public void updateViews(final AppItem data) {
		updateViews(data, -1, -1);
		mHintLayout.setVisibility(data.isExpanded() ? View.VISIBLE : View.GONE);
	}

	public void showDivider(boolean show) {
		// GONE also removes the divider's space from the layout, not just its drawing.
		mDivider.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
