/*
 * Lazily builds and keeps one download cache and one ExoPlayer DownloadManager, which share a
 * single ExoDatabaseProvider. The cache lives in the files directory's "downloads" folder and
 * never evicts. Both getters are synchronized, so concurrent first calls still build one instance
 * each.
 */
package com.obvelia.medical.obvelia.video.adapter;

import android.app.Application;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/** Application base that owns the video downloads: ExoPlayer's download manager and its cache. */
public class DemoApplication extends Application {
    private ExoDatabaseProvider databaseProvider;
    private Cache downloadCache;
    private DownloadManager downloadManager;

    /** The downloaded videos' cache; the player reads through it. */
    public synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            databaseProvider = new ExoDatabaseProvider(this);
            // SimpleCache permits one instance per folder, so this one is kept and reused.
            downloadCache = new SimpleCache(new File(getFilesDir(), "downloads"), new NoOpCacheEvictor(), databaseProvider);
        }
        return downloadCache;
    }

    public synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            // Called first because only it assigns databaseProvider, which the manager needs.
            Cache cache = getDownloadCache();
            downloadManager = new DownloadManager(this, databaseProvider, cache, new DefaultHttpDataSource.Factory(), Runnable::run);
        }
        return downloadManager;
    }
}
