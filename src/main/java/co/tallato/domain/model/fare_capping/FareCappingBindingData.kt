package co.tallato.domain.model.fare_capping

import android.text.SpannableStringBuilder

/**
 * What one fare-capping row shows (item_fare_cap_state_no_progress): the pot's type and
 * description, a styled status line and the progress currentQuantity of targetQuantity.
 */
class FareCappingBindingData(
    val type: String?,
    val description: String?,
    val statusMessage: SpannableStringBuilder?,
    val currentQuantity: Int,
    val targetQuantity: Int
)
