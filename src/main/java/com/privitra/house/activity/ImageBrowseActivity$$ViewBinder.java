/*
 * Binds ImageBrowseActivity's title, pager and counter views and its back-button click to the
 * views of a given source, and returns an unbinder that reverses this. Only rl_back is kept on the
 * InnerUnbinder, because it has a listener but no field on the activity.
 */
package com.privitra.house.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class ImageBrowseActivity$$ViewBinder<T extends ImageBrowseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.vp_image, "field 'vp_image'");
    target.vp_image = finder.castView(view, R.id.vp_image, "field 'vp_image'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    unbinder.view2131689660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Unlike on the house type screen, rl_back here receives the clicked view as its argument.
        target.rl_back(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ImageBrowseActivity> implements Unbinder {
    private T target;
    View view2131689660;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks bindings that were already released, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fields and detaches the back listener, so the activity does not keep these views
     * after unbind.
     */
    protected void unbind(T target) {
      target.tv_head_title = null;
      target.vp_image = null;
      target.tv_count = null;
      view2131689660.setOnClickListener(null);
    }
  }
}
