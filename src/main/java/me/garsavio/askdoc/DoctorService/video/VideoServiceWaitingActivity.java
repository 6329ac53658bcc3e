/*
 * Activity with no members of its own; all behavior comes from CYSupportNetworkActivity.
 */
package me.garsavio.askdoc.DoctorService.video;

import me.garsavio.base.activity.CYSupportNetworkActivity;

public class VideoServiceWaitingActivity extends CYSupportNetworkActivity {
}
