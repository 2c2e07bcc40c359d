/*
 * Shows one image full screen and closes when the photo is tapped. onCreate reads two URIs and a
 * name from the intent, binds the views and starts the loading animation before any request is
 * issued. With both URIs, one Fresco controller shows fallbackUri as the low-resolution image
 * while imageUri loads; with only one, that URI alone is requested; with none, a toast is shown
 * and the activity finishes. Each request carries a postprocessor that scales the decoded bitmap
 * and passes it through the handler to the PhotoView, which then replaces the drawee view.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoGestures;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import frame.cache.BitmapUtils;

public class ImageDetailActivity extends BaseActivity {

    private PhotoView photoView;
    private Uri imageUri;
    private Uri fallbackUri;

    private ImageView loadingView;
    private SimpleDraweeView draweeView;
    private AnimationDrawable loadingAnimation;
    private String sourceName;

    /**
     * Created during field initialisation on the main thread, so message 100 is handled on the UI
     * thread even when it is posted from the postprocessor. A null bitmap leaves the drawee view
     * showing but still stops the loading indicator.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 100:
                    Bitmap bitmap = (Bitmap) message.obj;
                    if ( bitmap != null ) {
                        photoView.setImageBitmap(bitmap);
                        draweeView.setImageBitmap(null);
                        draweeView.setVisibility(View.GONE);
                    }
                    loadingAnimation.stop();
                    loadingView.setVisibility(View.GONE);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.getWindow().setWindowAnimations(R.style.photo_detail_dialog_style);
        imageUri = getIntent().getParcelableExtra(StringDecoder.decode(""));
        fallbackUri = getIntent().getParcelableExtra(StringDecoder.decode(""));
        sourceName = getIntent().getStringExtra(StringDecoder.decode(""));
        initViews();
        startLoading();
    }

    /**
     * The drawee view starts visible and is hidden only when the handler receives a non-null
     * scaled bitmap.
     */
    private void initViews() {
        loadingView = (ImageView) findViewById(R.id.image_detail_loading);
        photoView = (PhotoView) findViewById(R.id.image_detail_img);
        draweeView = (SimpleDraweeView) findViewById(R.id.image_detail_sdvimg);
        draweeView.setVisibility(View.VISIBLE);
        photoView.setOnPhotoTapListener(new PhotoGestures.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
    }

    /**
     * 开始加载数据并设置动画
     */
    private void startLoading() {
        // The loading view's drawable must be an AnimationDrawable, or the cast fails. It is
        // started before any load so that the handler and the controller listener have something
        // to stop.
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
        loadingAnimation.start();
        if ( imageUri != null && fallbackUri != null ) {
            loadWithPipeline();
        } else if ( imageUri != null ) {
            // A single URI is loaded without a controller listener, so only the handler hides the
            // indicator.
            loadUri(imageUri);
        } else if ( fallbackUri != null ) {
            loadUri(fallbackUri);
        } else {
            showToast(StringDecoder.decode(""));
            finish();
        }
    }

    /**
     * 继续pipeline的加载。 分两次加载
     */
    private void loadWithPipeline() {
        // Decoding is bounded to half the screen size, for example 540x960 on a 1080x1920 screen,
        // before the postprocessor scales the bitmap again.
        ImageRequest secondRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
                .setResizeOptions(new ResizeOptions(MyApplication.deviceInfo.screenWidth / 2, MyApplication.deviceInfo.screenHeight / 2))
                .setPostprocessor(new ImageRequestListener())
                .build();
        
        // The current controller is passed in so that Fresco may reuse it. The listener hides the
        // indicator on the final image and retries with fallbackUri on failure.
        AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                .setControllerListener(new ImageControllerListener())
                .setLowResImageRequest(ImageRequest.fromUri(fallbackUri))
                .setImageRequest(secondRequest)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller1);
    }

	/**
	 * 加载Uri
	 * 
	 * @param uri
	 */
	private void loadUri(Uri uri) {
		ImageRequest secondRequest = ImageRequestBuilder.newBuilderWithSource(uri)
				.setResizeOptions(new ResizeOptions(MyApplication.deviceInfo.screenWidth / 2, MyApplication.deviceInfo.screenHeight / 2))
				.setPostprocessor(new ImageRequestListener())
				.build();

		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(secondRequest)
                .setOldController(draweeView.getController())
                .build();
		draweeView.setController(controller);
	}

	/**
	 * 缩放图片后交给handler显示。
	 */
	class ImageRequestListener extends BasePostprocessor {
		@Override
		public String getName() {
			return StringDecoder.decode("");
		}

		@Override
		public void process(Bitmap bitmap) {
			// Scales to two-thirds of each screen dimension, dividing first with integers: a
			// 1000-pixel width gives 1000/3 = 333, times 2 = 666. The scaled bitmap is sent as
			// message 100.
			bitmap = BitmapUtils.scaleBitmap(bitmap,MyApplication.deviceInfo.screenWidth /3*2,MyApplication.deviceInfo.screenHeight /3*2);
			handler.obtainMessage(100, bitmap).sendToTarget();
		}
	}

	/**
	 * 加载过程中的监听，主要用来实现动画效果
	 * 
	 */
	class ImageControllerListener extends BaseControllerListener<ImageInfo> {
		@Override
		public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
			loadingAnimation.stop();
			loadingView.setVisibility(View.GONE);
		}

		@Override
		public void onFailure(String id, Throwable throwable) {
			// The retry goes through loadUri, whose controller has no listener, so a second
			// failure does not trigger another retry.
			loadingAnimation.stop();
			loadingView.setVisibility(View.GONE);
			loadUri(fallbackUri);
		}
	}
}
