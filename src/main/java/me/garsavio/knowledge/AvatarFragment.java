/*
 * Draws a front or back human figure for the current patient and turns taps on it into body-part
 * choices. Each figure has a matching colour-map bitmap in mAvatarMap. The pixel under a touch
 * picks the outline from mBodyShadows to overlay and the body-part id to send to SymptomActivity.
 * setPatientProfile is called from initView, onResume and AvatarActivity; it stores the patient,
 * fills the profile label and calls refreshAvatar, so mCurrentPatient and mAvatarMap are both set.
 */
package me.garsavio.knowledge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.statistics.UsageInfoUploadService;
import me.garsavio.knowledge.model.BodyPartIds;
import me.garsavio.knowledge.model.PatientHolder;
import me.garsavio.model.data.PatientProfile;
import me.garsavio.model.manager.ProfileDataManager;
import me.garsavio.model.user.User;

@ContentView(idStr = "fragment_avatar")
public class AvatarFragment extends CYDoctorFragment {

	@ViewBinding(idStr = "avatar_imageview_body")
	private ImageView mAvatarView;
	@ViewBinding(idStr = "avatar_iv_bodypart")
	private ImageView mIvBody;
	@ViewBinding(idStr = "avatar_tv_current_profile")
	private TextView mTvProfile;

	private PatientProfile mCurrentPatient;
	private Bitmap mAvatarMap = null;
	private boolean mIsFrontSide = true;

	private ProfileDialog mProfileDialog;

	/**
	 * The order is seven male-front, six male-back, seven female-front and six female-back
	 * outlines, and showClickShadow reaches them by fixed offsets, so the order must not change.
	 * The two numbers become the right and top padding, in dp, around the overlay.
	 */
	private BodyShadow[] mBodyShadows = {	
			new BodyShadow(this, DrawableRes.male_front_head, 0, 0),
			new BodyShadow(this, DrawableRes.male_front_neck, 0, 55),
			new BodyShadow(this, DrawableRes.male_front_chest, 0, 75),
			new BodyShadow(this, DrawableRes.male_front_arm, 0, 75),
			new BodyShadow(this, DrawableRes.male_front_belly, 0, 135),
			new BodyShadow(this, DrawableRes.male_front_basin, 0, 175),
			new BodyShadow(this, DrawableRes.male_front_leg, 0, 195),
			new BodyShadow(this, DrawableRes.male_back_head, 0, 0),
			new BodyShadow(this, DrawableRes.male_back_neck, 0, 53),
			new BodyShadow(this, DrawableRes.male_back_back, 0, 73),
			new BodyShadow(this, DrawableRes.male_back_arm, 0, 80),
			new BodyShadow(this, DrawableRes.male_back_butt, 0, 170),
			new BodyShadow(this, DrawableRes.male_back_leg, 0, 200),
			new BodyShadow(this, DrawableRes.female_front_head, 0, 0),
			new BodyShadow(this, DrawableRes.female_front_neck, 0, 60),
			new BodyShadow(this, DrawableRes.female_front_chest, 0, 80),
			new BodyShadow(this, DrawableRes.female_front_arm, 0, 80),
			new BodyShadow(this, DrawableRes.female_front_belly, 0, 125),
			new BodyShadow(this, DrawableRes.female_front_basin, 3, 167),
			new BodyShadow(this, DrawableRes.female_front_leg, 5, 175),
			new BodyShadow(this, DrawableRes.female_back_head, 0, 0),
			new BodyShadow(this, DrawableRes.female_back_neck, 0, 56),
			new BodyShadow(this, DrawableRes.female_back_back, 3, 78),
			new BodyShadow(this, DrawableRes.female_back_arm, 0, 80),
			new BodyShadow(this, DrawableRes.female_back_butt, 3, 170),
			new BodyShadow(this, DrawableRes.female_back_leg, 3, 200) };

	int mTouchX = 0;
	int mTouchY = 0;

	/**
	 * Touch points outside the bitmap make getPixel throw IllegalArgumentException; it is caught,
	 * ids stays 0 and nothing opens. A non-zero result records the usage event and then starts
	 * SymptomActivity with that id.
	 */
	final void handleBodyTouch(int x, int y) {
		int ids = 0;
		try {
			ids = getBodyParts(mAvatarMap.getPixel(x, y));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		if (ids != 0) {
			UsageInfoUploadService.recordUsageInfo("selfcheck-rentitu",
					"symptomlist", "click");
			NV.o(getActivity(), SymptomActivity.class, "j2", ids);
		}
	}

	/**
	 * The same map colour can mean different parts on each side. For example, 0xff030303 gives
	 * CHEST on the front and BACK on the back. 0xff060606 gives male or female genitals on the
	 * front, chosen by the patient's gender, and ARM on the back. Colours not listed give 0.
	 */
	protected int getBodyParts(int clr) {
		int index = 0;
		switch (clr) {
		case 0xff010101:
			index = BodyPartIds.HEAD - 1;
			break;

		case 0xff020202:
			index = BodyPartIds.NECK - 1;
			break;

		case 0xff030303:
			index = mIsFrontSide ? BodyPartIds.CHEST - 1 : BodyPartIds.BACK - 1;
			break;

		case 0xff040404:
			index = BodyPartIds.ARM - 1;
			break;

		case 0xff050505:
			index = mIsFrontSide ? BodyPartIds.BELLY - 1 : BodyPartIds.ASS - 1;
			break;

		case 0xff060606:
			index = (mIsFrontSide ? BodyPartIds.GENITALS_MALE - 1
					: BodyPartIds.ARM - 1);
			if (mIsFrontSide) {
				if (!mCurrentPatient.getGender().equals("男")) {
					index = BodyPartIds.GENITALS_FEMALE - 1;

				}
			} else {
				index = BodyPartIds.ARM - 1;
			}
			break;
		case 0xff070707:
			index = BodyPartIds.ARM - 1;
			break;

		default:
			index = 0;
			break;
		}

		return index;
	}

	/**
	 * The bounds checks come before getPixel. The green channel minus one is the outline index. It
	 * is shifted by 13 for a gender that does not select the male figure and by 7 for the back. So
	 * green 3 on a female back gives 2+13+7 = 22, female_back_back, and green 0 hides the overlay.
	 */
	protected void showClickShadow(int x, int y) {
		if (x < 0 || y < 0)
			return;
		if (x >= mAvatarMap.getWidth() || y >= mAvatarMap.getHeight())
			return;
		int i = Color.green(mAvatarMap.getPixel(x, y)) - 1;
		if (i < 0) {
			mIvBody.setVisibility(View.GONE);
			return;
		}
		if (!mCurrentPatient.getGender().equals("男")) {
			i += 13;
		}
		if (!mIsFrontSide) {
			i += 7;
		}

		BodyShadow bs = mBodyShadows[i];
		mIvBody.setImageResource(bs.resId);
		// Offsets are scaled from dp to pixels, so (3, 167) at density 2 gives a right padding of
		// 6 and a top padding of 334.
		float scale = getResources().getDisplayMetrics().density;
		mIvBody.setPadding(0, (int) (bs.offsetY * scale),
				(int) (bs.offsetX * scale), 0);
		mIvBody.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		PatientProfile patientProfile = PatientHolder.getInstance().get();
		setPatientProfile(patientProfile);
		mAvatarView.setOnTouchListener(new BodyTouchListener(this));
		mAvatarView.setOnClickListener(new AvatarClickListener(this));

		if (User.getUser(getActivity()).isLoggedIn()) {
			ProfileDataManager.getInstance().getRemoteData(getActivity(), null);
		}

	}
	
	@ClickResponder(idStr = "avatar_tv_change_side")
	protected void onChangeSide(View v) {
		mIsFrontSide = !mIsFrontSide;
		refreshAvatar();
	}

	@ClickResponder(idStr = "avatar_tv_current_profile")
	protected void onProfileClick(View v) {
		if (User.getUser(getActivity()).isLoggedIn()) {
			// The dialog is created and given its callback once, then reused on later clicks.
			if (mProfileDialog == null) {
				mProfileDialog = new ProfileDialog(getActivity());
				mProfileDialog.setCallback(new ProfileSelectCallback(this));
			}
			mProfileDialog.showAsDropDown(v, 0, 0);
		} else {
			// AvatarActivity.onActivityResult checks request code 144 and passes the chosen
			// profile back into this fragment.
			NV.or(AvatarFragment.this.getActivity(), 144, SelfCheckPatientActivity.class);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reading the holder again shows any patient change made while another screen was in
		// front.
		PatientProfile patientProfile = PatientHolder.getInstance().get();
		setPatientProfile(patientProfile);
	}
	
	protected void refreshAvatar() {
		// The overlay outlines the previous figure, so it is hidden before the image and hit-test
		// map are swapped.
		mIvBody.setVisibility(View.GONE);
		if (mCurrentPatient.getGender().equals("男")) {
			if (mIsFrontSide) {
				mAvatarView.setImageResource(DrawableRes.avatar_male_front);
				mAvatarMap = BitmapFactory.decodeResource(getResources(), DrawableRes.avt_m_f_map);
			} else {
				mAvatarView.setImageResource(DrawableRes.avatar_male_back);
				mAvatarMap = BitmapFactory.decodeResource(getResources(), DrawableRes.avt_m_b_map);
			}
		} else {
			if (mIsFrontSide) {
				mAvatarView.setImageResource(DrawableRes.avatar_female_front);
				mAvatarMap = BitmapFactory.decodeResource(getResources(),DrawableRes.avt_f_f_map);
			} else {
				mAvatarView.setImageResource(DrawableRes.avatar_female_back);
				mAvatarMap = BitmapFactory.decodeResource(getResources(),DrawableRes.avt_f_b_map);
			}
		}
	}

	public void setPatientProfile(PatientProfile patientProfile) {
		mCurrentPatient = patientProfile;
		String profile = "";
		
		// Logged-in users see the name with a down arrow; others see only gender and age with a
		// forward arrow, matching the two branches of onProfileClick.
		if (User.getUser(getActivity()).isLoggedIn()) {
			mTvProfile.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					DrawableRes.down, 0);
			profile = mCurrentPatient.getPatientName() + "，"
					+ mCurrentPatient.getGender() + "，"
					+ mCurrentPatient.getPatientAge();
			mTvProfile.setText(profile);
		} else {
			mTvProfile.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					DrawableRes.next, 0);
			profile = mCurrentPatient.getGender() + "，"
					+ mCurrentPatient.getPatientAge();
			mTvProfile.setText(profile);
		}
		refreshAvatar();
	}
}
