/*
 * Generic list-backed base for ListView-style adapters: subclasses only supply getView, while this
 * class holds the items, answers count, item and id queries from that list, and calls
 * notifyDataSetChanged after each change so the attached view redraws.
 */
package com.privitra.house.adapter.superAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePrivitraAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;
    protected Context ctx;

    public BasePrivitraAdapter(Context ctx) {
        this.ctx = ctx;
        this.inflater = LayoutInflater.from(ctx);
    }

    /**
     * Created at declaration and never reassigned, so every method can use it without a null
     * check.
     */
    protected List<T> itemList = new ArrayList<>();

    public List<T> getItemList() {
        return itemList;
    }

    @Override
    public boolean isEmpty() {
        return itemList.isEmpty();
    }

    /**
     * A null list is ignored and fires no notification.
     */
    public void addItems(List<T> itemList) {
        if (itemList != null) {
            this.itemList.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears first, so a null argument leaves the adapter empty yet still notifies.
     */
    public void setItems(List<T> itemLists) {
        itemList.clear();
        if (itemLists != null) {
            itemList.addAll(itemLists);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemList.get(i);
    }

    /**
     * The id is the position, so ids shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public abstract View getView(int position, View view, ViewGroup viewGroup);
}
