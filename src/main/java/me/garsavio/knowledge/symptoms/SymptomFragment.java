/*
 * Shows two linked lists: body parts, and the symptoms of the selected part, loaded per gender
 * through GenderSymptomLoader. onResume registers this fragment as the loader's listener and, when
 * the profile gender changed, clears the built list and asks for a load. On status 3,
 * onModelStatusChanged wraps the data in BodyPart objects and preselects the part whose id equals
 * mBodyId, or else the first part. It then creates the adapters on first use and fills the symptom
 * list. Clicking a part moves the selection and refills the symptoms.
 */
package me.garsavio.knowledge.symptoms;

import android.content.Context;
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
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.knowledge.SelfCheckResultActivity;
import me.garsavio.knowledge.data.SelfCheckProfileManager;
import me.garsavio.knowledge.model.symptom.BodyPartData;
import me.garsavio.knowledge.symptom.GenderSymptomLoader;
import me.garsavio.knowledge.symptom.Symptom;
import me.garsavio.model.BaseModel;

@ContentView(idStr = "fragment_2level_list")
public class SymptomFragment extends CYDoctorFragment implements BaseModel.ModelStatusListener {

    private G7BaseAdapter mAdapterBodyPart;
    @ViewBinding(idStr = "symptoms_layout_bodyparts")
    protected ListView mLvParts;

    private G7BaseAdapter mAdapterSymptoms;
    @ViewBinding(idStr = "symptoms_listview_symptoms")
    protected ListView mLvSymptoms;

    private GenderSymptomLoader mSymptomsModel;
    /**
     * The selected part, kept in step with the isSelected flags so a click can clear the previous
     * flag.
     */
    private BodyPart mBodyPart;
    /**
     * Wrappers built from the loader's data; null means the next status 3 must rebuild them.
     */
    private List<BodyPart> mDisplayBodyPartList;
    /**
     * Gender the current list was loaded for; it starts null, so the first renderData always
     * triggers a load.
     */
    private String mGender;

    /**
     * Only read while the list is being built, so setBodyId takes effect only if called before the
     * data arrives.
     */
    private int mBodyId = 0;  //默认显示哪个身体部位

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detach the listener so later status changes no longer reach this fragment's views.
        if (mSymptomsModel != null) {
            mSymptomsModel.setOnModelStatusChangedListener(null);
        }
        mSymptomsModel = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mSymptomsModel = getSymptomModel();
        renderData();
    }

    public void setBodyId(int bodyId) {
        mBodyId = bodyId;
    }

    private GenderSymptomLoader getSymptomModel() {
        if (mSymptomsModel == null) {
            mSymptomsModel = GenderSymptomLoader.getInstance(this.getAppContext());
        }
        // Set even when the loader is reused, because onDestroy detached the listener.
        mSymptomsModel.setOnModelStatusChangedListener(this);
        return mSymptomsModel;
    }

    private void renderData() {
        SelfCheckProfileManager manager = SelfCheckProfileManager.getInstance();
        String gender = manager.get().getGender();
        // A changed gender drops the list and the selection, so onModelStatusChanged rebuilds both
        // for the new data.
        if (!gender.equals(mGender)) {
            mDisplayBodyPartList = null;
            mBodyPart = null;
            mGender = gender;
            // The loader gets 1 when the gender string equals "男" and 2 for any other value.
            mSymptomsModel.setGender(mGender.equals("男")?1:2);
            mSymptomsModel.loadData();
        }
    }

    /**
     * Creates a fresh adapter that maps BodyPart to BodyPartHolder and installs the click handler;
     * this runs on each rebuild, before refreshBodyParts fills the adapter.
     */
    protected void displayBodyParts() {
        mAdapterBodyPart = new G7BaseAdapter(getActivity());
        mAdapterBodyPart.setHolderForObject(BodyPart.class, BodyPartHolder.class);
        mLvParts.setAdapter(mAdapterBodyPart);

        mLvParts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clear the old flag first so only one part is drawn selected;
                // notifyDataSetChanged makes each holder redraw its icon and background.
                if(mBodyPart != null) {
                    mBodyPart.isSelected = false;
                }
                mBodyPart = (BodyPart)mAdapterBodyPart.getItem(i);
                mBodyPart.isSelected = true;
                mAdapterBodyPart.notifyDataSetChanged();
                showSymptoms();
            }

        });
    }

    /**
     * Needs displayBodyParts to have created the adapter before it can replace the items.
     */
    protected void refreshBodyParts() {
        mAdapterBodyPart.clearItems();
        mAdapterBodyPart.addAllItems(mDisplayBodyPartList);
        mAdapterBodyPart.notifyDataSetChanged();
    }

    /**
     * Maps Symptom items to SymptomHolder rows; a click hands the chosen Symptom to NV.o together
     * with SelfCheckResultActivity and "z13".
     */
    protected void displaySymptoms() {
        mAdapterSymptoms = new G7BaseAdapter(getActivity());
        mAdapterSymptoms.setHolderForObject(Symptom.class, SymptomHolder.class);
        mLvSymptoms.setAdapter(mAdapterSymptoms);

        mLvSymptoms.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Symptom symptom = (Symptom)mAdapterSymptoms.getItem(i);
                NV.o(getActivity(), SelfCheckResultActivity.class, "z13", symptom);
            }

        });
    }

    /**
     * Copies the flagged part's symptoms into the symptom adapter; if several parts are flagged,
     * the last one wins. Both the list and mAdapterSymptoms must already exist.
     */
    protected void showSymptoms() {
        for(int index=0; index < mDisplayBodyPartList.size(); ++index) {
            if(mDisplayBodyPartList.get(index).isSelected) {
                mAdapterSymptoms.clearItems();
                mAdapterSymptoms.addAllItems(mDisplayBodyPartList.get(index).symptoms);
                mAdapterSymptoms.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onModelStatusChanged(BaseModel model, int status, Exception e) {
        // 3: 数据加载完成
        if(status == 3) {
            // Stays 0 unless a part matches mBodyId; for example, mBodyId 3 found at position 3
            // gives bodyIndex 3 and a scroll there.
            int bodyIndex = 0;
            // A repeated status 3 for the same gender skips this block, keeping the current
            // selection and only refreshing.
            if(mDisplayBodyPartList == null) {
                mDisplayBodyPartList = new ArrayList<BodyPart>();

                List<BodyPartData> bodyParts = (List) ((GenderSymptomLoader)model).getData();
                for(int i=0; i < bodyParts.size(); ++i) {
                    BodyPartData part = bodyParts.get(i);
                    mDisplayBodyPartList.add(new BodyPart(part));

                    if(part.id == mBodyId) {
                        bodyIndex = i;
                        mBodyPart = mDisplayBodyPartList.get(mDisplayBodyPartList.size()-1);
                        mBodyPart.isSelected = true;
                    }
                }
                // No part matched mBodyId, so the first part becomes the default; an empty list
                // leaves nothing selected.
                if(mBodyPart == null && mDisplayBodyPartList.size() > 0) {
                    mDisplayBodyPartList.get(0).isSelected = true;
                    mBodyPart = mDisplayBodyPartList.get(0);
                }
                displayBodyParts();
            }

            refreshBodyParts();
            // Position 0 needs no scroll, so only a match further down moves the list.
            if (bodyIndex != 0) {
                mLvParts.smoothScrollToPosition(bodyIndex);
            }

            // The symptom adapter survives gender changes: it is created once and afterwards only
            // refilled.
            if(mAdapterSymptoms == null) {
                displaySymptoms();
            }
            showSymptoms();
        }
    }

    /**
     * Wraps BodyPartData with a selection flag and the gray and colored icons for its id.
     */
    public static class BodyPart extends BodyPartData {

        private static int[] DEFAULT = new int[] {
            ResourceIds.Drawable2.icon_sc_body_gray,
            ResourceIds.Drawable2.icon_sc_head_gray,
            ResourceIds.Drawable2.icon_sc_neck_gray,
            ResourceIds.Drawable2.icon_sc_chest_gray,
            ResourceIds.Drawable2.icon_sc_arm_gray,
            ResourceIds.Drawable2.icon_sc_belly_gray,
            ResourceIds.Drawable2.icon_sc_pelvis_gray,
            ResourceIds.Drawable2.icon_sc_leg_gray,
            ResourceIds.Drawable2.icon_sc_back_gray,
            ResourceIds.Drawable2.icon_sc_ass_gray,
            ResourceIds.Drawable2.icon_sc_skin_gray,
            ResourceIds.Drawable2.icon_sc_genitals_male_gray,
            ResourceIds.Drawable2.icon_sc_genitals_female_gray
        };

        private static int[] SELECTED = new int[] {
                ResourceIds.Drawable2.icon_sc_body,
                ResourceIds.Drawable2.icon_sc_head,
                ResourceIds.Drawable2.icon_sc_neck,
                ResourceIds.Drawable2.icon_sc_chest,
                ResourceIds.Drawable2.icon_sc_arm,
                ResourceIds.Drawable2.icon_sc_belly,
                ResourceIds.Drawable2.icon_sc_pelvis,
                ResourceIds.Drawable2.icon_sc_leg,
                ResourceIds.Drawable2.icon_sc_back,
                ResourceIds.Drawable2.icon_sc_ass,
                ResourceIds.Drawable2.icon_sc_skin,
                ResourceIds.Drawable2.icon_sc_genitals_male,
                ResourceIds.Drawable2.icon_sc_genitals_female
        };

        public boolean isSelected = false;
        public int iconDefault;
        public int iconSelected;

        public BodyPart(BodyPartData data) {
            this.id = data.id;
            this.name = data.name;
            this.symptoms = data.symptoms;
            this.isSelected = false;
            // DEFAULT and SELECTED are parallel: one index gives the gray and the colored icon of
            // the same part. Ids must lie in 0 to 12; any other id throws
            // ArrayIndexOutOfBoundsException.
            this.iconDefault = DEFAULT[data.id];
            this.iconSelected = SELECTED[data.id];
        }

    }

    public static class SymptomHolder extends G7ViewHolder<Symptom> {

        @ViewBinding(idStr = "cell_symptoms_list")
        protected TextView mTvSymptom;

        @Override
        public int getViewLayout(Symptom object) {
            return ResourceIds.Layout2.cell_symptoms_list;
        }

        @Override
        protected void setData(Context context, Symptom item) {
            mTvSymptom.setText(item.name);
        }

    }

    /**
     * Row holder for one body part; how it looks depends on the isSelected flag set by the
     * fragment's click handling.
     */
    public static class BodyPartHolder extends G7ViewHolder<BodyPart> {

        @ViewBinding(idStr = "tab_ll_container")
        protected LinearLayout mLlContainer;

        @ViewBinding(idStr = "tab_iv_image")
        protected ImageView mIvImage;

        @ViewBinding(idStr = "tab_tv_name")
        protected TextView mTvName;

        @Override
        public int getViewLayout(BodyPart object) {
            return ResourceIds.Layout2.view_tab_body_part;
        }

        @Override
        protected void setData(Context context, BodyPart item) {
            mTvName.setText(item.name);
            // Selected rows show the colored icon on text_white; other rows show the gray icon on
            // cy_activity_bg.
            if(item.isSelected) {
                mIvImage.setImageResource(item.iconSelected);
                mLlContainer.setBackgroundResource(ResourceIds.Color2.text_white);
            } else {
                mIvImage.setImageResource(item.iconDefault);
                mLlContainer.setBackgroundResource(ResourceIds.Color2.cy_activity_bg);
            }
        }

    }

}
