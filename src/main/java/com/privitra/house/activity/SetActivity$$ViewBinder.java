/*
 * Connects SetActivity to its layout for ButterKnife. bind stores the title view in tv_head_title
 * and gives four views click listeners that call the activity's methods of the same names. The
 * returned InnerUnbinder keeps those four views so its unbind can remove their listeners and clear
 * the title field, and it may be called only once.
 */
package com.privitra.house.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    // These four views have no activity field, so the unbinder's references are the only handle
    // unbind has on them.
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'btn_logout'");
    unbinder.btnLogoutView = view;
    // Each listener reaches the activity through the final target captured by bind, so the
    // activity stays referenced until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_logout();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "method 'rl_about'");
    unbinder.rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_about();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pwd_update, "method 'rl_pwd_update'");
    unbinder.rlPwdUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_pwd_update();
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
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SetActivity> implements Unbinder {
    private T target;

    View btnLogoutView;

    View rlAboutView;

    View rlPwdUpdateView;

    View rlBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target serves as the "still bound" flag. It is nulled after the first unbind, so a repeat
      // call throws instead of running the clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This overridable step does the actual clearing, and unbind() wraps it with the once-only
     * check.
     */
    protected void unbind(T target) {
      target.tv_head_title = null;
      btnLogoutView.setOnClickListener(null);
      rlAboutView.setOnClickListener(null);
      rlPwdUpdateView.setOnClickListener(null);
      rlBackView.setOnClickListener(null);
    }
  }
}
