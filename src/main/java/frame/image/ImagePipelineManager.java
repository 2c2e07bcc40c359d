/*
 * Builds and keeps one Fresco ImagePipelineConfig with a heap-sized bitmap memory cache and a
 * size-limited disk cache, and makes DraweeControllers that decode images at a requested size.
 * getPipeline creates the config on its first call and returns the same instance afterwards.
 * loadImage does not depend on that config.
 */
package frame.image;

import android.content.Context;
import android.net.Uri;

import cn.pelderix.meetoftuhao.StringDecoder;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class ImagePipelineManager {

    private static final String cacheName = StringDecoder.decode("");

    private static ImagePipelineConfig pipeline;

    private static final int maxMemory = (int) Runtime.getRuntime()
            .maxMemory();
    /**
     * A quarter of the maximum heap; for example, a 256 MB heap gives 64 MB. It is used as both
     * the bitmap cache size and the eviction queue size.
     */
    public static final int cacheSize = maxMemory / 4;

    public static ImagePipelineConfig getPipeline(Context context) {

        if (pipeline == null) {
            pipeline = createPipeline(context);
        }

        return pipeline;
    }

    private static ImagePipelineConfig createPipeline(Context context) {
        // The Integer.MAX_VALUE arguments leave the entry counts and the single-entry size
        // unbounded, so only the byte limits cap the cache.
        final MemoryCacheParams memoryConfig = new MemoryCacheParams(
                cacheSize,
                Integer.MAX_VALUE,
                cacheSize,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE);

        // Returns the same params object on every get, so the memory limits stay fixed for the
        // life of the pipeline.
        Supplier supplier = new Supplier() {
            @Override
            public Object get() {
                return getCache();
            }

            public MemoryCacheParams getCache() {
                return memoryConfig;
            }
        };

        // getExternalFilesDir returns null when external storage is unavailable, and in that case
        // the app's internal cache directory is used.
        File external = context.getExternalFilesDir(null);
        if (external == null) {
            external = context.getApplicationContext().getCacheDir();
        }

        // Disk limits in bytes: 100 MB normally, 40 MB when the device is low on space, and 10 MB
        // when it is very low.
        DiskCacheConfig diskConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(external)
                .setBaseDirectoryName(cacheName)
                .setMaxCacheSize(100*1024*1024)
                .setMaxCacheSizeOnLowDiskSpace(40*1024*1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(10*1024*1024)
                .build();

        ImagePipelineConfig pipeline = ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(supplier)
                .setMainDiskCacheConfig(diskConfig)
                .build();

        return pipeline;
    }

    // 构建按指定尺寸解码图片的控制器，沿用视图原有的控制器
	public static DraweeController loadImage(SimpleDraweeView draweeView,
			Uri url, int width, int height) {

		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(url)
				.setResizeOptions(new ResizeOptions(width, height)).setAutoRotateEnabled(true)
				.build();

        // Passing the view's current controller lets Fresco reuse it. The controller built here is
        // not set on the view, so the caller must attach it.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(request)
                .build();
		return controller;
	}

}
