package co.tallato.formly.adapter.viewholder

/**
 * A form part that checks its input.
 */
interface Validatable {
    /** From now on the part re-checks its input as it changes and shows what is wrong. */
    fun enableValidation()

    /** Checks the input, shows what is wrong, and tells whether it passed. */
    fun isValid(): Boolean
}
