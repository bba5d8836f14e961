/*
 * Shows a card with a title, a description and a button that flips an opt-in flag. bind copies the
 * text and starting flag from the presentation model and wires the button. style applies the
 * theme's card background and body text styles. Each click inverts the flag, relabels the button
 * and reports the new value through pm.onSelect.
 */
package com.usercentrics.sdk.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.cards.UCExemptActionPM
import com.usercentrics.sdk.ui.components.cards.getCardBackground
import com.usercentrics.sdk.ui.theme.UCThemeData

internal class UCExemptAction @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr,
) {
    /**
     * Current toggle state: bind resets it from the model, and each click inverts it.
     */
    private var optIn: Boolean = false

    private val titleView by lazy { this.findViewById<UCTextView>(R.id.ucExemptActionTitle) }
    private val descriptionView by lazy { this.findViewById<UCTextView>(R.id.ucExemptActionDescription) }
    private val buttonView by lazy { this.findViewById<UCButton>(R.id.ucExemptActionButton) }

    /**
     * The layout must be inflated into this view before the lazy lookups run, because they find
     * their children inside it.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.uc_exempt_action, this)
    }

    fun bind(pm: UCExemptActionPM) {
        titleView.text = pm.title
        descriptionView.text = pm.description

        optIn = pm.optIn
        updateButtonText()

        // Calling bind again replaces this listener, so only the latest model gets callbacks.
        buttonView.setOnClickListener {
            optIn = !optIn
            updateButtonText()
            pm.onSelect(optIn)
        }
    }

    private fun updateButtonText() {
        buttonView.text = if (optIn) "Opt out all" else "Opt in all"
    }

    fun style(data: UCThemeData) {
        val accessorTheme = data.colorPalette
        background = accessorTheme.getCardBackground(context)
        titleView.styleBody(data, true)
        descriptionView.styleBody(data)
    }

    companion object

}
