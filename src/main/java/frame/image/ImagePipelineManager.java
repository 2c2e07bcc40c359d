package frame.image;

import android.content.Context;
import android.net.Uri;

import cn.pelderix.meetoftuhao.StringDecoder;

import com.facebook.cache.disk.b;
import com.facebook.common.internal.i;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.c.q;
import com.facebook.imagepipeline.common.c;
import com.facebook.imagepipeline.d.h;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class ImagePipelineManager {

    private static final String cacheName = StringDecoder.decode("");

    private static h pipeline;

    private static final int maxMemory = (int) Runtime.getRuntime()
            .maxMemory();
    public static final int cacheSize = maxMemory / 4;

    public static h getPipeline(Context context) {

        if (pipeline == null) {
            pipeline = createPipeline(context);
        }

        return pipeline;
    }

    private static h createPipeline(Context context) {
        final q memoryConfig = new q(
                cacheSize,
                Integer.MAX_VALUE,
                cacheSize,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE);

        i supplier = new i() {
            @Override
            public Object b() {
                return getCache();
            }

            public q getCache() {
                return memoryConfig;
            }
        };

        File external = context.getExternalFilesDir(null);
        if (external == null) {
            external = context.getApplicationContext().getCacheDir();
        }

        b diskConfig = b.a(context)
                .a(external)
                .a(cacheName)
                .a(100*1024*1024)
                .b(40*1024*1024)
                .c(10*1024*1024)
                .a();

        h pipeline = h.a(context)
                .a(supplier)
                .a(diskConfig)
                .b();

        return pipeline;
    }

    // 构建按指定尺寸解码图片的控制器，沿用视图原有的控制器
	public static com.facebook.drawee.c.a loadImage(SimpleDraweeView draweeView,
			Uri url, int width, int height) {

		ImageRequest request = ImageRequestBuilder.a(url)
				.a(new c(width, height)).a(true)
				.l();

        com.facebook.drawee.c.a controller = ((com.facebook.drawee.backends.pipeline.c) ((com.facebook.drawee.backends.pipeline.c)
                com.facebook.drawee.backends.pipeline.a.a()
                .a(draweeView.getController()))
                .b(request))
                .j();
		return controller;
	}

}
