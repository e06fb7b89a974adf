/*
 * Attaches GuideActivity's pager and tab indicator once its layout is set, and returns an unbinder
 * that detaches them later. bind looks up each view by id and casts it to the field's type, and
 * unbind sets both fields back to null.
 */
package com.privitra.house.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.CommonTabLayout;
import com.privitra.house.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'vp_guide'");
    target.vp_guide = finder.castView(view, R.id.vp_guide, "field 'vp_guide'");
    view = finder.findRequiredView(source, R.id.ctl_guide, "field 'ctl_guide'");
    target.ctl_guide = finder.castView(view, R.id.ctl_guide, "field 'ctl_guide'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GuideActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Blocks a second unbind: the first call clears target, so calling again throws instead of
      // touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.vp_guide = null;
      target.ctl_guide = null;
    }
  }
}
