/*
 * Wires HouseTypeDetailActivity's view fields and two click handlers to the views of a given
 * source, and returns an unbinder that undoes this. bind looks up each id with findRequiredView,
 * casts the view to the field's type with castView and stores it on the target. The two views that
 * get click listeners are also kept on the InnerUnbinder, so unbind can detach those listeners
 * later. unbind must follow bind and may run only once, because it clears its target reference and
 * a second call throws.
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
import com.youth.banner.Banner;

public class HouseTypeDetailActivity$$ViewBinder<T extends HouseTypeDetailActivity> implements ViewBinder<T> {
  /**
   * Each description string names the field or method that needs the view and appears in the error
   * raised when that id is missing from source, so every listed id must exist in the layout.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_to_house_map, "field 'tv_to_house_map' and method 'tv_to_house_map'");
    target.tv_to_house_map = finder.castView(view, R.id.tv_to_house_map, "field 'tv_to_house_map'");
    // Kept so that unbind can remove this view's listener, since clearing the activity field alone
    // would leave the listener attached.
    unbinder.view2131689675 = view;
    // The debouncing listener forwards a click to the activity's tv_to_house_map method and
    // filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_to_house_map();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_house_type_name, "field 'tv_house_type_name'");
    target.tv_house_type_name = finder.castView(view, R.id.tv_house_type_name, "field 'tv_house_type_name'");
    view = finder.findRequiredView(source, R.id.gv_house_tags, "field 'gv_house_tags'");
    target.gv_house_tags = finder.castView(view, R.id.gv_house_tags, "field 'gv_house_tags'");
    view = finder.findRequiredView(source, R.id.tv_house_size, "field 'tv_house_size'");
    target.tv_house_size = finder.castView(view, R.id.tv_house_size, "field 'tv_house_size'");
    view = finder.findRequiredView(source, R.id.tv_house_area, "field 'tv_house_area'");
    target.tv_house_area = finder.castView(view, R.id.tv_house_area, "field 'tv_house_area'");
    view = finder.findRequiredView(source, R.id.tv_house_style, "field 'tv_house_style'");
    target.tv_house_style = finder.castView(view, R.id.tv_house_style, "field 'tv_house_style'");
    view = finder.findRequiredView(source, R.id.gv_house_config, "field 'gv_house_config'");
    target.gv_house_config = finder.castView(view, R.id.gv_house_config, "field 'gv_house_config'");
    view = finder.findRequiredView(source, R.id.tv_house_info, "field 'tv_house_info'");
    target.tv_house_info = finder.castView(view, R.id.tv_house_info, "field 'tv_house_info'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    // view_loading is typed as a plain View, so it is stored without castView.
    target.view_loading = view;
    view = finder.findRequiredView(source, R.id.banner_pics, "field 'banner_pics'");
    target.banner_pics = finder.castView(view, R.id.banner_pics, "field 'banner_pics'");
    // rl_back has a click handler but no field, so the unbinder's reference is the only way to
    // reach this view again.
    view = finder.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    unbinder.view2131689660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_back();
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory that lets a subclass of the binder supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the views that carry listeners, so all bindings can be released together.
   */
  protected static class InnerUnbinder<T extends HouseTypeDetailActivity> implements Unbinder {
    private T target;
    View view2131689675;
    View view2131689660;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target also serves as the bound flag: null means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches both listeners and sets every bound field on the activity back to null, so the
     * activity no longer holds these views.
     */
    protected void unbind(T target) {
      view2131689675.setOnClickListener(null);
      target.tv_to_house_map = null;
      target.tv_house_type_name = null;
      target.gv_house_tags = null;
      target.tv_house_size = null;
      target.tv_house_area = null;
      target.tv_house_style = null;
      target.gv_house_config = null;
      target.tv_house_info = null;
      target.view_loading = null;
      target.banner_pics = null;
      view2131689660.setOnClickListener(null);
    }
  }
}
