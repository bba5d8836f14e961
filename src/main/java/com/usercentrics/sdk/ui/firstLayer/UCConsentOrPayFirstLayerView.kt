/*
 * Builds the consent-or-pay first layer: a vertical view whose upper part is a scroll container
 * holding the header image, close control, title with an optional language picker, a subscribe
 * card, an accept card, the message and the links, and whose lower part holds a separator and the
 * powered-by label outside the scrolling area. Everything is assembled once in init, in the order
 * the rows appear on screen. The separator field is created during init and then shown or hidden
 * on every layout pass, depending on whether the scroll content overflows its viewport.
 */
package com.usercentrics.sdk.ui.firstLayer

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.LinearLayout.VERTICAL
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.usercentrics.sdk.HeaderImageSettings
import com.usercentrics.sdk.models.settings.PredefinedUILinkType
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.accessibility.accessibleTouchTarget
import com.usercentrics.sdk.ui.components.UCButtonType
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.drawable.ThemedDrawable
import com.usercentrics.sdk.ui.extensions.setLocalizedContentDescription
import com.usercentrics.sdk.ui.firstLayer.component.addCloseButton
import com.usercentrics.sdk.ui.firstLayer.component.addContinueWithoutAccepting
import com.usercentrics.sdk.ui.firstLayer.component.addHeaderImage
import com.usercentrics.sdk.ui.firstLayer.component.addLinks
import com.usercentrics.sdk.ui.firstLayer.component.addMessageAndReadMoreButton
import com.usercentrics.sdk.ui.firstLayer.component.addPoweredBy
import com.usercentrics.sdk.ui.firstLayer.component.addTitle
import com.usercentrics.sdk.ui.theme.UCThemeData

@SuppressLint("ViewConstructor")
internal class UCConsentOrPayFirstLayerView(context: Context, data: UCThemeData, headerImageSize: Float, model: UCFirstLayerViewModel) : LinearLayout(context) {
    private val scrollViewLazy = lazy {
        NestedScrollView(context).apply {
            id = R.id.ucBannerFirstLayerScrollContainer
            this@UCConsentOrPayFirstLayerView.orientation = VERTICAL
            isFillViewport = true
        }
    }
    private val scrollView by scrollViewLazy

    private val scrollableContainerLazy = lazy {
        LinearLayout(context).apply {
            orientation = VERTICAL
        }
    }
    private val scrollableContainer by scrollableContainerLazy

    /**
     * Assigned near the end of init; onLayout reads it on every pass to show the line only when
     * the content scrolls.
     */
    private val separatorView: View

    init {
        layoutDirection = resources.configuration.layoutDirection
        orientation = VERTICAL
        addView(scrollView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1f))
        scrollView.addView(scrollableContainer, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

        // With an extended logo the image comes first and the close control sits below it;
        // otherwise the close control is placed above the image. In both branches a close link
        // wins over the close icon, and if neither is set no close control is added.
        if (model.headerImage is HeaderImageSettings.ExtendedLogoSettings) {
            scrollableContainer.addHeaderImage(headerImageSize, model)
            if (model.closeLink != null) {
                scrollableContainer.addContinueWithoutAccepting(data, model)
            } else if (model.closeIcon) {
                scrollableContainer.addCloseButton(data, model)
            }
        } else {
            if (model.closeLink != null) {
                scrollableContainer.addContinueWithoutAccepting(data, model)
            } else if (model.closeIcon) {
                scrollableContainer.addCloseButton(data, model)
            }
            scrollableContainer.addHeaderImage(headerImageSize, model)
        }

        // Only the message and read-more row uses this spacing; the title is given a top margin of
        // zero explicitly.
        val verticalMargins = resources.getDimensionPixelOffset(R.dimen.ucConsentOrPayElementSpacing)
        // Title with Language Icon
        scrollableContainer.addTitle(data, model.title, topMargin = 0, titleSubitem = model.language?.let { language ->
            if (data.hideLanguage) {
                // Returning null from let leaves the title without an icon, the same as when the
                // model has no language settings at all.
                return@let null
            }
            val itemSize = resources.getDimensionPixelSize(R.dimen.ucHeaderBarItemSize)
            val padding = resources.getDimensionPixelSize(R.dimen.ucHeaderBarItemPadding)
            UCImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(itemSize, itemSize)
                setPadding(padding, padding, padding, padding)
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.uc_ic_language)?.also { ThemedDrawable.styleIcon(it, data) })
                setLocalizedContentDescription(model.ariaLabels.language)
                accessibleTouchTarget()

                setOnClickListener {
                    UCBottomSheetDialog(context).apply {
                        behavior.run {
                            // Skipping the collapsed state and expanding makes the sheet open at
                            // full height, with no half-open step.
                            skipCollapsed = true
                            expand()
                        }
                        val languageCodes = language.buttons.map { it.language }
                        // The index comes from matching the selected button's code against the
                        // list of codes, so codes [en, de, fr] with de selected give 1. If no
                        // button is selected, null is looked up, which gives -1 unless a code is
                        // itself null.
                        val selectedLanguageIndex = languageCodes.indexOf(language.buttons.find { it.isSelected }?.language)
                        setContentView(UCLanguageSelectionController(
                            context,
                            data,
                            ariaLabels = model.ariaLabels,
                            languageSelectionPanelPlaceholder = model.languageSelectionPlaceholder,
                            titles = language.buttons.map { button ->
                                UCLanguageSelectionController.TitleContent(button.displayName.capitalizeNative(button.language), button.ariaLabel)
                            },
                            selectedTitleIndex = selectedLanguageIndex,
                            onSelectTitleAction = { languageCode -> model.onSelectLanguage(languageCode) }
                        ).view)
                        show()
                    }
                }
                // Posting defers the request until the current work on the UI thread has finished.
                // Enabling focus in touch mode lets the icon take focus even after touch input.
                post {
                    isFocusableInTouchMode = true
                    requestFocus()
                }
            }
        })

        // The subscribe card is always placed above the accept card. If either button type is
        // missing, find returns null and that card is skipped.
        val buttons = model.buttons.toMutableList()
        scrollableContainer.addConsentOrPayCard(data, model, model.subscribeCardText, buttons.find { it.type == UCButtonType.SUBSCRIBE })
        scrollableContainer.addConsentOrPayCard(data, model, model.acceptCardText, buttons.find { it.type == UCButtonType.ACCEPT_ALL })

        scrollableContainer.addMessageAndReadMoreButton(data, model, verticalMargins)

        // The subscriber login link is left out here because the subscribe card already shows it
        // under its button.
        scrollableContainer.addLinks(data, 
            model,
            excludedUrlsTypes = listOf(PredefinedUILinkType.SUBSCRIBER_LOGIN)
        )

        // The separator, the spacer and the powered-by label are added to this outer view, not to
        // the scroll container, so they stay fixed below the scrolling content.
        separatorView = addSeparator(data)
        addPoweredBySpacing(model)
        addPoweredBy(data, model)

        // In right-to-left layouts, relative gravities on every text view in the tree are turned
        // into absolute ones once the whole tree has been built.
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            resolveRelativeGravityRecursively(this)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // For example, a viewport 800 px high with content 1200 px high shows the line; content
        // 600 px high hides it.
        separatorView.visibility = if (scrollView.height < scrollableContainer.height) View.VISIBLE else View.GONE
    }

}
