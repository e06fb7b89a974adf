/*
 * Connects HouseOnMapFragment's view fields and click handlers to the views of its inflated
 * layout, and later undoes that wiring. bind finds each view by id through the Finder and casts it
 * to the field's type where the field needs one. It stores each view on the target and gives each
 * clickable view a debouncing listener that calls the matching target method. It also records
 * those clickable views on an InnerUnbinder, whose unbind must run once to clear the listeners and
 * null the fields.
 */
package com.privitra.house.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.privitra.house.R;

public class HouseOnMapFragment$$ViewBinder<T extends HouseOnMapFragment> implements ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so binding fails as soon as the layout lacks any
   * of these ids; the description string names the field or method in that failure.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.rl_house_layout, "field 'rl_house_layout' and method 'rl_house_layout'");
    target.rl_house_layout = finder.castView(view, R.id.rl_house_layout, "field 'rl_house_layout'");
    // The view is kept on the unbinder so unbind can still remove its listener after the target
    // field has been nulled.
    unbinder.rlHouseLayoutView = view;
    // The debouncing listener lets only one click through until the current click has finished, so
    // a fast double tap runs rl_house_layout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_house_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_back();
      }
    });
    // view_loading and view_line are declared as plain View, so the found view is assigned with no
    // cast.
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_loading = view;
    view = finder.findRequiredView(source, R.id.iv_house_pic, "field 'iv_house_pic'");
    target.iv_house_pic = finder.castView(view, R.id.iv_house_pic, "field 'iv_house_pic'");
    view = finder.findRequiredView(source, R.id.tv_house_title, "field 'tv_house_title'");
    target.tv_house_title = finder.castView(view, R.id.tv_house_title, "field 'tv_house_title'");
    view = finder.findRequiredView(source, R.id.tv_house_tags, "field 'tv_house_tags'");
    target.tv_house_tags = finder.castView(view, R.id.tv_house_tags, "field 'tv_house_tags'");
    view = finder.findRequiredView(source, R.id.tv_house_price, "field 'tv_house_price'");
    target.tv_house_price = finder.castView(view, R.id.tv_house_price, "field 'tv_house_price'");
    view = finder.findRequiredView(source, R.id.ll_house_city, "field 'll_house_city' and method 'll_house_city'");
    target.ll_house_city = finder.castView(view, R.id.ll_house_city, "field 'll_house_city'");
    unbinder.llHouseCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_house_city();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_house_scan, "field 'll_house_scan' and method 'll_house_scan'");
    target.ll_house_scan = finder.castView(view, R.id.ll_house_scan, "field 'll_house_scan'");
    unbinder.llHouseScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_house_scan();
      }
    });
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line = view;
    view = finder.findRequiredView(source, R.id.iv_vr, "field 'iv_vr'");
    target.iv_vr = finder.castView(view, R.id.iv_vr, "field 'iv_vr'");
    view = finder.findRequiredView(source, R.id.tv_house_city, "field 'tv_house_city'");
    target.tv_house_city = finder.castView(view, R.id.tv_house_city, "field 'tv_house_city'");
    // ll_house_list is bound only to a click method and has no field, so the unbinder is the only
    // place that holds this view.
    view = finder.findRequiredView(source, R.id.ll_house_list, "method 'll_house_list'");
    unbinder.llHouseListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_house_list();
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target together with the five clickable views, so their listeners can be removed
   * even though most fields are nulled.
   */
  protected static class InnerUnbinder<T extends HouseOnMapFragment> implements Unbinder {
    View rlHouseLayoutView;

    View ivBackView;

    View llHouseCityView;

    View llHouseScanView;

    View llHouseListView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final and one-shot: target is nulled after the first call, so a second call throws instead
     * of touching views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses can override this to clear more bindings; it receives the target before the outer
     * unbind nulls it.
     */
    protected void unbind(T target) {
      target.mMapView = null;
      rlHouseLayoutView.setOnClickListener(null);
      target.rl_house_layout = null;
      ivBackView.setOnClickListener(null);
      target.iv_back = null;
      target.view_loading = null;
      target.iv_house_pic = null;
      target.tv_house_title = null;
      target.tv_house_tags = null;
      target.tv_house_price = null;
      llHouseCityView.setOnClickListener(null);
      target.ll_house_city = null;
      llHouseScanView.setOnClickListener(null);
      target.ll_house_scan = null;
      target.view_line = null;
      target.iv_vr = null;
      target.tv_house_city = null;
      llHouseListView.setOnClickListener(null);
    }
  }
}
