/*
 * Merges banner-level overrides into a predefined UI customization and produces a new immutable
 * instance. Each overridable value comes from the banner when non-null and otherwise from the base
 * customization. Color, logo, corner radius, button alignment, font name and base font size always
 * come from the base. The result is built with the main PredefinedUICustomization constructor, so
 * its argument order must be matched.
 */
package com.usercentrics.sdk.models.settings;

import com.usercentrics.sdk.BannerInitCustomization;
import com.usercentrics.sdk.PurposeListStyle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UIDataKt {
   // Values set in the banner customization override the predefined ones
   @NotNull
   public static final PredefinedUICustomization mergeWith(@NotNull PredefinedUICustomization customization, @Nullable BannerInitCustomization bannerCustomization) {
      // customization must be non-null, since getClass throws NullPointerException otherwise;
      // bannerCustomization may be null.
      customization.getClass();
      // A null banner returns the same instance, not a copy, so callers may get back the object
      // they passed in.
      if (bannerCustomization == null) {
         return customization;
      } else {
         // Color is reused as the same object and is never merged.
         PredefinedUICustomizationColor color = customization.getColor();
         PredefinedUICustomizationFont baseFont = customization.getFont();
         // Font name and base size have no banner counterpart, so they carry over from the base
         // font.
         String fontName = baseFont.fontName;
         int fontSize = baseFont.fontSize;
         // Example: banner titleFontSize 18 with a base of 14 gives 18. A null banner value gives
         // 14, and if both are null the result stays null.
         Integer titleFontSize = bannerCustomization.titleFontSize;
         if (titleFontSize == null) {
            titleFontSize = baseFont.titleFontSize;
         }

         Integer bodyFontSize = bannerCustomization.bodyFontSize;
         if (bodyFontSize == null) {
            bodyFontSize = baseFont.bodyFontSize;
         }

         Integer smallFontSize = bannerCustomization.smallFontSize;
         if (smallFontSize == null) {
            smallFontSize = baseFont.smallFontSize;
         }

         // lineSpacing follows the same rule, but as a Float.
         Float lineSpacing = bannerCustomization.lineSpacing;
         if (lineSpacing == null) {
            lineSpacing = baseFont.lineSpacing;
         }

         // A fresh font object is built even when the banner overrides no font value.
         PredefinedUICustomizationFont font = new PredefinedUICustomizationFont(fontName, fontSize, titleFontSize, bodyFontSize, smallFontSize, lineSpacing);
         // The banner never overrides these three values.
         String logoUrl = customization.getLogoUrl();
         int cornerRadius = customization.getCornerRadius();
         ButtonAlignment buttonAlignment = customization.getButtonAlignment();
         // Because null means fall back, a banner cannot clear a base padding back to null; it can
         // only replace it with a number.
         Integer contentPaddingTop = bannerCustomization.contentPaddingTop;
         if (contentPaddingTop == null) {
            contentPaddingTop = customization.getContentPaddingTop();
         }

         Integer contentPaddingBottom = bannerCustomization.contentPaddingBottom;
         if (contentPaddingBottom == null) {
            contentPaddingBottom = customization.getContentPaddingBottom();
         }

         Integer contentPaddingStart = bannerCustomization.contentPaddingStart;
         if (contentPaddingStart == null) {
            contentPaddingStart = customization.getContentPaddingStart();
         }

         Integer contentPaddingEnd = bannerCustomization.contentPaddingEnd;
         if (contentPaddingEnd == null) {
            contentPaddingEnd = customization.getContentPaddingEnd();
         }

         // The base getter is non-null, so purposeListStyle always ends up non-null, which the
         // constructor's null check requires.
         PurposeListStyle purposeListStyle = bannerCustomization.purposeListStyle;
         if (purposeListStyle == null) {
            purposeListStyle = customization.getPurposeListStyle();
         }

         // String values such as colors are copied as-is, without any format check.
         String buttonBorderColor = bannerCustomization.buttonBorderColor;
         if (buttonBorderColor == null) {
            buttonBorderColor = customization.getButtonBorderColor();
         }

         Integer buttonBorderWidth = bannerCustomization.buttonBorderWidth;
         if (buttonBorderWidth == null) {
            buttonBorderWidth = customization.getButtonBorderWidth();
         }

         Boolean stickyHeader = bannerCustomization.stickyHeader;
         if (stickyHeader == null) {
            stickyHeader = customization.getStickyHeader();
         }

         Boolean hideLanguageSwitcher = bannerCustomization.hideLanguageSwitcher;
         if (hideLanguageSwitcher == null) {
            hideLanguageSwitcher = customization.getHideLanguageSwitcher();
         }

         // Button sizes are merged one by one, so a banner may set the height while keeping the
         // base spacing.
         Integer buttonHeightDp = bannerCustomization.buttonHeightDp;
         if (buttonHeightDp == null) {
            buttonHeightDp = customization.getButtonHeightDp();
         }

         Integer buttonHorizontalPaddingDp = bannerCustomization.buttonHorizontalPaddingDp;
         if (buttonHorizontalPaddingDp == null) {
            buttonHorizontalPaddingDp = customization.getButtonHorizontalPaddingDp();
         }

         Integer buttonSpacingDp = bannerCustomization.buttonSpacingDp;
         if (buttonSpacingDp == null) {
            buttonSpacingDp = customization.getButtonSpacingDp();
         }

         Boolean linkUnderline = bannerCustomization.linkUnderline;
         if (linkUnderline == null) {
            linkUnderline = customization.getLinkUnderline();
         }

         Boolean showSecondLayerCloseButton = bannerCustomization.showSecondLayerCloseButton;
         if (showSecondLayerCloseButton == null) {
            showSecondLayerCloseButton = customization.getShowSecondLayerCloseButton();
         }

         // The tab, background and link values below repeat the banner-first, base-second rule.
         Integer tabFontSize = bannerCustomization.tabFontSize;
         if (tabFontSize == null) {
            tabFontSize = customization.getTabFontSize();
         }

         String tabActiveColor = bannerCustomization.tabActiveColor;
         if (tabActiveColor == null) {
            tabActiveColor = customization.getTabActiveColor();
         }

         String denyAllButtonBackground = bannerCustomization.denyAllButtonBackground;
         if (denyAllButtonBackground == null) {
            denyAllButtonBackground = customization.getDenyAllButtonBackground();
         }

         String acceptAllButtonBackground = bannerCustomization.acceptAllButtonBackground;
         if (acceptAllButtonBackground == null) {
            acceptAllButtonBackground = customization.getAcceptAllButtonBackground();
         }

         String linkColor = bannerCustomization.linkColor;
         if (linkColor == null) {
            linkColor = customization.getLinkColor();
         }

         // titleFontBold is a top-level customization value, separate from the font object built
         // above.
         Boolean titleFontBold = bannerCustomization.titleFontBold;
         if (titleFontBold == null) {
            titleFontBold = customization.getTitleFontBold();
         }

         // The three header paddings are merged independently: a banner headerPaddingTop of 8 with
         // null sides keeps the base sides value.
         Integer headerPaddingTop = bannerCustomization.headerPaddingTop;
         if (headerPaddingTop == null) {
            headerPaddingTop = customization.getHeaderPaddingTop();
         }

         Integer headerPaddingSides = bannerCustomization.headerPaddingSides;
         if (headerPaddingSides == null) {
            headerPaddingSides = customization.getHeaderPaddingSides();
         }

         Integer headerPaddingBetweenElements = bannerCustomization.headerPaddingBetweenElements;
         if (headerPaddingBetweenElements == null) {
            headerPaddingBetweenElements = customization.getHeaderPaddingBetweenElements();
         }

         // Arguments follow the constructor's positional order, with purposeListStyle right after
         // contentPaddingEnd and buttonHeightDp before buttonSpacingDp.
         return new PredefinedUICustomization(color, font, logoUrl, cornerRadius, buttonAlignment, contentPaddingTop, contentPaddingBottom, contentPaddingStart, contentPaddingEnd, purposeListStyle, buttonBorderColor, buttonBorderWidth, stickyHeader, hideLanguageSwitcher, buttonHeightDp, buttonHorizontalPaddingDp, buttonSpacingDp, linkUnderline, showSecondLayerCloseButton, tabFontSize, tabActiveColor, denyAllButtonBackground, acceptAllButtonBackground, linkColor, titleFontBold, headerPaddingTop, headerPaddingSides, headerPaddingBetweenElements);
      }
   }
}
