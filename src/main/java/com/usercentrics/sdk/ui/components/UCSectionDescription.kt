/*
 * Shows a section description as themed text. On construction it is padded with the card
 * horizontal margin at start and end and the card vertical margin on top, with no bottom padding.
 * bind sets the text, and style applies the theme body style.
 */
package com.usercentrics.sdk.ui.components

import android.content.Context
import android.util.AttributeSet
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.cards.UCSectionDescriptionPM
import com.usercentrics.sdk.ui.theme.UCThemeData

internal class UCSectionDescription @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : UCTextView(
    context,
    attrs,
    defStyleAttr,
) {

    init {
        val horizontal = context.resources.getDimension(R.dimen.ucCardHorizontalMargin).toInt()
        val vertical = context.resources.getDimension(R.dimen.ucCardVerticalMargin).toInt()

        // Relative padding places the horizontal margin at start and end, so it follows
        // right-to-left layouts.
        setPaddingRelative(horizontal, vertical, horizontal, 0)
    }

    fun bind(pm: UCSectionDescriptionPM) {
        text = pm.description
    }

    fun style(data: UCThemeData) {
        styleBody(data)
    }

}
