/*
 * Wires HouseBookActivity's booking form. bind fills its twelve view fields by id and attaches
 * click handlers to five controls, each calling one of the activity's package-private methods. The
 * clickable views are stored on the returned InnerUnbinder because the activity has no fields for
 * them and unbind needs them to remove the listeners. A missing id or a view of the wrong type
 * fails inside bind, not later on first use.
 */
package com.privitra.house.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class HouseBookActivity$$ViewBinder<T extends HouseBookActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.tv_checkin_time, "field 'tv_checkin_time'");
    target.tv_checkin_time = finder.castView(view, R.id.tv_checkin_time, "field 'tv_checkin_time'");
    view = finder.findRequiredView(source, R.id.tv_checkout_time, "field 'tv_checkout_time'");
    target.tv_checkout_time = finder.castView(view, R.id.tv_checkout_time, "field 'tv_checkout_time'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'et_user_name'");
    target.et_user_name = finder.castView(view, R.id.et_user_name, "field 'et_user_name'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tv_user_phone'");
    target.tv_user_phone = finder.castView(view, R.id.tv_user_phone, "field 'tv_user_phone'");
    view = finder.findRequiredView(source, R.id.iv_house_image, "field 'iv_house_image'");
    target.iv_house_image = finder.castView(view, R.id.iv_house_image, "field 'iv_house_image'");
    view = finder.findRequiredView(source, R.id.tv_house_title, "field 'tv_house_title'");
    target.tv_house_title = finder.castView(view, R.id.tv_house_title, "field 'tv_house_title'");
    view = finder.findRequiredView(source, R.id.tv_house_tags, "field 'tv_house_tags'");
    target.tv_house_tags = finder.castView(view, R.id.tv_house_tags, "field 'tv_house_tags'");
    view = finder.findRequiredView(source, R.id.tv_house_code, "field 'tv_house_code'");
    target.tv_house_code = finder.castView(view, R.id.tv_house_code, "field 'tv_house_code'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    // No cast is needed here because view_loading is declared as a plain View.
    target.view_loading = view;
    view = finder.findRequiredView(source, R.id.tv_days, "field 'tv_days'");
    target.tv_days = finder.castView(view, R.id.tv_days, "field 'tv_days'");
    // The description string names the bound method, so a missing rl_checkin view is reported
    // against that method in the exception message.
    view = finder.findRequiredView(source, R.id.rl_checkin, "method 'rl_checkin'");
    unbinder.rlCheckinView = view;
    // DebouncingOnClickListener drops taps on any debounced view that arrive before the re-enable
    // step posted by the previous click has run. A quick double tap therefore runs the target
    // method once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the bind parameter captured by the listener, not the unbinder's field.
        // Clicks keep reaching the activity until unbind removes this listener.
        target.rl_checkin();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_checkout, "method 'rl_checkout'");
    unbinder.rlCheckoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_checkout();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit_order, "method 'tv_submit_order'");
    unbinder.tvSubmitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit_order();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_book_tip, "method 'll_book_tip'");
    unbinder.llBookTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_book_tip();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    unbinder.rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_back();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HouseBookActivity> implements Unbinder {
    private T target;

    /**
     * These five views are kept only so that unbind can clear their click listeners. The fields
     * themselves are not cleared by unbind.
     */
    View rlCheckinView;

    View rlCheckoutView;

    View tvSubmitOrderView;

    View llBookTipView;

    View rlBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target is cleared after the first, so callers must unbind
      // exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tv_head_title = null;
      target.tv_checkin_time = null;
      target.tv_checkout_time = null;
      target.et_user_name = null;
      target.tv_user_phone = null;
      target.iv_house_image = null;
      target.tv_house_title = null;
      target.tv_house_tags = null;
      target.tv_house_code = null;
      target.tv_price = null;
      target.view_loading = null;
      target.tv_days = null;

      // Listeners are removed after the fields are nulled. Each stored view is non-null because
      // findRequiredView throws rather than return null.
      rlCheckinView.setOnClickListener(null);
      rlCheckoutView.setOnClickListener(null);
      tvSubmitOrderView.setOnClickListener(null);
      llBookTipView.setOnClickListener(null);
      rlBackView.setOnClickListener(null);
    }
  }
}
