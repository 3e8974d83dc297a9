/*
 * Binding happens in the constructor. Each view id is looked up under source, cast to the field's
 * type and assigned to the fragment, and clickable views get a listener that calls a fragment
 * method. Every lookup is required, so a missing id or a wrong type throws at once, naming the
 * quoted field or method in the message. The clicked views are kept here because unbind removes
 * their listeners after clearing the fragment's fields, and unbind works only once.
 */
package co.tallato.buy_tickets;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.tallato.R;
import co.tallato.widgets.CircleBorderImageView;
import co.tallato.widgets.ProgressViewLayout;

/**
 * Binds the product list's views by id and its click methods (retry, the category header, the
 * update-filters buttons), and clears them again on unbind.
 */
public class BuyTicketsActivityFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; null marks the bindings as cleared.
   */
  private BuyTicketsActivityFragment target;
  /**
   * These view references are kept only so that unbind can detach their listeners.
   */
  private View viewBtnRetry;
  private View viewTvCategoryName;
  private View viewIvCategory;
  private View viewRlCategorySelection;
  private View viewTvCategory;
  private View viewLlCategorySelection;
  private View viewBtnUpdateFiltersNoProducts;
  private View viewBtnUpdateFiltersLoadingProducts;

  @UiThread
  public BuyTicketsActivityFragment_ViewBinding(final BuyTicketsActivityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.relativeLayoutProductList = Utils.findRequiredViewAsType(source, R.id.rl_product_list, "field 'relativeLayoutProductList'", RelativeLayout.class);
    // Some ids come from co.tallato.cmta.R rather than co.tallato.R, and they must still be
    // present under source.
    target.recyclerViewProductList = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.productListRecyclerView, "field 'recyclerViewProductList'", RecyclerView.class);
    target.linearLayoutCategorySelection = Utils.findRequiredViewAsType(source, R.id.ll_category_selection, "field 'linearLayoutCategorySelection'", LinearLayout.class);
    target.linearLayoutDeviceTimeError = Utils.findRequiredViewAsType(source, R.id.ll_device_time_error_view, "field 'linearLayoutDeviceTimeError'", LinearLayout.class);
    target.linearLayoutLoadingError = Utils.findRequiredViewAsType(source, R.id.ll_loading_error, "field 'linearLayoutLoadingError'", LinearLayout.class);
    target.linearLayoutNoProducts = Utils.findRequiredViewAsType(source, R.id.ll_no_products, "field 'linearLayoutNoProducts'", LinearLayout.class);
    target.linearLayoutLoadingProductsList = Utils.findRequiredViewAsType(source, R.id.ll_loading_products_list, "field 'linearLayoutLoadingProductsList'", LinearLayout.class);
    target.linearLayoutLodingErrorText = Utils.findRequiredViewAsType(source, R.id.ll_loading_error_texts, "field 'linearLayoutLodingErrorText'", LinearLayout.class);
    target.linearLayoutNoProductsText = Utils.findRequiredViewAsType(source, R.id.ll_no_products_texts, "field 'linearLayoutNoProductsText'", LinearLayout.class);
    target.circleBorderImageViewNoProducts = Utils.findRequiredViewAsType(source, R.id.iv_no_products, "field 'circleBorderImageViewNoProducts'", CircleBorderImageView.class);
    target.imageViewLoadingProducts = Utils.findRequiredViewAsType(source, R.id.iv_loading_products_list, "field 'imageViewLoadingProducts'", ImageView.class);
    target.progressViewLayoutLoadingProducts = Utils.findRequiredViewAsType(source, R.id.pvl_loading_products_list, "field 'progressViewLayoutLoadingProducts'", ProgressViewLayout.class);
    target.swipeRefreshLayoutProductList = Utils.findRequiredViewAsType(source, R.id.srl_product_list, "field 'swipeRefreshLayoutProductList'", SwipeRefreshLayout.class);
    // The cast is to LinearLayout, so the view with id rl_category_selection must be one.
    target.relativeLayoutCategorySelection = Utils.findRequiredViewAsType(source, R.id.rl_category_selection, "field 'relativeLayoutCategorySelection'", LinearLayout.class);
    target.textViewCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'textViewCategory'", TextView.class);
    target.textViewCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'textViewCategoryName'", TextView.class);
    target.imageViewCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'imageViewCategory'", ImageView.class);
    // Looked up once and used both for the field, through castView, and for the click listener, so
    // the error text mentions both.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'buttonRetry' and method 'onClickRetryButton'");
    target.buttonRetry = Utils.castView(view, R.id.btn_retry, "field 'buttonRetry'", Button.class);
    viewBtnRetry = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap calls
    // onClickRetryButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetryButton();
      }
    });
    target.linearLayoutNetworkConnectivityErrorView = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.ll_network_connectivity_error_view, "field 'linearLayoutNetworkConnectivityErrorView'", LinearLayout.class);
    target.linearLayoutNoNetworkText = Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.ll_no_network_texts, "field 'linearLayoutNoNetworkText'", LinearLayout.class);
    // Five views of the category header (tv_category_name, iv_category, rl_category_selection,
    // tv_category, ll_category_selection) all call onCategorySelectionViewClicked, so a tap
    // anywhere on it reaches the same handler.
    view = Utils.findRequiredView(source, R.id.tv_category_name, "method 'onCategorySelectionViewClicked'");
    // This id is already bound as a field above; the second lookup returns the same view, and it
    // is kept here for unbind.
    viewTvCategoryName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategorySelectionViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_category, "method 'onCategorySelectionViewClicked'");
    viewIvCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategorySelectionViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_category_selection, "method 'onCategorySelectionViewClicked'");
    viewRlCategorySelection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategorySelectionViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "method 'onCategorySelectionViewClicked'");
    viewTvCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategorySelectionViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category_selection, "method 'onCategorySelectionViewClicked'");
    viewLlCategorySelection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategorySelectionViewClicked();
      }
    });
    // Both update-filters buttons call onUpdateFilters.
    view = Utils.findRequiredView(source, R.id.btn_update_filters_no_products, "method 'onUpdateFilters'");
    viewBtnUpdateFiltersNoProducts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateFilters();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_filters_loading_products, "method 'onUpdateFilters'");
    viewBtnUpdateFiltersLoadingProducts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateFilters();
      }
    });
    // listFilteringNull builds the list in argument order and drops nulls. Required lookups never
    // return null, so button holds two entries: index 0 is the no-products button and index 1 the
    // loading one.
    target.button = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.btn_update_filters_no_products, "field 'button'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_update_filters_loading_products, "field 'button'", Button.class));
    // Index 0 is the network-error image and index 1 the loading-error image.
    target.circleBorderImageView = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.iv_network_error, "field 'circleBorderImageView'", CircleBorderImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_loading_error, "field 'circleBorderImageView'", CircleBorderImageView.class));
    // Eight text views, two for each state, in the order network error, no products, loading
    // products, loading error.
    target.textViewsLoadingCategories = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.tv_network_error_1, "field 'textViewsLoadingCategories'", TextView.class), 
        Utils.findRequiredViewAsType(source, co.tallato.cmta.R.id.tv_network_error_2, "field 'textViewsLoadingCategories'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_no_products_1, "field 'textViewsLoadingCategories'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_no_products_2, "field 'textViewsLoadingCategories'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_loading_products_1, "field 'textViewsLoadingCategories'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_loading_products_2, "field 'textViewsLoadingCategories'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_loading_error_1, "field 'textViewsLoadingCategories'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_loading_error_2, "field 'textViewsLoadingCategories'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyTicketsActivityFragment target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to its views; fragment code must not use these fields after
    // unbind.
    target.relativeLayoutProductList = null;
    target.recyclerViewProductList = null;
    target.linearLayoutCategorySelection = null;
    target.linearLayoutDeviceTimeError = null;
    target.linearLayoutLoadingError = null;
    target.linearLayoutNoProducts = null;
    target.linearLayoutLoadingProductsList = null;
    target.linearLayoutLodingErrorText = null;
    target.linearLayoutNoProductsText = null;
    target.circleBorderImageViewNoProducts = null;
    target.imageViewLoadingProducts = null;
    target.progressViewLayoutLoadingProducts = null;
    target.swipeRefreshLayoutProductList = null;
    target.relativeLayoutCategorySelection = null;
    target.textViewCategory = null;
    target.textViewCategoryName = null;
    target.imageViewCategory = null;
    target.buttonRetry = null;
    target.linearLayoutNetworkConnectivityErrorView = null;
    target.linearLayoutNoNetworkText = null;
    target.button = null;
    target.circleBorderImageView = null;
    target.textViewsLoadingCategories = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the fragment.
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
    viewTvCategoryName.setOnClickListener(null);
    viewTvCategoryName = null;
    viewIvCategory.setOnClickListener(null);
    viewIvCategory = null;
    viewRlCategorySelection.setOnClickListener(null);
    viewRlCategorySelection = null;
    viewTvCategory.setOnClickListener(null);
    viewTvCategory = null;
    viewLlCategorySelection.setOnClickListener(null);
    viewLlCategorySelection = null;
    viewBtnUpdateFiltersNoProducts.setOnClickListener(null);
    viewBtnUpdateFiltersNoProducts = null;
    viewBtnUpdateFiltersLoadingProducts.setOnClickListener(null);
    viewBtnUpdateFiltersLoadingProducts = null;
  }
}
