/*
 * Connects the compensation detail screen's layout views to the activity's fields and click
 * handlers, and later removes those links. bind looks up each required view by id through the
 * Finder, casts it to the field's type and stores it on the target. The pay button and the back
 * area get debounced click listeners that call the activity's handler methods, and both views are
 * kept on the unbinder. The returned InnerUnbinder holds the target until unbind is called once,
 * which clears every field set here and removes both listeners.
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

import me.iwf.photopicker.widget.MultiPickResultView;

public class CompensateDetailActivity$$ViewBinder<T extends CompensateDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found, which lets unbind detach that view's listener later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView requires the id to be present in the source; the quoted description names
    // this binding if the lookup fails.
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    // view_loading is declared as a plain View, so it is stored without a cast.
    target.view_loading = view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'");
    target.tv_order_no = finder.castView(view, R.id.tv_order_no, "field 'tv_order_no'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'");
    target.tv_create_time = finder.castView(view, R.id.tv_create_time, "field 'tv_create_time'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_merchat_username, "field 'tv_merchat_username'");
    target.tv_merchat_username = finder.castView(view, R.id.tv_merchat_username, "field 'tv_merchat_username'");
    view = finder.findRequiredView(source, R.id.tv_merchat_userphone, "field 'tv_merchat_userphone'");
    target.tv_merchat_userphone = finder.castView(view, R.id.tv_merchat_userphone, "field 'tv_merchat_userphone'");
    view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tv_total_fee'");
    target.tv_total_fee = finder.castView(view, R.id.tv_total_fee, "field 'tv_total_fee'");
    view = finder.findRequiredView(source, R.id.tv_payed_fee, "field 'tv_payed_fee'");
    target.tv_payed_fee = finder.castView(view, R.id.tv_payed_fee, "field 'tv_payed_fee'");
    view = finder.findRequiredView(source, R.id.mprv_pic, "field 'mprv_pic'");
    target.mprv_pic = finder.castView(view, R.id.mprv_pic, "field 'mprv_pic'");
    view = finder.findRequiredView(source, R.id.tv_notes, "field 'tv_notes'");
    target.tv_notes = finder.castView(view, R.id.tv_notes, "field 'tv_notes'");
    view = finder.findRequiredView(source, R.id.ll_file_layout, "field 'll_file_layout'");
    target.ll_file_layout = finder.castView(view, R.id.ll_file_layout, "field 'll_file_layout'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.tv_compensate_nopay, "field 'tv_compensate_nopay'");
    target.tv_compensate_nopay = finder.castView(view, R.id.tv_compensate_nopay, "field 'tv_compensate_nopay'");
    // The "method" description marks a view that is bound only for its click handler and not to a
    // field of the activity.
    view = finder.findRequiredView(source, R.id.tv_compensate_topay, "method 'tv_compensate_topay'");
    unbinder.tvCompensateTopayView = view;
    // The debouncing listener guards against rapid repeated taps, so one quick double tap does not
    // start two pay requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_compensate_topay();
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
    // The caller keeps this unbinder and must call unbind on it to release the views.
    return unbinder;
  }

  /**
   * The unbinder is built in a protected factory method so that a subclass binder can return its
   * own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the bound activity and the two clickable views, so the bindings can be undone without
   * searching the layout again.
   */
  protected static class InnerUnbinder<T extends CompensateDetailActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so that unbind can clear this view's click listener.
     */
    View tvCompensateTopayView;

    View rlBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once only: target is set to null after the first call, so a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Cleared in the same order the fields were set in bind; a subclass can override this to clear
     * bindings of its own as well.
     */
    protected void unbind(T target) {
      target.tv_head_title = null;
      target.view_loading = null;
      target.tv_order_no = null;
      target.tv_create_time = null;
      target.tv_status = null;
      target.tv_merchat_username = null;
      target.tv_merchat_userphone = null;
      target.tv_total_fee = null;
      target.tv_payed_fee = null;
      target.mprv_pic = null;
      target.tv_notes = null;
      target.ll_file_layout = null;
      target.ll_bottom = null;
      target.tv_compensate_nopay = null;

      // Removing the listeners stops the views from calling back into an activity whose fields are
      // already null.
      tvCompensateTopayView.setOnClickListener(null);
      rlBackView.setOnClickListener(null);
    }
  }
}
