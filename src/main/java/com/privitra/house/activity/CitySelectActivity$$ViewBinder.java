/*
 * Connects CitySelectActivity to its layout: it finds the title, the city grid and the loading
 * view in the source and stores them in the activity's fields. It also attaches a click listener
 * on the back row that calls rl_back. The returned unbinder keeps that row so unbind can clear the
 * fields and remove the listener.
 */
package com.privitra.house.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class CitySelectActivity$$ViewBinder<T extends com.privitra.house.activity.CitySelectActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.gv_city, "field 'gv_city'");
    target.gv_city = finder.castView(view, R.id.gv_city, "field 'gv_city'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_loading = view;
    view = finder.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    unbinder.rlBackView = view;
    // The debouncing listener ignores clicks that arrive right after another one, so a quick
    // double tap calls rl_back only once.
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

  protected static class InnerUnbinder<T extends com.privitra.house.activity.CitySelectActivity> implements Unbinder {
    private T target;

    View rlBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null once the first call finishes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tv_head_title = null;
      target.gv_city = null;
      target.view_loading = null;

      // Removing the listener drops the anonymous class's reference to the activity.
      rlBackView.setOnClickListener(null);
    }
  }
}
