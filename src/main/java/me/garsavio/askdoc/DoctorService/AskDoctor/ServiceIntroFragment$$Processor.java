/*
 * Wires a ServiceIntroFragment to its layout, views and arguments. layoutResource names the layout
 * to inflate, and bindViewsInternal looks up ids inside whatever container it is given: it
 * attaches click listeners that forward to the fragment's handlers, then assigns each annotated
 * view field. The fragment's getHeaderView calls bindViews with its inflated header, so these
 * lookups run against that header. parseExtrasInternal copies the service type out of the argument
 * Bundle.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.widget.AutoFeedLineLayout;

public class ServiceIntroFragment$$Processor<T extends ServiceIntroFragment> extends V4FragmentProcessor<T>
{
    @Override
    protected int layoutResource(T fragment, Context context)
    {
        return AppResourceIds.LayoutRes2.fragment_refreshable_listview_demo;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View container)
    {
        // Each listener is attached only when its view is found in the container. The anonymous
        // listeners capture the fragment, which is why the parameter is final.
        View view = getView(container, AppResourceIds.IdRes2.doctor_home_textview_thanks, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    fragment.onThanksClick(v);
                }
            });
        }
        view = getView(container, AppResourceIds.IdRes2.clinic_doctor_home_tv_detail, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    fragment.onIntroLLClick(v);
                }
            });
        }
        // The follow button id gets the click listener here and is also assigned to mTVFollow
        // below, so one view is both the click target and the view that setFollowStatus restyles.
        view = getView(container, AppResourceIds.IdRes2.doctor_home_button_follow, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    fragment.onClickFollow(v);
                }
            });
        }

        // Every lookup passes the field's current value as the third argument to getView. Fields
        // are written even when the container is the header, so after header binding they point
        // into that header.
        fragment.mAvatarView = ((RoundedImageView)getView(container, AppResourceIds.IdRes2.doctor_home_webimageview_avatar, fragment.mAvatarView));
        fragment.mDocNameView = ((TextView)getView(container, AppResourceIds.IdRes2.doctor_home_textview_name, fragment.mDocNameView));
        fragment.mDocArbterView = ((TextView)getView(container, AppResourceIds.IdRes2.doctor_home_is_arbiter, fragment.mDocArbterView));
        fragment.mTVOnline = ((TextView)getView(container, AppResourceIds.IdRes2.doctor_home_tv_online, fragment.mTVOnline));

        fragment.mDocTitleView = ((TextView)getView(container, AppResourceIds.IdRes2.doctor_home_textview_title, fragment.mDocTitleView));
        fragment.mHospitalView = ((TextView)getView(container, AppResourceIds.IdRes2.doctor_home_textview_hospital, fragment.mHospitalView));
        fragment.mTVFollow = ((TextView)getView(container, AppResourceIds.IdRes2.doctor_home_button_follow, fragment.mTVFollow));

        fragment.mTVGoodAt = ((TextView)getView(container, AppResourceIds.IdRes2.clinic_doctor_home_tv_intro, fragment.mTVGoodAt));
        fragment.mLLTag = ((LinearLayout)getView(container, AppResourceIds.IdRes2.doc_home_tag_ll, fragment.mLLTag));
        fragment.mLLGoodAt = ((LinearLayout)getView(container, AppResourceIds.IdRes2.doc_home_tag_ll_goodat, fragment.mLLGoodAt));
        fragment.mAfllGoodAt = ((AutoFeedLineLayout)getView(container, AppResourceIds.IdRes2.doc_home_tag_afll_goodat, fragment.mAfllGoodAt));
        fragment.mLLAssess = ((LinearLayout)getView(container, AppResourceIds.IdRes2.doc_home_tag_ll_assess, fragment.mLLAssess));
        fragment.mAfllAssess = ((AutoFeedLineLayout)getView(container, AppResourceIds.IdRes2.doc_home_tag_afll_assess, fragment.mAfllAssess));
        fragment.mAddressContanier = ((LinearLayout)getView(container, AppResourceIds.IdRes2.add_reg_address_container, fragment.mAddressContanier));
    }

    @Override
    protected void parseExtrasInternal(T fragment, Bundle extras) {
        // Null extras leave mServiceType untouched.
        if (extras == null) {
            return;
        }
        // Bundle.getString with a default keeps the field's existing value when "arg_service_type"
        // is absent.
        fragment.mServiceType = ((String)extras.getString("arg_service_type", fragment.mServiceType));
    }
}
