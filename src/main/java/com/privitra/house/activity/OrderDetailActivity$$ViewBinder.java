/*
 * Connects OrderDetailActivity's widget fields and click methods to the views of its layout
 * through ButterKnife's ViewBinder contract. bind resolves each id from source with the Finder and
 * stores the typed view in the matching activity field. For the ten clickable views it also
 * attaches a debouncing listener that calls the activity method of the same name. Each clickable
 * view is recorded in the InnerUnbinder that bind returns, which is the only holder of the five
 * views that have a handler but no field. Calling unbind on that object nulls the activity fields
 * and removes those listeners, and a second call throws.
 */
package com.privitra.house.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so each clickable view can be recorded in it right
    // after its listener is set; createUnbinder lets a subclass supply a different InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; each result is stored in a field before the next
    // lookup overwrites it.
    View view;
    // findRequiredView fails when source has no view with this id, and the quoted description
    // names the field in that failure; binding stops there, so fields bound later stay null.
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    // castView casts the found view to the field's type; a view of another type in the layout
    // fails here, again named by the id and description.
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    // view_loading and view_bottom_seg are declared as plain View, so they are assigned without
    // castView.
    target.view_loading = view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    // This id backs both a field and a click method, so its description names both; the string
    // only reaches error messages.
    view = finder.findRequiredView(source, R.id.tv_order_cancel, "field 'tv_order_cancel' and method 'tv_order_cancel'");
    target.tv_order_cancel = finder.castView(view, R.id.tv_order_cancel, "field 'tv_order_cancel'");
    // The unbinder keeps its own reference because unbind(T) removes listeners through these
    // fields, not through the activity's.
    unbinder.orderCancelView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a reset it posts to the
    // view runs, so a quick double tap calls the handler once and sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; the listener keeps the
        // activity reachable until unbind clears it.
        target.tv_order_cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_pay, "field 'tv_order_pay' and method 'tv_order_pay'");
    target.tv_order_pay = finder.castView(view, R.id.tv_order_pay, "field 'tv_order_pay'");
    unbinder.orderPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_order_pay();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_see_doorpwd, "field 'tv_see_doorpwd' and method 'tv_see_doorpwd'");
    target.tv_see_doorpwd = finder.castView(view, R.id.tv_see_doorpwd, "field 'tv_see_doorpwd'");
    unbinder.seeDoorpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_see_doorpwd();
      }
    });
    view = finder.findRequiredView(source, R.id.view_bottom_seg, "field 'view_bottom_seg'");
    target.view_bottom_seg = view;
    view = finder.findRequiredView(source, R.id.iv_order_status, "field 'iv_order_status'");
    target.iv_order_status = finder.castView(view, R.id.iv_order_status, "field 'iv_order_status'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_order_status = finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
    view = finder.findRequiredView(source, R.id.tv_order_tip, "field 'tv_order_tip'");
    target.tv_order_tip = finder.castView(view, R.id.tv_order_tip, "field 'tv_order_tip'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_house_image, "field 'iv_house_image'");
    target.iv_house_image = finder.castView(view, R.id.iv_house_image, "field 'iv_house_image'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time'");
    target.tv_order_time = finder.castView(view, R.id.tv_order_time, "field 'tv_order_time'");
    view = finder.findRequiredView(source, R.id.tv_house_code, "field 'tv_house_code'");
    target.tv_house_code = finder.castView(view, R.id.tv_house_code, "field 'tv_house_code'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tv_order_price'");
    target.tv_order_price = finder.castView(view, R.id.tv_order_price, "field 'tv_order_price'");
    view = finder.findRequiredView(source, R.id.tv_house_fee, "field 'tv_house_fee'");
    target.tv_house_fee = finder.castView(view, R.id.tv_house_fee, "field 'tv_house_fee'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tv_order_type'");
    target.tv_order_type = finder.castView(view, R.id.tv_order_type, "field 'tv_order_type'");
    view = finder.findRequiredView(source, R.id.tv_deposit_fee, "field 'tv_deposit_fee'");
    target.tv_deposit_fee = finder.castView(view, R.id.tv_deposit_fee, "field 'tv_deposit_fee'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tv_user_phone'");
    target.tv_user_phone = finder.castView(view, R.id.tv_user_phone, "field 'tv_user_phone'");
    view = finder.findRequiredView(source, R.id.ll_deposit_layout, "field 'll_deposit_layout'");
    target.ll_deposit_layout = finder.castView(view, R.id.ll_deposit_layout, "field 'll_deposit_layout'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'");
    target.tv_order_no = finder.castView(view, R.id.tv_order_no, "field 'tv_order_no'");
    view = finder.findRequiredView(source, R.id.ll_refund_info, "field 'll_refund_info'");
    target.ll_refund_info = finder.castView(view, R.id.ll_refund_info, "field 'll_refund_info'");
    view = finder.findRequiredView(source, R.id.tv_refund_money, "field 'tv_refund_money'");
    target.tv_refund_money = finder.castView(view, R.id.tv_refund_money, "field 'tv_refund_money'");
    view = finder.findRequiredView(source, R.id.tv_refund_reason, "field 'tv_refund_reason'");
    target.tv_refund_reason = finder.castView(view, R.id.tv_refund_reason, "field 'tv_refund_reason'");
    view = finder.findRequiredView(source, R.id.ll_compensate_info, "field 'll_compensate_info'");
    target.ll_compensate_info = finder.castView(view, R.id.ll_compensate_info, "field 'll_compensate_info'");
    view = finder.findRequiredView(source, R.id.tv_compensate_fee, "field 'tv_compensate_fee'");
    target.tv_compensate_fee = finder.castView(view, R.id.tv_compensate_fee, "field 'tv_compensate_fee'");
    view = finder.findRequiredView(source, R.id.tv_payed_deposit, "field 'tv_payed_deposit'");
    target.tv_payed_deposit = finder.castView(view, R.id.tv_payed_deposit, "field 'tv_payed_deposit'");
    view = finder.findRequiredView(source, R.id.tv_compensate_nopay, "field 'tv_compensate_nopay'");
    target.tv_compensate_nopay = finder.castView(view, R.id.tv_compensate_nopay, "field 'tv_compensate_nopay'");
    view = finder.findRequiredView(source, R.id.tv_compensate_topay, "field 'tv_compensate_topay' and method 'tv_compensate_topay'");
    target.tv_compensate_topay = finder.castView(view, R.id.tv_compensate_topay, "field 'tv_compensate_topay'");
    unbinder.compensateTopayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_compensate_topay();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_checkout_ahead, "field 'tv_checkout_ahead' and method 'tv_checkout_ahead'");
    target.tv_checkout_ahead = finder.castView(view, R.id.tv_checkout_ahead, "field 'tv_checkout_ahead'");
    unbinder.checkoutAheadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_checkout_ahead();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_merchant_phone, "field 'tv_merchant_phone'");
    target.tv_merchant_phone = finder.castView(view, R.id.tv_merchant_phone, "field 'tv_merchant_phone'");
    view = finder.findRequiredView(source, R.id.ll_payed_deposit, "field 'll_payed_deposit'");
    target.ll_payed_deposit = finder.castView(view, R.id.ll_payed_deposit, "field 'll_payed_deposit'");
    view = finder.findRequiredView(source, R.id.ll_payed_fee, "field 'll_payed_fee'");
    target.ll_payed_fee = finder.castView(view, R.id.ll_payed_fee, "field 'll_payed_fee'");
    // From here on each id backs only a click method, so no activity field is set and the unbinder
    // field is the one reference this binder keeps.
    view = finder.findRequiredView(source, R.id.rl_dial_hotline, "method 'rl_dial_hotline'");
    unbinder.dialHotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_dial_hotline();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_house_layout, "method 'rl_house_layout'");
    unbinder.houseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_house_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_book_tip, "method 'll_book_tip'");
    unbinder.bookTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_book_tip();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_compensate_detail, "method 'll_compensate_detail'");
    unbinder.compensateDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_compensate_detail();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_back();
      }
    });
    // The caller must keep this object to release the bindings; nothing else that bind produces
    // can undo them.
    return unbinder;
  }

  /**
   * Hook for subclasses: an override can return an InnerUnbinder subclass whose unbind(T) also
   * clears its extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and one reference for each of the ten views given a listener;
   * the View fields are package-private so bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    /**
     * Nulled by unbind() after clearing, which is how a second call is detected.
     */
    private T target;

    /**
     * Each View field here is filled once by bind and read only by unbind(T) to remove that view's
     * listener.
     */
    View orderCancelView;

    View compensateTopayView;

    View orderPayView;

    View checkoutAheadView;

    View seeDoorpwdView;

    View dialHotlineView;

    View houseLayoutView;

    View bookTipView;

    View compensateDetailView;

    View backView;

    /**
     * Protected so only this binder or a subclass creates it; bind always passes the same target
     * it is binding.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the guard cannot be bypassed: a second call finds target null and throws
     * IllegalStateException instead of touching released views.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs before target is nulled because unbind(T) needs the target passed in to
      // reach its fields.
      unbind(target);
      target = null;
    }

    /**
     * Visits bindings in bind's order; for clickable views it clears the listener through the
     * unbinder's reference before nulling the activity field. An override that skips super leaves
     * all of these in place.
     */
    protected void unbind(T target) {
      target.tv_head_title = null;
      target.view_loading = null;
      target.ll_bottom = null;
      // Removing the listener drops the anonymous object that captured target, so the view no
      // longer keeps the activity reachable.
      orderCancelView.setOnClickListener(null);
      target.tv_order_cancel = null;
      orderPayView.setOnClickListener(null);
      target.tv_order_pay = null;
      seeDoorpwdView.setOnClickListener(null);
      target.tv_see_doorpwd = null;
      target.view_bottom_seg = null;
      target.iv_order_status = null;
      target.tv_order_status = null;
      target.tv_order_tip = null;
      target.tv_title = null;
      target.iv_house_image = null;
      target.tv_order_time = null;
      target.tv_house_code = null;
      target.tv_order_price = null;
      target.tv_house_fee = null;
      target.tv_order_type = null;
      target.tv_deposit_fee = null;
      target.tv_user_name = null;
      target.tv_user_phone = null;
      target.ll_deposit_layout = null;
      target.tv_order_no = null;
      target.ll_refund_info = null;
      target.tv_refund_money = null;
      target.tv_refund_reason = null;
      target.ll_compensate_info = null;
      target.tv_compensate_fee = null;
      target.tv_payed_deposit = null;
      target.tv_compensate_nopay = null;
      compensateTopayView.setOnClickListener(null);
      target.tv_compensate_topay = null;
      checkoutAheadView.setOnClickListener(null);
      target.tv_checkout_ahead = null;
      target.tv_merchant_phone = null;
      target.ll_payed_deposit = null;
      target.ll_payed_fee = null;
      // The five method-only views have no activity field, so removing their listener is all that
      // is needed.
      dialHotlineView.setOnClickListener(null);
      houseLayoutView.setOnClickListener(null);
      bookTipView.setOnClickListener(null);
      compensateDetailView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
