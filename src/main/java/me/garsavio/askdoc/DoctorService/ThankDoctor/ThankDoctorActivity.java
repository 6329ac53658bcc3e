/*
 * Hosts one thank-doctor fragment in a wrapper activity and picks it by mIsPay. That flag defaults
 * to true and can be overridden by the thank_doc_is_pay extra. When it is true, the message list
 * is shown with the topic id passed on; when it is false, the doctor list is shown. The title
 * string follows the same flag.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.fragment.FragmentWraperActivity2;
import me.garsavio.g7anno.annotation.IntentArgs;

public class ThankDoctorActivity extends FragmentWraperActivity2 {

    @IntentArgs(key = "thank_doc_is_pay")
    protected boolean mIsPay = true;

    @IntentArgs(key = "k1")
    protected String mFromType;

    @IntentArgs(key = "topic_id")
    protected String mTopicId;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(mIsPay ? getString(AppResourceIds.StringRes2.thank_doctor_activity_title) : getString(AppResourceIds.StringRes2.thank_doctor_list_activity_title));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the hosted fragment that getFragment returns.
        getFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Fragment createFragment(Class<? extends Fragment> fragmentClass) {
        Fragment fragment;
        // The fragmentClass argument is ignored; the class depends only on mIsPay.
        if (mIsPay) {
            fragment = super.createFragment(ThankDoctorMessageListFragment.class);
            // Needs super.createFragment to have set an arguments bundle, or this line throws.
            fragment.getArguments().putString("topic_id", mTopicId);
        } else {
            fragment = super.createFragment(ThankDoctorListFragment.class);
        }
        return fragment;
    }
}
