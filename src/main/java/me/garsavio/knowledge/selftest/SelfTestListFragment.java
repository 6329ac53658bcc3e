/*
 * Lists self-test entries loaded by a QuestionnaireListLoader and routes a tap on one of them.
 * initView wires up the loader as the model, an adapter that renders each SelfTestItem with
 * SelfTestListHolder, and this fragment as the click listener, then starts loading. onItemClick
 * requires a logged-in user and then picks the destination from the item's key.
 */
package me.garsavio.knowledge.selftest;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.questionnaire.QuestionnaireListLoader;
import me.garsavio.questionnaire.model.SelfTestItem;
import me.garsavio.model.user.User;

public class SelfTestListFragment extends Data4G7ListModelFragment implements AdapterView.OnItemClickListener {

    @Override
    protected void initView(final View rootView) {
        super.initView(rootView);

        this.enablePullRefresh(false);

        final QuestionnaireListLoader model = new QuestionnaireListLoader(getActivity());
        this.setModel(model);

        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(SelfTestItem.class, SelfTestListHolder.class);
        this.setListAdapter(adapter);

        getListView().setOnItemClickListener(this);

        // The listener is registered before loadData so that the fragment receives the status
        // changes of this first load.
        model.setOnModelStatusChangedListener(this);
        model.loadData();
    }

    @Override
    public void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
        User user = User.getUser(getActivity().getApplicationContext());
        // The login check runs before the row is looked up, so a logged-out user is sent to NV.o
        // with the login action whichever row was tapped.
        if (!user.isLoggedIn()) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }

        Object item = getListView().getItemAtPosition(position);

        if (item == null || !(item instanceof SelfTestItem)) {
            return;
        }

        SelfTestItem selfTestItem = (SelfTestItem) item;

        // menstruation and self_test map to dedicated activities; any other key passes the item's
        // url under z5 along with SelfTestWebActivity.class.
        if (selfTestItem.key.equals("menstruation")) {
        	
            NV.o(getActivity(), SecurityTestActivity.class);

        } else if (selfTestItem.key.equals("self_test")) {
        	
            NV.o(getActivity(), BMIBMRTestActivity.class);
            
        } else {
            NV.o(getActivity(), SelfTestWebActivity.class, "z5", selfTestItem.url);
        }
    }
}
