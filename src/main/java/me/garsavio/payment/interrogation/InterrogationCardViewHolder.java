/*
 * Renders one interrogation card row with its description, expiry text, title and remaining
 * balance, then styles the whole cell by the card's status. Status 1 gets the active background,
 * white text and no mark. Any other status gets the used/expired background, grey text and a
 * visible mark, chosen between the expired and used marks.
 */
package me.garsavio.payment.interrogation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.InterrogationCard;
import me.garsavio.payment.PaymentResources.ColorResources;
import me.garsavio.payment.PaymentResources.DrawableResources;
import me.garsavio.payment.PaymentResources.LayoutRes;
import me.garsavio.payment.PaymentResources.StringRes;

public class InterrogationCardViewHolder extends G7ViewHolder<InterrogationCard> {

    @ViewBinding(idStr = "title")
    protected TextView title;

    @ViewBinding(idStr = "remain")
    protected TextView remain;

    @ViewBinding(idStr = "expire_info")
    protected TextView expireInfo;

    @ViewBinding(idStr = "description")
    protected TextView description;

    @ViewBinding(idStr = "cell_interrogation")
    protected RelativeLayout cellInterrogation;

    @ViewBinding(idStr = "mark")
    protected ImageView mark;

    @ViewBinding(idStr = "money_symbol")
    protected TextView moneySymbol;

    @ViewBinding(idStr = "remain_amount")
    protected TextView remainAmount;


    @Override
    public int getViewLayout(InterrogationCard card) {
        return LayoutRes.cell_interrogation_card;
    }

    @Override
    protected void setData(Context context, InterrogationCard card) {
        description.setText(card.getDescription());
        // The expiry info is substituted into a format string resource rather than shown raw.
        expireInfo.setText(context.getResources().getString(StringRes.expire_info_interrogation_card, card.getExpireInfo()));
        title.setText(card.getTitle());
        // The remaining value is held in hundredths, so 1250 shows as "12.50" and 5 as "0.05",
        // because the pattern forces two decimals and at least one integer digit.
        remain.setText(new DecimalFormat("#0.00").format(card.getRemain() / 100d));
        // Both branches set the background, the mark visibility and every text colour, so a reused
        // holder carries no styling from an earlier card.
        if (1 == card.getStatus()) {
            cellInterrogation.setBackgroundResource(DrawableResources.noun_card_bg);
            mark.setVisibility(View.GONE);
            title.setTextColor(ContextCompat.getColor(context, ColorResources.white));
            remain.setTextColor(ContextCompat.getColor(context, ColorResources.white));
            expireInfo.setTextColor(ContextCompat.getColor(context, ColorResources.white));
            description.setTextColor(ContextCompat.getColor(context, ColorResources.white));
            moneySymbol.setTextColor(ContextCompat.getColor(context, ColorResources.white));
            remainAmount.setTextColor(ContextCompat.getColor(context, ColorResources.white));
        } else {
            cellInterrogation.setBackgroundResource(DrawableResources.interrogation_card_used_expired_bg);
            mark.setVisibility(View.VISIBLE);
            title.setTextColor(ContextCompat.getColor(context, ColorResources.text_black_4));
            remain.setTextColor(ContextCompat.getColor(context, ColorResources.text_black_4));
            expireInfo.setTextColor(ContextCompat.getColor(context, ColorResources.text_black_4));
            description.setTextColor(ContextCompat.getColor(context, ColorResources.text_black_4));
            moneySymbol.setTextColor(ContextCompat.getColor(context, ColorResources.text_black_4));
            remainAmount.setTextColor(ContextCompat.getColor(context, ColorResources.text_black_4));
            // Status 2 shows the expired mark; every other status except 1, unknown values
            // included, shows the used mark.
            if (2 == card.getStatus()) {
                mark.setImageResource(DrawableResources.interrogation_card_expired_mark);
            } else {
                mark.setImageResource(DrawableResources.interrogation_card_used_mark);
            }
        }
    }
}
