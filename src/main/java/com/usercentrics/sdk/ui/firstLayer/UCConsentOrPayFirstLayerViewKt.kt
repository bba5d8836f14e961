/*
 * Provides the building blocks the consent-or-pay layer appends to a container. One builds a
 * rounded card of optional title, body and footer text above a single action button, plus a
 * centred subscriber login link on the subscribe card. Others add a spacer before the powered-by
 * label and a one-pixel-density separator that starts hidden. The last walks a view tree and
 * rewrites relative text gravity as absolute right-to-left gravity.
 */
@file:JvmName("UCConsentOrPayFirstLayerViewKt")

package com.usercentrics.sdk.ui.firstLayer

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.LinearLayout.VERTICAL
import android.widget.TextView
import com.usercentrics.sdk.models.settings.PredefinedUILinkType
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCButton
import com.usercentrics.sdk.ui.components.UCButtonSettings
import com.usercentrics.sdk.ui.components.UCButtonType
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.extensions.dpToPx
import com.usercentrics.sdk.ui.firstLayer.component.buildLegalLinkRow
import com.usercentrics.sdk.ui.theme.UCThemeData

internal fun LinearLayout.addConsentOrPayCard(
    data: UCThemeData,
    model: UCFirstLayerViewModel,
    text: UCConsentOrPayCardText?,
    settings: UCButtonSettings?
) {
    // With no button settings, no card is built at all, even if text is present.
    if (settings == null) return

    val padding = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerInnerPadding)
    val spacing = resources.getDimensionPixelOffset(R.dimen.ucConsentOrPayElementSpacing)
    // Integer division, so a padding of 33 px gives 16 px below each text row and above the login
    // link.
    val halfPadding = padding / 2

    val card = LinearLayout(context).apply {
        orientation = VERTICAL
        setPadding(padding, padding, padding, padding)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#F2F2F2"))
            cornerRadius = 12f.dpToPx(context)
        }
    }

    // Title, body and footer are each optional; with no text, the card holds only its button.
    text?.title?.let { title ->
        card.addView(UCTextView(context).apply {
            this.text = title
            styleTitle(data)
            setPadding(0, 0, 0, halfPadding)
        })
    }

    text?.body?.let { body ->
        card.addView(UCTextView(context).apply {
            this.text = body
            styleBody(data)
            setPadding(0, 0, 0, halfPadding)
        })
    }

    text?.footer?.let { footer ->
        card.addView(UCTextView(context).apply {
            this.text = footer
            styleBody(data)
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, 0, 0, halfPadding)
        })
    }

    card.addView(UCButton(context).apply {
        setup(settings) { model.onButtonClick(settings.type) }
        // Uses the theme's minimum button height, or 48 when the theme does not set one, converted
        // from dp.
        minimumHeight = (data.buttonMinHeight ?: 48).toFloat().dpToPx(context).toInt()
    }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

    if (settings.type == UCButtonType.SUBSCRIBE) {
        // Only the first link of the subscriber login type is used, and only on the subscribe
        // card.
        model.legalLinks?.let { links ->
            val subscriberLoginLink = links.firstOrNull { it.type == PredefinedUILinkType.SUBSCRIBER_LOGIN }
            if (subscriberLoginLink != null) {
                // The wrapper spans the card's full width while the link row keeps its natural
                // size, so the row can be centred.
                val linkContainerWrapper = FrameLayout(context).apply {
                    addView(buildLegalLinkRow(context, subscriberLoginLink, data, model),
                        FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER_HORIZONTAL))
                }

                card.addView(linkContainerWrapper, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    topMargin = halfPadding
                })
            }
        }
    }

    // The card is inset by the inner padding on both sides and separated from the row above by the
    // element spacing.
    addView(card, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
        marginStart = padding
        marginEnd = padding
        topMargin = spacing
    })
}

internal fun LinearLayout.addPoweredBySpacing(model: UCFirstLayerViewModel) {
    // The spacer is skipped when the label is null or blank, so no empty gap is left without a
    // label.
    if (!model.poweredByLabel.isNullOrBlank()) {
        addView(View(context), LinearLayout.LayoutParams(MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.ucFirstLayerPoweredByVerticalMargin)))
    }
}

internal fun LinearLayout.addSeparator(data: UCThemeData): View {
    val separator = View(context).apply {
        // Starts hidden; the first layer's onLayout shows it only when the scroll content is
        // taller than its viewport.
        visibility = View.GONE
        setBackgroundColor(data.colors.separator)
    }

    addView(separator, LinearLayout.LayoutParams(MATCH_PARENT, 1f.dpToPx(context).toInt()))
    return separator
}

/**
 * Only text views whose gravity has the relative-direction flag are changed, and they are always
 * resolved as right-to-left, so START becomes RIGHT. View groups are traversed child by child,
 * depth first.
 */
internal fun resolveRelativeGravityRecursively(view: View) {
    if (view is TextView) {
        if (view.gravity and Gravity.RELATIVE_LAYOUT_DIRECTION != 0) {
            view.gravity = Gravity.getAbsoluteGravity(view.gravity, View.LAYOUT_DIRECTION_RTL)
        }
    }

    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            resolveRelativeGravityRecursively(view.getChildAt(i))
        }
    }
}
