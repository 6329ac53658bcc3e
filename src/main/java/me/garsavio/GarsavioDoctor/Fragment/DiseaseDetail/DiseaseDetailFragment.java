/*
 * Shows one detail page for the record whose id arrives as intent argument z0. initView calls
 * loadData, which shows the loading view and sends a GET for /api/v4/disease_detail/<id>/, parsed
 * into n with a_2 as callback. loadViews turns a null result into the retry view. Otherwise
 * showDisease rebuilds mDiseasePageView directly or, when bb.isVendor360 is true, after
 * translate360 sends the description through another operation. showLoading and showError share
 * mEmptyView, and only the error state makes it clickable.
 */
package me.garsavio.GarsavioDoctor.Fragment.DiseaseDetail;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.aj;
import me.garsavio.GarsavioDoctor.Utility.bb;
import me.garsavio.GarsavioDoctor.e.n;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@ContentView(id = R.layout.fragment_disease_detail_page)
public class DiseaseDetailFragment extends CYDoctorNetworkFragment {
   @ViewBinding(id = R.id.disease_detail_page_linearlayout_content)
   private View mDiseasePageView;
   @ViewBinding(id = R.id.empty_view)
   protected View mEmptyView;
   /**
    * Filled from intent argument "z0" and formatted into the request path, e.g. "42" requests
    * /api/v4/disease_detail/42/.
    */
   @IntentArgs(key = "z0")
   protected String mId;
   @ViewBinding(id = R.id.loading_tip)
   protected TextView mLoadingTip;
   @IntentArgs(key = "z1")
   protected String mName;
   @ViewBinding(id = R.id.loading_progress)
   protected View mProgressView;

   final void showDisease(n disease) {
      ((ViewGroup)this.mDiseasePageView).removeAllViews();
      ArrayList departmentsList = disease.getDepartmentsList();
      String[] departments;
      // A null department list becomes a null array, which appendDepartmentsField treats as no
      // departments and hides.
      if(departmentsList != null) {
         departments = (String[])departmentsList.toArray(new String[departmentsList.size()]);
      } else {
         departments = null;
      }

      String name = disease.getName();
      // The alias is appended only when it has non-whitespace text: name "Flu" with alias "Grippe"
      // gives "Flu(Grippe)", while alias "  " leaves "Flu".
      String title = name;
      if(!TextUtils.isEmpty(disease.getAlias())) {
         title = name;
         if(TextUtils.getTrimmedLength(disease.getAlias()) > 0) {
            title = String.format("%s(%s)", new Object[]{name, disease.getAlias()});
         }
      }

      this.appendDepartmentsField((ViewGroup)this.mDiseasePageView, title, departments);
      // A blank description hides the separator, but the description cell below is still added,
      // with an empty key.
      if(TextUtils.isEmpty(disease.getDescription().trim())) {
         this.mDiseasePageView.findViewById(R.id.knowledge_detail_view_seperator).setVisibility(8);
      }

      this.appendExpandableField((ViewGroup)this.mDiseasePageView, "", disease.getDescription());
      // Each further section is added only when its text has non-whitespace characters, in the
      // fixed order of the getters: cause, symptom description, examination, diagnosis, treatment,
      // preventation, con symptoms, then attention.
      if(!TextUtils.isEmpty(disease.getCause()) && TextUtils.getTrimmedLength(disease.getCause()) > 0) {
         this.appendExpandableField((ViewGroup)this.mDiseasePageView, "病因", disease.getCause());
      }

      if(!TextUtils.isEmpty(disease.getSymptomDescription()) && TextUtils.getTrimmedLength(disease.getSymptomDescription()) > 0) {
         this.appendExpandableField((ViewGroup)this.mDiseasePageView, "症状", disease.getSymptomDescription());
      }

      if(!TextUtils.isEmpty(disease.getExamination()) && TextUtils.getTrimmedLength(disease.getExamination()) > 0) {
         this.appendExpandableField((ViewGroup)this.mDiseasePageView, "检查", disease.getExamination());
      }

      if(!TextUtils.isEmpty(disease.getDiagnosis()) && TextUtils.getTrimmedLength(disease.getDiagnosis()) > 0) {
         this.appendExpandableField((ViewGroup)this.mDiseasePageView, "诊断与鉴别", disease.getDiagnosis());
      }

      if(!TextUtils.isEmpty(disease.getTreatment()) && TextUtils.getTrimmedLength(disease.getTreatment()) > 0) {
         this.appendExpandableField((ViewGroup)this.mDiseasePageView, "治疗", disease.getTreatment());
      }

      if(!TextUtils.isEmpty(disease.getPreventation()) && TextUtils.getTrimmedLength(disease.getPreventation()) > 0) {
         this.appendExpandableField((ViewGroup)this.mDiseasePageView, "预防和预后", disease.getPreventation());
      }

      (new StringBuilder("DiseaseDetailFragment: {")).append(disease.getConSymptoms()).append("}");
      if(!TextUtils.isEmpty(disease.getConSymptoms()) && TextUtils.getTrimmedLength(disease.getConSymptoms()) > 0) {
         this.appendExpandableField((ViewGroup)this.mDiseasePageView, "并发症", disease.getConSymptoms());
      }

      if(!TextUtils.isEmpty(disease.getAttention()) && TextUtils.getTrimmedLength(disease.getAttention()) > 0) {
         this.appendExpandableField((ViewGroup)this.mDiseasePageView, "注意事项", disease.getAttention());
      }

   }

   private void translate360(n disease) {
      // An empty description skips the extra operation and shows the record directly; otherwise
      // the description is sent with callback b_2.
      if(!TextUtils.isEmpty(disease.getDescription())) {
         this.getScheduler().sendOperation(new me.garsavio.c.a.a_2(disease.getDescription(), disease.getDescription(), new b_2(this, disease)));
      } else {
         this.showDisease(disease);
      }
   }

   protected void appendDepartmentsField(ViewGroup parent, String title, String[] departments) {
      LayoutInflater inflater = (LayoutInflater)this.getActivity().getSystemService("layout_inflater");
      View fieldView = inflater.inflate(R.layout.view_knowledge_detail_multi_values_field, null);
      parent.addView(fieldView);
      TextView keyView = (TextView)fieldView.findViewById(R.id.knowledge_detail_textview_key);
      if(keyView != null) {
         keyView.setText(title);
      }

      // Each department gets its own centered TextView (gravity 17) in this group, while a null or
      // empty array hides the group with GONE (8).
      ViewGroup valuesGroup = (ViewGroup)fieldView.findViewById(R.id.knowledge_detail_multi_values_field);
      if(departments != null && departments.length != 0) {
         int count = departments.length;

         for(int index = 0; index < count; ++index) {
            String department = departments[index];
            TextView departmentView = (TextView)inflater.inflate(R.layout.view_knowledge_detail_price, null);
            departmentView.setGravity(17);
            valuesGroup.addView(departmentView);
            departmentView.setText(department);
         }
      } else {
         valuesGroup.setVisibility(8);
      }

   }

   protected void appendExpandableField(ViewGroup parent, String key, String value) {
      LayoutInflater inflater = (LayoutInflater)this.getActivity().getSystemService("layout_inflater");
      View fieldView = inflater.inflate(R.layout.view_disease_detail_expandable_cell, null);
      parent.addView(fieldView);
      TextView textView = (TextView)fieldView.findViewById(R.id.disease_detail_textview_key);
      // A blank key hides the key view with GONE, yet the click listener below is still attached
      // to it.
      if(!TextUtils.isEmpty(key) && TextUtils.getTrimmedLength(key) > 0) {
         textView.setText(key);
      } else {
         textView.setVisibility(8);
      }

      textView.setOnClickListener(new c_2(this));
      textView = (TextView)fieldView.findViewById(R.id.disease_detail_textview_value);
      // A blank value leaves the value view without text. A non-blank value is parsed as HTML and
      // passed through aj.setURLSpan with d, and LinkMovementMethod lets the resulting link spans
      // respond to taps.
      if(!TextUtils.isEmpty(value) && TextUtils.getTrimmedLength(value) > 0) {
         textView.setMovementMethod(LinkMovementMethod.getInstance());
         if(textView != null) {
            textView.setText(aj.setURLSpan(Html.fromHtml(value), new d(this)));
         }
      }

      // With an empty key, as for the description cell, the value view is set VISIBLE.
      if(TextUtils.isEmpty(key)) {
         textView.setVisibility(0);
      }

   }

   protected void initView(View view) {
      super.initView(view);
      this.loadData();
   }

   protected void loadData() {
      this.showLoading(true);
      (new et(String.format("/api/v4/disease_detail/%s/", new Object[]{this.mId}), n.class, new String[0], G7HttpMethod.GET, false, 600, new a_2(this))).sendOperation(this.getScheduler());
   }

   protected void loadViews(Object data) {
      n disease = (n)data;
      // A null result shows the retry view instead of content.
      if(disease == null) {
         this.showError(true);
      } else if(!bb.isVendor360(this.getAppContext())) {
         this.showDisease(disease);
      } else {
         // The loading view is shown again while translate360 runs.
         this.showLoading(true);
         this.translate360(disease);
      }
   }

   protected void showError(boolean show) {
      if(show) {
         // The error state reuses the loading container: the progress view is hidden, the tip
         // shows the failure-and-retry message, and tapping the container runs e.
         this.mEmptyView.setVisibility(0);
         this.mProgressView.setVisibility(8);
         this.mLoadingTip.setText(this.getString(R.string.listview_load_data_failed_and_retry));
         this.mEmptyView.setOnClickListener(new e(this));
      } else {
         this.mEmptyView.setVisibility(8);
      }

   }

   protected void showLoading(boolean show) {
      if(show) {
         this.mEmptyView.setVisibility(0);
         this.mProgressView.setVisibility(0);
         this.mLoadingTip.setText("");
         // Clearing the click listener leaves taps on the loading view without effect.
         this.mEmptyView.setOnClickListener(null);
      } else {
         this.mEmptyView.setVisibility(8);
      }

   }
}
