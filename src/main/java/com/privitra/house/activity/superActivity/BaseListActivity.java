/*
 * Base for list screens that connect an XListView's pull-to-refresh and load-more gestures to
 * subclass callbacks. Each gesture records whether it was a refresh and starts a small AsyncTask.
 * That task's background step only posts a message to baseUpdateHandler. The handler then runs
 * bindRefreshData or bindMoreData on the thread that created the activity. When loading ends,
 * xlistNotify posts LOAD_EXECUTE so the handler stops both indicators. Subclasses must call
 * initBaseListView after their list view exists, or no listener is attached.
 */
package com.privitra.house.activity.superActivity;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

import com.privitra.extendlistview.XListView;
import com.privitra.extendlistview.xListView.XListViewNotify;
import com.privitra.house.util.AppManager;
import com.privitra.house.util.ToastUtil;

public abstract class BaseListActivity extends BaseActivity {
	/**
	 * Message codes for baseUpdateHandler. They differ from each other and from the code 200
	 * handled there, so each code reaches exactly one branch.
	 */
	private static final int REFRESH = 1000;
    private static final int LOADMORE = 2000;
    private static final int LOAD_EXECUTE = 3000;
    /**
     * Set by the last gesture: true after a pull-down refresh, false after load-more. It is read
     * when code 200 arrives to decide whether to toast.
     */
    private boolean isRefreshOpt = false;

   
    //获取list控件
    public abstract AbsListView getListView();

    public void initBaseListView() {
        // Only an XListView supports these gestures; any other AbsListView, or null, leaves the
        // list without refresh or load-more handling.
        if (getListView() != null && (getListView() instanceof XListView)) {
            XListView listView = (XListView) getListView();
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(new XListView.IXListViewListener() {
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



    private class refreshDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            if (isCancelled()) {
                return "isCancelled";
            }
            // No data is loaded on the background thread. The message hands the work to the
            // handler, which runs bindRefreshData on its own thread.
            baseUpdateHandler.sendEmptyMessage(REFRESH);
            return "doInBackground";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }


        @Override
        protected void onCancelled() {
            // A cancelled task never posts its message, so the refresh indicator is stopped here
            // rather than by LOAD_EXECUTE.
            if (getListView() instanceof XListView) {
                ((XListView) getListView()).stopRefresh();
            }
        }
    }

    private class LoadMoreDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (!isCancelled()) {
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
            if (getListView() instanceof XListView) {
                ((XListView) getListView()).stopLoadMore();
            }
        }
    }

    /**
     * Called through the handler for a pull-down refresh; the returned int is never read.
     */
    protected abstract int bindRefreshData();

    protected abstract int bindMoreData();

    /**
     * 更新列表数据
     */
    protected Handler baseUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // REFRESH and LOADMORE dispatch to the subclass binders, LOAD_EXECUTE ends both
            // indicators, and any code other than these and 200 is ignored.
            switch (msg.what) {
                case 200: {
                    // 下拉刷新结束后提示
                    if (!AppManager.isActivityDestroy(BaseListActivity.this) && isRefreshOpt) {
                        // The toast appears only while the activity is alive and the last gesture
                        // was a refresh, so load-more completions stay silent.
                        ToastUtil.showToast("刷新完成");
                    }
                    break;
                }
                case REFRESH: {
                    bindRefreshData();
                    break;
                }
                case LOADMORE: {
                    bindMoreData();
                    break;
                }
                case LOAD_EXECUTE: {
                    if (getListView() instanceof XListView) {
                        ((XListView) getListView()).stopRefresh();
                        ((XListView) getListView()).stopLoadMore();
                    }
                    break;
                }
            }
        }
    };

    /**
     * 列表回调，停止刷新和加载
     */
    public void xlistNotify(XListViewNotify xListViewNotify) {
        // Posting instead of calling stopRefresh directly means the stop always runs on the
        // handler's thread, whichever thread calls this.
        baseUpdateHandler.sendEmptyMessage(LOAD_EXECUTE);
    }
}
