/*
 * Shows a two-level list: a left ListView of disease categories and a right ListView with the
 * disease names of the selected category. Tapping a disease hands its name and a search URL to
 * NV.orf. initView starts loading from DiseaseModel, and the data arrives in onModelStatusChanged.
 * On status 3 that method builds the category list once, picking entries by mType, preselects the
 * first, then creates the adapters and fills both lists. Selection is held both in each
 * SelectableCategory.isSelected flag and in mSelectedCategory, and the click handler keeps them in
 * step so that only one category is flagged.
 */
package me.garsavio.knowledge.diseases;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.knowledge.data.disease.DiseaseCategory;
import me.garsavio.knowledge.data.disease.DiseaseModel;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.SearchUrls;

/**
 * 疾病Fragment,主要待显示按人群分类的疾病，和按科室分类的疾病
 */
@ContentView(idStr = "fragment_2level_list")
public class DiseaseFragment extends CYDoctorFragment implements BaseModel.ModelStatusListener {
    /**
     * The processor class reads this key through its own copy of the same string, so changing it
     * here alone would leave mType at its default.
     */
    public static final String ARGS_TYPE = "me.garsavio.knowledge.diseases.DiseaseFragment.ARGS_TYPE";

    public static final int TYPE_BY_PEOPLE = 49;
    public static final int TYPE_BY_CLINIC = 119;

    @ViewBinding(idStr = "symptoms_layout_bodyparts")
    protected ListView mLvCategories;
    @ViewBinding(idStr = "symptoms_listview_symptoms")
    protected ListView mLvDiseases;

    /**
     * Only TYPE_BY_PEOPLE is tested later; any other value, not just TYPE_BY_CLINIC, makes
     * onModelStatusChanged take entries from index 5 on.
     */
    @IntentArgs(key = ARGS_TYPE)
    protected int mType = TYPE_BY_PEOPLE; //使用默认为按人群分

    private DiseaseModel mDiseasesModel;
    private G7BaseAdapter mAdapterCategory;
    private G7BaseAdapter mAdapterDisease;

    /**
     * Points at the one category whose isSelected is true, so a click can clear the old flag
     * without scanning the list; it stays null until data arrives, or if the list is empty.
     */
    private SelectableCategory mSelectedCategory;
    /**
     * Built once from the model data in onModelStatusChanged and never rebuilt after that; null
     * before the first status 3 callback.
     */
    private List<SelectableCategory> mDisplayDiseasesList;

    public DiseaseFragment() {
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Going through getDiseaseModel registers this fragment as the model's listener before
        // loadData runs, so the result reaches onModelStatusChanged.
        mDiseasesModel = getDiseaseModel();
        mDiseasesModel.loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener keeps the model from calling back into this fragment after it is
        // destroyed; clearing the field lets a later getDiseaseModel fetch the model and register
        // again.
        if (mDiseasesModel != null) {
            mDiseasesModel.setOnModelStatusChangedListener(null);
        }
        mDiseasesModel = null;
    }

    private DiseaseModel getDiseaseModel() {
        // The listener is set only when the field is empty, so repeated calls return the same
        // model without registering again.
        if (mDiseasesModel == null) {
            mDiseasesModel = DiseaseModel.getInstance(getAppContext());
            mDiseasesModel.setOnModelStatusChangedListener(this);
        }
        return mDiseasesModel;
    }

    /**
     * Creates the category adapter and its click handling; it must run before showCategory, which
     * uses mAdapterCategory, and onModelStatusChanged calls it only when the list is first built.
     */
    protected void displayCategory() {
        mAdapterCategory = new G7BaseAdapter(getActivity());
        mAdapterCategory.setHolderForObject(SelectableCategory.class, DiseaseCategoryHolder.class);
        mLvCategories.setAdapter(mAdapterCategory);
        mLvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the previous flag first keeps exactly one category selected. For
                // example, tapping position 2 while position 0 is selected leaves only position 2
                // flagged; the notify redraws the rows with their new icons and backgrounds, and
                // showDiseases loads position 2's names.
                if (mSelectedCategory != null) {
                    mSelectedCategory.isSelected = false;
                }
                mSelectedCategory = (SelectableCategory) mAdapterCategory.getItem(position);
                mSelectedCategory.isSelected = true;
                mAdapterCategory.notifyDataSetChanged();
                showDiseases();
            }
        });
    }

    /**
     * Refills the adapter with the same SelectableCategory objects each time, so their selection
     * flags carry over.
     */
    private void showCategory() {
        mAdapterCategory.clearItems();
        mAdapterCategory.addAllItems(mDisplayDiseasesList);
        mAdapterCategory.notifyDataSetChanged();
    }

    /**
     * Rows are String items drawn by DiseaseHolder; onModelStatusChanged creates this adapter only
     * while mAdapterDisease is null.
     */
    protected void displayDiseases() {
        mAdapterDisease = new G7BaseAdapter(getActivity());
        mAdapterDisease.setHolderForObject(String.class, DiseaseHolder.class);
        mLvDiseases.setAdapter(mAdapterDisease);
        mLvDiseases.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String disease = (String) mAdapterDisease.getItem(position);
                // The tapped name goes in under key z7 and the URL from
                // SearchUrls.getHomeSearchUrl for that name under z5, along with the action string
                // and FLAG_ACTIVITY_REORDER_TO_FRONT.
                NV.orf(getActivity(), 1557, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                        "me.garsavio.GarsavioIntent.ACTION_SEARCH_RESULT_WEB_VIEW",
                        "z7", disease,
                        "z5", SearchUrls.getHomeSearchUrl(disease));
            }
        });
    }

    protected void showDiseases() {
        // Scans for the flagged category and loads its names into the disease adapter; when
        // nothing is flagged, as with an empty list, the disease list keeps its old contents.
        for (int i = 0; i < mDisplayDiseasesList.size(); i++) {
            if (mDisplayDiseasesList.get(i).isSelected) {
                mAdapterDisease.clearItems();
                mAdapterDisease.addAllItems(mDisplayDiseasesList.get(i).names);
                mAdapterDisease.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onModelStatusChanged(BaseModel model, int status, Exception e) {
        // Every other status is ignored here, and the exception argument is not used.
        if (status == 3) {
            // The null check makes the build happen only once; later status 3 callbacks skip
            // straight to refreshing the adapters from the existing list.
            if (mDisplayDiseasesList == null) {
                mDisplayDiseasesList = new ArrayList<SelectableCategory>();
                List<DiseaseCategory> list = ((DiseaseModel) model).getData();
                // The model list is split by position: people categories are entries 0 to 4 and
                // clinic categories run from entry 5 to the end. A list of 8 therefore gives the
                // clinic fragment entries 5, 6 and 7.
                if (mType == TYPE_BY_PEOPLE) {
                    //显示按人分类的科目，[0, 5)
                    for (int i = 0; i < 5; i++) {
                        mDisplayDiseasesList.add(new SelectableCategory(list.get(i)));
                    }
                } else {
                    //显示按科室分类的科目，[5, ...]
                    for (int i = 5; i < list.size(); i++) {
                        mDisplayDiseasesList.add(new SelectableCategory(list.get(i)));
                    }
                }
                // The first category starts selected so the disease list has content right away;
                // an empty clinic list (six or fewer entries) leaves mSelectedCategory null.
                if (mDisplayDiseasesList.size() > 0) {
                    // 默认选择第一个分类
                    mDisplayDiseasesList.get(0).isSelected = true;
                    mSelectedCategory = mDisplayDiseasesList.get(0);
                }
                displayCategory();
            }
            showCategory();
            // The disease adapter is created lazily so later callbacks reuse it; showDiseases then
            // fills it from the flagged category.
            if (mAdapterDisease == null) {
                displayDiseases();
            }
            showDiseases();
        }
    }

    /**
     * Row holder for the category list; its three views are bound by
     * DiseaseFragment$DiseaseCategoryHolder$$Processor using the ids in these annotations.
     */
    public static class DiseaseCategoryHolder extends G7ViewHolder<SelectableCategory> {
        @ViewBinding(idStr = "tab_ll_container")
        protected LinearLayout mLlContainer;
        @ViewBinding(idStr = "tab_iv_image")
        protected ImageView mIvImage;
        @ViewBinding(idStr = "tab_tv_name")
        protected TextView mTvName;

        @Override
        public int getViewLayout(SelectableCategory selectableCategory) {
            return ResourceIds.Layout2.view_tab_body_part;
        }

        @Override
        protected void setData(Context context, SelectableCategory object) {
            mTvName.setText(object.category);
            // Selected rows show the iconSelected drawable on a text_white background, and other
            // rows show iconDefault on cy_activity_bg.
            if (object.isSelected) {
                mIvImage.setImageResource(object.iconSelected);
                mLlContainer.setBackgroundResource(ResourceIds.Color2.text_white);
            } else {
                mIvImage.setImageResource(object.iconDefault);
                mLlContainer.setBackgroundResource(ResourceIds.Color2.cy_activity_bg);
            }
        }
    }

    /**
     * Wraps a DiseaseCategory with a selection flag and a pair of drawable ids chosen from its
     * category name.
     */
    public static class SelectableCategory extends DiseaseCategory {
        public boolean isSelected = false; //是否选中
        public int iconSelected; //选中状态时的图标
        public int iconDefault; //未选中状态下的图标

        /**
         * Copies category and names from the given object; category must be non-null, since a
         * switch on a null String throws NullPointerException.
         */
        public SelectableCategory(DiseaseCategory diseases) {
            category = diseases.category;
            names = diseases.names;
            isSelected = false;
            //category为按人群分类/按科室分类时显示特定的图标
            switch (category) {
                case "老人":
                    iconDefault = ResourceIds.Drawable2.icon_sc_old_gray;
                    iconSelected = ResourceIds.Drawable2.icon_sc_old;
                    break;
                case "女性":
                    iconDefault = ResourceIds.Drawable2.icon_sc_female_gray;
                    iconSelected = ResourceIds.Drawable2.icon_sc_female;
                    break;
                case "男性":
                    iconDefault = ResourceIds.Drawable2.icon_sc_male_gray;
                    iconSelected = ResourceIds.Drawable2.icon_sc_male;
                    break;
                case "儿童":
                    iconDefault = ResourceIds.Drawable2.icon_sc_child_gray;
                    iconSelected = ResourceIds.Drawable2.icon_sc_child;
                    break;
                case "上班族":
                    iconDefault = ResourceIds.Drawable2.icon_sc_work_gray;
                    iconSelected = ResourceIds.Drawable2.icon_sc_work;
                    break;
                case "创伤科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_traumatology_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_traumatology;
                    break;
                case "皮肤科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_dermatology_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_dermatology;
                    break;
                case "性病科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_sexually_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_sexually;
                    break;
                case "呼吸内科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_respiration_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_respiration;
                    break;
                case "消化内科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_gastroenterology_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_gastroenterology;
                    break;
                case "内分泌与代谢科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_endocrinology_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_endocrinology;
                    break;
                case "心血管内科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_angiocarpy_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_angiocarpy;
                    break;
                case "肝胆外科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_hepatobiliary_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_hepatobiliary;
                    break;
                case "神经内科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_neurology_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_neurology;
                    break;
                case "耳鼻咽喉科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_otolaryngology_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_otolaryngology;
                    break;
                case "眼科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_ophthalmology_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_ophthalmology;
                    break;
                case "风湿免疫科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_rheumatism_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_rheumatism;
                    break;
                case "泌尿外科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_urinary_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_urinary;
                    break;
                case "普外科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_surgery_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_surgery;
                    break;
                case "肛肠外科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_anorectal_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_anorectal;
                    break;
                case "精神心理科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_psychological_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_psychological;
                    break;
                case "脊柱科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_spine_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_spine;
                    break;
                case "关节科":
                    iconDefault = ResourceIds.Drawable2.ic_clinic_arthrophlogosis_gray;
                    iconSelected = ResourceIds.Drawable2.ic_clinic_arthrophlogosis;
                    break;
                default:
                    iconDefault = ResourceIds.Drawable2.icon_sc_body_gray;
                    iconSelected = ResourceIds.Drawable2.icon_sc_body;
            }
        }
    }

    /**
     * Row holder for the disease list: one TextView bound from cell_symptoms_list that shows the
     * name string.
     */
    public static class DiseaseHolder extends G7ViewHolder<String> {
        @ViewBinding(idStr = "cell_symptoms_list")
        protected TextView mTvSymptom;

        @Override
        public int getViewLayout(String s) {
            return ResourceIds.Layout2.cell_symptoms_list;
        }

        @Override
        protected void setData(Context context, String object) {
            mTvSymptom.setText(object);
        }
    }
}
