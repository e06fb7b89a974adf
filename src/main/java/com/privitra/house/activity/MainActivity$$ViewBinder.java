/*
 * Binds MainActivity's loading bar and bottom tab layout by id. No click handlers are bound, so
 * its unbinder only nulls these two fields, and only once; a second unbind throws.
 */
package com.privitra.house.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.CommonTabLayout;
import com.privitra.house.R;

public class MainActivity$$ViewBinder<T extends com.privitra.house.activity.MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The loading bar stays a plain View, while the tab layout is cast to its field type.
    view = finder.findRequiredView(source, R.id.view_loading_bar, "field 'view_loading_bar'");
    target.view_loading_bar = view;
    view = finder.findRequiredView(source, R.id.tl_main_bottom, "field 'tl_main_bottom'");
    target.tl_main_bottom = finder.castView(view, R.id.tl_main_bottom, "field 'tl_main_bottom'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.privitra.house.activity.MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes any repeat call throw here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.view_loading_bar = null;
      target.tl_main_bottom = null;
    }
  }
}
