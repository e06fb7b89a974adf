/*
 * Connects the house list screen's layout views to the activity's fields and routes taps on the
 * back row to rl_back, returning an unbinder that undoes both. bind looks up each view by id in
 * source through finder and casts it when the field is narrower than View. The back-row view is
 * not a field on the target, so the unbinder keeps it in order to clear its listener later. A
 * second unbind call throws, because the first one nulls target.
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

public class HouseListActivity$$ViewBinder<T extends com.privitra.house.activity.HouseListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.xlistview, "field 'xlistview'");
    target.xlistview = (XListView) finder.castView(view, R.id.xlistview, "field 'xlistview'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_loading = view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = (TextView) finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.null_layout, "field 'null_layout'");
    target.null_layout = view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = (TextView) finder.castView(view, R.id.tv_back, "field 'tv_back'");
    // The back row is only needed for its click handler, so it is stored on the unbinder rather
    // than the activity.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    unbinder.rlBackView = view;
    // The debouncing ButterKnife listener routes taps to target.rl_back, which finishes the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_back();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.privitra.house.activity.HouseListActivity> implements Unbinder {
    private T target;

    View rlBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call clears target, so repeating unbind fails here instead of clearing fields on
      // the same activity twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.xlistview = null;
      target.view_loading = null;
      target.tv_head_title = null;
      target.null_layout = null;
      target.tv_back = null;
      // Removing the listener drops the anonymous class that holds the activity, so the back row
      // no longer references it.
      rlBackView.setOnClickListener(null);
    }
  }
}
