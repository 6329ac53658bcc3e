/*
 * Ranking list for one program tip, loaded by LoseWeightRankingLoadOperation with the program id,
 * tip id and device id. Pull-refresh is off. The chosen icon's file path is stored both in
 * mIconView's tag and in PhotoPathStore, and initView restores it from the store. Sharing reads
 * mRankingResult and mRaningShareResult, so both must be set before sendShareOperation or share
 * run. Callback helpers are built with a reference to this fragment. The package-private methods
 * share, showOnceMoreDialog, uploadIcon, uploadPostPhoto and modPostPhoto have no callers inside
 * this class.
 */
package me.garsavio.GarsavioDoctor.Fragment.MediaCenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Data40.b.HealthProgramDetail;
import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.Dialog.ChoosePhotoDialogFragment;
import me.garsavio.GarsavioDoctor.Dialog.IconPhotoCallback;
import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataListFragment;
import me.garsavio.GarsavioDoctor.Modules.b.ShareSuccessOperation;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.DeviceInfo;
import me.garsavio.GarsavioDoctor.Utility.SNSUtils.SNSDialogFragment;
import me.garsavio.GarsavioDoctor.Utility.ImageUtils;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.GarsavioDoctor.g.PhotoPathStore;
import me.garsavio.GarsavioDoctor.m.ImageUploader;
import me.garsavio.GarsavioDoctor.m.ListWebOperation;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.GarsavioDoctor.m.b.UploadPhotoOperation;
import me.garsavio.GarsavioDoctor.m.b.LoseWeightRankingLoadOperation;
import me.garsavio.GarsavioDoctor.m.b.LoseWeightRankItem;
import me.garsavio.GarsavioDoctor.m.b.LoseWeightRankingResult;
import me.garsavio.GarsavioDoctor.m.b.ShareOperation;
import me.garsavio.GarsavioDoctor.m.b.LoseWeightShareResult;
import me.garsavio.GarsavioDoctor.m.c.OnceMoreOperation;
import me.garsavio.GarsavioDoctor.m.c.OnceMoreParams;
import me.garsavio.GarsavioDoctor.t.e.RankingCellData;
import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 减肥计划排名页面。
 */
@ContentView(id = R.layout.fragment_lose_weight_ranking)
public class LoseWeightRankingFragment extends
		RemoteDataListFragment<LoseWeightRankItem> {

	/**
	 * share() appends one of the four file names below to this prefix, choosing the success pair
	 * or the fail pair.
	 */
	private static final String SHARE_IMAGE_HOST_PATH = "http://media.healthapp.example/static/";
	private static final String SHARE_IMAGE_ICON_RANKING_SUCC = "lose_weight_share_icon_ranking_success.jpg";
	private static final String SHARE_IMAGE_ICON_RANKING_FAIL = "lose_weight_share_icon_ranking_fail.jpg";
	private static final String SHARE_IMAGE_RANKING_SUCC = "lose_weight_share_ranking_success.jpg";
	private static final String SHARE_IMAGE_RANKING_FAIL = "lose_weight_share_ranking_fail.jpg";

	/**
	 * Needed by every upload, share and once-more call, which unbox it through toString or
	 * intValue.
	 */
	@IntentArgs(key = "hp5")
	protected Integer mProgramId;

	@IntentArgs(key = "hp6")
	protected int mTipId;

	@IntentArgs(key = "hp7")
	protected HealthProgramDetail mProgram;

	@ViewBinding(id = R.id.loseweightranking_layout_list)
	private View mListLayout;

	@ViewBinding(id = R.id.loseweightranking_textview_title)
	TextView mHeadView;

	@ViewBinding(id = R.id.loseweightranking_layout_icon)
	View mIconLayout;

	/**
	 * Sent as the icon argument when modPostPhoto builds its UploadPhotoOperation.
	 */
	String mIconUrl;

	@ViewBinding(id = R.id.loseweightranking_iv_icon)
	ImageView mIconView;

	@ViewBinding(id = R.id.loseweightranking_layout_ranking)
	private View mRankingLayout;

	@ViewBinding(id = R.id.loseweightranking_iv_photo_pre)
	WebImageView mPrePhotoView;

	@ViewBinding(id = R.id.loseweightranking_iv_photo_post)
	WebImageView mPostPhotoView;

	@ViewBinding(id = R.id.loseweightranking_layout_share_compare)
	View mShareCompareLayout;

	@ViewBinding(id = R.id.loseweightranking_rb_compare_rb)
	private CheckBox mShareCompareRadion;

	@ViewBinding(id = R.id.loseweightranking_layout_final)
	View mFinalView;

	boolean mSplashShowed = false;

	/**
	 * Its shareLink becomes the link in every share target built by share().
	 */
	LoseWeightShareResult mRaningShareResult;
	/**
	 * share() reads showMsg, rank and rankList from it, and sendShareOperation reads type.
	 */
	LoseWeightRankingResult mRankingResult;

	@ClickResponder(idStr = "loseweightranking_btn_upload")
	final void onUploadIconClicked(View v) {
		// An empty or missing tag means no photo has been picked yet, so the user gets a toast
		// instead of an upload.
		String iconPath = (String) mIconView.getTag();
		if (TextUtils.isEmpty(iconPath)) {
			showToast("请选择照片");
			return;
		}
		// Saving the path first lets initView show the same thumbnail the next time the screen
		// opens.
		PhotoPathStore.setPhotoPath(getActivity(), iconPath);
		ImageUploader uploader = new ImageUploader(getActivity());
		uploader.fastUploadImage(iconPath, new IconUploadCallback(this));
	}

	final void uploadIcon(String iconPath) {
		UploadIconCallback uic = new UploadIconCallback(this);
		// Unlike modPostPhoto, the URL argument is empty and the icon path goes in third. The
		// blocking send shows the uploading hint while it runs.
		UploadPhotoOperation operation = new UploadPhotoOperation(
				mProgramId.toString(), "", iconPath, uic);
		getScheduler().sendBlockOperation(getActivity(), operation,
				getActivity().getString(R.string.uploading_hint));
	}

	@ClickResponder(idStr = "loseweightranking_iv_icon")
	private void onPhotoClicked(View v) {
		ChoosePhotoDialogFragment f = ChoosePhotoDialogFragment
				.getNewInstance();
		f.setPhotoCompletedCallback(new IconPhotoCallback(mIconView));
		f.setNeedCrop(true, 1, 1);
		showDialog(f, "upload_icon");
	}

	@ClickResponder(idStr = "loseweightranking_btn_share")
	private void onShareClicked(View v) {
		sendShareOperation();
	}

	@BroadcastResponder(action = "share_succeed")
	private void onShareSuccess(Context cntext, Intent intent) {
		// "jianfei" is the same program type string the push subclass puts on HealthProgramDetail.
		ShareSuccessOperation operation = new ShareSuccessOperation(
				"jianfei", null);
		getScheduler().sendOperation(operation);
	}

	final void onceMore() {
		OnceMoreParams bodyParam = new OnceMoreParams(mProgramId.intValue());
		getScheduler().sendOperation(
				new OnceMoreOperation(bodyParam, new OnceMoreCallback(this,
						getActivity().getApplication())));
	}

	private void sendShareOperation() {
		ShareCallback callback = new ShareCallback(this, getActivity()
				.getApplication());
		boolean showDiff = false;
		// Layouts without the compare checkbox send 0, meaning no before/after comparison.
		if (mShareCompareRadion != null) {
			showDiff = mShareCompareRadion.isChecked();
		}
		ShareOperation operation = new ShareOperation(mProgramId,
				DeviceInfo.getInstance(getActivity()).getDeviceId(),
				mTipId + "", showDiff ? 1 : 0, mRankingResult.type, callback);
		getScheduler().sendBlockOperation(getActivity(), operation, "");
	}

	/**
	 * Default is true; LoseWeightPushRankingFragment overrides it to false.
	 */
	protected boolean shouldShowSplash() {
		return true;
	}

	@Override
	protected boolean isPullRefreshEnabled() {
		return false;
	}

	@Override
	protected void initView(View contentView) {
		super.initView(contentView);

		getListView().setDivider(getResources().getDrawable(R.drawable.list_divider));
		// Converts 0.5dp to pixels and truncates. At density 2.0 the divider is 1px, but at
		// density 1.0 the result is 0.5, which casts to 0.
		getListView().setDividerHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources()
						.getDisplayMetrics()));

		String photoPath = PhotoPathStore.getPhotoPath(this.getActivity());
		if (photoPath != null) {
			// An 80dp square thumbnail, for example 240×240 px at density 3.0.
			int height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 80, getResources()
							.getDisplayMetrics());
			Bitmap bm = ImageUtils.getThumb(photoPath, height, height);
			// The thumbnail may fail to decode and the view may be absent from the layout, so both
			// are checked before the tag is set.
			if (bm != null && mIconView != null) {
				mIconView.setImageBitmap(bm);
				mIconView.setTag(photoPath);
			}
		}

	}

	@Override
	protected GroupedAdapter getListAdapter() {
		RankingCellData cellData = new RankingCellData();
		// Cells get this listener so a tap on the user's own icon reaches the fragment.
		cellData.setOnClickMyIconListener(new MyIconClickListener(this));
		return new HomoCellAdapter<LoseWeightRankItem>(getActivity(), cellData);
	}

	@Override
	protected ListWebOperation getLoadDataWebOperation(int start, int count) {
		// start and count are not sent to the server. start is reused as the refreshType handed to
		// the callback.
		LoseWeightRankingLoadOperation op = new LoseWeightRankingLoadOperation(mProgramId, mTipId,
				DeviceInfo.getInstance(getActivity()).getDeviceId(),
				getWebOperationCallback(start));
		return op;
	}

	@Override
	protected NetworkOperation.OperationCallback getWebOperationCallback(int refreshType) {
		final NetworkOperation.OperationCallback baseOc = super
				.getWebOperationCallback(refreshType);
		// The base list callback is wrapped together with this fragment rather than returned as
		// is.
		return new WebOperationCallbackWrapper(this, baseOc);
	}

	/** 弹分享 */
	final void share() {
		String weiboMsg1 = mRankingResult.showMsg;

		// Stays a space if no list entry has the user's rank, which then selects the fail images.
		char sign = ' ';
		for (LoseWeightRankItem item : mRankingResult.rankList) {
			if (item.rank == mRankingResult.rank) {
				// Only the first character of lostWeight matters, so "-1.5" gives '-'.
				sign = item.lostWeight.charAt(0);
				break;
			}
		}

		String weiboImage;
		String wxImage;
		// Only a leading '-' counts as weight lost. '+', a space or any other character chooses
		// the fail images.
		if (sign != '+' && sign == '-') { // 减肥
			weiboImage = SHARE_IMAGE_HOST_PATH + SHARE_IMAGE_RANKING_SUCC;
			wxImage = SHARE_IMAGE_HOST_PATH + SHARE_IMAGE_ICON_RANKING_SUCC;
		} else { // 增加 或者是 保持
			weiboImage = SHARE_IMAGE_HOST_PATH + SHARE_IMAGE_RANKING_FAIL;
			wxImage = SHARE_IMAGE_HOST_PATH + SHARE_IMAGE_ICON_RANKING_FAIL;
		}

		String shareUrl = mRaningShareResult.shareLink;
		// The message and the link are joined directly, with no separator.
		String weiboContent = weiboMsg1 + shareUrl;
		final String defaultTitle = getString(R.string.loseweight_ranking_share_comment);

		// The first target gets message+link and the large image. The second adds the default
		// title and the link. The third uses the message as both title and text with the
		// icon-sized image.
		SNSDialogFragment dialog = new SNSDialogFragment(getActivity())
				.addSinaWeiboPlatform(weiboContent, weiboImage, new SinaShareCallback(this))
				.addQZoneSharePlatform(weiboMsg1, defaultTitle, weiboImage, shareUrl, null)
				.addWXSharePlatform(weiboMsg1, weiboMsg1, wxImage, shareUrl);
		showDialog(dialog, "");
	}

	/** 弹再来一次询问 */
	final void showOnceMoreDialog() {
		AlertDialogFragment f = new AlertDialogFragment();
		f.setTitle(getString(R.string.loseweight_ranking_once_more));
		f.setMessage(getString(R.string.loseweight_ranking_once_more_msg));
		f.setButtons(getString(R.string.cancel), getString(R.string.ok));
		// The two buttons are cancel and ok; OnceMoreDialogListener receives the click.
		f.setOnButtonClickListener(new OnceMoreDialogListener(this));
		showDialog(f, "");
	}

	/** 上传原始图片 */
	final void uploadPostPhoto(String photoPath) {
		// PostPhotoUploadCallback receives the uploaded result for this photo.
		new ImageUploader(getActivity()).fastUploadImage(photoPath,
				new PostPhotoUploadCallback(this));
	}

	final void modPostPhoto(String url) {
		ModPostPhotoCallback mppc = new ModPostPhotoCallback(this);
		// Sends the post photo URL together with the stored icon URL, the reverse of uploadIcon's
		// empty URL.
		UploadPhotoOperation operation = new UploadPhotoOperation(mProgramId
				.toString(), url, mIconUrl, mppc);
		getScheduler().sendBlockOperation(getActivity(), operation,
				getActivity().getString(R.string.uploading_hint));
	}

}
