/*
 * A full-screen popup picks a doctor specialty in two list columns. The first list shows the
 * categories from DailyRequestManager under an added default row. Tapping a category that has
 * sub-names fills the second list with those names. Choosing a leaf closes the popup and passes
 * the choice to onKindSelected, an empty hook for subclasses, where null means the default row.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.askdoc.R;
import me.garsavio.model.data.DocGoodAt;
import me.garsavio.model.dailyreq.DailyRequestManager;

public class KindPickerPopup extends PopupWindow {

    private Context context;
    private ListView kind1ListView;
    private ListView kind2ListView;

    /**
     * adapter1 is built once; adapter2 is replaced on every category tap that has sub-names.
     */
    G7BaseAdapter adapter1;
    G7BaseAdapter adapter2;

    public KindPickerPopup(Context _context) {
        super(_context);
        this.context = _context;

        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_doc_service_kind, null);
        setContentView(rootView);

        kind1ListView = (ListView) rootView.findViewById(R.id.docservice_lv_kind_1);
        kind2ListView = (ListView) rootView.findViewById(R.id.docservice_lv_kind_2);

        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // The bitmap drawable wraps no bitmap, so the window background is non-null but draws
        // nothing.
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.getContentView().setFocusable(true);
        this.getContentView().setFocusableInTouchMode(true);
        // Touches that the list views do not consume reach the root and close the popup; returning
        // true consumes them.
        this.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        adapter1 = new G7BaseAdapter(context);
        adapter1.addGroup(getKind1Data(), "");
        adapter1.setHolderForObject(DocGoodAt.class,ExpertiseViewHolder.class);
        kind1ListView.setAdapter(adapter1);
        kind1ListView.setOnItemClickListener(new KindOneItemClickListener());
    }

    /**
     * Copies the shared list so the extra row never changes the list DailyRequestManager returns.
     * The default row's category is a string resource, and it goes at index 0, ahead of every real
     * category.
     */
    private List<Object> getKind1Data() {
        List<Object> k1Data = new ArrayList<>();
        k1Data.addAll(DailyRequestManager.getInstance().getDocGoodAtList());
        DocGoodAt docGoodAt=new DocGoodAt();
        docGoodAt.category=context.getString(R.string.consultation_doctor_goot_at);
        k1Data.add(0, docGoodAt);
        return k1Data;
    }

    /**
     * Scans for the first category whose name equals title and copies its nameList. Later
     * duplicates are ignored, and if nothing matches the list comes back empty.
     */
    private List<Object> getKind2Data(String title) {
        List<Object> k2Data = new ArrayList<>();
        ArrayList<DocGoodAt> docGoodAtList=DailyRequestManager.getInstance().getDocGoodAtList();

        for (int i = 0; i < docGoodAtList.size(); i++) {
            if(docGoodAtList.get(i).category.equals(title)){
                k2Data.addAll(docGoodAtList.get(i).nameList);
                break;
            }

        }
        return k2Data;
    }

    private class KindOneItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Remembers the highlighted row so the next tap can reset it to white before highlighting
         * the new one.
         */
        private View selectView;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (selectView != null) {
                selectView.setBackgroundColor(Color.WHITE);
            }
            view.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
            selectView = view;

            final DocGoodAt docGoodAt = (DocGoodAt) parent.getItemAtPosition(position);

            // A category with no sub-items is itself the final choice. Row 0, the default entry,
            // chooses no category.
            if (docGoodAt.nameList == null || docGoodAt.nameList.isEmpty()) {
                KindPickerPopup.this.dismiss();
                onKindSelected(position == 0 ? null : docGoodAt.category);
            } else {
                // A new adapter on each tap replaces the second list's earlier contents rather
                // than adding to them.
                adapter2 = new G7BaseAdapter(context);
                adapter2.setHolderForObject(String.class,ChildExpertiseViewHolder.class);
                adapter2.addGroup(getKind2Data(docGoodAt.category), "");

                kind2ListView.setAdapter(adapter2);
                kind2ListView.setVisibility(View.VISIBLE);

                // The listener is set again on each tap; the new one behaves the same as the old.
                kind2ListView.setOnItemClickListener(new KindTwoItemClickListener());
            }
        }
    }

    private class KindTwoItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup is closed before the hook runs, so the hook may open other UI.
            KindPickerPopup.this.dismiss();

            final String selected = (String) parent.getItemAtPosition(position);
            onKindSelected(selected);
        }
    }

    /**
     * Does nothing here. A subclass overrides it to get the choice: a category name, a sub-name,
     * or null for the default row.
     */
    protected void onKindSelected(String category) {
    }
}
