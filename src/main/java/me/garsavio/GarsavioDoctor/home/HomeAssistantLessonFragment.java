/*
 * Shows one lesson at a time, title and content, from a list that updateFragment supplies. The
 * list may arrive before the view exists; onViewCreated draws it afterwards. Each tap on the
 * refresh button shows the next lesson, wrapping around, and logs a tracking event. mIndex is
 * shared by updateFragment and onClick to track the current lesson.
 */
package me.garsavio.GarsavioDoctor.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "doc_home_lesson_layout")
public class HomeAssistantLessonFragment extends CYDoctorFragment implements View.OnClickListener {

    @ViewBinding(idStr = "home_navigation_bar_center")
    protected TextView mTitleView;

    @ViewBinding(idStr = "home_navigation_bar_right_button")
    protected TextView mMoreContent;

    @ViewBinding(idStr = "assistant_news_content")
    protected TextView mNewsContent;

    @ViewBinding(idStr = "assistant_news_title")
    protected TextView mNewsTitle;

    @ViewBinding(idStr = "assistant_news_bottom_line")
    protected View mNewsBottomLine;

    private ArrayList<MainPageInfo.LessonInfo> mLessonList;
    /**
     * Raised by onClick without wrapping; reads use mIndex modulo the list size. updateFragment
     * resets it to 0 only when it is at or past the size.
     */
    private int mIndex = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleView.setText(R.string.home_assistant_lesson);
        mTitleView.setTextColor(getResources().getColor(R.color.color_ee8719));
        Drawable drawable1 = getResources().getDrawable(R.drawable.icon_home_lesson_left);
        Drawable drawable2 = getResources().getDrawable(R.drawable.icon_home_lesson_right);
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, drawable2, null);
        mTitleView.setCompoundDrawablePadding(AppUtils.dpToPx(getAppContext(),10.0F));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_home_title_refresh);
        mMoreContent.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // This is the only view that gets the fragment as its listener, so onClick handles refresh
        // taps only.
        mMoreContent.setOnClickListener(this);

        // Renders whatever list was stored before the view existed. If none was stored, nothing
        // is drawn.
        updateFragment(mLessonList);
    }

    public void updateFragment(ArrayList<MainPageInfo.LessonInfo> lessons) {
        // A null or empty list is ignored and the previous list stays.
        if (lessons == null || lessons.isEmpty()) {
            return;
        }
        mLessonList = lessons;

        // The list is stored first, so a list passed before the view is created is kept.
        if (!isAdded() || getView() == null) {
            return;
        }

        // Example: with mIndex 3 and a new list of 2 lessons, the index resets to 0 and the first
        // lesson is shown.
        if (mIndex >= mLessonList.size()) {
            mIndex = 0;
        }
        MainPageInfo.LessonInfo lesson = mLessonList.get(mIndex);
        mNewsContent.setText(lesson.content);
        mNewsContent.setVisibility(View.VISIBLE);
        mNewsTitle.setText(lesson.title);
        mNewsTitle.setVisibility(View.VISIBLE);
        mNewsBottomLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Before any list arrives a tap only logs the event.
        if (mLessonList != null) {
            // Pre-increment, then modulo. Example: with 3 lessons, taps move mIndex 0→1→2→3 and
            // show lessons 1, 2, 0. The title on the next line uses the same index.
            mNewsContent.setText(mLessonList.get(++mIndex % mLessonList.size()).content);
            mNewsTitle.setText(mLessonList.get(mIndex % mLessonList.size()).title);
        }
        // Logged on every tap, even without a list.
        EventTracker.getInstance(getAppContext()).addEvent("HomePageRobotNextClick");
    }
}
