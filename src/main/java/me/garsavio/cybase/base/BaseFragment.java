/*
 * Base fragment whose loadData hook runs each time setUserVisibleHint marks it visible, as in a
 * view pager; the back-press and permission callbacks are empty hooks for subclasses.
 */
package me.garsavio.cybase.base;

import android.support.v4.app.Fragment;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
        }
    }
    
    public void onBackPressed() {
    }
    
    protected void loadData() {
    }

    public void onPermissionGranted(int requestCode) {

    }

    public void onPermissionDenied(List<String> deniedPermissions, int requestCode) {

    }

}
