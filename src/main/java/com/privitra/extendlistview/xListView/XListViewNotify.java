package com.privitra.extendlistview.xListView;

/**
 * Declaration order fixes ordinal(): SUCCESS 0, FAILURE 1, ERROR 2.
 */
public enum XListViewNotify {
    SUCCESS,     //成功
    FAILURE,     //失败
    ERROR        //错误
}
