package me.garsavio.askdoc.DoctorService.AskDoctor;

import me.garsavio.base.activity.CYSupportNetworkActivity;

/**
 * The base of the question-writing screens (StartAskActivity and its subclasses): a network
 * activity with the support action bar.
 */
public abstract class StartAskBaseActivity extends CYSupportNetworkActivity {
}
