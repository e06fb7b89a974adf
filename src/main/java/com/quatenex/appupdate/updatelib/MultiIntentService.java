package com.quatenex.appupdate.updatelib;

import android.content.Intent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Like IntentService, but every intent gets its own worker thread, so a check can run while a
 * download is still going. The service stops itself once no intent is left running.
 */
public abstract class MultiIntentService extends BaseService {
    private final String mName;
    private final AtomicInteger mRunning = new AtomicInteger(0);
    private volatile int mLastStartId;

    public MultiIntentService(String name) {
        mName = name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        mLastStartId = startId;
        mRunning.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (intent != null) {
                        onHandleIntent(intent);
                    }
                } finally {
                    // Only the newest start id stops the service, so a start that arrived
                    // meanwhile keeps it alive.
                    if (mRunning.decrementAndGet() == 0) {
                        stopSelf(mLastStartId);
                    }
                }
            }
        }, "MultiIntentService[" + mName + "]").start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on a worker thread, one thread per intent.
     */
    protected abstract void onHandleIntent(Intent intent);
}
