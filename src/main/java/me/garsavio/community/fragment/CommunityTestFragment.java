/*
 * Offers test buttons that open the user center, open the post editor, or show a reply dialog; the
 * second button does nothing.
 */
package me.garsavio.community.fragment;

import android.view.View;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.community.activity.CommunityPostEditActivity;
import me.garsavio.community.activity.CommunityUserCenterActivity;

@ContentView(idStr= "fragment_community_test")
public class CommunityTestFragment extends CYDoctorNetworkFragment
{
	@ClickResponder(idStr = "community_test_button_1")
	private void gotoMain(View view)
	{
		NV.o(getActivity(), CommunityUserCenterActivity.class);
	}
	
	@ClickResponder(idStr = "community_test_button_2")
	private void gotoDetail(View view)
	{
		
	}
	
	@ClickResponder(idStr = "community_test_button_3")
	private void gotoEdit(View view)
	{
		NV.o(getActivity(), CommunityPostEditActivity.class);
	}
	
	@ClickResponder(idStr = "community_test_button_4")
	private void showReply(View view)
	{
		// Built without getInstance, so it has no arguments Bundle, keeps post id 0 and has no
		// result listener; setting the scheduler keeps onStart from dismissing it.
		CommunityReplyDialogFragment fragment = new CommunityReplyDialogFragment();
		fragment.setWebOperationScheduler(this.getScheduler());
		fragment.show(getFragmentManager(), "reply");
	}
}
