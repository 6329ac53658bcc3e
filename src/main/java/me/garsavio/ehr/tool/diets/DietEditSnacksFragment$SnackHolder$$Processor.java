/*
 * Wires one snacks list cell to its SnackHolder. The add and minus image views get click listeners
 * that call the holder's handlers, and every view field is filled from the cell's view tree. The
 * handlers read and write the holder's amount view, so filling mTxtAmount here is what lets them
 * work.
 */
package me.garsavio.ehr.tool.diets;

import android.view.View;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

/**
 * The Processor for DietEditSnacksFragment.SnackHolder
 */
public class DietEditSnacksFragment$SnackHolder$$Processor<T extends DietEditSnacksFragment.SnackHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(final T holder, final View source) {
        View view = null;
        // The null check skips the listener when getView returns no view for this id.
        view = getView(source, AppResources.Id.cell_ehr_snacks_record_ib_add, null);
        if (view != null) {
            // The listener captures this holder, so a tap acts on whichever item the holder is
            // showing, found through the tag set in setData.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.onBtnAddClicked(view);
                }
            });
        }
        view = getView(source, AppResources.Id.cell_ehr_snacks_record_ib_minus, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.onBtnMinusClicked(view);
                }
            });
        }
        holder.mImageView = (android.widget.ImageView) getView(source,
                AppResources.Id.cell_ehr_snacks_record_imageview, holder.mImageView);
        holder.mTxtGramsPerUnit = (android.widget.TextView) getView(source,
                AppResources.Id.cell_ehr_snacks_record_tv_gpu, holder.mTxtGramsPerUnit);
        holder.mTxtName = (android.widget.TextView) getView(source,
                AppResources.Id.cell_ehr_snacks_record_tv_name, holder.mTxtName);
        holder.mTxtEnergy = (android.widget.TextView) getView(source,
                AppResources.Id.cell_ehr_snacks_record_tv_energy, holder.mTxtEnergy);
        // The minus and add views are looked up a second time here to fill the fields; the
        // listeners above were attached to the same views.
        holder.mIbMinus = (android.widget.ImageView) getView(source,
                AppResources.Id.cell_ehr_snacks_record_ib_minus, holder.mIbMinus);
        holder.mIbAdd = (android.widget.ImageView) getView(source,
                AppResources.Id.cell_ehr_snacks_record_ib_add, holder.mIbAdd);
        holder.mTxtAmount = (android.widget.TextView) getView(source,
                AppResources.Id.cell_ehr_snacks_record_tv_amount, holder.mTxtAmount);
    }
}
