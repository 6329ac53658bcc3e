/*
 * Lets the user pick health targets from four fixed items (slim, parenting, glucose, blood
 * pressure) stacked in a scrolling vertical layout. Each item is tagged with its type string, and
 * a visible check view marks it as selected. On create it builds the items, then checks those
 * returned by r.getSelectedTargetInfos. getTargetSelections turns check state back into
 * HealthTarget entries. saveAndSendSelection sends the list stored on the action bar button,
 * caches it and broadcasts the change. Results for the child and EHR profile requests update the
 * parenting check or trigger the save.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Data40.EHR.HealthTarget;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Annotation.LoginRequired;

@LoginRequired(entry=GarsavioLoginActivity40.class)
public class EHRTargetSelectActivity extends CYSupportNetworkActivity {

    /**
     * Request codes told apart in onActivityResult; any other code goes to the superclass.
     */
    private static final int REQ_BABY_PROFILE = 11;
    private static final int REQ_EHR_PROFILE = 12;

    private LinearLayout mContentView;
    private ScrollView mScrollView;
    /**
     * Kept so onActivityResult can reach the parenting item's check view.
     */
    private View mBabyItemView;
    
    me.garsavio.GarsavioDoctor.f.o mEHRDataManager;
    /**
     * 之前选中的健康目标
     */
    List<HealthTarget> mSavedTargets;

    /**
     * 往内容视图添加所有的目标选项
     */
    private void addEHRTargetItems() {
        // “苗条”
        mContentView.addView(createEHRTargetItem(R.string.ehr_target_type_slim, R.string.ehr_target_name_slim, R.string.ehr_target_tips_slim, R.color.ehr_target_slim, R.drawable.ehr_target_slim, null));
        // “育儿”，点击后需要填写小孩信息
        mBabyItemView = createEHRTargetItem(R.string.ehr_target_type_parenting, R.string.ehr_target_name_parenting, R.string.ehr_target_tips_parenting, R.color.ehr_target_parenting, R.drawable.ehr_target_parenting, 
        		new x(this));
        mContentView.addView(mBabyItemView);
        // “血糖”
        mContentView.addView(createEHRTargetItem(R.string.ehr_target_type_glucose, R.string.ehr_target_name_glucose, R.string.ehr_target_tips_glucose, R.color.ehr_target_glucose, R.drawable.ehr_target_glucose, null));
        // “血压”
        mContentView.addView(createEHRTargetItem(R.string.ehr_target_type_blood_pressure, R.string.ehr_target_name_blood_pressure, R.string.ehr_target_tips_blood_pressure, R.color.ehr_target_blood_pressure, R.drawable.ehr_target_blood_pressure, null));
        
        // Bottom padding only, leaving a standard gap below the last item inside the scroll view.
        mContentView.setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.standard_gap));
    }

    /**
     * 创建自定义的目标项视图
     *
     * @param typeRes    目标类型
     * @param nameRes    目标名称
     * @param tipsRes    提示信息
     * @param colorRes   显示颜色
     * @param iconRes    显示图标
     * @param clickListener 点击监听器
     */
    private View createEHRTargetItem(int typeRes, int nameRes, int tipsRes, int colorRes, int iconRes, OnClickListener clickListener) {
    	// Resolves the resource ids to text and a color int, then delegates to the String
    	// overload.
    	return createEHRTargetItem(getString(typeRes), getString(nameRes), getString(tipsRes), getResources().getColor(colorRes), iconRes, clickListener);
    }

    private View createEHRTargetItem(String type, String name, String tips, int color, int iconRes, OnClickListener clickListener) {
        // Inflated without a parent; the caller adds it to mContentView.
        View itemView = getLayoutInflater().inflate(R.layout.cell_ehr_target, null);

        TextView nameView = (TextView) itemView.findViewById(R.id.ehr_target_tv_name);
        TextView tipsView = (TextView) itemView.findViewById(R.id.ehr_target_tv_tips);
        View dividerView = itemView.findViewById(R.id.divider);
        ImageView iconView = (ImageView) itemView.findViewById(R.id.ehr_target_iv_icon);
        View checkView = itemView.findViewById(R.id.ehr_target_iv_check);

        nameView.setText(name);
        tipsView.setText(tips);
        iconView.setImageResource(iconRes);
        
        nameView.setTextColor(color);
        tipsView.setTextColor(color);
        dividerView.setBackgroundColor(color);

        // Every item starts unchecked; setSelectedTarget and onActivityResult set the check
        // visible later.
        checkView.setVisibility(View.GONE);

        // The tag holds the type string. setSelectedTarget looks it up with findViewWithTag, and
        // getTargetSelections copies it into HealthTarget.type.
        itemView.setTag(type);

        // The listener receives this item's check view and the extra listener, which is null for
        // every item except parenting.
        itemView.setOnClickListener(new y(this, checkView, clickListener));
        
        return itemView;
    }

    /**
     * Returns one entry per child of mContentView: four entries in the order added, unchecked ones
     * included with flag 0. For example, only glucose checked gives flags 0,0,1,0.
     */
    final List<HealthTarget> getTargetSelections() {
        List<HealthTarget> targets = new ArrayList<HealthTarget>();

        for(int i = 0; i < mContentView.getChildCount(); i++) {
            HealthTarget info = new HealthTarget();
            View itemView = mContentView.getChildAt(i);

            View isSelectImg = itemView.findViewById(R.id.ehr_target_iv_check);
            if (isSelectImg.getVisibility() == View.VISIBLE)
                info.flag = 1;
            else
                info.flag = 0;
            info.type = (String) itemView.getTag();

            // Only the item tagged "raise_children" carries the baby profile in extend.
            if ("raise_children".equals(info.type)) {    // if the child profile
                info.extend = r.getBabyProfile(EHRTargetSelectActivity.this);
            }
            targets.add(info);
        }

        return targets;
    }

    final void saveAndSendSelection(){
        // Reads the list stored as the navigation button's tag; when that tag is null nothing is
        // sent, saved or broadcast.
        List<HealthTarget> targetSelections = (List<HealthTarget>) getCYSupportActionBar().getNaviButton().getTag();
        if (targetSelections != null){
            // Sending, caching locally and broadcasting run in this order on every save.
            sendSelectTargetOperation(targetSelections);						// 发送选择操作
            r.saveTargetInfosForCurId(EHRTargetSelectActivity.this, targetSelections);    // 本地缓存选择信息
            r.broadcastTargetsChanged(EHRTargetSelectActivity.this);			// 广播选择信息的改动
        }
    }
    /**
     * 发送选择的健康目标的操作。
     */
    private void sendSelectTargetOperation(List<HealthTarget> targets) {
    	w callback = new w(this, this);
    	af operation = new af(mEHRDataManager.getCurrentEhrID(), callback, targets);
        // Runs as a blocking operation with the "submitting" string as its message.
        getScheduler().sendBlockOperation(this, operation, getString(R.string.submitting));
    }

    private void setActionBar(){
        getCYSupportActionBar().showNaviBtn(true);
        View.OnClickListener onClickListener = new v(this);
        getCYSupportActionBar().setNaviBtnWithBackground(
                R.drawable.button_bkg_green_40, getString(R.string.ok), onClickListener);
    }

    private void setSelectedTarget(){

        // Keeps the saved list in mSavedTargets and shows the check for each saved type.
        mSavedTargets = r.getSelectedTargetInfos(EHRTargetSelectActivity.this);

        for(HealthTarget target : mSavedTargets) {
            // findViewWithTag matches the item whose tag equals the saved type string.
            View targetItem = mContentView.findViewWithTag(target.type);
            View checkView = targetItem.findViewById(R.id.ehr_target_iv_check);
            checkView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 修改育儿目标的勾选状态（在选中时，结果码为OK）
        if (requestCode == REQ_BABY_PROFILE) {
            View checkView = mBabyItemView.findViewById(R.id.ehr_target_iv_check);
            // RESULT_OK checks the parenting item; any other result, cancel included, unchecks it.
            if (resultCode == RESULT_OK)
                checkView.setVisibility(View.VISIBLE);
            else
                checkView.setVisibility(View.GONE);
        } else if (requestCode == REQ_EHR_PROFILE) {
            // The selection is saved only once a current profile exists.
            if (mEHRDataManager.getCurProfile() != null)
                saveAndSendSelection();
        } else
            super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // Setup base layout
        mContentView = new LinearLayout(this);
        mContentView.setOrientation(LinearLayout.VERTICAL);

        mScrollView = new ScrollView(this);
        mScrollView.addView(mContentView);
        // The ScrollView holding the LinearLayout becomes the whole content view.
        setContentView(mScrollView);
        setTitle(R.string.ehr_title);

        // Set before the items are added; sendSelectTargetOperation and onActivityResult read it.
        mEHRDataManager = me.garsavio.GarsavioDoctor.f.o.getInstance(this);

        // Setup action bar
        setActionBar();

        // Add sub items
        addEHRTargetItems();
        // Must follow addEHRTargetItems, since it finds the items by their tags.
        setSelectedTarget();

    }

}
