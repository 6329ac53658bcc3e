/*
 * Hosts the doctor's add-reg home screen and always embeds AddRegDocHomeFragment. The doctor id
 * comes from the f4 extra or, when launched with a Uri, from its doctor_id parameter, and the
 * doctor name goes into the title. It then requests the detail from /api/v4/doctor/{id}/detail.
 * The action bar gets a notice button, and the pay button forwards the id, name and price to
 * AddRegEditInfoActivity via NV.o.
 */
package me.garsavio.GarsavioDoctor.Modules.AddReg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.GarsavioDoctor.Activities.FragmentWraperActivity2;
import me.garsavio.GarsavioDoctor.Fragment.Base.RefreshableListFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.activity_add_reg_doc_home)
public class AddRegDocHomeActivity extends FragmentWraperActivity2 {

    @IntentArgs(key = "f4")
    private String docId;
    @IntentArgs(key = "f5")
    String docName;

    me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2 docDetail;

    @ViewBinding(id = R.id.add_reg_doc_tv_price)
    TextView priceView;
    @ViewBinding(id = R.id.add_reg_doc_tv_pay)
    private TextView payView;
    @ViewBinding(id = R.id.add_reg_doc_layout_no_service)
    TextView noServiceView;
    
    @Override
	protected RefreshableListFragment createFragment(
			Class<? extends RefreshableListFragment> cls) {
		// The requested class is ignored; AddRegDocHomeFragment is created every time.
		return super.createFragment(AddRegDocHomeFragment.class);
	}

	@Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // An empty or missing docName leaves the current title as it is.
        if (!TextUtils.isEmpty(docName)) {
            setTitle(getString(R.string.add_reg_title, docName));
        }
        // 获取当前医生加急门诊的信息
        final String docDetail = String.format(Locale.getDefault(), "/api/v4/doctor/%s/detail", docId);
        et getDocDetail = new et(docDetail, me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2.class, new c_2(this));
        getDocDetail.sendOperation(getScheduler());

        getCYSupportActionBar().showNaviBtn(true);
        getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, this.getString(R.string.add_reg_notice), new d(this));
    }

    @ClickResponder(idStr = "add_reg_doc_tv_pay")
    protected void onPayClicked(View v) {
        // This reads docDetail.mAddRegService.mPrice, so it relies on docDetail already being set
        // when the button is tapped.
        NV.o(this, AddRegEditInfoActivity.class,
                "f4", docId,
                "f5", docName,
                "g9", docDetail.mAddRegService.mPrice);
    }
    
    @Override
	protected void parseExtras() {
		super.parseExtras();
		Intent i = this.getIntent();
		Uri uri = i.getData();
		// A Uri's doctor_id replaces docId and is written back as the f4 extra, the key
		// AddRegDocHomeFragment also binds docId from. Uri.getQueryParameter returns null when the
		// parameter is absent.
		if (uri != null) {
			this.docId = uri.getQueryParameter("doctor_id");
			this.getIntent().putExtra(
			        "f4", 
			        docId
			        );
		}
	}
    
}
