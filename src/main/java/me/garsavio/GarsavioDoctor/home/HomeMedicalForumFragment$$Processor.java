/*
 * Supplies the layout for HomeMedicalForumFragment and binds its title, more-button and list
 * fields by name. The names match its @ContentView and @ViewBinding values.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HomeMedicalForumFragment$$Processor<T extends HomeMedicalForumFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T obj, Context context) {
        // Looks up the layout id by name in the app's package at run time. getIdentifier returns 0
        // when no layout has that name.
        return obj.getResources().getIdentifier("doc_home_medical_forum_layout", "layout", context.getPackageName());
    }

    @Override
    protected void bindViewsInternal(T host, View container) {
        host.mTitleView = (TextView) getView(container, "home_navigation_bar_title", host.mTitleView);
        host.mMoreButton = (TextView) getView(container, "home_navigation_bar_right_button", host.mMoreButton);
        host.mForumList = (LinearLayout) getView(container, "home_medical_forum_list", host.mForumList);
    }

}
