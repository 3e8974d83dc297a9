package co.tallato.domain.model.common

/**
 * Navigation a view model asks its screen to perform.
 */
sealed class Navigate {

    object FinishActivity : Navigate()
}
