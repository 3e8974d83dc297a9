package co.tallato.formly.adapter.viewholder

/**
 * A row that shows progress while the action it started runs.
 */
interface LoadingViewHolder {
    fun showLoading()
    fun hideLoading()
}
