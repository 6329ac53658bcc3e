/*
 * Fills the grouped grid screen with clinics: each category is a clinic from the shared clinic
 * list, and its tag keywords become the grid cells. The "more" cell and a tag click both pass the
 * clinic id and name to NV.o; a tag click adds the tag under "z7". Both record a
 * "clinicproblemlist" usage.
 */
package me.garsavio.GarsavioDoctor.Fragment.Knowledge;

import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Clinic.ClinicProblemsActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.GarsavioDoctor.e.bh;
import me.garsavio.G7Annotation.Navigator.NV;

public class TagsOfClinicProblemFragment extends GroupedGridsFragment {

	protected String getTitleOfCategory(Object aCategory) {
		// Categories here are not Strings, so this override replaces the base String cast.
		me.garsavio.GarsavioDoctor.e.d c = (me.garsavio.GarsavioDoctor.e.d) aCategory;
		return c.getClinicName();
	}
	
	protected String getTitleOfTag(Object aTag) {
		// Tags are also objects here; their displayed title is taken from getTag.
		return ((bh)aTag).getTag();
	}

	protected List<?> getCategoryList() {
		return me.garsavio.GarsavioDoctor.f.g.getInstance().getClinicList();
	}
	
	protected List<?> getTagsOfCategory(Object aCategory) {
		me.garsavio.GarsavioDoctor.e.d c = (me.garsavio.GarsavioDoctor.e.d) aCategory;
		return c.getTagKeywordsList();
	}

	protected void onButtonMoreClicked(Object aCategory) {
		me.garsavio.GarsavioDoctor.e.d c = (me.garsavio.GarsavioDoctor.e.d) aCategory;
		NV.o(getActivity(), ClinicProblemsActivity.class, "f2",Integer.valueOf(c.getClinicId()),
			"f3",c.getClinicName());
		UsageInfoUploadService.recordUsageInfo(getActivity(), "clinicproblemlist", c.getClinicName());
	}
	
	protected String getMoreText() {
		// Replaces the default "more..." text with the all-questions string.
		return getResources().getString(R.string.knowledge_all_questions);
	}

	protected void onTagClicked(Object aCategory, String aTag) {
		me.garsavio.GarsavioDoctor.e.d c = (me.garsavio.GarsavioDoctor.e.d) aCategory;
		NV.o(getActivity(), ClinicProblemsActivity.class, "f2",Integer.valueOf(c.getClinicId()),
				"f3",c.getClinicName(), "z7", aTag);
		// The usage record holds the tag, whereas the "more" cell records the clinic name.
		UsageInfoUploadService.recordUsageInfo(getActivity(), "clinicproblemlist", aTag);
	}
}
