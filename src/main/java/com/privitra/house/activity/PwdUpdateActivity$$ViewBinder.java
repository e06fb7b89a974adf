/*
 * Binds PwdUpdateActivity's title, its two password inputs, the visibility toggle and the loading
 * view to their fields. Clicks on the toggle, the submit button and the back area go through
 * debouncing listeners to the activity methods of the same names. The returned InnerUnbinder keeps
 * those three clicked views so that unbind can remove their listeners and null the fields. unbind
 * may be called only once.
 */
package com.privitra.house.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class PwdUpdateActivity$$ViewBinder<T extends PwdUpdateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.et_oldpwd, "field 'et_oldpwd'");
    target.et_oldpwd = finder.castView(view, R.id.et_oldpwd, "field 'et_oldpwd'");
    view = finder.findRequiredView(source, R.id.et_newpwd, "field 'et_newpwd'");
    target.et_newpwd = finder.castView(view, R.id.et_newpwd, "field 'et_newpwd'");
    // This view is both a field and the click source for iv_change_pwd_type. It is therefore cast
    // into the field and also saved on the unbinder for later listener removal.
    view = finder.findRequiredView(source, R.id.iv_change_pwd_type, "field 'iv_change_pwd_type' and method 'iv_change_pwd_type'");
    target.iv_change_pwd_type = finder.castView(view, R.id.iv_change_pwd_type, "field 'iv_change_pwd_type'");
    unbinder.ivChangePwdTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_change_pwd_type();
      }
    });
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_loading = view;
    // Only a listener is set here, since the activity keeps no field for the submit button.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'btn_submit'");
    unbinder.btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_submit();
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
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PwdUpdateActivity> implements Unbinder {
    private T target;

    View ivChangePwdTypeView;

    View btnSubmitView;

    View rlBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: a null value means unbind has already run, so a second
      // call fails instead of repeating the cleanup.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tv_head_title = null;
      target.et_oldpwd = null;
      target.et_newpwd = null;
      ivChangePwdTypeView.setOnClickListener(null);
      target.iv_change_pwd_type = null;
      target.view_loading = null;
      btnSubmitView.setOnClickListener(null);
      rlBackView.setOnClickListener(null);
    }
  }
}
