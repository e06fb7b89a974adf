/*
 * Wires the login screen's views and click handlers into a LoginActivity through ButterKnife's
 * Finder, and returns an unbinder that can undo them later. bind looks up each view by id and
 * casts it into the matching field on the target. For each clickable view it also records the view
 * in the unbinder and attaches a debouncing listener that calls the target method of the same
 * name. The unbinder holds the target until its single allowed unbind call, which removes every
 * listener and nulls every field it set.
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

public class LoginActivity$$ViewBinder<T extends com.privitra.house.activity.LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as it is
    // bound, which is what lets unbind remove those listeners later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails with the quoted description if the layout lacks this id, instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
    target.et_account = finder.castView(view, R.id.et_account, "field 'et_account'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'iv_clear'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    // The view is kept here as well as in the target field, because unbind nulls the target field
    // and still needs this view to clear its listener.
    unbinder.ivClearView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap runs iv_clear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_clear();
      }
    });
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    // view_loading is a plain View, so it needs no cast.
    target.view_loading = view;
    view = finder.findRequiredView(source, R.id.iv_change_pwd_type, "field 'iv_change_pwd_type' and method 'iv_change_pwd_type'");
    target.iv_change_pwd_type = finder.castView(view, R.id.iv_change_pwd_type, "field 'iv_change_pwd_type'");
    unbinder.ivChangePwdTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_change_pwd_type();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_clear, "field 'iv_pwd_clear' and method 'iv_pwd_clear'");
    target.iv_pwd_clear = finder.castView(view, R.id.iv_pwd_clear, "field 'iv_pwd_clear'");
    unbinder.ivPwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_pwd_clear();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'tv_login'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    unbinder.tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_login();
      }
    });
    // Only a click method is bound for tv_reg, with no target field, so unbind clears just its
    // listener.
    view = finder.findRequiredView(source, R.id.tv_reg, "method 'tv_reg'");
    unbinder.tvRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_reg();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'tv_forget_pwd'");
    unbinder.tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_forget_pwd();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_back();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.privitra.house.activity.LoginActivity> implements Unbinder {
    private T target;

    View ivClearView;

    View ivChangePwdTypeView;

    View ivPwdClearView;

    View tvLoginView;

    View tvRegView;

    View tvForgetPwdView;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared through the stored view before the matching target field is nulled.
     */
    protected void unbind(T target) {
      target.et_account = null;
      target.et_pwd = null;
      ivClearView.setOnClickListener(null);
      target.iv_clear = null;
      target.view_loading = null;
      ivChangePwdTypeView.setOnClickListener(null);
      target.iv_change_pwd_type = null;
      ivPwdClearView.setOnClickListener(null);
      target.iv_pwd_clear = null;
      tvLoginView.setOnClickListener(null);
      target.tv_login = null;
      tvRegView.setOnClickListener(null);
      tvForgetPwdView.setOnClickListener(null);
      ivBackView.setOnClickListener(null);
    }
  }
}
