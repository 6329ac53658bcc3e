/*
 * Shows a tappable body figure and turns a tap into a comma-separated list of body part ids for a
 * symptoms screen. The current gender and side pick both the drawable and a raw hit map of 200 by
 * 365 bytes, and refreshAvatar reloads both whenever either changes. handleBodyTouch scales a
 * touch from view pixels into the 400 by 730 figure space, halves it into map cells, reads that
 * cell's byte and looks it up in getBodyParts. A match opens SymptomsFragment on the back stack
 * through showSymptoms. Gender is read from preferences under k1 in onCreate and written back in
 * onDestroy.
 */
package me.garsavio.GarsavioDoctor.Fragment.Knowledge;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

@ContentView(id = R.layout.fragment_avatar)
public class AvatarFragment extends CYDoctorFragment implements az
{
    @ViewBinding(id = R.id.avatar_textview_side)
    private TextView mSideView;
    @ViewBinding(id = R.id.avatar_imageview_body)
    private ImageView mAvatarView;
    @ViewBinding(id = R.id.avatar_imageview_clickpointer)
    ImageView mClickPointer;
    /**
     * The figure's own coordinate space, independent of its on-screen size; touches are scaled
     * into it before the map lookup.
     */
    private static final int AVATAR_WIDTH = 400;
    private static final int AVATAR_HEIGHT = 730;
    private boolean mIsFrontSide = true;
    /**
     * 1 selects the male figure and any other value the female one; onChangeGender toggles between
     * 1 and 2.
     */
    private int mGender = 1;
    int mTouchX = 0;
    int mTouchY = 0;
    private int mAvatarImgWidth = 0;
    private int mAvatarImgHeight = 0;
    /**
     * Each map byte covers a 2 by 2 block of figure space, so the map is 200 by 365 cells, 73000
     * bytes.
     */
    private final int MAP_SAMPLE_RATE = 2;
    private final int MAP_WIDTH = AVATAR_WIDTH / MAP_SAMPLE_RATE;
    private final int MAP_HEIGHT = AVATAR_HEIGHT / MAP_SAMPLE_RATE;
    /**
     * Measured once, on the first call to showClickPointer; 0 means it has not been measured yet.
     */
    private int mClickPointerWidth = 0;
    private SymptomsFragment mSymptomsFragment;
    /**
     * Row-major hit map for the current figure, replaced by refreshAvatar; handleBodyTouch indexes
     * it as y * MAP_WIDTH + x.
     */
    private byte[] mAvatarMap = null;

    final void handleBodyTouch(int motionX, int motionY)
    {
        // The displayed view size is read once and cached. A zero height means it has not been laid
        // out yet.
        if (this.mAvatarImgHeight == 0)
        {
            this.mAvatarImgHeight = this.mAvatarView.getHeight();
            this.mAvatarImgWidth = this.mAvatarView.getWidth();
        }

        // Scales view pixels into figure space, and the two divisions below reduce that to map
        // cells. Example: an 800 by 1460 view touched at (400, 730) gives (200, 365), then cell
        // (100, 182) and offset 182 * 200 + 100 = 36500.
        int x = (int) ((double) motionX / (double) this.mAvatarImgWidth * (double) AVATAR_WIDTH);
        int y = (int) ((double) motionY / (double) this.mAvatarImgHeight * (double) AVATAR_HEIGHT);

        x /= MAP_SAMPLE_RATE;
        y /= MAP_SAMPLE_RATE;

        int offset = y * MAP_WIDTH + x;
        // A touch whose flat offset falls before the start or past the end of the map is ignored.
        if (offset < 0 || offset >= this.mAvatarMap.length)
        {
            return;
        }

        // Java bytes are signed, so stored values of 128 and above arrive negative, which is the
        // only range getBodyParts matches.
        int id = mAvatarMap[offset];
        String parts = getBodyParts(id);
        if (null != parts)
        {
            this.showSymptoms(parts);
        }
    }

    /**
     * Maps a hit-map value to a comma-separated list of body part ids, with several values sharing
     * one list. Every value not listed, including 0 and all positive values, gives null, so
     * handleBodyTouch does nothing for that touch.
     */
    protected String getBodyParts(int part)
    {
        String bodyParts = null;
        switch (part)
        {
            case -24:
            case -8:
            case -16:
            case -1:
                bodyParts = "0,1,3,4,5,22,19";
                break;
            case -18:
            case -3:
                bodyParts = "7";
                break;
            case -17:
            case -2:
                bodyParts = "10,2,6";
                break;
            case -25:
            case -9:
                bodyParts = "10,2";
                break;
            case -26:
            case -10:
                bodyParts = "8";
                break;
            case -27:
            case -12:
                bodyParts = "9";
                break;
            case -28:
            case -6:
            case -20:
            case -13:
                bodyParts = "14,15,16";
                break;
            case -19:
            case -4:
                bodyParts = "13";
                break;
            case -29:
            case -7:
            case -21:
            case -14:
                bodyParts = "17,18";
                break;
            case -30:
            case -5:
            case -22:
            case -15:
                bodyParts = "11,12";
                break;
            default:
                break;
        }

        return bodyParts;
    }

    @Override
    protected void initView(View view)
    {
        super.initView(view);

        // Sets up the gender button and loads the figure and its map before the touch and click
        // listeners are attached.
        this.onGenderSet(view);

        this.mAvatarView.setOnTouchListener(new a_2(this));
        this.mAvatarView.setOnClickListener(new b_2(this));
    }

    protected byte[] loadMap(int resId)
    {
        byte[] ret = null;

        InputStream stream = getResources().openRawResource(resId);
        // Sized to exactly one map, MAP_WIDTH by MAP_HEIGHT bytes.
        ret = new byte[(AVATAR_WIDTH / MAP_SAMPLE_RATE) * (AVATAR_HEIGHT / MAP_SAMPLE_RATE)];
        try
        {
            stream.read(ret, 0, ret.length);
        } catch (IOException e)
        {
            e.printStackTrace();
            // A read failure returns null rather than a partly filled map.
            ret = null;
        }
        finally
        {
            try
            {
                // Closing in finally releases the resource stream whether or not the read
                // succeeded.
                stream.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @ClickResponder(idStr = "avatar_button_gender")
    protected void onChangeGender(View button)
    {
        // Turns 1 into 2 and 2 into 1, then redraws the button and reloads the figure for the new
        // value.
        this.mGender = 3 - this.mGender;
        this.onGenderSet(getView());
    }

    @ClickResponder(idStr = "avatar_button_changeside")
    protected void onChangeSide(View sideButton)
    {
        this.mIsFrontSide = !this.mIsFrontSide;
        // The label follows the new side, and refreshAvatar then loads the matching drawable and
        // map.
        this.mSideView.setText(this.mIsFrontSide ? R.string.avatar_front_side : R.string.avatar_back_side);

        this.refreshAvatar();
    }

    @ClickResponder(idStr = "avatar_button_textmode")
    protected void onClickTextMode(View button)
    {
        // These are exactly the ids that getBodyParts can return, taken together, so text mode
        // covers every body part at once.
        showSymptoms("0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,22");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Restores the gender saved in onDestroy, or 1 when nothing has been saved yet.
        this.mGender = PreferenceUtils.get(this.getAppContext(), "k1", 1).intValue();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        PreferenceUtils.set(this.getAppContext(), "k1", this.mGender);
    }

    @Override
    public void onFoldTextMode()
    {
        // Passing null with POP_BACK_STACK_INCLUSIVE pops every back stack entry, undoing the
        // transaction added by showSymptoms.
        getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    protected void onGenderSet(View view)
    {
        TextView button = (TextView) view.findViewById(R.id.avatar_button_gender);
        button.setText(this.mGender == 1 ? R.string.male : R.string.female);
        button.setBackgroundResource(this.mGender == 1 ? R.drawable.avatar_button_male_bkg
                : R.drawable.avatar_button_female_bkg);

        this.refreshAvatar();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Hides any tap pointer that was still visible when the fragment left the screen.
        mClickPointer.setVisibility(View.GONE);
    };

    protected void refreshAvatar()
    {
        // Gender 1 picks the male pair; every other value falls through to the female branch.
        if (this.mGender == 1)
        {
            if (mIsFrontSide)
            {
                this.mAvatarView.setImageResource(R.drawable.avatar_male_front);
                this.mAvatarMap = this.loadMap(R.raw.avt_m_f_map);
            }
            else
            {
                this.mAvatarView.setImageResource(R.drawable.avatar_male_back);
                this.mAvatarMap = this.loadMap(R.raw.avt_m_b_map);
            }
        }
        else
        {
            if (this.mIsFrontSide)
            {
                this.mAvatarView.setImageResource(R.drawable.avatar_female_front);
                this.mAvatarMap = this.loadMap(R.raw.avt_f_f_map);
            }
            else
            {
                this.mAvatarView.setImageResource(R.drawable.avatar_female_back);
                this.mAvatarMap = this.loadMap(R.raw.avt_f_b_map);
            }
        }
    }

    protected void showClickPointer(int locX, int locY)
    {
        this.mClickPointer.setImageResource(R.drawable.avatar_click_effect1);
        this.mClickPointer.setVisibility(View.VISIBLE);

        if (mClickPointerWidth == 0)
        {
            // Measuring with unspecified size gives the pointer's natural width, which is also
            // used as its height when centering.
            mClickPointer.measure(0, 0);
            mClickPointerWidth = mClickPointer.getMeasuredWidth();
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.mClickPointer.getLayoutParams();

        // Subtracting half the width centers the pointer on the tap: a width of 60 at (200, 300)
        // gives margins of (170, 270).
        lp.leftMargin = locX - (mClickPointerWidth / 2);
        lp.topMargin = locY - (mClickPointerWidth / 2);

        this.mClickPointer.setLayoutParams(lp);

        Animation anim = AnimationUtils.loadAnimation(getAppContext(), R.anim.avatar_click_pointer_anim);
        anim.setAnimationListener(new c_2(this, locX, locY));
        this.mClickPointer.startAnimation(anim);
    }

    protected void showSymptoms(String bodyParts)
    {
        // One SymptomsFragment is created lazily and reused; each call refreshes its parts, gender
        // and fold listener before it is shown again.
        if (null == this.mSymptomsFragment)
        {
            this.mSymptomsFragment = new SymptomsFragment();
        }

        this.mSymptomsFragment.setBodyParts(bodyParts);
        this.mSymptomsFragment.setGender(this.mGender);
        this.mSymptomsFragment.setOnFoldTextModeListener(this);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_left,
                R.anim.slide_out_left);
        // The replace is added to the back stack, so Back or onFoldTextMode undoes it.
        ft.replace(R.id.activity_avatar, this.mSymptomsFragment);
        ft.addToBackStack(null);
        ft.commit();
    }


}
