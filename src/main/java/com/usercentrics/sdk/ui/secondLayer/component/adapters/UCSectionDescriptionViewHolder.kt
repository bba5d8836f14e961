/*
 * Shows a section description in a RecyclerView row, styling the view once at creation so each
 * bind only swaps the text.
 */
package com.usercentrics.sdk.ui.secondLayer.component.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.usercentrics.sdk.ui.components.UCSectionDescription
import com.usercentrics.sdk.ui.components.cards.UCSectionDescriptionPM
import com.usercentrics.sdk.ui.theme.UCThemeData

internal class UCSectionDescriptionViewHolder(
    data: UCThemeData,
    v: View
) : RecyclerView.ViewHolder(v) {

    /**
     * The passed view must be a UCSectionDescription, or this cast throws.
     */
    private val sectionDescription = v as UCSectionDescription

    init {
        // set styles
        sectionDescription.styleBody(data)
    }

    fun bind(pm: UCSectionDescriptionPM) {
        sectionDescription.text = pm.description
    }
}
