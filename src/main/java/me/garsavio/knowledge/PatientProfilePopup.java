/*
 * Builds a full-screen popup that lists the locally stored patient profiles, each followed by a
 * divider, and ends with a row for adding another person. Each showAsDropDown call rebuilds the
 * whole view tree and a new PopupWindow from the profile manager's current local data, so the list
 * is never reused between shows. Tapping a row stores that profile as selected in
 * PatientProfileManager, dismisses the popup and then notifies the listener; a long press does the
 * same but reports a long click. The add row dismisses the popup and, if the context is an
 * Activity, logs an event and starts the add-profile action, passing the self-profile flag worked
 * out during the last build.
 */
package me.garsavio.knowledge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.datamanager.PatientProfileManager;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.popup.PopupUtils;

public class PatientProfilePopup {
    /*
     * Context
     */
    private Context mContext;

    /*
     * Widgets
     */
    private PopupWindow mNamePopWindow;

    /*
     * Callbacks
     */
    private PatientProfileListener mProfileListener;

    /*
     * Whether a profile of the user himself exists
     */
    private boolean mHasProfileSelf;

    /**
     * The context should be an Activity, because the add row only navigates when it is one; with
     * any other context that row just dismisses the popup.
     */
    public PatientProfilePopup(Context context) {
        mContext = context;
    }

    /**
     * Creates a new PopupWindow on every call and replaces the field, so the click handlers
     * dismiss the window from the latest build; it must run before the window is shown.
     */
    private void updateNamePopWindow() {
        ScrollView scrollView = new ScrollView(mContext);
        scrollView
                .setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
        // Wrapping the content in a ScrollView lets a long profile list scroll, while the
        // translucent background fills the rest of the full-screen window below the white content.
        scrollView.addView(getContentLayout());
        scrollView
                .setBackgroundResource(ResourceIds.Color2.transparent_light_bg);
        mNamePopWindow = new PopupWindow(scrollView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, false);
        // PopupWindow needs a non-null background drawable before outside touches dismiss it on
        // older Android releases, so a transparent one is set alongside setOutsideTouchable.
        mNamePopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Being focusable lets the popup receive the back key and dismiss.
        mNamePopWindow.setFocusable(true);
        mNamePopWindow.setOutsideTouchable(true);
        mNamePopWindow.update();
    }

    /**
     * Views are added in a fixed order: a top divider, then each profile row with its own divider,
     * then the add row. With two profiles that gives divider, row, divider, row, divider, add row;
     * with a null list only the divider and the add row appear.
     */
    private LinearLayout getContentLayout() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        layout.addView(getDivider());
        // The cast expects getLocalData to return an ArrayList.
        ArrayList<PatientProfileInfo> localProfileList = (ArrayList<PatientProfileInfo>) PatientProfileManager
                .getInstance().getLocalData();
        // The flag is recomputed on every build, before the null check, and later read by the add
        // row's click handler.
        mHasProfileSelf = PatientProfileInfo
                .hasProfileSelf(localProfileList);
        if (localProfileList != null) {
            for (PatientProfileInfo profile : localProfileList) {
                layout.addView(getNameItemView(profile));
                layout.addView(getDivider());
            }
        }
        layout.addView(getAddOtherPeopleView());

        return layout;
    }

    private View getDivider() {
        View divider = new View(mContext);
        divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(mContext, 0.5f)));
        divider.setBackgroundColor(mContext.getResources().getColor(
                ResourceIds.Color2.grouped_list_divider));
        return divider;
    }

    /**
     * Each row is 45 dp tall, with the relation text followed by a bracketed detail text, and
     * horizontal padding of margin15.
     */
    private View getNameItemView(PatientProfileInfo profile) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(mContext, 45)));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = mContext.getResources().getDimensionPixelOffset(
                ResourceIds.Dimen.margin15);
        layout.setPadding(padding, 0, padding, 0);

        TextView textRelation = new TextView(mContext);
        textRelation.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textRelation.setText(profile.getRelation());
        textRelation.setTextAppearance(mContext,
                ResourceIds.StyleRes.TextAppearance_Large_Black);
        layout.addView(textRelation);

        TextView textName = new TextView(mContext);
        textName.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Uses full-width brackets and comma: without a name it shows gender and age, for example
        // "（女，3岁）"; with a name the name is added as a third field.
        textName.setText(TextUtils.isEmpty(profile.getName()) ? String.format("（%s，%s）",
                profile.getGender(), profile.getPatientAge()) : String.format("（%s，%s，%s）", profile.getGender(),
                profile.getPatientAge(), profile.getName()));
        textName.setTextAppearance(mContext,
                ResourceIds.StyleRes.TextAppearance_Large_Black);
        layout.addView(textName);
        // The tag carries the profile so the click handlers read it back from the clicked view.
        layout.setTag(profile);

        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientProfileInfo profile = (PatientProfileInfo) v
                        .getTag();
                // The selection is stored in the manager before the popup closes and before the
                // listener is called.
                PatientProfileManager.getInstance()
                        .setSelected(profile.getPatientId());
                mNamePopWindow.dismiss();

                if (mProfileListener != null) {
                    mProfileListener.onProfileSelected(profile);
                }
            }
        });

        // A long press also changes the selection and dismisses the popup even when no listener is
        // set; it returns false in that case, so the event is not consumed.
        layout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PatientProfileInfo profile = (PatientProfileInfo) v
                        .getTag();
                PatientProfileManager.getInstance()
                        .setSelected(profile.getPatientId());
                mNamePopWindow.dismiss();

                if (mProfileListener != null) {
                    mProfileListener.onProfileLongClick(profile);
                    return true;
                }
                return false;
            }
        });

        return layout;
    }

    /**
     * Builds the final row, a 45 dp centered green text; it is the only row with no profile
     * attached.
     */
    private View getAddOtherPeopleView() {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(mContext, 45)));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = mContext.getResources().getDimensionPixelOffset(
                ResourceIds.Dimen.margin15);
        textView.setPadding(padding, 0, padding, 0);
        textView.setText("添加我关心的人");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#39D167"));

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mNamePopWindow.dismiss();
                // Navigation and event logging happen only when the context is an Activity;
                // otherwise the tap only closes the popup.
                if (mContext instanceof Activity) {
                    EventTracker
                            .getInstance(mContext.getApplicationContext())
                            .addEvent("SymptomSelfAddFilesClick");
                    // The extra passes the self-profile flag from the most recent getContentLayout
                    // run.
                    NV.or((Activity) mContext,
                            144,
                            "me.garsavio.GarsavioIntent.ACTION_SELF_CHECK_ADD_NEW_PROFILE",
                            "ARG_PROFILE_HAS_SELF",
                            Boolean.valueOf(mHasProfileSelf));
                }
            }
        });

        return textView;
    }

    /**
     * Rebuilds the popup from the current local data before each show, so profiles added since the
     * last show appear.
     */
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        updateNamePopWindow();
        PopupUtils.showPopupWindow(mNamePopWindow, anchor, xoff, yoff);
    }

    /**
     * The listener may stay null; row taps then still change the selection and dismiss the popup.
     */
    public void setCallback(PatientProfileListener listener) {
        mProfileListener = listener;
    }

    /*
     * Callbacks for PatientProfile
     */
    public static interface PatientProfileListener {
        /**
         * Called after the selection has been stored and the popup dismissed.
         */
        public void onProfileSelected(PatientProfileInfo profile);

        /**
         * Called after a long press, once the pressed profile has been marked selected and the
         * popup dismissed.
         */
        public void onProfileLongClick(PatientProfileInfo profile);
    }
}
