/*
 * Shows a dialog grid of the vertical entries passed to newInstance, plus a final self-check cell.
 * The list travels as a Serializable fragment argument and is read back in onCreate. onCreateView
 * then inflates the frame, sizes the container to 90% of screen width, and fillEntries lays out
 * the cells four per row. Tapping an entry opens its target URL in VerticalWebViewActivity and
 * closes the dialog; tapping self-check opens SelfCheckHomeActivity.
 */
package me.garsavio.GarsavioDoctor.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.SelfCheckHomeActivity;
import me.garsavio.GarsavioDoctor.Activities.VerticalWebViewActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.os.AppUtils;

public class VerticalEntryDialogFragment extends DialogFragment {
    private List<MainPageInfo.MainPageVerticalItem> mVerticals;
    /**
     * The Bundle key is the item class's name.
     */
    private static final String ARG_VERTICALS = MainPageInfo.MainPageVerticalItem.class.getName();
    /**
     * Local icons for the first eight positions; positions 8 and later fall back to the first one.
     */
    private final static int[] defaultImages = new int[]{R.drawable.main_page_vertical_child_rearing, R.drawable.main_page_vertical_weight_reduce,
            R.drawable.main_page_vertical_be_pretty, R.drawable.main_page_vertical_female_health, R.drawable.main_page_vertical_chinese_medicine,
            R.drawable.main_page_vertical_healthy_sex, R.drawable.main_page_vertical_mental_and_emotion, R.drawable.main_page_vertical_male_health};

    public VerticalEntryDialogFragment() {}

    /**
     * onCreate reads the list from these arguments, so the fragment is meant to be built here
     * rather than through the empty constructor.
     */
    public static VerticalEntryDialogFragment newInstance(ArrayList<MainPageInfo.MainPageVerticalItem> verticals) {
        VerticalEntryDialogFragment fragment = new VerticalEntryDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_VERTICALS, verticals);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
        // Unchecked cast back to the list stored by newInstance; getArguments() is dereferenced,
        // so arguments must have been set.
        mVerticals = (List<MainPageInfo.MainPageVerticalItem>) getArguments().getSerializable(ARG_VERTICALS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_vertical_entry_list, container, false);

        View iv = view.findViewById(R.id.dialog_vertical_iv_close_icon);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.dialog_vertical_ll_entries_container);
        LinearLayout.LayoutParams vgLp = (LinearLayout.LayoutParams) llContainer.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example a 1080-pixel-wide screen gives a 972-pixel container.
        vgLp .width = (int) ((dm.widthPixels)*0.9);
        llContainer.setLayoutParams(vgLp);

        fillEntries(inflater, llContainer, mVerticals);
        return view;
    }

    /**
     * One extra cell is reserved for self-check, and the row count is the ceiling of cells over
     * four. With 6 verticals, cellCount is 7 and lineCount 2: row 0 holds indices 0 to 3, row 1
     * holds 4 and 5, then index 6 becomes the self-check cell and the inner loop stops. With 0
     * verticals the only row holds just self-check.
     */
    private void fillEntries(LayoutInflater inflater, final ViewGroup llContainer, final List<MainPageInfo.MainPageVerticalItem> verticalLists) {
        // 有自我诊断的
        int cellCount = verticalLists.size()+1;
        // 有多少行
        int lineCount = (cellCount + 3) / 4;

        for (int i = 0; i < lineCount; ++i) {
            LinearLayout llLine = new LinearLayout(getActivity());
            //线性布局
            llLine.setOrientation(LinearLayout.HORIZONTAL);

            android.widget.LinearLayout.LayoutParams origLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 30dp of bottom padding spaces the rows apart.
            llLine.setPadding(0, 0, 0, AppUtils.dpToPx(getActivity().getApplicationContext(), 30));

            llLine.setLayoutParams(origLp);

            // A weight sum of four matches the four cells per row.
            llLine.setWeightSum(4);

            for (int j = 0; j < 4; ++j) {
                int verticalIndex = i * 4 + j;
                // The last index is the self-check cell; break leaves the rest of that row empty.
                if (verticalIndex == cellCount - 1) {

                    View entry = getSelfCheckView(llLine);

                    llLine.addView(entry);
                    break; // no need for next
                }

                View entry = inflater.inflate(R.layout.cell_main_page_vertical_entry, llLine, false);
                if (j < cellCount - i * 4) {
                    final MainPageInfo.MainPageVerticalItem item = verticalLists.get(verticalIndex);

                    TextView textView = (TextView) entry.findViewById(R.id.main_cell_vertical_tv_body);
                    textView.setText(item.name);

                    WebImageView imageView = (WebImageView) entry.findViewById(R.id.main_cell_vertical_wiv_image);

                    // The local icon shows first, and a non-empty item.image then asks for the web
                    // image on the same view.
                    if (verticalIndex >= 8)
                        imageView.setImageResource(defaultImages[0]);
                    else
                        imageView.setImageResource(defaultImages[verticalIndex]);

                    if (!TextUtils.isEmpty(item.image))
                        imageView.setImageURL(item.image, getActivity().getApplicationContext());

                    entry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the item's targetUrl under key "z5" with ARG_AUTO_SET_TITLE
                            // true, then closes the dialog.
                            NV.o(getActivity(), VerticalWebViewActivity.class, "z5", item.targetUrl,
                                    "ARG_AUTO_SET_TITLE", true);
                            dismiss();
                        }
                    });
                }
                llLine.addView(entry);
            }
            if (llLine.getChildCount() > 0) //判断是否是空行
                llContainer.addView(llLine);
        }
    }

    /**
     * Uses the same cell layout as the vertical entries with a fixed label and icon; unlike them,
     * its click does not dismiss the dialog.
     */
    private View getSelfCheckView(ViewGroup llLine) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.cell_main_page_vertical_entry, llLine, false);

        TextView textView = (TextView) view.findViewById(R.id.main_cell_vertical_tv_body);
        textView.setText(R.string.self_check);

        WebImageView imageView = (WebImageView) view.findViewById(R.id.main_cell_vertical_wiv_image);
        imageView.setImageResource(R.drawable.icon_main_page_self_check);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(getActivity(), SelfCheckHomeActivity.class);
            }
        });
        return view;
    }
}
