/*
 * Emoji picker that puts itself into a container when the input bar switches to emoji input and
 * removes itself otherwise. Static init creates an instance, registers it on the given EventBus
 * and loads emoji data; showing and hiding then happen only through bus events. initView builds
 * one seven-column GridView per emoji page, a ViewPager over them and a row of dot indicators. A
 * tap posts EmojiSelectedEvent on the bus and logs an analytics event whose name depends on the
 * static from-type. That type is shared by all instances, so the latest init call decides it.
 */
package me.garsavio.base.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.base.AppResources;
import me.garsavio.base.adapter.Marker;
import me.garsavio.base.fragment.BaseInputBarFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "fragment_mp_emoji_picker")
public class MPEmojiPickerFragment extends G7Fragment {

    /**
     * Kept equal to the page shown by onPageScrolled, and read on each tap to pick which page's
     * adapter supplies the item.
     */
    private int mCurrentPage = 0;
    private EventBus mEventBus;
    private FragmentManager mFragmentManager;
    private Context mContext;
    @IdRes
    private int mContainerId;
    @ViewBinding(idStr = "mp_emoji_ll_indicator")
    protected LinearLayout mLlIndicator;
    @ViewBinding(idStr = "mp_emoji_ll_main")
    protected LinearLayout mLlMain;
    @ViewBinding(idStr = "mp_emoji_vp_container")
    protected ViewPager mVpContainer;
    private ArrayList<ImageView> mPageIndicators;
    private ArrayList<View> mPageViews;
    private List<EmojiAdapter> mFaceAdapters;
    private List<List<EmojiIcon>> mEmojis;
    /**
     * Static, so a later init resets it for every existing picker; the three-argument init always
     * sets it back to normal.
     */
    private static String mFromType = "from_normal";

    public final static String from_type_for_normal = "from_normal";
    public final static String from_type_for_personal_doctor = "from_personal_doctor";

    /**
     * Calls the three-argument init first because that resets the type to normal; setting the type
     * afterwards keeps the value given here.
     */
    public static void init(FragmentManager fragmentManager, int containerId, @NonNull EventBus eventBus, String fromType) {
        init(fragmentManager, containerId, eventBus);
        MPEmojiPickerFragment.mFromType = fromType;
    }

    public static void init(FragmentManager fragmentManager, int containerId, @NonNull EventBus eventBus) {
        MPEmojiPickerFragment.mFromType = from_type_for_normal;
        // init returns nothing and keeps no other reference, so the bus registration is what keeps
        // the instance reachable and lets events show it.
        MPEmojiPickerFragment instance = new MPEmojiPickerFragment();
        instance.mFragmentManager = fragmentManager;
        instance.mContainerId = containerId;
        instance.mEventBus = eventBus;
        // greenrobot EventBus 2 delivers events to the methods named onEventMainThread on the main
        // thread.
        eventBus.register(instance);
        EmojiManager.getInstance().initEmojiData();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        mContext = getAppContext();
        initPagerViews();
        initPagerIndicator();

        //导入emoji
        mVpContainer.setAdapter(new EmojiPagerAdapter(mPageViews));

        // The page and indicator update while scrolling, not only on selection, so mCurrentPage
        // follows the first visible page during a drag.
        mVpContainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPage = position;
                drawIndicator(position);
            }

            public void onPageSelected(int position) {

            }
        });
    }

    public void drawIndicator(int position) {
        // Guarded because mPageIndicators is never assigned when there are fewer than two pages.
        if (!TopicUtils.isListEmpty(mPageIndicators)) {
            for (int i = 0; i < mPageIndicators.size(); i++) {
                if (position == i) {
                    mPageIndicators.get(i).setBackgroundResource(
                            AppResources.DrawableRes2.point_green);
                } else {
                    mPageIndicators.get(i).setBackgroundResource(
                            AppResources.DrawableRes2.point_gray);
                }
            }
        }
    }


    /**
     * 导入emoji列表（每行7个emoji图标）
     */
    private void initPagerViews() {
        mPageViews = new ArrayList<View>();
        // Each inner list becomes one grid page, so the number of pages, indicators and adapters
        // all equal the size of mEmojis.
        mEmojis = EmojiManager.getInstance().getEmojiPageLists();
        mFaceAdapters = new ArrayList<EmojiAdapter>();


        for (int i = 0; i < mEmojis.size(); i++) {
            GridView grid_face = new GridView(mContext);
            EmojiAdapter emojiAdapter = new EmojiAdapter(mContext, mEmojis.get(i));
            grid_face.setAdapter(emojiAdapter);
            mFaceAdapters.add(emojiAdapter);
            grid_face.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item comes from the adapter at mCurrentPage, not from the tapped grid,
                    // so it relies on mCurrentPage matching the visible page.
                    EmojiAdapter currentAdapter = mFaceAdapters.get(mCurrentPage);
                    EmojiIcon item = (EmojiIcon) currentAdapter.getItem(position);
                    // Entries with no unicode are ignored: no event is posted and nothing is
                    // logged.
                    if (item != null && !TextUtils.isEmpty(item.getUnicode())) {
                        EmojiSelectedEvent event = new EmojiSelectedEvent();
                        event.EmojiIcon = item;
                        mEventBus.post(event);

                        // Any other from-type still posts the event but logs no analytics.
                        if (from_type_for_normal.equals(MPEmojiPickerFragment.mFromType)) {
                            EventTracker.getInstance(mContext).addEvent("GarsavioEmoji", "emoji_type", item.getUnicode());
                        } else if (from_type_for_personal_doctor.equals(MPEmojiPickerFragment.mFromType)) {
                            EventTracker.getInstance(mContext).addEvent("QAPerDocEmoji", "emoji_type", item.getUnicode());
                        }
                    }
                }
            });
            grid_face.setNumColumns(7);
            grid_face.setBackgroundColor(Color.TRANSPARENT);
            grid_face.setHorizontalSpacing(1);
            grid_face.setVerticalSpacing(1);
            grid_face.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            grid_face.setCacheColorHint(0);
            grid_face.setPadding(0, AppUtils.dpToPx(mContext, 10.0F), 0,
                    AppUtils.dpToPx(mContext, 10.0F));
            grid_face.setSelector(new ColorDrawable(Color.TRANSPARENT));
            grid_face.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            grid_face.setGravity(Gravity.CENTER);
            mPageViews.add(grid_face);
        }
    }

    /**
     * 初始化表情引导图标
     */

    private void initPagerIndicator() {
        // A single page gets no indicator row at all.
        if (this.mPageViews.size() < 2) {
            return;
        }
        this.mPageIndicators = new ArrayList<>();
        for (int i = 0; i < this.mPageViews.size(); i++) {
            ImageView indicator = new ImageView(this.mContext);
            indicator
                    .setBackgroundResource(AppResources.DrawableRes2.point_gray);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = AppUtils.dpToPx(getAppContext(), 5.0F);
            layoutParams.rightMargin = AppUtils.dpToPx(getAppContext(), 5.0F);
            layoutParams.width = AppUtils.dpToPx(getAppContext(), 6.0F);
            layoutParams.height = AppUtils.dpToPx(getAppContext(), 6.0F);
            this.mLlIndicator.addView(indicator, layoutParams);
            // The first dot starts green to match the ViewPager's initial page 0.
            if (i == 0) {
                indicator
                        .setBackgroundResource(AppResources.DrawableRes2.point_green);
            }
            this.mPageIndicators.add(indicator);
        }
    }

    private void show() {
        if (!isAdded()) {
            // commitAllowingStateLoss lets the add run even after the activity saved its state, at
            // the cost of the change being dropped if that state is restored; the tag is the
            // class's simple name.
            mFragmentManager.beginTransaction().add(mContainerId, this, getTagName()).commitAllowingStateLoss();
        }
        if (mLlMain != null) {
            mLlMain.requestFocus();
        }
    }

    private void hide() {
        // Removal happens only while attached, so repeated hide events do nothing.
        if (isAdded()) {
            mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private String getTagName() {
        return MPEmojiPickerFragment.class.getSimpleName();
    }

    //-------------beans-----------------
    public static class EmojiSelectedEvent {
        public EmojiIcon EmojiIcon;
    }

    //-------------events-----------------
    public void onEventMainThread(Marker marker) {
        hide();
    }

    public void onEventMainThread(BaseInputBarFragment.InputTypeEvent event) {
        // Shows only for a checked emoji input; every other case, an unchecked emoji toggle
        // included, hides it.
        if (event.type == BaseInputBarFragment.InputTypeEvent.InputType.Emoji && event.isChecked) {
            show();
        } else {
            hide();
        }
    }
}
