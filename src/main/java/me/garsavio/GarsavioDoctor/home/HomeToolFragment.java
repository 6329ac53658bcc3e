/*
 * Home card of four health tools: pedometer, health plan, health test and menstruation helper.
 * Every tap logs an analytics event. Pedometer, health plan and menstruation helper open the login
 * action first when the user is logged out. The menstruation helper makes a network request for
 * whether the user has a health record and base period info, and goMenstruateHelper then sends
 * them to create the record, choose a period, or the calendar. The onboarding continues through
 * broadcasts: a created record leads on to choosing a period, and a chosen period opens the
 * calendar.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Modules.menstruate.CalendarActivity;
import me.garsavio.GarsavioDoctor.Modules.menstruate.ChoosePeriodActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.PatientProfileFirstAddActivity;
import me.garsavio.askdoc.DoctorService.HealthTest.HealthTestListActivity;
import me.garsavio.assistant.activity.HealthStatisticActivity;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;

@ContentView(id=R.layout.fragment_home_tool)
public class HomeToolFragment extends CYDoctorFragment {

	@ViewBinding(idStr="home_navigation_bar_center")
    protected TextView mTitleView;
    
    public HomeToolFragment()
    {
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
              
      	mTitleView.setText(R.string.home_tool_title);
    	mTitleView.setTextColor(getResources().getColor(R.color.A11));
    	mTitleView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_home_tool_left), 
    			null,
    			getResources().getDrawable(R.drawable.icon_home_tool_right), null);
    	mTitleView.setCompoundDrawablePadding(AppUtils.dpToPx(getAppContext(), 10));
    }
  
    /**
     * Empty, so any page data passed in has no effect on this card.
     */
    public void refreshFragmentData(MainPageInfo data) {
    }
    
    @ClickResponder(id=R.id.home_tool_pedometer)
    protected void onPedometerClick(View contentView)
    {
        EventTracker.getInstance(getAppContext()).addEvent("HomePageCountStepClick");
        
        User user = User.getUser(getAppContext());
        // Logged-out users are sent to the login action and an extra login-click event is
        // recorded; logged-in users get the statistics screen.
        if ( !user.isLoggedIn() )
        {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        	EventTracker.getInstance(getActivity()).addEvent("HomePageStepLoginClick");
        }
        else
        {
            EventTracker.getInstance(getAppContext()).addEvent("HomePageStepClick");
            NV.o(getActivity(), HealthStatisticActivity.class);
        }
    }
    
    @ClickResponder(id=R.id.home_tool_health_plan)
    protected void onHealthPlanClick(View contentView)
    {
        EventTracker.getInstance(getAppContext()).addEvent("HomePageHealthPlanClick");
        // Logged-out users go to login; logged-in users go to the health plan list through an
        // intent action rather than a class.
        if ( !User.getUser(getActivity().getApplicationContext()).isLoggedIn() )
        {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        }
        else
        {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_HEALTH_PLAN_LIST");
        }
    }
    
    @ClickResponder(id=R.id.home_tool_health_test)
    protected void onHealthTestClick(View contentView)
    {
        EventTracker.getInstance(getAppContext()).addEvent("HomePageHealthQuizClick");
        // The health test list opens without any login check.
        NV.o(getActivity(), HealthTestListActivity.class);
    }
    
    @ClickResponder(id=R.id.home_tool_menstruate_helper)
    protected void onMenstruateHelperClick(View contentView)
    {
        EventTracker.getInstance(getAppContext()).addEvent("HomePageYimaClick");
        
        User user = User.getUser(getActivity().getApplicationContext());
        // Returns right after starting login, so the network request below is made only for a
        // logged-in user.
        if ( !user.isLoggedIn() )
        {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }
        
        // A new scheduler is created for each tap and handed to sendOperation.
        OperationScheduler scheduler = new OperationScheduler(getActivity());
        new MenstruateHelperInfoOperation(new ToastFailureCallback(getActivity()) {
            
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // A success with no result or no data goes through the failure path with a null
                // error, so the user sees the same toast as on a real failure.
                if( result != null && result.getData() != null)
                {
                    MenstruateHelperInfoOperation.MenstruateHelperInfo menstruateHelperInfo = (MenstruateHelperInfoOperation.MenstruateHelperInfo)result.getData();
                    goMenstruateHelper(menstruateHelperInfo.hasEhrInfo, menstruateHelperInfo.hasBaseInfo);
                }
                else
                {
                    operationExecutedFailed(op, null);
                }
                
            }
            
            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                // Overrides the ToastFailureCallback handler so every failure, including the
                // empty-result case above, shows the menstruation-data error string.
                showToast(R.string.get_menstruate_data_error);
            }
            
        }).sendOperation(scheduler);
        
    }
    
    /**
     * Checks run in onboarding order: with hasEhr true and hasBaseInfo false, the user goes to
     * ChoosePeriodActivity. Only when both are true does the calendar open.
     */
    protected void goMenstruateHelper(Boolean hasEhr, Boolean hasBaseInfo) {
        if(!hasEhr){
            goToCreateEhr();
        } else if (!hasBaseInfo) {
            goToChoosePeriod();
        } else {
            NV.o(this, CalendarActivity.class);
        }
    }
    
    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_CREATE_EHR")
    protected void onEhrCreated(Context context, Intent intent){
        goToChoosePeriod();
    }
    
    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_CHOOSE_PERIOD")
    protected void onChoosePeriodSucceded(Context context, Intent intent){
        NV.o(this, CalendarActivity.class);
    }
    
    private void goToCreateEhr() {
        // Opens the first-profile screen with the "k1" and "limit_self" extras both set to true.
        NV.o(this, PatientProfileFirstAddActivity.class, "k1", true, "limit_self", true);
    }
    
    private void goToChoosePeriod() {
        NV.o(this, ChoosePeriodActivity.class);
    }
}
