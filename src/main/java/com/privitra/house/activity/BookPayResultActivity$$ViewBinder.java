/*
 * Binds the payment result screen: bind assigns five views to the activity's fields and attaches a
 * debounced listener to the order-detail link that calls tv_to_order_detail. The unbinder keeps
 * that link so a single later unbind can null the fields and remove the listener; a second unbind
 * throws.
 */
package com.privitra.house.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class BookPayResultActivity$$ViewBinder<T extends BookPayResultActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required; a missing id stops binding with the quoted description.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rl_back'");
    target.rl_back = finder.castView(view, R.id.rl_back, "field 'rl_back'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.iv_result, "field 'iv_result'");
    target.iv_result = finder.castView(view, R.id.iv_result, "field 'iv_result'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tv_result'");
    target.tv_result = finder.castView(view, R.id.tv_result, "field 'tv_result'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.tv_to_order_detail, "method 'tv_to_order_detail'");
    // Kept because the link is not stored on the activity, yet its listener must be removed on
    // unbind.
    unbinder.orderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_to_order_detail();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BookPayResultActivity> implements Unbinder {
    private T target;

    View orderDetailView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind: every field assigned there is nulled here, then the listener is detached.
     */
    protected void unbind(T target) {
      target.rl_back = null;
      target.tv_head_title = null;
      target.iv_result = null;
      target.tv_result = null;
      target.tv_tip = null;

      orderDetailView.setOnClickListener(null);
    }
  }
}
