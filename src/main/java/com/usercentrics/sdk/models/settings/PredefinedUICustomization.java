/*
 * Immutable set of styling values for the predefined consent UI: colors, fonts, logo, corner
 * radius, button layout, paddings, and link and tab styling. Four reference values are required
 * and always non-null; most others are nullable boxed values. The masked constructor fills
 * defaults for omitted arguments and then delegates to the main one. The main constructor
 * null-checks the required references before storing every field. mergeWith in UIDataKt builds a
 * new instance from one of these plus banner overrides.
 */
package com.usercentrics.sdk.models.settings;

import com.usercentrics.sdk.PurposeListStyle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PredefinedUICustomization {
   /**
    * Required; mergeWith passes it through as the same object.
    */
   @NotNull
   public final PredefinedUICustomizationColor color;
   /**
    * Required; mergeWith rebuilds it, taking only the title, body and small font sizes and the
    * line spacing from the banner.
    */
   @NotNull
   public final PredefinedUICustomizationFont font;
   @Nullable
   public final String logoUrl;
   /**
    * Primitive, so it always has a value; mergeWith never overrides it.
    */
   public final int cornerRadius;
   /**
    * Required; mask bit 0x10 replaces it with ButtonAlignment.DEFAULT.
    */
   @NotNull
   public final ButtonAlignment buttonAlignment;
   /**
    * The four content paddings are nullable boxed integers; in mergeWith a banner value replaces
    * each one only when that value is non-null.
    */
   @Nullable
   public final Integer contentPaddingTop;
   @Nullable
   public final Integer contentPaddingBottom;
   @Nullable
   public final Integer contentPaddingStart;
   @Nullable
   public final Integer contentPaddingEnd;
   /**
    * Stored as a String; no format is checked here.
    */
   @Nullable
   public final String buttonBorderColor;
   @Nullable
   public final Integer buttonBorderWidth;
   /**
    * Required. It is declared after the button border fields but passed to the constructor before
    * them. Mask bit 0x200 replaces it with PurposeListStyle.BOXED.
    */
   @NotNull
   public final PurposeListStyle purposeListStyle;
   @Nullable
   public final Boolean stickyHeader;
   @Nullable
   public final Boolean hideLanguageSwitcher;
   /**
    * The three button sizes are declared spacing first, but the constructor takes height, then
    * horizontal padding, then spacing.
    */
   @Nullable
   public final Integer buttonSpacingDp;
   @Nullable
   public final Integer buttonHeightDp;
   @Nullable
   public final Integer buttonHorizontalPaddingDp;
   @Nullable
   public final Boolean linkUnderline;
   @Nullable
   public final Boolean showSecondLayerCloseButton;
   /**
    * Tab, button background and link values follow the same nullable pattern, and the banner can
    * override each one.
    */
   @Nullable
   public final Integer tabFontSize;
   @Nullable
   public final String tabActiveColor;
   @Nullable
   public final String denyAllButtonBackground;
   @Nullable
   public final String acceptAllButtonBackground;
   @Nullable
   public final String linkColor;
   @Nullable
   public final Boolean titleFontBold;
   /**
    * Three header paddings, all nullable; mask bits 0x2000000, 0x4000000 and 0x8000000 reset them
    * to null.
    */
   @Nullable
   public final Integer headerPaddingTop;
   @Nullable
   public final Integer headerPaddingSides;
   @Nullable
   public final Integer headerPaddingBetweenElements;

   @NotNull
   public final PredefinedUICustomizationColor getColor() {
      return this.color;
   }

   @NotNull
   public final PredefinedUICustomizationFont getFont() {
      return this.font;
   }

   @Nullable
   public final String getLogoUrl() {
      return this.logoUrl;
   }

   /**
    * Returns the primitive, so callers need no null check here, unlike the Integer paddings.
    */
   public final int getCornerRadius() {
      return this.cornerRadius;
   }

   @NotNull
   public final ButtonAlignment getButtonAlignment() {
      return this.buttonAlignment;
   }

   @Nullable
   public final Integer getContentPaddingTop() {
      return this.contentPaddingTop;
   }

   @Nullable
   public final Integer getContentPaddingBottom() {
      return this.contentPaddingBottom;
   }

   @Nullable
   public final Integer getContentPaddingStart() {
      return this.contentPaddingStart;
   }

   @Nullable
   public final Integer getContentPaddingEnd() {
      return this.contentPaddingEnd;
   }

   /**
    * Getter order matches neither field nor constructor order; mergeWith reads each value by name,
    * so the order here has no effect.
    */
   @NotNull
   public final PurposeListStyle getPurposeListStyle() {
      return this.purposeListStyle;
   }

   @Nullable
   public final String getButtonBorderColor() {
      return this.buttonBorderColor;
   }

   @Nullable
   public final Integer getButtonBorderWidth() {
      return this.buttonBorderWidth;
   }

   @Nullable
   public final Boolean getStickyHeader() {
      return this.stickyHeader;
   }

   @Nullable
   public final Boolean getHideLanguageSwitcher() {
      return this.hideLanguageSwitcher;
   }

   @Nullable
   public final Integer getButtonHeightDp() {
      return this.buttonHeightDp;
   }

   @Nullable
   public final Integer getButtonHorizontalPaddingDp() {
      return this.buttonHorizontalPaddingDp;
   }

   @Nullable
   public final Integer getButtonSpacingDp() {
      return this.buttonSpacingDp;
   }

   @Nullable
   public final Boolean getLinkUnderline() {
      return this.linkUnderline;
   }

   @Nullable
   public final Boolean getShowSecondLayerCloseButton() {
      return this.showSecondLayerCloseButton;
   }

   @Nullable
   public final Integer getTabFontSize() {
      return this.tabFontSize;
   }

   @Nullable
   public final String getTabActiveColor() {
      return this.tabActiveColor;
   }

   @Nullable
   public final String getDenyAllButtonBackground() {
      return this.denyAllButtonBackground;
   }

   @Nullable
   public final String getAcceptAllButtonBackground() {
      return this.acceptAllButtonBackground;
   }

   @Nullable
   public final String getLinkColor() {
      return this.linkColor;
   }

   @Nullable
   public final Boolean getTitleFontBold() {
      return this.titleFontBold;
   }

   @Nullable
   public final Integer getHeaderPaddingTop() {
      return this.headerPaddingTop;
   }

   @Nullable
   public final Integer getHeaderPaddingSides() {
      return this.headerPaddingSides;
   }

   /**
    * mergeWith reads this as the fallback when the banner value of the same name is null.
    */
   @Nullable
   public final Integer getHeaderPaddingBetweenElements() {
      return this.headerPaddingBetweenElements;
   }

   /**
    * Takes all 28 values in a fixed positional order that differs from the field order in places.
    * Swapping adjacent Integer, Boolean or String arguments still compiles but stores the values
    * in the wrong fields.
    */
   public PredefinedUICustomization(@NotNull PredefinedUICustomizationColor color, @NotNull PredefinedUICustomizationFont font, @Nullable String logoUrl, int cornerRadius, @NotNull ButtonAlignment buttonAlignment, @Nullable Integer contentPaddingTop, @Nullable Integer contentPaddingBottom, @Nullable Integer contentPaddingStart, @Nullable Integer contentPaddingEnd, @NotNull PurposeListStyle purposeListStyle, @Nullable String buttonBorderColor, @Nullable Integer buttonBorderWidth, @Nullable Boolean stickyHeader, @Nullable Boolean hideLanguageSwitcher, @Nullable Integer buttonHeightDp, @Nullable Integer buttonHorizontalPaddingDp, @Nullable Integer buttonSpacingDp, @Nullable Boolean linkUnderline, @Nullable Boolean showSecondLayerCloseButton, @Nullable Integer tabFontSize, @Nullable String tabActiveColor, @Nullable String denyAllButtonBackground, @Nullable String acceptAllButtonBackground, @Nullable String linkColor, @Nullable Boolean titleFontBold, @Nullable Integer headerPaddingTop, @Nullable Integer headerPaddingSides, @Nullable Integer headerPaddingBetweenElements) {
      super();
      // getClass throws NullPointerException for a null required argument before any field is set;
      // nullable arguments are stored as given, without checks.
      color.getClass();
      font.getClass();
      buttonAlignment.getClass();
      purposeListStyle.getClass();
      this.color = color;
      this.font = font;
      this.logoUrl = logoUrl;
      this.cornerRadius = cornerRadius;
      this.buttonAlignment = buttonAlignment;
      this.contentPaddingTop = contentPaddingTop;
      this.contentPaddingBottom = contentPaddingBottom;
      this.contentPaddingStart = contentPaddingStart;
      this.contentPaddingEnd = contentPaddingEnd;
      this.purposeListStyle = purposeListStyle;
      this.buttonBorderColor = buttonBorderColor;
      this.buttonBorderWidth = buttonBorderWidth;
      this.stickyHeader = stickyHeader;
      this.hideLanguageSwitcher = hideLanguageSwitcher;
      this.buttonHeightDp = buttonHeightDp;
      this.buttonHorizontalPaddingDp = buttonHorizontalPaddingDp;
      this.buttonSpacingDp = buttonSpacingDp;
      this.linkUnderline = linkUnderline;
      this.showSecondLayerCloseButton = showSecondLayerCloseButton;
      this.tabFontSize = tabFontSize;
      this.tabActiveColor = tabActiveColor;
      this.denyAllButtonBackground = denyAllButtonBackground;
      this.acceptAllButtonBackground = acceptAllButtonBackground;
      this.linkColor = linkColor;
      this.titleFontBold = titleFontBold;
      this.headerPaddingTop = headerPaddingTop;
      this.headerPaddingSides = headerPaddingSides;
      this.headerPaddingBetweenElements = headerPaddingBetweenElements;
   }

   // Each set bit of the mask replaces the matching argument with its default value
   public PredefinedUICustomization(PredefinedUICustomizationColor color, PredefinedUICustomizationFont font, String logoUrl, int cornerRadius, ButtonAlignment buttonAlignment, Integer contentPaddingTop, Integer contentPaddingBottom, Integer contentPaddingStart, Integer contentPaddingEnd, PurposeListStyle purposeListStyle, String buttonBorderColor, Integer buttonBorderWidth, Boolean stickyHeader, Boolean hideLanguageSwitcher, Integer buttonHeightDp, Integer buttonHorizontalPaddingDp, Integer buttonSpacingDp, Boolean linkUnderline, Boolean showSecondLayerCloseButton, Integer tabFontSize, String tabActiveColor, String denyAllButtonBackground, String acceptAllButtonBackground, String linkColor, Boolean titleFontBold, Integer headerPaddingTop, Integer headerPaddingSides, Integer headerPaddingBetweenElements, int mask, DefaultConstructorMarker marker) {
      // Argument i maps to mask bit 1 << i. buttonAlignment is argument 4, so its bit is 0x10;
      // purposeListStyle is argument 9, so its bit is 0x200. Bits 0x1 to 0x8 are not consulted, so
      // color, font, logoUrl and cornerRadius are always taken as passed. Example: mask 0x30
      // yields ButtonAlignment.DEFAULT and a null contentPaddingTop, with every other argument as
      // given. The defaults for the two required enums are non-null, so the delegated null checks
      // can fail only on color or font.
      this(color, font, logoUrl, cornerRadius,
            (mask & 0x10) != 0 ? ButtonAlignment.DEFAULT : buttonAlignment,
            (mask & 0x20) != 0 ? null : contentPaddingTop,
            (mask & 0x40) != 0 ? null : contentPaddingBottom,
            (mask & 0x80) != 0 ? null : contentPaddingStart,
            (mask & 0x100) != 0 ? null : contentPaddingEnd,
            (mask & 0x200) != 0 ? PurposeListStyle.BOXED : purposeListStyle,
            (mask & 0x400) != 0 ? null : buttonBorderColor,
            (mask & 0x800) != 0 ? null : buttonBorderWidth,
            (mask & 0x1000) != 0 ? null : stickyHeader,
            (mask & 0x2000) != 0 ? null : hideLanguageSwitcher,
            (mask & 0x4000) != 0 ? null : buttonHeightDp,
            (mask & 0x8000) != 0 ? null : buttonHorizontalPaddingDp,
            (mask & 0x10000) != 0 ? null : buttonSpacingDp,
            (mask & 0x20000) != 0 ? null : linkUnderline,
            (mask & 0x40000) != 0 ? null : showSecondLayerCloseButton,
            (mask & 0x80000) != 0 ? null : tabFontSize,
            (mask & 0x100000) != 0 ? null : tabActiveColor,
            (mask & 0x200000) != 0 ? null : denyAllButtonBackground,
            (mask & 0x400000) != 0 ? null : acceptAllButtonBackground,
            (mask & 0x800000) != 0 ? null : linkColor,
            (mask & 0x1000000) != 0 ? null : titleFontBold,
            (mask & 0x2000000) != 0 ? null : headerPaddingTop,
            (mask & 0x4000000) != 0 ? null : headerPaddingSides,
            (mask & 0x8000000) != 0 ? null : headerPaddingBetweenElements);
   }
}
