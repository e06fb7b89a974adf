/*
 * Binds HouseDetailActivity's web view, loading view and action bar through ButterKnife's Finder,
 * and wires debounced click handlers for the phone, booking and back controls. bind fills the
 * three fields and records the three clickable views on the returned InnerUnbinder. That
 * unbinder's unbind clears the fields and detaches the listeners once; a second call throws.
 */
package com.privitra.house.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;
import com.privitra.house.customview.ProgressWebView;

public class HouseDetailActivity$$ViewBinder<T extends HouseDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails if its id is missing from the inflated layout, so the layout must
    // contain all six ids.
    view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
    // castView converts to the field's declared type, here ProgressWebView; view_loading needs no
    // cast because its field is a plain View.
    target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_loading = view;
    view = finder.findRequiredView(source, R.id.ll_operate, "field 'll_operate'");
    target.ll_operate = finder.castView(view, R.id.ll_operate, "field 'll_operate'");
    view = finder.findRequiredView(source, R.id.ll_phone, "method 'll_phone'");
    // Stored only so unbind can remove this listener later.
    unbinder.llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_phone();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_book_room, "method 'll_book_room'");
    unbinder.llBookRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_book_room();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    unbinder.rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_back();
      }
    });
    return unbinder;
  }

  /**
   * Overridable so a subclass can return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HouseDetailActivity> implements Unbinder {
    private T target;

    View llPhoneView;
    View llBookRoomView;
    View rlBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The null target marks the bindings as cleared; it is set only after unbind(T) completes.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing these fields lets the activity drop its view references; the listeners are then
     * detached through the stored views.
     */
    protected void unbind(T target) {
      target.mWebView = null;
      target.view_loading = null;
      target.ll_operate = null;

      llPhoneView.setOnClickListener(null);
      llBookRoomView.setOnClickListener(null);
      rlBackView.setOnClickListener(null);
    }
  }
}
