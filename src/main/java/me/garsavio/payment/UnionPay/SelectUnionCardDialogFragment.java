/*
 * Dialog that lists the user's bank cards as tappable rows plus an add-card action, and reports to
 * a UnionCardListener. The two-argument constructor must supply the card list and the callback
 * before the dialog is shown. onCreate applies the style and closes the dialog when no callback is
 * set. onCreateView then binds the annotated views and clicks and inflates one row per card into
 * the bound container.
 */
package me.garsavio.payment.UnionPay;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.payment.PaymentIdRes;
import me.garsavio.payment.PaymentLayoutRes;
import me.garsavio.payment.PaymentStyleRes;
import me.garsavio.payment.data.UnionCard;
import me.garsavio.payment.data.UnionCardInfo;

public class SelectUnionCardDialogFragment extends DialogFragment {

    /**
     * Null until ViewBinder.bindView runs in onCreateView, so addCardView must not be called
     * before that.
     */
    @ViewBinding(idStr = "unionmain_linearlayout_card")
    protected LinearLayout mCardsLayout;

    @IntentArgs(key = "h14")
    protected String mOrderId;

    @IntentArgs(key = "h14")
    protected String mOrderType;

    protected UnionCardInfo mUserUnionCardInfo;

    protected UnionCardListener mCallback;

    /**
     * A single listener instance, built with this fragment, is shared by every card row. Each
     * row's tag carries its UnionCard for that listener.
     */
    protected View.OnClickListener mListener = new CardClickListener(this);

    /**
     * For the system to rebuild the dialog; onCreate then closes it, as its cards and callback are
     * gone.
     */
    public SelectUnionCardDialogFragment() {
    }

    /**
     * The card info must be non-null, because onCreateView iterates its card list without a null
     * check.
     */
    public SelectUnionCardDialogFragment(UnionCardInfo cards, UnionCardListener callback) {
        mUserUnionCardInfo = cards;
        mCallback = callback;
    }

    @ClickResponder(idStr = "unionmain_textview_add_card")
    public void addCard(View view) {
        // Dismisses first and then hands control to the listener. In UnionPayActivity that opens
        // the add-card screen for the same order.
        dismiss();
        mCallback.addUnionCardClicked();
    }

    protected void addCardView(UnionCard card) {
        // Inflated with a null parent, so the row is attached only by the addView call below.
        View cardView = getActivity().getLayoutInflater().inflate(
                PaymentLayoutRes.view_union_card, null);
        TextView num = (TextView) cardView.findViewById(PaymentIdRes.fragment_selectunioncard_textview_card_num);
        num.setText(card.getCardNumMask());
        cardView.setTag(card);
        cardView.setOnClickListener(mListener);
        mCardsLayout.addView(cardView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, PaymentStyleRes.SelectScreenDialog);
        setCancelable(true);
        // A null callback means the fragment was rebuilt through the no-argument constructor.
        if (mCallback == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(PaymentLayoutRes.fragment_select_union_card, container);
        ViewBinder.bindView(rootView, this);
        ClickUtils.p(rootView, this);

        // Clears existing rows first, so a repeated onCreateView does not duplicate cards. Rows
        // follow the order of the card list.
        mCardsLayout.removeAllViews();
        for (UnionCard card : mUserUnionCardInfo.getCards()) {
            addCardView(card);
        }

        return rootView;
    }
}
