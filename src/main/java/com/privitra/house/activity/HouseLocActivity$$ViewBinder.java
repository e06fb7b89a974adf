/*
 * Connects the house location screen's map view to mMapView and routes taps on the back row to
 * rl_back. The unbinder keeps the back-row view so that it can clear its listener. unbind works
 * only once: it nulls target, so a second call throws.
 */
package com.privitra.house.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.privitra.house.R;

public class HouseLocActivity$$ViewBinder<T extends com.privitra.house.activity.HouseLocActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.mapView, "field 'mMapView'");
    // The back row has no field on the activity and is only kept by the unbinder for unbind.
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

  protected static class InnerUnbinder<T extends com.privitra.house.activity.HouseLocActivity> implements Unbinder {
    private T target;

    View rlBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so this guard stops the map field from being
      // nulled a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mMapView = null;
      // Clearing the listener drops the debouncing listener, which holds the activity.
      rlBackView.setOnClickListener(null);
    }
  }
}
