/*
 * Connects the house-on-map screen's view pager to vp_container. No click handlers are bound, so
 * the unbinder keeps no views and only clears that field. A second unbind call throws.
 */
package com.privitra.house.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class HouseOnMapActivity$$ViewBinder<T extends com.privitra.house.activity.HouseOnMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_container, "field 'vp_container'");
    target.vp_container = (ViewPager) finder.castView(view, R.id.vp_container, "field 'vp_container'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.privitra.house.activity.HouseOnMapActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call nulls target, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.vp_container = null;
    }
  }
}
