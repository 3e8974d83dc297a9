/*
 * Describes what the UI should show as a closed set of Display subtypes, so a when over Display
 * can cover every case. Each case carries only plain Int or Boolean values, which the receiver
 * applies.
 */
package co.tallato.domain.model.common

sealed class Display {

    class Dialog(val title: Int, val message: Int) : Display()
    class SnackBar(val message: Int, val length: Int) : Display()
    class Toast(val message: Int, val length: Int) : Display()
    class SwipeRefreshLayout(
        val isRefreshing: Boolean
    ) : Display()

    class ProgressBar(
        val visibility: Int
    ) : Display()

    // Groups the empty-state displays; the nested classes are themselves Display subtypes.
    sealed class EmptyState {

        /**
         * Omitted arguments default to -1 for the Int fields and null for the nullable text
         * fields, so a receiver must handle those values.
         */
        class Loading(
            val drawable: Int = -1,
            val title: Int = -1,
            val emptyText: Int? = null
        ) : Display()

        class Error(
            val errorImageDrawable: Int = -1,
            val errorTextTitle: Int = -1,
            val errorTextContent: Int? = null,
            val errorButtonText: Int? = null
        ) : Display()

        class ShowContent : Display()
        class HideContent : Display()

        class ShowNoData(
            val drawable: Int = -1,
            val descriptionText: Int = -1
        ) : Display()
    }
}
