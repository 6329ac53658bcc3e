/*
 * Shows the weight-loss ranking list for one program and tip, and drives photo upload, sharing and
 * re-subscription from it. The list loads through RankingDataOperation, and its callback is
 * wrapped in RankingWebCallback. share() and sendShareOperation both read mRankingResult, so it
 * must be set before either runs. Photo changes take two steps: ImageUploader uploads a local
 * file, then ModifyPhotoOperation sends the URL. uploadIcon sends an empty after-photo URL, and
 * modPostPhoto resends the current mIconUrl.
 */
package me.garsavio.mediacenter.healthprogram.loseweight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.dialog.ChoosePhotoDialogFragment;
import me.garsavio.base.dialog.IconPhotoCallback;
import me.garsavio.base.fragment.RemoteDataListFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.sns.SNSDialogFragment;
import me.garsavio.base.image.BitmapSpliceUtils;
import me.garsavio.common.utils.DeviceInfo;
import me.garsavio.mediacenter.MediaCenterIcons;
import me.garsavio.mediacenter.MediaCenterStrings;
import me.garsavio.mediacenter.healthprogram.data.HealthProgram;
import me.garsavio.mediacenter.healthprogram.loseweight.data.ModifyPhotoOperation;
import me.garsavio.mediacenter.healthprogram.loseweight.data.RankItem;
import me.garsavio.mediacenter.healthprogram.loseweight.data.RankingDataOperation;
import me.garsavio.mediacenter.healthprogram.loseweight.data.RankingResult;
import me.garsavio.mediacenter.healthprogram.loseweight.data.ShareOperation;
import me.garsavio.mediacenter.healthprogram.loseweight.data.ShareResult;
import me.garsavio.mediacenter.healthprogram.operation.PlanSubscribeArgs;
import me.garsavio.mediacenter.healthprogram.operation.PlanSubscribeOperation;
import me.garsavio.model.network.ImageUploader;
import me.garsavio.model.network.ShareSucceedOperation;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.widget.dialog.AlertDialogFragment;

/**
 * 排名页
 * 
 */
@ContentView(idStr = "fragment_lose_weight_ranking")
public class LoseWeightRankingFragment extends RemoteDataListFragment<RankItem> {

	/**
	 * modPostPhoto and uploadIcon call toString() on this boxed id, so those paths need the
	 * argument present.
	 */
	@IntentArgs(key = "hp5")
	protected Integer mProgramId;
	@IntentArgs(key = "hp6")
	protected int mTipId;
	@IntentArgs(key = "hp7")
	protected HealthProgram mProgram;

	@ViewBinding(idStr = "loseweightranking_iv_photo_pre")
	WebImageView mPrePhotoView;
	@ViewBinding(idStr = "loseweightranking_iv_photo_post")
	WebImageView mPostPhotoView;
	@ViewBinding(idStr = "loseweightranking_layout_icon")
	View mIconLayout;
	@ViewBinding(idStr = "loseweightranking_layout_final")
	View mFinalView;
	@ViewBinding(idStr = "loseweightranking_layout_list")
	private View mListLayout;
	@ViewBinding(idStr = "loseweightranking_layout_ranking")
	private View mRankingLayout;
	@ViewBinding(idStr = "loseweightranking_iv_icon")
	ImageView mIconView;

	@ViewBinding(idStr = "loseweightranking_textview_title")
	TextView mHeadView;

	@ViewBinding(idStr = "loseweightranking_layout_share_compare")
	View mShareCompareLayout;

	@ViewBinding(idStr = "loseweightranking_rb_compare_rb")
	private CheckBox mShareCompareRadion;

	boolean mSplashShowed = false;

	/**
	 * The current icon URL, which modPostPhoto resends unchanged when only the after photo
	 * changes.
	 */
	String mIconUrl;

	/**
	 * Both must be non-null when share() runs; sendShareOperation also reads mRankingResult.type.
	 */
	RankingResult mRankingResult;
	ShareResult mRaningShareResult;

	private static final String SHARE_IMAGE_HOST_PATH = "http://images.example/static/";
	private static final String SHARE_IMAGE_RANKING_SUCC = "lose_weight_share_ranking_success.jpg";
	private static final String SHARE_IMAGE_RANKING_FAIL = "lose_weight_share_ranking_fail.jpg";

	private static final String SHARE_IMAGE_ICON_RANKING_SUCC = "lose_weight_share_icon_ranking_success.jpg";
	private static final String SHARE_IMAGE_ICON_RANKING_FAIL = "lose_weight_share_icon_ranking_fail.jpg";

	//修改减肥后的照片，头像沿用当前的
	final void modPostPhoto(String postPhotoUrl) {
		// Sent as a blocking operation, with the uploading hint as its message.
		PostPhotoModifyCallback callback = new PostPhotoModifyCallback(this);
		ModifyPhotoOperation op = new ModifyPhotoOperation(mProgramId.toString(),
				postPhotoUrl, mIconUrl, callback);
		getScheduler().sendBlockOperation(getActivity(), op,
				getActivity().getString(MediaCenterStrings.uploading_hint));
	}

	@ClickResponder(idStr = "loseweightranking_iv_icon")
	private void onPhotoClicked(View view) {
		ChoosePhotoDialogFragment fragment = ChoosePhotoDialogFragment.getNewInstance();
		// The chosen photo goes to an IconPhotoCallback bound to mIconView. Cropping uses a 1:1
		// ratio, matching the square thumbnail built in initView.
		fragment.setPhotoCompletedCallback(new IconPhotoCallback(mIconView));
		fragment.setNeedCrop(true, 1, 1);
		showDialog(fragment, "upload_icon");
	}

	//分享按钮点击
	@ClickResponder(idStr = "loseweightranking_btn_share")
	private void onShareClicked(View view) {
		sendShareOperation();
	}

	@BroadcastResponder(action = "share_succeed")
	private void onShareSuccess(Context context, Intent intent) {
		ShareSucceedOperation op = new ShareSucceedOperation("jianfei", null);
		getScheduler().sendOperation(op);
	}

	@ClickResponder(idStr = "loseweightranking_btn_upload")
	final void onUploadIconClicked(View view) {
		// The tag holds the local file path of the chosen photo. initView sets it from the stored
		// path, so a restored photo can be uploaded without choosing again.
		String iconPath = (String) mIconView.getTag();
		if (TextUtils.isEmpty(iconPath)) {
			showToast("请选择照片");
		} else {
			// The path is stored before the upload so that initView can show the same thumbnail
			// next time.
			SubscribeInfoStore.setPhotoPath(getActivity(), iconPath);
			new ImageUploader(getActivity()).fastUploadImage(iconPath,
					new UploadPhotoCallback(this));
		}

	}

	//显示分享对话框
	final void share() {
		String msg = mRankingResult.showMsg;
		char first = ' ';
		// Finds the row whose rank equals the user's own rank and keeps the first character of its
		// lost weight; if no row matches, first stays a space.
		for (RankItem item : mRankingResult.rankList) {
			if (item.rank == mRankingResult.rank) {
				first = item.lostWeight.charAt(0);
				break;
			}
		}
		String imgUrl = SHARE_IMAGE_HOST_PATH;
		String imgIconUrl = SHARE_IMAGE_HOST_PATH;

		// A leading '-' picks the success images, e.g. lostWeight "-2.5". A leading '+' as in
		// "+1.0", a space, or any other first character picks the fail images.
		switch (first) {
		case '+':
			imgUrl += SHARE_IMAGE_RANKING_FAIL;
			imgIconUrl += SHARE_IMAGE_ICON_RANKING_FAIL;
			break;

		case '-':
			imgUrl += SHARE_IMAGE_RANKING_SUCC;
			imgIconUrl += SHARE_IMAGE_ICON_RANKING_SUCC;
			break;

		default:
			imgUrl += SHARE_IMAGE_RANKING_FAIL;
			imgIconUrl += SHARE_IMAGE_ICON_RANKING_FAIL;
			break;
		}

		String url = mRaningShareResult.shareLink;
		String comment = getString(MediaCenterStrings.loseweight_ranking_share_comment);

		// Weibo gets the message and link joined in one text, QZone gets them separately plus a
		// comment, and WeChat gets the icon image instead of the full image.
		SNSDialogFragment dialog = new SNSDialogFragment(getActivity())
		.addSinaWeiboPlatform(msg + url, imgUrl, new ShareWeiboCallback(this))
		.addQZoneSharePlatform(msg, comment, imgUrl, url, null)
		.addWXSharePlatform(msg, msg, imgIconUrl, url);

		showDialog(dialog, "");
	}

	//点击“再次参与减肥计划”是弹出确认对话框
	final void showOnceMoreDialog() {
		AlertDialogFragment dialog = new AlertDialogFragment();
		dialog.setTitle(getString(MediaCenterStrings.loseweight_ranking_once_more));
		dialog.setMessage(getString(MediaCenterStrings.loseweight_ranking_once_more_msg));
		dialog.setButtons(getString(MediaCenterStrings.cancel), getString(MediaCenterStrings.ok));
		dialog.setOnButtonClickListener(new OnceMoreClickListener(this));
		showDialog(dialog, "");
	}

	//上传头像，不修改减肥后的照片
	final void uploadIcon(String iconUrl) {
		IconModifyCallback callback = new IconModifyCallback(this);
		// An empty after-photo URL goes with the new icon URL, the reverse of modPostPhoto.
		ModifyPhotoOperation op = new ModifyPhotoOperation(mProgramId.toString(),
				"", iconUrl, callback);
		getScheduler().sendBlockOperation(getActivity(), op,
				getActivity().getString(MediaCenterStrings.uploading_hint));
	}

	final void uploadPostPhoto(String photoPath) {
		// This only uploads the file; the result is passed to PostPhotoUploadCallback.
		new ImageUploader(getActivity()).fastUploadImage(photoPath,
				new PostPhotoUploadCallback(this));
	}

	//调用"once more"接口
	final void onceMore() {
		PlanSubscribeArgs args = new PlanSubscribeArgs(mProgramId);
		// Subscribes to the same program id again. The callback holds the application as well as
		// this fragment.
		PlanSubscribeOperation op = new PlanSubscribeOperation(args, new OnceMoreCallback(this, getActivity().getApplication()));
		getScheduler().sendOperation(op);
	}

	//调用分享接口
	private void sendShareOperation() {

		ShareCallback sharecb = new ShareCallback(this, getActivity().getApplication());

		// The value is 1 only when the compare checkbox is bound and checked, otherwise 0.
		int nCMPStatus = (mShareCompareRadion == null || !mShareCompareRadion.isChecked()) ? 0 : 1;

		ShareOperation op = new ShareOperation(mProgramId,
				DeviceInfo.getInstance(getActivity()).getDeviceId(),
				"" + mTipId, 
				nCMPStatus, 
				mRankingResult.type, 
				sharecb
				);
		getScheduler().sendBlockOperation(getActivity(), op, "");
	}

	//配置adapter
	@Override
	protected GroupedAdapter getListAdapter() {
		// One cell definition serves every row, and taps on the user's own icon in a row go to
		// MyIconClickListener.
		RankingCellItem cellItem = new RankingCellItem();
		cellItem.setOnClickMyIconListener(new MyIconClickListener(this));
		return new HomoCellAdapter<RankItem>(getActivity(), cellItem);
	}

	//配置操作类
	@Override
	protected NetworkOperation getLoadDataWebOperation(int start, int count) {

		// start and count are not sent, so the request names only the program, tip and device id;
		// start is reused as the load type for the callback.
		return new RankingDataOperation(mProgramId, 
				mTipId, 
				DeviceInfo.getInstance(getActivity()).getDeviceId(), 
				getWebOperationCallback(start));
	}

	//在基类获取回调函数的基础上再组合
	@Override
	protected NetworkOperation.OperationCallback getWebOperationCallback(int loadType) {

		NetworkOperation.OperationCallback cb = super.getWebOperationCallback(loadType);

		// Wraps the base callback rather than replacing it, so RankingWebCallback receives both
		// this fragment and the list's normal result handling.
		return new RankingWebCallback(this, cb);
	}

	//禁用下拉刷新
	@Override
	protected boolean isPullRefreshEnabled() {
		return false;
	}

	@Override
	protected void initView(View view) {
		super.initView(view);

		getListView().setDivider(getResources().getDrawable(MediaCenterIcons.list_divider));
		// 0.5dp is converted to pixels and truncated, e.g. 1px at density 3 (1.5).
		getListView().setDividerHeight((int) TypedValue.applyDimension(
				 TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));

		//获取经过裁剪后的图片
		String icon = SubscribeInfoStore.getPhotoPath(getActivity());

		if (icon != null) {
			// 80dp square in pixels, e.g. 160 at density 2, so the thumbnail is decoded near
			// display size.
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());

			Bitmap bitmap = BitmapSpliceUtils.getThumb(icon, width, width);
			// The tag is set only when a thumbnail was decoded and the icon view is bound;
			// otherwise onUploadIconClicked asks the user to choose a photo.
			if (bitmap != null && mIconView != null) {
				mIconView.setImageBitmap(bitmap);
				mIconView.setTag(icon);
			}
		}
	}

	/**
	 * Returns true here; the push-opened subclass overrides it with false.
	 */
	protected boolean shouldShowSplash() {
		return true;
	}

}
