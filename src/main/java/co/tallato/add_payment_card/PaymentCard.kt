package co.tallato.add_payment_card

import co.tallato.R
import java.util.Locale

/**
 * The card brands the app draws, each with its logo. A card's type name from the server
 * ("Visa", "MasterCard", "American Express", ...) picks its brand; any other name is a plain card.
 */
enum class PaymentCard(
    private val typeNames: List<String>,
    private val typeImage: Int,
    private val numberPrefix: Regex?,
    /** Digits of the brand's security code. */
    val cvvLength: Int
) {
    VISA(listOf("visa"), R.drawable.visa_small, Regex("^4"), 3),
    MASTERCARD(listOf("mastercard"), R.drawable.mastercard_small, Regex("^(5[1-5]|2[2-7])"), 3),
    AMERICAN_EXPRESS(listOf("americanexpress", "amex"), R.drawable.american_express_small, Regex("^3[47]"), 4),
    DISCOVER(listOf("discover"), R.drawable.discover_small, Regex("^(6011|65)"), 3),
    JCB(listOf("jcb"), R.drawable.bt_ic_vaulted_jcb, Regex("^35"), 3),
    DINERS_CLUB(listOf("dinersclub"), R.drawable.dinersclub_light, Regex("^(30[0-5]|36|38)"), 3),
    UNION_PAY(listOf("unionpay"), R.drawable.unionpay_light, Regex("^62"), 3),
    UNKNOWN(emptyList(), R.drawable.ic_payment_card_filled, null, 3);

    fun getTypeImage(): Int = typeImage

    companion object {
        fun fromPaymentCardType(type: String?): PaymentCard {
            val key = type?.lowercase(Locale.ROOT)?.replace("\\s+".toRegex(), "") ?: return UNKNOWN
            return values().firstOrNull { key in it.typeNames } ?: UNKNOWN
        }

        /** The brand a card number (digits, spaces allowed) belongs to, by its first digits. */
        fun fromCardNumber(number: String): PaymentCard {
            val digits = number.filter { it.isDigit() }
            return values().firstOrNull { it.numberPrefix?.containsMatchIn(digits) == true } ?: UNKNOWN
        }
    }
}
