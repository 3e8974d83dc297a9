/*
 * Connects a ManageCardsFragment to the views inside a given source view. The constructor looks up
 * each required view by id, checks it against the field's type and stores it on the fragment. It
 * also attaches debounced click listeners that forward taps on four views to fragment methods.
 * Those four clickable views are also kept in this object's own fields, so that unbind can later
 * null the fragment's view fields and detach the listeners; unbind works only once per binding.
 */
package co.tallato.manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.tallato.cmta.R;
import co.tallato.widgets.IndefinitePagerIndicator;
import co.tallato.widgets.emptystateview.EmptyStateLayout;

import com.google.android.material.tabs.TabLayout;

public class ManageCardsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses that null to detect that the bindings were already
   * cleared.
   */
  private ManageCardsFragment target;

  /**
   * Holds the load-money card so unbind can remove the listener attached in the constructor; the
   * other three View fields below do the same for their own clickable views.
   */
  private View view7f090217;

  private View view7f090215;

  private View view7f0905f5;

  private View view7f0908d8;

  public ManageCardsFragment_ViewBinding(final ManageCardsFragment target, View source) {
    this.target = target;

    View view;
    // emptyStateLayout and recyclerView use ids from co.tallato.cmta.R, while the rest use
    // co.tallato.R. All of them must still resolve inside the same source view.
    target.emptyStateLayout = Utils.findRequiredViewAsType(source, R.id.emptyStateLayout, "field 'emptyStateLayout'", EmptyStateLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.indefinitePagerIndicator = Utils.findRequiredViewAsType(source, co.tallato.R.id.indefinitePagerIndicator, "field 'indefinitePagerIndicator'", IndefinitePagerIndicator.class);
    // findRequiredView throws if the id is not found in source, and the description string names
    // both the field and the click method in that error. The plain View is kept so the same object
    // receives the listener after castView has checked its type.
    view = Utils.findRequiredView(source, co.tallato.R.id.cardViewLoadMoney, "field 'cardViewLoadMoney' and method 'onCardViewLoadMoneyClick'");
    target.cardViewLoadMoney = Utils.castView(view, co.tallato.R.id.cardViewLoadMoney, "field 'cardViewLoadMoney'", CardView.class);
    view7f090217 = view;
    // Debounced listener, so a rapid repeat tap is dropped rather than running the handler twice.
    // The anonymous class captures target, which is why unbind must clear the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardViewLoadMoneyClick();
      }
    });
    view = Utils.findRequiredView(source, co.tallato.R.id.cardViewAddProducts, "field 'cardViewAddProducts' and method 'onCardViewAddProductsClick'");
    target.cardViewAddProducts = Utils.castView(view, co.tallato.R.id.cardViewAddProducts, "field 'cardViewAddProducts'", CardView.class);
    view7f090215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardViewAddProductsClick();
      }
    });
    // The field is called viewPager while the id is manageCardBottomViewPager; the error message
    // reports the field name, not the id.
    target.viewPager = Utils.findRequiredViewAsType(source, co.tallato.R.id.manageCardBottomViewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, co.tallato.R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.textViewCardDetails = Utils.findRequiredViewAsType(source, co.tallato.R.id.textViewCardDetails, "field 'textViewCardDetails'", TextView.class);
    target.imageViewAddPasses = Utils.findRequiredViewAsType(source, co.tallato.R.id.imageViewAddPasses, "field 'imageViewAddPasses'", ImageView.class);
    target.imageViewLoadMoney = Utils.findRequiredViewAsType(source, co.tallato.R.id.imageViewLoadMoney, "field 'imageViewLoadMoney'", ImageView.class);
    view = Utils.findRequiredView(source, co.tallato.R.id.leftArrow, "field 'leftArrow' and method 'leftArrowClicked'");
    target.leftArrow = Utils.castView(view, co.tallato.R.id.leftArrow, "field 'leftArrow'", AppCompatImageView.class);
    view7f0905f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftArrowClicked();
      }
    });
    view = Utils.findRequiredView(source, co.tallato.R.id.rightArrow, "field 'rightArrow' and method 'rightArrowClicked'");
    target.rightArrow = Utils.castView(view, co.tallato.R.id.rightArrow, "field 'rightArrow'", AppCompatImageView.class);
    view7f0908d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightArrowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ManageCardsFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the old views; fragment code that
    // reads them after unbind gets null.
    target.emptyStateLayout = null;
    target.recyclerView = null;
    target.indefinitePagerIndicator = null;
    target.cardViewLoadMoney = null;
    target.cardViewAddProducts = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.textViewCardDetails = null;
    target.imageViewAddPasses = null;
    target.imageViewLoadMoney = null;
    target.leftArrow = null;
    target.rightArrow = null;

    // Removing each listener breaks the link from the view to the anonymous listener that captured
    // the fragment, and then the view reference itself is dropped.
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f090215.setOnClickListener(null);
    view7f090215 = null;
    view7f0905f5.setOnClickListener(null);
    view7f0905f5 = null;
    view7f0908d8.setOnClickListener(null);
    view7f0908d8 = null;
  }
}
