/*
 * Wires the registration screen's layout views to RegistActivity for ButterKnife. bind looks up
 * each view by ID, stores it in the activity's field when one exists, and attaches a click
 * listener that calls the activity's method of the same name. Every view that gets a listener is
 * also kept in an InnerUnbinder, which bind returns. Calling its unbind once clears the activity
 * fields and removes those listeners, and a second call throws.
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

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as it is found.
    // createUnbinder is the hook a subclass can override to return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required, so the layout must contain each of these IDs. The description
    // string only names the field or method in the failure message, and castView converts the
    // found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
    target.et_account = finder.castView(view, R.id.et_account, "field 'et_account'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'iv_clear'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    unbinder.ivClearView = view;
    // The listener calls back into the activity through the final target captured by bind, so it
    // keeps the activity reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_clear();
      }
    });
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    // view_loading is declared as a plain View, so it is stored without a cast.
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
    view = finder.findRequiredView(source, R.id.tv_get_verifycode, "field 'tv_get_verifycode' and method 'tv_get_verifycode'");
    target.tv_get_verifycode = finder.castView(view, R.id.tv_get_verifycode, "field 'tv_get_verifycode'");
    unbinder.tvGetVerifycodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_get_verifycode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_verifycode, "field 'et_verifycode'");
    target.et_verifycode = finder.castView(view, R.id.et_verifycode, "field 'et_verifycode'");
    view = finder.findRequiredView(source, R.id.iv_agreement, "field 'iv_agreement' and method 'iv_agreement'");
    target.iv_agreement = finder.castView(view, R.id.iv_agreement, "field 'iv_agreement'");
    unbinder.ivAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_agreement();
      }
    });
    // btn_regist, tv_agreement and iv_back have no field in the activity. The unbinder's reference
    // is the only way unbind can reach these views to remove their listeners.
    view = finder.findRequiredView(source, R.id.btn_regist, "method 'btn_regist'");
    unbinder.btnRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_regist();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'tv_agreement'");
    unbinder.tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_agreement();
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
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus one reference per view that got a click listener. The fields are
   * package-private so bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends RegistActivity> implements Unbinder {
    private T target;

    View ivClearView;

    View ivChangePwdTypeView;

    View ivPwdClearView;

    View tvGetVerifycodeView;

    View ivAgreementView;

    View tvAgreementView;

    View btnRegistView;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "still bound" flag. It is set to null after the first unbind, so a
      // second call fails here instead of clearing everything twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears fields and listeners in the same order bind set them. Views without a field
     * (btn_regist, tv_agreement, iv_back) only lose their listener.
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
      tvGetVerifycodeView.setOnClickListener(null);
      target.tv_get_verifycode = null;
      target.et_verifycode = null;
      ivAgreementView.setOnClickListener(null);
      target.iv_agreement = null;
      btnRegistView.setOnClickListener(null);
      tvAgreementView.setOnClickListener(null);
      ivBackView.setOnClickListener(null);
    }
  }
}
