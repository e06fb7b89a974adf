/*
 * Connects a LockViewActivity's views to its fields and click methods through Butterknife's
 * Finder. bind looks up each view by id, assigns it to the matching field and, for tappable views,
 * attaches a debounced listener that calls back into the activity. Each view given a listener is
 * also stored in an InnerUnbinder, which bind returns. Calling unbind on that object later removes
 * those listeners and nulls the fields. bind must run before unbind, and unbind works only once.
 */
package com.privitra.house.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class LockViewActivity$$ViewBinder<T extends LockViewActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic' and method 'toHouse'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    // Kept on the unbinder so unbind can remove this listener after the iv_pic field is nulled.
    unbinder.ivPicView = view;
    // The debouncing listener ignores a tap that arrives while a previous tap is still being
    // handled, so a double tap opens the house screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toHouse();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dial_tip, "field 'tv_dial_tip'");
    target.tv_dial_tip = finder.castView(view, R.id.tv_dial_tip, "field 'tv_dial_tip'");
    view = finder.findRequiredView(source, R.id.tv_order_view, "field 'tv_order_view' and method 'tv_order_view'");
    target.tv_order_view = finder.castView(view, R.id.tv_order_view, "field 'tv_order_view'");
    unbinder.orderViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_order_view();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_tip, "field 'tv_order_tip'");
    target.tv_order_tip = finder.castView(view, R.id.tv_order_tip, "field 'tv_order_tip'");
    view = finder.findRequiredView(source, R.id.tv_lock_tip, "field 'tv_lock_tip'");
    target.tv_lock_tip = finder.castView(view, R.id.tv_lock_tip, "field 'tv_lock_tip'");
    // The house name and the picture both call toHouse, so two separate listeners lead to the same
    // screen.
    view = finder.findRequiredView(source, R.id.tv_house_name, "field 'tv_house_name' and method 'toHouse'");
    target.tv_house_name = finder.castView(view, R.id.tv_house_name, "field 'tv_house_name'");
    unbinder.houseNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toHouse();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_house_name_tip, "field 'tv_house_name_tip'");
    target.tv_house_name_tip = finder.castView(view, R.id.tv_house_name_tip, "field 'tv_house_name_tip'");
    view = finder.findRequiredView(source, R.id.tv_bottom_tip, "field 'tv_bottom_tip'");
    target.tv_bottom_tip = finder.castView(view, R.id.tv_bottom_tip, "field 'tv_bottom_tip'");
    // tv_dial and rl_back have no field on the activity, so these views are held only by the
    // unbinder.
    view = finder.findRequiredView(source, R.id.tv_dial, "method 'tv_dial'");
    unbinder.dialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_dial();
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
   * Subclasses can override this to supply their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LockViewActivity> implements Unbinder {
    private T target;

    View ivPicView;

    View orderViewView;

    View houseNameView;

    View dialView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the "still bound" flag, so a second unbind throws rather than touching
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each field set in bind and removes the listener from each of the five stored views,
     * in the same order as bind.
     */
    protected void unbind(T target) {
      target.tv_head_title = null;

      ivPicView.setOnClickListener(null);
      target.iv_pic = null;

      target.tv_dial_tip = null;

      orderViewView.setOnClickListener(null);
      target.tv_order_view = null;

      target.tv_order_tip = null;

      target.tv_lock_tip = null;

      houseNameView.setOnClickListener(null);
      target.tv_house_name = null;

      target.tv_house_name_tip = null;

      target.tv_bottom_tip = null;

      dialView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
