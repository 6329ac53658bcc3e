/*
 * Shows the user's privilege level, growth value and progress toward the next level, followed by a
 * list of per-level privileges. onContinueCreate sets the name from User and requests the
 * privilege info. A successful, non-null result goes to refreshView, which fills the header, finds
 * the next threshold, adds a footer row and installs a PrivilegeAdapter. The adapter and
 * PrivilegeViewHolder draw each privilege and mark the levels the user's experience has not
 * reached.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;

@ContentView(idStr = "activity_my_privilege")
public class UserPrivilegeActivity extends CYSupportNetworkActivity {
    @ViewBinding(idStr = "mytask_tv_name")
    TextView mTvName;
    @ViewBinding(idStr = "mytask_tv_level")
    TextView mTvLevel;
    @ViewBinding(idStr = "mytask_tv_growth")
    TextView mTvGrowth;
    @ViewBinding(idStr = "mytask_tv_distance")
    TextView mTvDistance;
    @ViewBinding(idStr = "mytask_tv_fraction")
    TextView mTvFraction;
    @ViewBinding(idStr = "mytask_eb_experience")
    ExperienceBar mEbExperience;
    @ViewBinding(idStr = "mytask_lv_privileges")
    ListView mLvPrivileges;

    /**
     * The response body holds the level, the experience, the gold count as text, and the privilege
     * list, where each entry's position gives its level starting at 1.
     */
    public static class UserInfo extends JSONableObject {
        @JSONDict(key = "level")
        public int level;
        @JSONDict(key = "experience")
        public int experience;
        @JSONDict(key = "gold_num")
        public String gold;
        @JSONDict(key = "privilege")
        public ArrayList<Privilege> privileges;
    }

    /**
     * experience here is the growth value needed to unlock this privilege.
     */
    public static class Privilege extends JSONableObject {
        @JSONDict(key = "required_experience")
        public int experience;
        @JSONDict(key = "introduction")
        public String introduction;
    }

    private class PrivilegeAdapter extends BaseAdapter {
        private ArrayList<Privilege> privileges;
        private int userExperience;

        public PrivilegeAdapter() {
        }

        @Override
        public int getCount() {
            return privileges == null ? 0 : privileges.size();
        }

        @Override
        public Object getItem(int i) {
            return privileges == null ? null : privileges.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * A row reuses convertView when one is given. The holder is read from the view's tag, and
         * a new holder bound to the row's child views is created when the tag is empty.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if(convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.cell_privilege, null);
            }
            PrivilegeViewHolder holder = (PrivilegeViewHolder) convertView.getTag();
            if(holder == null) {
                holder = new PrivilegeViewHolder(convertView);
            }
            // Position 0 is shown as level 1, so the level number is the list index plus one.
            holder.setData(privileges.get(i), i + 1, userExperience);
            return convertView;
        }

        public void setData2(ArrayList<Privilege> privileges, int userExperience) {
            this.privileges = privileges;
            this.userExperience = userExperience;
        }
    }

    public static class PrivilegeViewHolder {
        private TextView mTvLevel;
        private TextView mTvDescription;
        private TextView mTvGrowth;

        public PrivilegeViewHolder(View convertView) {
            mTvLevel = (TextView)convertView.findViewById(R.id.privilege_tv_level);
            mTvDescription = (TextView)convertView.findViewById(R.id.privilege_tv_description);
            mTvGrowth = (TextView)convertView.findViewById(R.id.privilege_tv_growth);
        }

        public void setData(Privilege privilege, int level, int userExperience) {
            mTvLevel.setText("Lv" + level);
            // A privilege that needs more experience than the user has gets the disabled
            // background. For example, with the user at 150, a privilege needing 300 is disabled
            // and one needing 100 is enabled.
            mTvLevel.setBackgroundResource(privilege.experience > userExperience? R.drawable.bkg_privilege_disable: R.drawable.bkg_privilege_enable);
            mTvDescription.setText(privilege.introduction);
            // The first level shows no requirement line; every later level shows its required
            // growth value.
            if(level > 1) {
                mTvGrowth.setText("所需成长值：" + privilege.experience);
                mTvGrowth.setVisibility(View.VISIBLE);
            } else {
                mTvGrowth.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("我的特权");

        mTvName.setText(User.getUser(getApplicationContext()).getDisplayName());

        ObjectRequestOperation request = new ObjectRequestOperation("/api/gold/user_privilege", UserInfo.class, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                UserInfo obj = (UserInfo)result.getData();
                // A null body is routed to the failure handler, so it gets the same network-error
                // toast.
                if(obj == null) {
                    this.operationExecutedFailed(op, null);
                } else {
                    refreshView(obj);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                showToast(R.string.network_error);
            }
        });

        getScheduler().sendBlockOperation(this, request);
    }

    /**
     * Assumes privileges is sorted by ascending requirement, so the first entry above the user's
     * experience is taken as the next level.
     */
    private void refreshView(UserInfo obj) {
        mTvLevel.setText("Lv" + obj.level);
        mTvGrowth.setText("成长值 " + obj.experience);
        boolean isMax = true;
        Iterator<Privilege> iter = obj.privileges.iterator();
        while(iter.hasNext()) {
            Privilege privilege = iter.next();
            // For example, experience 150 with requirements 0, 100 and 300 stops at 300, which
            // gives a distance of 150, the fraction "150/300" and a rate of 0.5.
            if(obj.experience < privilege.experience) {
                isMax = false;
                int dist = privilege.experience - obj.experience;
                mTvDistance.setText("离升级还需要" + dist + "成长值");
                mTvFraction.setText(obj.experience + "/" + privilege.experience);
                // Both operands are cast to float so the ratio is not truncated to 0 by integer
                // division.
                float rate = (float)obj.experience / (float)privilege.experience;
                mEbExperience.setRate(rate);
                break;
            }
        }

        // With no higher threshold every level has been reached, so the fraction shows only the
        // experience and the bar is full.
        if(isMax) {
            mTvFraction.setText(String.valueOf(obj.experience));
            mEbExperience.setRate(1f);
        }
        // Adds a footer row after the last level, numbered size plus one, so three privileges give
        // "Lv4". It is added before setAdapter, which older Android versions require.
        View footerView = this.getLayoutInflater().inflate(R.layout.cell_privilege, null);
        ((TextView) footerView.findViewById(R.id.privilege_tv_level)).setText("Lv" + (obj.privileges.size() + 1));
        ((TextView) footerView.findViewById(R.id.privilege_tv_description)).setText("更多等级特权");
        ((TextView) footerView.findViewById(R.id.privilege_tv_growth)).setText("即将开放，敬请期待");
        mLvPrivileges.addFooterView(footerView);

        PrivilegeAdapter adapter = new PrivilegeAdapter();
        // The adapter keeps the user's experience so each row can compare it against its own
        // requirement.
        adapter.setData2(obj.privileges, obj.experience);
        mLvPrivileges.setAdapter(adapter);
    }
}
