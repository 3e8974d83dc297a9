package co.tallato.add_payment_card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.tallato.domain.interactor.payments.AddPaymentMethodV2RequestValues
import co.tallato.domain.interactor.payments.AddPaymentMethodV2UseCase
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.network_impl.BMNetwork
import co.tallato.sdk.post_body.PostPaymentMethod
import rx.SingleSubscriber
import rx.subscriptions.CompositeSubscription
import java.util.Calendar

/**
 * Adding a payment card: checks what was typed (the number by its check digit and brand, the
 * expiry date not past, the security code's length for the brand), then stores the card on the
 * server (POST v2.0/payment_methods). The card details go to the server only; nothing is kept here.
 */
class AddPaymentCardViewModel(
    private val confHelper: ConfHelper,
    private val addPaymentMethodV2UseCase: AddPaymentMethodV2UseCase,
    private val bmNetwork: BMNetwork
) : ViewModel() {

    enum class Field { NUMBER, EXPIRY, CVV }

    private val subscriptions = CompositeSubscription()
    private val _addCardResult = MutableLiveData<Result<Data>>()
    val addCardResult: LiveData<Result<Data>> = _addCardResult

    /** The fields that are not right, empty when the card can be sent. */
    fun validate(number: String, expiry: String, cvv: String): Set<Field> {
        val invalid = mutableSetOf<Field>()
        val digits = number.filter { it.isDigit() }
        if (digits.length !in 12..19 || !luhn(digits) || number.any { !it.isDigit() && it != ' ' && it != '-' }) {
            invalid.add(Field.NUMBER)
        }
        if (expiryOf(expiry) == null) invalid.add(Field.EXPIRY)
        if (!cvv.matches(Regex("[0-9]{${PaymentCard.fromCardNumber(digits).cvvLength}}"))) invalid.add(Field.CVV)
        return invalid
    }

    /** Month and two-digit year of an "MM/YY" date that is not in the past, else null. */
    fun expiryOf(expiry: String): Pair<Int, Int>? {
        val match = Regex("^(0[1-9]|1[0-2])/([0-9]{2})$").matchEntire(expiry.trim()) ?: return null
        val month = match.groupValues[1].toInt()
        val year = match.groupValues[2].toInt()
        val now = Calendar.getInstance()
        val thisYear = now.get(Calendar.YEAR) % 100
        val thisMonth = now.get(Calendar.MONTH) + 1
        return if (year < thisYear || year == thisYear && month < thisMonth) null else month to year
    }

    fun addCard(number: String, expiry: String, cvv: String, nickname: String?, postalCode: String?, organizationUuid: String?) {
        val (month, year) = expiryOf(expiry) ?: return
        _addCardResult.value = Result.Loading
        val card = PostPaymentMethod(
            cardNumber = number.filter { it.isDigit() },
            expirationMonth = "%02d".format(month),
            expirationYear = "%02d".format(year),
            cvv = cvv,
            nickname = nickname?.takeIf { it.isNotBlank() },
            postalCode = postalCode?.takeIf { it.isNotBlank() },
            organizationUuid = organizationUuid ?: confHelper.organization?.uuid
        )
        subscriptions.add(addPaymentMethodV2UseCase.singleExecute(AddPaymentMethodV2RequestValues(card), object : SingleSubscriber<Data>() {
            override fun onSuccess(data: Data?) {
                _addCardResult.value = Result.Success(data)
            }

            override fun onError(error: Throwable?) {
                _addCardResult.value = Result.Failure(BmErrorHandler().getErrors(error ?: IllegalStateException()))
            }
        }))
    }

    override fun onCleared() {
        subscriptions.clear()
    }

    companion object {
        /** The check digit test of card numbers. */
        fun luhn(digits: String): Boolean {
            var sum = 0
            digits.reversed().forEachIndexed { index, c ->
                var d = c - '0'
                if (index % 2 == 1) {
                    d *= 2
                    if (d > 9) d -= 9
                }
                sum += d
            }
            return digits.isNotEmpty() && sum % 10 == 0
        }
    }
}
