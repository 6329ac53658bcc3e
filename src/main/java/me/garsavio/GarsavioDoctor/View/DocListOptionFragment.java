/*
 * Shows a bar with two options, clinic and sort order. Tapping either one opens a full-screen,
 * focusable PopupWindow that lists its choices just below the tapped view. The clinic list is
 * loaded once in onCreate from f.g.getInstance() and gets a leading entry with id -1 for all
 * clinics, while the sort list is the fixed SORTS array. Row clicks go to the r or s handler and
 * touches on the popup go to t, each built with this fragment and the popup, and a u listener can
 * be stored through setOnChooseOptionListener.
 */
package me.garsavio.GarsavioDoctor.View;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class DocListOptionFragment extends Fragment {

    /**
     * Chooses which list view createPopupWindowView shows and which click handler it attaches.
     */
    public static final int OPTION_CLINIC = 1;
    public static final int OPTION_SORT = 2;

    /**
     * Both arrays hold two entries in the same order.
     */
    static final String[] SORTS = {"默认排序", "用户评价最高"};
    static final String[] SORT_PARAMS = {"", "recommend_rate"};

    @ViewBinding(id = R.id.option_layout_clinic)
    private ViewGroup clinicLayout;
    @ViewBinding(id = R.id.option_layout_sort)
    private ViewGroup sortLayout;
    @ViewBinding(id = R.id.option_iv_clinic)
    ImageView clinicIconView;
    @ViewBinding(id = R.id.option_iv_sort)
    private ImageView sortIconView;
    @ViewBinding(id = R.id.option_tv_clinic)
    TextView clinicNameView;
    @ViewBinding(id = R.id.option_tv_sort)
    TextView sortTypeView;

    ArrayList<me.garsavio.GarsavioDoctor.d.d> clinicInfoArrayList;
    u onChooseOptionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        clinicInfoArrayList = me.garsavio.GarsavioDoctor.f.g.getInstance().getClinicList();
        // The id -1 with the remaining fields null marks the added all-clinics entry, and
        // insertion at index 0 makes it the first row of the clinic popup.
        me.garsavio.GarsavioDoctor.d.d mOption = new me.garsavio.GarsavioDoctor.d.d(-1, this.getString(R.string.consultation_all_clinics), null, null, null, null, null);
        clinicInfoArrayList.add(0, mOption);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_doc_list_option, null);
        // Views are bound and click handlers wired before the root is returned, so the annotated
        // fields are set by the time a click arrives.
        ViewBinder.bindView(rootView, this);
        ClickUtils.p(rootView, this);
        return rootView;
    }

    @ClickResponder(idStr = "option_layout_clinic")
    private void onClinicLayoutClicked(View v) {
        me.garsavio.GarsavioDoctor.Modules.AskDoctor.Experts.ListPage.e adapter = new me.garsavio.GarsavioDoctor.Modules.AskDoctor.Experts.ListPage.e(getActivity(), clinicInfoArrayList);
        // A new adapter and popup are built on every tap, and the popup drops down from the tapped
        // bar with a 1 pixel downward offset.
        createPopupWindowView(adapter, OPTION_CLINIC).showAsDropDown(v, 0, 1);
    }

    @ClickResponder(idStr = "option_layout_sort")
    private void onSortLayoutClicked(View v) {
        me.garsavio.GarsavioDoctor.Modules.AskDoctor.Experts.ListPage.e adapter = new me.garsavio.GarsavioDoctor.Modules.AskDoctor.Experts.ListPage.e(getActivity(), SORTS);
        createPopupWindowView(adapter, OPTION_SORT).showAsDropDown(v, 0, 1);
    }

    public void setOnChooseOptionListener(u onChooseOptionListener) {
        this.onChooseOptionListener = onChooseOptionListener;
    }

    private PopupWindow createPopupWindowView(me.garsavio.GarsavioDoctor.Modules.AskDoctor.Experts.ListPage.e adapter, int optionType) {

        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_option_drop_dow, null);

        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ListView listView = null;

        // Both list views live in the same drop-down layout; optionType decides which one is made
        // visible, given the adapter and wired to its click handler together with this popup.
        if (optionType == OPTION_CLINIC) {
            listView = (ListView) popView.findViewById(R.id.option_lv_clinics);
            listView.setOnItemClickListener(new r(this, popupWindow));
        } else if (optionType == OPTION_SORT) {
            listView = (ListView) popView.findViewById(R.id.option_lv_sorts);
            listView.setOnItemClickListener(new s(this, popupWindow));
        }
        listView.setVisibility(View.VISIBLE);
        listView.setBackgroundColor(getActivity().getResources().getColor(R.color.listview_gray_bkg_40));
        listView.setAdapter(adapter);

        popupWindow.setOutsideTouchable(true);        // 设置可在外点击关闭
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null)); // 如果不写这句，点击外部不会关闭窗口
        popView.setOnTouchListener(new t(this, popupWindow));

        return popupWindow;
    }
}
