/*
 * Shows an update dialog for the AppInfo passed in the "UpdateInfo" extra, lets the user start the
 * download or decline, and reports declines to the caller's ResultReceiver. onCreate closes the
 * activity at once when that extra is absent, and initData fills the views and hides the cancel
 * button for forced updates. The download listener posts percentages to mainHandler, which writes
 * them into the update button on the main thread. Declining also stores the version code under
 * "igoreversion" in the "updateData" preferences.
 */
package com.quatenex.appupdate.updatelib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CheckUpdateAcitivty extends Activity implements View.OnClickListener {
    private static final String TAG = "CheckUpdateAcitivty";
    AppInfo mInfo;
    private Button mUpdateBtn;
    private View mLineView;
    private ResultReceiver resultReceiver = null;

    /**
     * Created while the activity is constructed, so it runs on that thread's looper and can touch
     * views. msg.what carries the percentage.
     */
    private Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // For 42 the button reads "正下载42%".
            mUpdateBtn.setText(String.format("正下载%d", msg.what) + "%");
            return false;
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.umeng_update_dialog);
        mInfo = getIntent().getExtras().getParcelable("UpdateInfo");
        if (mInfo == null) {
            finish();
            return;
        }
        initData();
        resultReceiver = getIntent().getParcelableExtra("ResultReceiver");

    }

    public void initData() {
        TextView updateTitle = (TextView) findViewById(R.id.ument_update_title);
        updateTitle.setText(mInfo.updateTitle);

        TextView verTitle = (TextView) findViewById(R.id.tv_dialog_update_vname);
        verTitle.setText(mInfo.versioName);

        TextView mUpdateContents = (TextView) findViewById(R.id.umeng_update_content);

        mUpdateContents.setText(mInfo.updateComment);

        mLineView = findViewById(R.id.item_line);

        mUpdateBtn = ((Button) findViewById(R.id.umeng_update_id_ok));
        mUpdateBtn.setOnClickListener(this);
        Button mUpdateCancelBtn = ((Button) findViewById(R.id.umeng_update_id_cancel));
        mUpdateCancelBtn.setOnClickListener(this);
        ViewGroup.MarginLayoutParams layoutParam = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (mInfo.isForcedUpdate) {
            mUpdateCancelBtn.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
            mUpdateBtn.setBackgroundResource(R.drawable.leftrightbottom_orangecolor_solid_shape);
        } else {
            mUpdateCancelBtn.setVisibility(View.VISIBLE);
            mUpdateBtn.setBackgroundResource(R.drawable.rectangle_orangecolor_solid_shape);
        }

    }

    /**
     * Returns whether the download was started.
     */
    private boolean doDirectDownload() {
        try {
            // Returns whatever doUpdate reports; an exception instead yields false and is logged
            // only in debug mode.
            return UpdateManager.doUpdate(this, mInfo, true, true, new UpdateManager.DownloadListener() {

                @Override
                public void onDownloadStart(AppInfo info) {

                }

                @Override
                public void onDownloadProgress(AppInfo info, long doneCount, long total) {
                    // Percentage uses long arithmetic: 512 of 2048 bytes gives 51200 / 2048 = 25.
                    // A total of 0 throws an ArithmeticException.
                    Log.d("test", "process: " + ((doneCount * 100) / total));
                    mainHandler.sendEmptyMessage((int) ((doneCount * 100) / total));
                }

                @Override
                public void onDownloadCompleted(AppInfo info, boolean success, Bundle ext) {

                }
            });
        } catch (Exception ex) {
            if (UpdateManager.isDebug()) {
                Log.w(TAG, "doDirectDownload fail ", ex);
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first. Only a forced update then reports RESULT_ClickBACK; a
        // back press on an optional update closes the dialog without sending anything.
        super.onBackPressed();
        if (mInfo.isForcedUpdate) {
            Bundle bundle = new Bundle();
            if (mInfo != null) {
                bundle.putInt("error_code", UpdateManager.ERROR_OK);
                bundle.putParcelable("UpdateInfo", mInfo);
                bundle.putInt("error_ext_code", UpdateManager.RESULT_ClickBACK);
            }
            resultReceiver.send(UpdateManager.RESULT_ClickBACK, bundle);

        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.umeng_update_id_ok) {//ok
            boolean started = doDirectDownload();
            // A forced update keeps the dialog open to show progress, or its update button for
            // another try when the download did not start; otherwise the dialog closes while the
            // download continues.
            if(mInfo.isForcedUpdate){
                if (started) mUpdateBtn.setText("正下载");
            }else {
                finish();
            }

        } else {
            Bundle bundle = new Bundle();
            if (mInfo != null) {
                bundle.putInt("error_code", UpdateManager.ERROR_OK);
                bundle.putParcelable("UpdateInfo", mInfo);
                bundle.putInt("error_ext_code", UpdateManager.RESULT_ClickCancel);
            }
            resultReceiver.send(UpdateManager.RESULT_ClickCancel, bundle);
            SharedPreferences sp = getSharedPreferences("updateData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Remembers the declined version code; commit writes it before the activity finishes.
            editor.putInt("igoreversion", mInfo.versionCode);
            editor.commit();
            finish();
            //cancel
        }
    }
}
