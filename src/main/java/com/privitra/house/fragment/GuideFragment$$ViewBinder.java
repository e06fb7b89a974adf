/*
 * Butterknife binder for GuideFragment. bind finds each required view by id in source, casts it
 * into the matching target field, and hooks a debounced click on the exit view to
 * target.tv_guide_exit(). The returned InnerUnbinder keeps the target and that exit view, so
 * unbind can detach the listener and null the fields.
 */
package com.privitra.house.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class GuideFragment$$ViewBinder<T extends com.privitra.house.fragment.GuideFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails the bind when the id is absent, so target fields are never silently
    // left null.
    view = finder.findRequiredView(source, R.id.tv_guild_title, "field 'tv_guild_title'");
    target.tv_guild_title = finder.castView(view, R.id.tv_guild_title, "field 'tv_guild_title'");
    view = finder.findRequiredView(source, R.id.tv_guild_content, "field 'tv_guild_content'");
    target.tv_guild_content = finder.castView(view, R.id.tv_guild_content, "field 'tv_guild_content'");
    view = finder.findRequiredView(source, R.id.tv_guide_exit, "field 'tv_guide_exit' and method 'tv_guide_exit'");
    target.tv_guide_exit = finder.castView(view, R.id.tv_guide_exit, "field 'tv_guide_exit'");
    // Kept on the unbinder because unbind needs the view after target.tv_guide_exit has been
    // cleared.
    unbinder.exitView = view;
    // The debouncing listener swallows rapid repeat taps, so one quick double tap cannot start
    // MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_guide_exit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    return unbinder;
  }

  /**
   * Overridable factory so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.privitra.house.fragment.GuideFragment> implements Unbinder {
    private T target;

    View exitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tv_guild_title = null;
      target.tv_guild_content = null;
      exitView.setOnClickListener(null);
      target.tv_guide_exit = null;
      target.iv_pic = null;
    }
  }
}
