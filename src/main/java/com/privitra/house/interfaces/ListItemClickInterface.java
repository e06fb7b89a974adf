/*
 * Single callback through which a list reports an item click, with three int codes and the item.
 */
package com.privitra.house.interfaces;

public interface ListItemClickInterface {
    void callBack(int fucntType, int pagerType , int dataType, Object data);
}
