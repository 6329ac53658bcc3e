/*
 * Action bar built from a fragment's activity; whenever the right navigation view is set, it binds
 * this object's views against the fragment's root view.
 */
package me.garsavio.base.view;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import me.garsavio.G7Annotation.Fragment.G7Fragment;

public class FragmentActionBar extends GarsavioActionBar {

    private G7Fragment mFragment;

    public FragmentActionBar(G7Fragment fragment) {
        super((AppCompatActivity)fragment.getActivity());
        mFragment = fragment;
    }

    public FragmentActionBar(G7Fragment fragment, View customActionBar) {
        super(fragment.getActivity(), customActionBar);
        mFragment = fragment;
    }

    @Override
    public void setRightNaviView(int resId) {
        super.setRightNaviView(resId);
        getGeneralProcessor().bindViews(this, mFragment.getView());
    }
}
