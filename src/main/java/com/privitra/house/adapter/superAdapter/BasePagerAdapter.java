package com.privitra.house.adapter.superAdapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base pager adapter over itemList. Subclasses override instantiateItem(ViewGroup, int), add the
 * page view to the container and return it.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected LayoutInflater inflater;
    protected List<T> itemList = new ArrayList<>();

    public BasePagerAdapter(Context ctx) {
        this.inflater = LayoutInflater.from(ctx);
    }

    public void setItems(List<T> itemLists) {
        itemList.clear();
        if (itemLists != null) {
            itemList.addAll(itemLists);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
