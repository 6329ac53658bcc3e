package me.garsavio.askdoc.DoctorService.AddReg;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ContentView;

/**
 * 门诊预约医生列表
 */

@ContentView(idStr = "activity_doc_list_addreg")
public class AddRegDocListActivity extends CYSupportActivity {

}
