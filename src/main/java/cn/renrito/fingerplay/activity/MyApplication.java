/*
 * Sets up process-wide services when the application starts: it stores itself as the shared
 * context, initialises client statistics, reads the distribution channel from manifest meta-data
 * and configures the global image loader. The loader gets a size-capped memory cache, a disk cache
 * under the app's local image cache path or a fallback cache directory, and a downloader with
 * fixed timeouts. Because this runs in Application.onCreate, the loader is initialised before any
 * activity can use it.
 */
package cn.renrito.fingerplay.activity;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.renrito.fingerplay.statistical.ClientStatistical;
import cn.renrito.fingerplay.util.FileUtils;
import cn.renrito.fingerplay.util.Utils;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

/**
 * <p>
 * Application基类   添加了imageload的支持
 * </p>
 */

public class MyApplication extends Application {
    /**
     * Channel name, left as "unkown" when the package lookup fails.
     */
    public String sChannel = "unkown";
    private File cacheDir = null;
    private static final String TAG = "MyApplication";
    /**
     * Byte sizes: 4 MiB (4,194,304) for memory and 10 MiB (10,485,760) for disk; the timeouts
     * below are in milliseconds, 5 s to connect and 30 s to read.
     */
    private static final int MAX_MEMORY_CACHE_SIZE = 1024 * 1024 * 4;
    private static final int MAX_DISK_CACHE_SIZE = 1024 * 1024 * 10;
    private static final int MAX_DISK_FILE_COUNT = 100;
    private static final int THREAD_POOL_SIZE = 3;
    private static final int READ_TIME_OUT = 30 * 1000;
    private static final int CONNECT_TIME_OUT = 5 * 1000;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.applicationContext = this;
        ClientStatistical.init(this);
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // Bundle.getString returns null when the entry was stored as a number, so the integer
            // value is read and turned into text instead; a missing entry then gives "0".
            sChannel = appInfo.metaData.getString("UMENG_CHANNEL");
            if (sChannel == null) {
                sChannel = appInfo.metaData.getInt("UMENG_CHANNEL") + "";
            }
            Utils.setChannelName(sChannel);
        } catch (PackageManager.NameNotFoundException e) {
            sChannel = "unkown";
        }

        String ImagecachePath = FileUtils.getGuluLocalFilePath("ImageCache", true);
        // A null or blank local path falls back to a cache directory made by the loader's
        // StorageUtils.
        if (ImagecachePath != null && !ImagecachePath.trim().isEmpty()) {
            cacheDir = new File(ImagecachePath);
        } else {
            cacheDir = StorageUtils.getOwnCacheDirectory(
                    getApplicationContext(), "/GuluTV/ImageCache");
        }
        ImageLoaderConfiguration config = null;
        // Decoded images kept in memory are capped at 720 by 1280, and only one size per image is
        // cached.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(720, 1280)
                .threadPoolSize(THREAD_POOL_SIZE)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(MAX_MEMORY_CACHE_SIZE))
                .memoryCacheSize(MAX_MEMORY_CACHE_SIZE)
                .diskCacheFileCount(MAX_DISK_FILE_COUNT)
                .imageDownloader(
                        new BaseImageDownloader(this, CONNECT_TIME_OUT, READ_TIME_OUT));
        try {
            // The LruDiscCache constructor can throw IOException. In that case the image loader's
            // default disk cache of the same size is used instead.
            builder.diskCache(
                    new LruDiscCache(cacheDir,
                            new Md5FileNameGenerator(),
                            MAX_DISK_CACHE_SIZE));
        } catch (IOException e) {
            e.printStackTrace();
            builder.diskCacheSize(MAX_DISK_CACHE_SIZE);
        }
        config = builder.build();
        if (config != null) {
            // Must run before the first ImageLoader use, because the loader throws if it is used
            // uninitialised.
            ImageLoader.getInstance().init(config);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
