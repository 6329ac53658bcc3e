/*
 * Shows a front or back body figure for the current patient profile and turns taps on it into
 * body-part choices. Each figure is paired with a colour-coded map bitmap of the same shape. A
 * touch reads the map pixel under the finger, first to overlay a highlight for that region and
 * then, on click, to pick a body-part ordinal that is passed to SymptomActivity. The profile comes
 * from SelfCheckProfileManager or the profile popup, and each profile change redraws the figure.
 */
package me.garsavio.knowledge.symptoms;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.PatientProfilePopup;
import me.garsavio.knowledge.ResourceIds.Drawable2;
import me.garsavio.knowledge.ResourceIds.StringRes2;
import me.garsavio.knowledge.SelfCheckPatientActivity;
import me.garsavio.knowledge.data.SelfCheckProfileManager;
import me.garsavio.knowledge.symptom.GenderSymptomLoader;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.ChoiceDialogFragment;

@ContentView(idStr="fragment_avatar")
public class AvatarFragment extends CYDoctorFragment {
    /**
     * Preference key for whether the hand tip is still shown; it defaults to true and is set to
     * false by a click on the figure.
     */
    private static final String KEY_SHOW_HANDLE_TIP = "KEY_SHOW_HANDLE_TIP";
    /**
     * Highlight image for one body region, with right and top padding given in dp and scaled by
     * screen density in showClickShadow.
     */
    private class BodyShadow {
        public int imageResId;
        public int paddingRight;
        public int paddingTop;

        private BodyShadow(int imgRes, int paddingR, int paddingTop) {
            this.imageResId = imgRes;
            paddingRight = paddingR;
            this.paddingTop = paddingTop;
        }
    }

    /**
     * Map that matches the figure now shown; it stays null until refreshAvatar first runs, and
     * both the touch and the click paths read it.
     */
    private Bitmap mAvatarMap = null;
    private PatientProfileInfo mCurrentPatient;
    private boolean mIsFrontSide = true;
    @ViewBinding(idStr="avatar_imageview_body")
    protected ImageView mAvatarView;

    @ViewBinding(idStr="avatar_iv_bodypart")
    protected ImageView mIvBody;
    @ViewBinding(idStr="avatar_tv_current_profile")
    protected TextView mTvProfile;
    @ViewBinding(idStr="avator_hand_tip_container")
    protected View mAvatorTipContainer;

    private PatientProfilePopup mProfileDialog;
    /**
     * Last touch position in view pixels, written on every touch event and read by the click
     * handler, because click callbacks carry no coordinates.
     */
    private int mTouchX = 0, mTouchY = 0;
    private SharedPreferences mSp = PreferenceManager.getDefaultSharedPreferences(GarsavioApp.getAppContext());

    /**
     * Four groups in a fixed order that showClickShadow indexes into: male front (7 entries, 0-6),
     * male back (6, 7-12), female front (7, 13-19), female back (6, 20-25). Reordering or resizing
     * a group breaks that index arithmetic.
     */
    private AvatarFragment.BodyShadow[] mBodyShadows = {
            //male
            new BodyShadow(Drawable2.male_front_head, 0, 0),
            new BodyShadow(Drawable2.male_front_neck, 0, 55),
            new BodyShadow(Drawable2.male_front_chest, 0, 75),
            new BodyShadow(Drawable2.male_front_arm, 0, 75),
            new BodyShadow(Drawable2.male_front_belly, 0, 135),
            new BodyShadow(Drawable2.male_front_basin, 0, 175),
            new BodyShadow(Drawable2.male_front_leg, 0, 195),

            //back
            new BodyShadow(Drawable2.male_back_head, 0, 0),
            new BodyShadow(Drawable2.male_back_neck, 0, 53),
            new BodyShadow(Drawable2.male_back_back, 0, 73),
            new BodyShadow(Drawable2.male_back_arm, 0, 80),
            new BodyShadow(Drawable2.male_back_butt, 0, 170),
            new BodyShadow(Drawable2.male_back_leg, 0, 200),

            //female
            new BodyShadow(Drawable2.female_front_head, 0, 0),
            new BodyShadow(Drawable2.female_front_neck, 0, 60),
            new BodyShadow(Drawable2.female_front_chest, 0, 80),
            new BodyShadow(Drawable2.female_front_arm, 0, 80),
            new BodyShadow(Drawable2.female_front_belly, 0, 125),
            new BodyShadow(Drawable2.female_front_basin, 3, 167),
            new BodyShadow(Drawable2.female_front_leg, 5, 175),

            //back
            new BodyShadow(Drawable2.female_back_head, 0, 0),
            new BodyShadow(Drawable2.female_back_neck, 0, 56),
            new BodyShadow(Drawable2.female_back_back, 3, 78),
            new BodyShadow(Drawable2.female_back_arm, 0, 80),
            new BodyShadow(Drawable2.female_back_butt, 3, 170),
            new BodyShadow(Drawable2.female_back_leg, 3, 200),};
    private int[] mClickTip = new int[]{
    };


    @Override
    protected void initView(View v) {
        super.initView(v);
        // The callback may arrive after the fragment is detached, so it updates the view only
        // while isAdded() is true; the call after this one shows the stored profile at once.
        PatientProfileManager.getInstance().getRemoteData(getAppContext(), new CachedDataManager.RemoteDataCallback() {
            @Override
            public void onGetRemoteDataFinish(Object result, Exception exception) {
                if (AvatarFragment.this.isAdded()) {
                    AvatarFragment.this.setPatientProfile(SelfCheckProfileManager.getInstance().get());
                }
            }
        });
        this.setPatientProfile(SelfCheckProfileManager.getInstance().get());

        // Read once here; the click listener keeps this captured value and does not reread the
        // preference.
        final boolean showTip = mSp.getBoolean(KEY_SHOW_HANDLE_TIP, true);
        this.mAvatorTipContainer.setVisibility(showTip ? View.VISIBLE : View.GONE);

        mAvatarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTouchX = (int) event.getX();
                mTouchY = (int) event.getY();
                showClickShadow(mTouchX, mTouchY);
                // Returning false leaves the event unconsumed, so the click listener below still
                // fires and uses the coordinates stored here.
                return false;
            }
        });
        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showTip) {
                    mAvatorTipContainer.setVisibility(View.GONE);
                    mSp.edit().putBoolean(KEY_SHOW_HANDLE_TIP, false).apply();
                }
                handleBodyTouch(mTouchX, mTouchY);
            }
        });
        if (User.getUser(this.getActivity().getApplicationContext()).isLoggedIn()) {
            PatientProfileManager.getInstance().getRemoteData(this.getActivity(), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile on return from other screens so the label and figure match what
        // SelfCheckProfileManager now holds.
        this.setPatientProfile(SelfCheckProfileManager.getInstance().get());
    }

    @ClickResponder(idStr="avatar_tv_change_side")
    protected void onChangeSide(View v) {
        // Only the figure and map change; the profile label stays as it is.
        mIsFrontSide = !mIsFrontSide;
        refreshAvatar();
    }

    @ClickResponder(idStr="avatar_tv_current_profile")
    protected void onProfileClick(View view) {
        if (User.getUser(this.getActivity().getApplicationContext()).isLoggedIn()) {
            if (mProfileDialog == null) {
                mProfileDialog = new PatientProfilePopup(getActivity());
                mProfileDialog.setCallback(new PatientProfilePopup.PatientProfileListener() {
                    @Override
                    public void onProfileSelected(PatientProfileInfo profile) {
                        AvatarFragment.this.setPatientProfile(profile);
                    }
                    @Override
                    public void onProfileLongClick(final PatientProfileInfo profile) {
                        // A long press on a profile asks for confirmation before deleting it; the
                        // dialog is shown under the tag "delete".
                        AvatarFragment.this.showDialog(new ChoiceDialogFragment().setTitle("是否删除该人员信息?").addButton(-1, "继续删除").setOnButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion runs only for button index 0; any other index does
                                // nothing here.
                                if (which == 0) {
                                    AvatarFragment.this.removePatientProfileInfo(profile);
                                }
                            }
                        }), "delete");
                    }
                });
            }
            mProfileDialog.showAsDropDown(view, 0, 0);
        } else {
            NV.or(this.getActivity(), 144, SelfCheckPatientActivity.class);
        }
    }

    private void removePatientProfileInfo(final PatientProfileInfo profile) {
        // Refuses to delete the last locally stored profile, and needs a network connection before
        // calling removePatientInfo.
        if (PatientProfileManager.getInstance().getLocalData().size() == 1) {
            this.showToast(this.getResources().getString(StringRes2.patient_manage_can_not_delete));
        } else if (!NetworkUtils.getNetworkState(this.getAppContext())) {
            this.showToast(StringRes2.network_not_available);
        } else {
            // The tag "s" must match the dismissDialog call in the listener, which runs on both
            // success and failure.
            this.showDialog(new ProgressDialogFragment().setTitle(this.getString(StringRes2.please_wait)), "s");
            PatientProfileManager.PatientOperationListener listener = new PatientProfileManager.PatientOperationListener() {
                @Override
                public void onPatientOperationFinish(PatientProfileInfo pi, Exception err) {
                    AvatarFragment.this.dismissDialog("s");
                    if (err == null) {
                        // If the deleted profile was the user's default EHR id, that default is
                        // cleared so it no longer points at a removed profile.
                        if (profile.getPatientId() == User.getUser(GarsavioApp.getAppContext()).getDefaultEHRID()) {
                            User.getUser(GarsavioApp.getAppContext()).clearDefaultEHRID();
                        }
                        AvatarFragment.this.showToast("删除成功");
                        AvatarFragment.this.setPatientProfile(SelfCheckProfileManager.getInstance().get());
                    } else {
                        AvatarFragment.this.showToast(err.toString());
                    }
                }
            };
            PatientProfileManager.getInstance().removePatientInfo(this.getAppContext(), profile.getPatientId(), listener);
        }
    }

    /**
     * Stores the profile, rewrites the label and redraws the figure; pi must not be null, since
     * its fields are read right away. Logged-in users see relation, gender and age, plus the name
     * when it is not empty, with a down arrow; other users see only gender and age, with a next
     * arrow.
     */
    public void setPatientProfile(PatientProfileInfo pi) {
        this.mCurrentPatient = pi;
        if (User.getUser(GarsavioApp.getAppContext()).isLoggedIn()) {
            mTvProfile.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawable2.down, 0);
            String profileText;
            // For example, relation R, gender G, age A and name N give R（G，A，N）, and an empty name
            // gives R（G，A）.
            if (!TextUtils.isEmpty(mCurrentPatient.getName())) {
                profileText = mCurrentPatient.getRelation() + "（" + mCurrentPatient.getGender() + "，" + mCurrentPatient.getPatientAge() + "，" + mCurrentPatient.getName() + "）";
            } else {
                profileText = mCurrentPatient.getRelation() + "（" + mCurrentPatient.getGender() + "，" + mCurrentPatient.getPatientAge() + "）";
            }
            mTvProfile.setText(profileText);
        } else {
            mTvProfile.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawable2.next, 0);
            String profileText = this.mCurrentPatient.getGender() + "，" + this.mCurrentPatient.getPatientAge();
            mTvProfile.setText(profileText);
        }
        this.refreshAvatar();
    }

    protected void refreshAvatar() {
        // Hides the old highlight, since its image and padding belong to the previous figure.
        this.mIvBody.setVisibility(View.GONE);
        // Only the gender value "男" selects the male images; any other value gets the female set.
        // Each branch sets the figure and its map together so that taps are read against the
        // matching map.
        if ("男".equals(this.mCurrentPatient.getGender())) {
            if (this.mIsFrontSide) {
                this.mAvatarView.setImageResource(Drawable2.avatar_male_front);
                this.mAvatarMap = BitmapFactory.decodeResource(getResources(), Drawable2.avt_m_f_map);
            } else {
                this.mAvatarView.setImageResource(Drawable2.avatar_male_back);
                this.mAvatarMap = BitmapFactory.decodeResource(getResources(), Drawable2.avt_m_b_map);
            }
        } else if (this.mIsFrontSide) {
            this.mAvatarView.setImageResource(Drawable2.avatar_female_front);
            this.mAvatarMap = BitmapFactory.decodeResource(getResources(), Drawable2.avt_f_f_map);
        } else {
            this.mAvatarView.setImageResource(Drawable2.avatar_female_back);
            this.mAvatarMap = BitmapFactory.decodeResource(getResources(), Drawable2.avt_f_b_map);
        }
    }

    /**
     * Turns a click position into a body-part ordinal and opens SymptomActivity with it under the
     * key "j2", which that activity reads into mBodyId.
     */
    private void handleBodyTouch(int x, int y) {
        int bodyPart = 0;
        try {
            // getPixel throws IllegalArgumentException for a position outside the bitmap; the
            // exception is caught and leaves bodyPart at 0.
            int color = this.mAvatarMap.getPixel(x, y);
            bodyPart = this.getBodyParts(color);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        // A result of 0, from an unlisted colour or a tap outside the map, opens nothing.
        if (bodyPart != 0) {
            NV.o(this.getActivity(), SymptomActivity.class, "j2", bodyPart);
        }

    }

    /**
     * Maps exact map pixel colours to BodyPart ordinals; any colour that is not listed returns 0.
     */
    protected int getBodyParts(int color) {
        switch (color) {
            case -16711423:
                return GenderSymptomLoader.BodyPart.HEAD.ordinal();
            case -16645630:
                return GenderSymptomLoader.BodyPart.NECK.ordinal();
            case -16579837:
                // The same colour means chest on the front map and back on the back map; the next
                // case likewise gives BELLY or ASS depending on the side.
                return this.mIsFrontSide ? GenderSymptomLoader.BodyPart.CHEST.ordinal() : GenderSymptomLoader.BodyPart.BACK.ordinal();
            case -16514044:
                return GenderSymptomLoader.BodyPart.ARM.ordinal();
            case -16448251:
                return this.mIsFrontSide ? GenderSymptomLoader.BodyPart.BELLY.ordinal() : GenderSymptomLoader.BodyPart.ASS.ordinal();
            case -16382458:
                // On the front map this colour picks male or female genitals by gender; on the
                // back map it counts as arm.
                if(this.mIsFrontSide) {
                    return (this.mCurrentPatient.getGender().equals("男")?
                            GenderSymptomLoader.BodyPart.GENITALS_MALE.ordinal()
                            :GenderSymptomLoader.BodyPart.GENITALS_FEMALE.ordinal());
                }else {
                    return  GenderSymptomLoader.BodyPart.ARM.ordinal();
                }
            case -16316665:
                return GenderSymptomLoader.BodyPart.ARM.ordinal();
            default:
                return 0;
        }
    }

    /**
     * Overlays the highlight for the region under a touch. The index is the pixel's green value
     * minus 1, plus 13 for non-male profiles and plus 7 for the back side; for example, green 3 on
     * a female back figure gives 2 + 13 + 7 = 22, the female back_back entry.
     */
    protected void showClickShadow(int x, int y) {
        // Positions outside the map are ignored here and leave the current highlight as it is.
        if (x >= 0 && y >= 0 && x < this.mAvatarMap.getWidth() && y < this.mAvatarMap.getHeight()) {
            int i = this.mAvatarMap.getPixel(x, y);
            int value = Color.green(i) - 1;
            // A green value of 0 marks no region, so the highlight is hidden.
            if (value < 0) {
                mIvBody.setVisibility(View.GONE);
                return;
            }
            if (!this.mCurrentPatient.getGender().equals("男")) {
                value += 13;
            }
            if (!this.mIsFrontSide) {
                value += 7;
            }
            AvatarFragment.BodyShadow shadow = this.mBodyShadows[value];
            mIvBody.setImageResource(shadow.imageResId);
            float density = getResources().getDisplayMetrics().density;
            // setPadding takes left, top, right and bottom; the dp values become pixels, so a top
            // of 75 dp at density 2 becomes 150 px.
            mIvBody.setPadding(0, (int) (shadow.paddingTop * density), (int) (shadow.paddingRight * density), 0);
            mIvBody.setVisibility(View.VISIBLE);
        }
    }
}
