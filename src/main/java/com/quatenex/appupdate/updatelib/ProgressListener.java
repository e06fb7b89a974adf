package com.quatenex.appupdate.updatelib;

/**
 * Progress of a download: progress bytes written so far out of max (max is -1 when the server
 * sends no length).
 */
interface ProgressListener {
    void onProgressChanged(long progress, long max);
}
