/*
 * Draws the full-screen shop page with a title and a blue, tappable close label that calls
 * onRequestDismiss when tapped.
 */
package com.brinetia.loyaltyshop.sdk.presentation

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R

/**
 * The shop screen: its title and a close control that asks the activity to dismiss it.
 */
@Composable
internal fun LoyaltyShopComposable(activity: ComponentActivity, onRequestDismiss: () -> Unit) {
    // The padding comes after the background, so the white fill reaches the screen edges while the
    // content is inset by 24 dp.
    Column(Modifier.fillMaxSize().background(Color.White).padding(24.dp)) {
        BasicText(
            text = stringResource(R.string.loyalty_shop_title),
            style = TextStyle(color = Color.Black, fontSize = 24.sp),
        )
        // The order of the modifiers sets the layout. The first padding spaces the label from the
        // title outside the blue fill. The clickable area covers that fill. The last padding sits
        // inside the fill as the label's inner margin.
        BasicText(
            text = stringResource(R.string.loyalty_shop_close),
            style = TextStyle(color = Color.White, fontSize = 18.sp),
            modifier = Modifier
                .padding(top = 24.dp)
                .background(Color(0xFF1E6FD9))
                .clickable(onClick = onRequestDismiss)
                .padding(horizontal = 20.dp, vertical = 12.dp),
        )
    }
}
