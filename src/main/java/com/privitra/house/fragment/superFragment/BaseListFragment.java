/*
 * Adds pull-to-refresh and load-more to a list fragment whose subclass supplies the list view and
 * the two data-binding steps. initBaseListView wires the XListView gestures to two AsyncTasks.
 * Each task only posts a message to baseUpdateHandler, so bindRefreshData and bindMoreData run on
 * the handler's thread rather than in the background. xlistNotify posts LOAD_EXECUTE to stop both
 * indicators once loading ends. isRefreshOpt records which gesture came last and is read when
 * message 200 arrives.
 */
package com.privitra.house.fragment.superFragment;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

import com.privitra.extendlistview.XListView;
import com.privitra.extendlistview.xListView.XListViewNotify;
import com.privitra.house.util.AppManager;
import com.privitra.house.util.ToastUtil;

/**
 * 列表的基类
 */
public abstract class BaseListFragment extends BaseFragment {
    /**
     * Set to true by a pull-down refresh and false by a load-more; only message 200 reads it, to
     * decide whether to show the refresh toast.
     */
    private boolean isRefreshOpt = false;

    /**
     * 初始化刷新布局
     */
    public void initBaseListView(){
        // Does nothing if the subclass returns null or a plain AbsListView, so this must be called
        // after getListView can return the XListView.
        if (getListView() != null && getListView() instanceof XListView) {
            XListView lv = (XListView) getListView();
            // 设置下拉和加载可用
            lv.setPullRefreshEnable(true);
            lv.setPullLoadEnable(true);

            //上拉加载和下拉刷新
            lv.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    isRefreshOpt = true;
                    new refreshDataTask().execute();
                }

                @Override
                public void onLoadMore() {
                    isRefreshOpt = false;
                    new LoadMoreDataTask().execute();
                }
            });
        }
    }

    /**
     * The argument is not read; any call stops both the refresh and the load-more animation
     * through the handler.
     */
    public void xlistNotify(XListViewNotify xListViewNotify) {
        baseUpdateHandler.sendEmptyMessage(LOAD_EXECUTE);
    }

    /**
     * 获取列表视图
     */
    public abstract AbsListView getListView();

    /**
     * 刷新的时候执行的函数
     */
    protected abstract int bindRefreshData();

    /**
     * 加载更多执行的函数
     */
    protected abstract int bindMoreData();

    private static final int REFRESH = 1000;
    private static final int LOADMORE = 2000;
    private static final int LOAD_EXECUTE = 3000;


    /**
     * Built without a Looper, so it handles messages on the thread that creates the fragment; the
     * ints returned by the bind methods are ignored here.
     */
    protected Handler baseUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    bindRefreshData();
                    break;
                case LOADMORE:
                    bindMoreData();
                    break;
                case LOAD_EXECUTE:
                    //停止列表的刷新和加载
                    if (getListView() instanceof XListView) {
                        ((XListView) getListView()).stopRefresh();
                        ((XListView) getListView()).stopLoadMore();
                    }
                    break;
                // Returns early once the activity is destroyed, so no toast appears for a closed
                // screen.
                case 200:
                    if (AppManager.isActivityDestroy(getActivity())) {
                        return;
                    }
                    if(isRefreshOpt){
                        ToastUtil.showToast("刷新完成");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private class refreshDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // A task cancelled before it runs posts nothing, and onCancelled below stops the
            // refresh indicator instead.
            if(isCancelled()){
                return "isCancelled";
            }
            baseUpdateHandler.sendEmptyMessage(REFRESH);
            return "doInBackground";
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }


        @Override
        protected void onCancelled() {
            if (getListView() instanceof XListView) {
                ((XListView) getListView()).stopRefresh();
            }
        }

    }

    private class LoadMoreDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if(!isCancelled()){
                baseUpdateHandler.sendEmptyMessage(LOADMORE);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            // Only the load-more indicator is stopped here; a pending refresh is left to its own
            // task.
            if (getListView() instanceof XListView) {
                ((XListView) getListView()).stopLoadMore();
            }
        }

    }
}
