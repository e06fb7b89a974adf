package com.quatenex.appupdate.updatelib;

import android.content.Intent;

/**
 * Like IntentService, but every intent gets its own worker thread, so a check can run while a
 * download is still going. The service stops itself once no intent is left running.
 */
public abstract class MultiIntentService extends BaseService {
    private final String mName;
    // Both guarded by this service: a start can't slip in between the last worker's count and its stop.
    private int mRunning;
    private int mLastStartId;

    public MultiIntentService(String name) {
        mName = name;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        synchronized (this) {
            mLastStartId = startId;
            mRunning++;
        }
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
                    synchronized (MultiIntentService.this) {
                        if (--mRunning == 0) {
                            stopSelf(mLastStartId);
                        }
                    }
                }
            }
        }, "MultiIntentService[" + mName + "]").start();
        return START_NOT_STICKY;
    }

    /**
     * Runs on a worker thread, one thread per intent.
     */
    protected abstract void onHandleIntent(Intent intent);
}
