package co.tallato.widgets.emptystateview

/**
 * What an [EmptyStateLayout] shows: its own children, or its panel in one of three forms.
 */
enum class State {
    CONTENT, LOADING, EMPTY, ERROR
}
