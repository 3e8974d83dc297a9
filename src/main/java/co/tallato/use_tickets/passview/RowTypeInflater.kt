/*
 * Fills one row of a pass card from a row name. decideAndInflate picks a branch by that name, sets
 * the row's icon, label and value text, shows or hides the licence/spot line, and appends what the
 * row shows to the pass's accessibilityText. The private helpers read origin, destination and zone
 * values from the Pass, format dates with the patterns held by ConfHelper, and style
 * origin/destination rows. The pass's accessibility text grows with every call, so inflating the
 * same row twice for one pass appends its text twice.
 */
package co.tallato.use_tickets.passview

import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.tallato.R
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.Pass
import co.tallato.sdk.PassesActivationCalculator
import co.tallato.sdk.model.config.RowType
import co.tallato.use_tickets.PassType
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Holds no fields, so one instance can fill any number of rows.
 */
class RowTypeInflater {

    /**
     * A row name that matches no branch leaves every view unchanged. The itinerary_short and zones
     * branches return early when either end is null or empty: they hide the value and add no
     * accessibility text.
     */
    fun decideAndInflate(
        rowName: String,
        textPassImage: ImageView,
        textPassValue: TextView,
        textPassItem: TextView,
        licenseSpotTV: TextView,
        pass: Pass,
        singleItemRowType: RowType,
        confHelper: ConfHelper,
        rootView: View,
        passType: Enum<PassType>?
    ) {

        when (rowName) {
            "pass_display_name" -> {
                textPassImage.visibility = View.GONE
                pass.setFrenchParentLabelName()
                textPassValue.text = pass.getLabelName(Locale.getDefault().language)
                // The line is shown only when both the plate and the spot are non-empty; plate
                // "ABC123" with spot "7" shows "ABC123 / 7".
                if (getLicenceAndSpot(pass) == "") {
                    licenseSpotTV.visibility = View.GONE
                } else {
                    licenseSpotTV.text = getLicenceAndSpot(pass)
                    licenseSpotTV.visibility = View.VISIBLE
                }
                textPassValue.textSize = 20F
                // Underscores are removed from the item name, so "pass_display_name" is read out
                // as "passdisplayname". The cast requires the value text to be a plain String.
                pass.accessibilityText.append(singleItemRowType.item?.replace("_", "") + "\n" + (textPassValue.text as String).toString() + "\n")
            }
            "expiration" -> {
                licenseSpotTV.visibility = View.GONE
                // For expired passes, expiration is rebuilt from the expirationDate string, and
                // filter attributes are created if absent, before the null check below reads
                // pass.expiration.
                if (passType != null) {
                    if (passType == PassType.EXPIRED) {
                        if (pass.expirationDate != null) {
                            pass.expiration = ApiUtility.getCalendarFromS(pass.expirationDate)
                        }
                        if (pass.filterAttributes == null) {
                            pass.setFilterAttributesObj()
                        }
                    }
                }
                if (pass.expiration != null) {
                    textPassImage.setImageDrawable(confHelper.getDrawableById(R.drawable.ic_expiration))
                    textPassItem.text = rootView.context.getString(R.string.use_tickets_expiration) + " : "
                    // Status is matched case-insensitively against the localized "using" string.
                    // In this branch, a null computed expiration shows the N/A string.
                    if (pass.status
                            .equals(textPassItem.context.getString(R.string.use_tickets_using), ignoreCase = true)) {
                        val passes = ArrayList<Pass>()
                        passes.add(pass)
                        if (PassesActivationCalculator.getExpiration(pass) != null) {
                            // Date and time are formatted separately with the ConfHelper patterns
                            // and joined by one space.
                            textPassValue.text = getDate(PassesActivationCalculator.getExpiration(pass)?.time!!, confHelper) + " " + getTime(PassesActivationCalculator.getExpiration(pass)?.time!!, confHelper)
                        } else {
                            textPassValue.text = rootView.context.getString(R.string.na)
                        }
                    } else {
                        val passes = ArrayList<Pass>()
                        passes.add(pass)
                        textPassValue.text = getDate(PassesActivationCalculator.getExpiration(pass)?.time!!, confHelper) + " " + getTime(PassesActivationCalculator.getExpiration(pass)?.time!!, confHelper)
                    }
                } else {
                    textPassImage.setImageDrawable(confHelper.getDrawableById(R.drawable.ic_expiration))
                    textPassItem.text = rootView.context.getString(R.string.use_tickets_expiration) + " : "
                    textPassValue.text = rootView.context.getString(R.string.na)
                }
                pass.accessibilityText.append(rootView.context.getString(R.string.use_tickets_expiration) + " : " + (textPassValue.text as String).toString() + "\n")
            }
            "remaining_uses" -> {
                licenseSpotTV.visibility = View.GONE
                textPassImage.setImageDrawable(confHelper.getDrawableById(R.drawable.ic_remaining_uses))
                textPassItem.text = rootView.context.getString(R.string.use_tickets_remaining_uses) + " : "
                // An allowedUses of 0 means no limit. For example, allowedUses 0 shows the
                // unlimited string, while allowedUses 10 with remainingUses 3 shows "3".
                if (pass.allowedUses == 0) {
                    textPassValue.text = rootView.context.getString(R.string.use_tickets_unlimited)
                } else {
                    textPassValue.text = pass.remainingUses.toString()
                }
                pass.accessibilityText.append(textPassValue.context.getString(R.string.use_tickets_remaining_uses_count) + (textPassValue.text as String).toString() + "\n")

            }
            "dummy" -> {
                // The value is INVISIBLE rather than GONE, so the row still takes up layout space
                // while showing nothing. Nothing is added to the accessibility text.
                licenseSpotTV.visibility = View.GONE
                textPassImage.visibility = View.GONE
                textPassValue.visibility = View.INVISIBLE
                textPassValue.textSize = 14F
                textPassValue.setPadding(0, 0, 0, 0)
            }
            "itinerary_short" -> {
                licenseSpotTV.visibility = View.GONE
                // Passing false for longName requests the short form of each name.
                val origin = getOrigin(pass, false)
                val destination = getDestination(pass, false)

                if (isODNull(origin, destination)) {
                    textPassValue.visibility = View.GONE
                    return
                } else {
                    textPassValue.visibility = View.VISIBLE
                }

                // Row 0 shows the value as a headline with no icon: 18sp text with 36px bottom
                // padding from setTextAttributes. Other rows show the icon and a label, and indent
                // the value by 16px.
                if (singleItemRowType.rowNumber == 0) {
                    textPassImage.visibility = View.GONE
                    setODColor(textPassValue, R.color.black_overlay)
                    textPassValue.setTypeface(null, Typeface.NORMAL)
                    setTextAttributes(textPassValue)
                } else {
                    textPassImage.setImageDrawable(confHelper.getDrawableById(R.drawable.ic_origindestination_image))
                    textPassItem.text = "Stops : "
                    setODColor(textPassValue, android.R.color.black)
                    textPassValue.textSize = 14F
                    textPassValue.setPadding(16, 0, 0, 0)
                    // post defers the action until after layout, when the value's measured height
                    // is known.
                    textPassValue.post {
                        // Match the label's height to the laid-out value
                        textPassItem.height = textPassValue.height
                    }
                }
                // Origin "A" and destination "B" display as "A / B" and are read out as "A to B".
                textPassValue.text = "$origin / $destination"
                setAccessibilityTextForOD(pass, textPassValue, origin, destination)
            }
            "zones" -> {
                licenseSpotTV.visibility = View.GONE
                // Zones come from plain attributes, unlike origin and destination, which use
                // filter attributes.
                val originZone = getOriginZone(pass)
                val destinationZone = getDestinationZone(pass)

                if (isODNull(originZone, destinationZone)) {
                    textPassValue.visibility = View.GONE
                    return
                } else {
                    textPassValue.visibility = View.VISIBLE
                }

                if (singleItemRowType.rowNumber == 0) {
                    textPassImage.visibility = View.GONE
                    setODColor(textPassValue, R.color.black_overlay)
                    textPassValue.setTypeface(null, Typeface.NORMAL)
                    setTextAttributes(textPassValue)
                } else {
                    textPassItem.text = "Zones : "
                    textPassImage.setImageDrawable(confHelper.getDrawableById(R.drawable.ic_zones_image))
                    setODColor(textPassValue, android.R.color.black)
                    textPassValue.textSize = 16F
                    textPassValue.setPadding(16, 0, 0, 0)
                }

                // Zone 1 to zone 3 displays as "1 / 3".
                textPassValue.text = "$originZone / $destinationZone"
                setAccessibilityTextForOD(pass, textPassValue, originZone, destinationZone)
            }
        }
    }

    /**
     * Formats only the date part, using the display pattern from ConfHelper.
     */
    private fun getDate(expiration: Date, confHelper: ConfHelper): String {
        return confHelper.dateDisplayFormat.format(expiration)
    }

    /**
     * Formats only the time part; the expiration row joins it after getDate.
     */
    private fun getTime(expiration: Date, confHelper: ConfHelper): String {
        return confHelper.timeDisplayFormat.format(expiration)
    }


    /**
     * Context.getColor exists only from API 23, so on older devices the text keeps its current
     * color.
     */
    private fun setODColor(textPassValue: TextView, color: Int) {
        if (isGreaterOrEqualToMarshmallow())
            textPassValue.setTextColor(textPassValue.context.getColor(color))
    }

    /**
     * The longName flag is forwarded as given; the rows in this class pass false.
     */
    private fun getOrigin(pass: Pass, longName: Boolean): String? {
        return pass.getFilterAttribute("origin", longName)
    }

    private fun getDestination(pass: Pass, longName: Boolean): String? {
        return pass.getFilterAttribute("destination", longName)
    }

    /**
     * Reads a plain attribute, not a filter attribute.
     */
    private fun getOriginZone(pass: Pass): String? {
        return pass.getAttribute("origin_zone")
    }

    private fun getDestinationZone(pass: Pass): String? {
        return pass.getAttribute("destination_zone")
    }

    private fun isGreaterOrEqualToMarshmallow(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    }

    /**
     * Returns true when either end is null or empty, so a row with only one end is hidden.
     */
    private fun isODNull(originName: String?, destinationName: String?): Boolean {
        return TextUtils.isEmpty(originName) || TextUtils.isEmpty(destinationName)
    }

    /**
     * Sets size, typeface and bottom padding together for the row-0 headline style; padding is in
     * pixels.
     */
    private fun setTextAttributes(textPassValue: TextView) {
        textPassValue.textSize = 18F
        textPassValue.setTypeface(null, Typeface.NORMAL)
        textPassValue.setPadding(0, 0, 0, 36)
    }

    /**
     * The content description reads "A to B" instead of the slash shown on screen, and the same
     * phrase is appended to the pass's accumulated text.
     */
    private fun setAccessibilityTextForOD(pass: Pass, textPassValue: TextView, originName: String?, destinationName: String?) {
        textPassValue.contentDescription = "$originName to $destinationName\n"
        pass.accessibilityText.append("$originName to $destinationName\n")

    }

    /**
     * Returns an empty string unless inputFields exists and both of its values are non-empty; the
     * caller uses the empty result to hide the licence/spot line.
     */
    private fun getLicenceAndSpot(pass: Pass): String {
        if (pass.inputFields != null && !pass.inputFields!!.licensePlateNumber.isNullOrEmpty() && !pass.inputFields!!.spotNumber.isNullOrEmpty()) {
            return pass.inputFields?.licensePlateNumber + " / " + pass.inputFields?.spotNumber
        } else {
            return ""
        }

    }
}
