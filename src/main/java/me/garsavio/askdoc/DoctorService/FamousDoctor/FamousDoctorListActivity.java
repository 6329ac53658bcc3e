package me.garsavio.askdoc.DoctorService.FamousDoctor;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;

/**
 * 名医列表
 */
@ContentView(idStr = "activity_famous_doctor_list")
@Deprecated
public class FamousDoctorListActivity extends CYSupportNetworkActivity {
}
