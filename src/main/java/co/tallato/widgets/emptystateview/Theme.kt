package co.tallato.widgets.emptystateview

import androidx.annotation.ColorRes
import co.tallato.R

/**
 * The organisation's colour themes an [EmptyStateLayout] panel can take. The order of the entries
 * is the order of the values of the styleable's `emptyStateTheme` enum.
 */
enum class Theme(@ColorRes val backgroundColor: Int,
                 @ColorRes val accentColor: Int,
                 @ColorRes val primaryTextColor: Int,
                 @ColorRes val secondaryTextColor: Int) {
    HEADER(R.color.orgHeaderBackgroundColor, R.color.orgHeaderAccentColor, R.color.orgHeaderPrimaryTextColor, R.color.orgHeaderSecondaryTextColor),
    BACKGROUND(R.color.orgBackgroundBackgroundColor, R.color.orgBackgroundAccentColor, R.color.orgBackgroundPrimaryTextColor, R.color.orgBackgroundSecondaryTextColor),
    DATA(R.color.orgDataBackgroundColor, R.color.orgDataAccentColor, R.color.orgDataPrimaryTextColor, R.color.orgDataSecondaryTextColor),
    COLLECTION(R.color.orgCollectionBackgroundColor, R.color.orgCollectionAccentColor, R.color.orgCollectionPrimaryTextColor, R.color.orgCollectionSecondaryTextColor)
}
