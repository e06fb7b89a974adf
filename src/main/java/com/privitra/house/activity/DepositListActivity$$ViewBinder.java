/*
 * Connects a DepositListActivity to its layout. bind finds and casts the title, the loading view
 * and the XListView into the activity's fields, and routes debounced clicks on the back area to
 * rl_back. The returned InnerUnbinder keeps the back view, so one unbind call can detach that
 * listener and null the fields.
 */
package com.privitra.house.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.extendlistview.XListView;
import com.privitra.house.R;

public class DepositListActivity$$ViewBinder<T extends DepositListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_loading = view;
    view = finder.findRequiredView(source, R.id.xlistview, "field 'xlistview'");
    target.xlistview = finder.castView(view, R.id.xlistview, "field 'xlistview'");
    // The back area has no field on the activity, so the unbinder is the only holder of this view
    // and its listener.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.rl_back();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DepositListActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tv_head_title = null;
      target.view_loading = null;
      target.xlistview = null;
      backView.setOnClickListener(null);
    }
  }
}
