/*
 * Binds HouseBookPayActivity's views and click handlers through ButterKnife's Finder, and returns
 * an InnerUnbinder that later undoes that work. bind looks up each required view by id, casts it
 * into the matching activity field, and wires three DebouncingOnClickListener handlers that
 * forward to tv_pay, ll_book_tip and rl_back. The unbinder keeps the three clickable views so
 * unbind can detach their listeners. unbind may run only once, because a second call finds its
 * target cleared and throws.
 */
package com.privitra.house.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class HouseBookPayActivity$$ViewBinder<T extends HouseBookPayActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the inflated layout, so every id here must
   * exist in the layout the activity inflates; the description string only labels that failure.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    // view_loading is declared as a plain View, so it is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_loading = view;
    view = finder.findRequiredView(source, R.id.tv_orderid, "field 'tv_orderid'");
    target.tv_orderid = finder.castView(view, R.id.tv_orderid, "field 'tv_orderid'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_house_fee, "field 'tv_house_fee'");
    target.tv_house_fee = finder.castView(view, R.id.tv_house_fee, "field 'tv_house_fee'");
    view = finder.findRequiredView(source, R.id.tv_deposit_fee, "field 'tv_deposit_fee'");
    target.tv_deposit_fee = finder.castView(view, R.id.tv_deposit_fee, "field 'tv_deposit_fee'");
    view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tv_total_fee'");
    target.tv_total_fee = finder.castView(view, R.id.tv_total_fee, "field 'tv_total_fee'");
    view = finder.findRequiredView(source, R.id.ll_deposit_layout, "field 'll_deposit_layout'");
    target.ll_deposit_layout = finder.castView(view, R.id.ll_deposit_layout, "field 'll_deposit_layout'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tv_order_type'");
    target.tv_order_type = finder.castView(view, R.id.tv_order_type, "field 'tv_order_type'");
    // DebouncingOnClickListener suppresses clicks that arrive before it re-enables itself on the
    // next main-thread post, so a fast double tap on pay fires the handler once.
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'tv_pay'");
    // The view is kept on the unbinder because unbind needs it to remove this listener; the
    // activity has no field for it.
    unbinder.payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_pay();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_book_tip, "method 'll_book_tip'");
    unbinder.bookTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_book_tip();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_back();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can supply its own InnerUnbinder subclass that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HouseBookPayActivity> implements Unbinder {
    /**
     * Non-null until unbind runs; null marks the bindings as already cleared.
     */
    private T target;

    View payView;
    View bookTipView;
    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the guard and the clearing of target always wrap the overridable unbind(T). For
     * example, the first call clears the fields and sets target to null, and a second call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field so the activity no longer holds its views, then detaches the three
     * click listeners, whose anonymous classes hold references back to target.
     */
    protected void unbind(T target) {
      target.tv_head_title = null;
      target.view_loading = null;
      target.tv_orderid = null;
      target.tv_title = null;
      target.tv_date = null;
      target.tv_house_fee = null;
      target.tv_deposit_fee = null;
      target.tv_total_fee = null;
      target.ll_deposit_layout = null;
      target.tv_order_type = null;

      payView.setOnClickListener(null);
      bookTipView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
