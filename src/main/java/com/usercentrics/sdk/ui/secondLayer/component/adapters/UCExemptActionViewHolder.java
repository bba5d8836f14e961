/*
 * Wraps a RecyclerView row view that must itself be a UCExemptAction. The row is styled and given
 * card margins once, when the holder is created, and is then filled from a UCExemptActionPM on
 * each bind.
 */
package com.usercentrics.sdk.ui.secondLayer.component.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.usercentrics.sdk.ui.R;
import com.usercentrics.sdk.ui.components.UCExemptAction;
import com.usercentrics.sdk.ui.components.cards.UCExemptActionPM;
import com.usercentrics.sdk.ui.extensions.ViewExtensionsKt;
import com.usercentrics.sdk.ui.theme.UCThemeData;

import org.jetbrains.annotations.NotNull;

public final class UCExemptActionViewHolder extends RecyclerView.ViewHolder {
    public final UCExemptAction exemptAction;

    public UCExemptActionViewHolder(@NotNull UCThemeData theme, @NotNull View itemView) {
        super(itemView);
        // The cast requires the inflated row to be a UCExemptAction, and any other view type
        // throws ClassCastException here. getDimension below returns pixels as a float, so the int
        // casts drop any fraction.
        exemptAction = (UCExemptAction) itemView;
        exemptAction.style(theme);
        ViewExtensionsKt.setRVMargins(
                exemptAction,
                (int) itemView.getResources().getDimension(R.dimen.ucCardHorizontalMargin),
                (int) itemView.getResources().getDimension(R.dimen.ucCardVerticalMargin),
                true);
    }

    public final void bind(@NotNull UCExemptActionPM viewModel) {
        exemptAction.bind(viewModel);
    }
}
