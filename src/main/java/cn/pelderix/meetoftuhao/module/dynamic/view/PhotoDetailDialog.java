/*
 * Shows a list of picture beans as swipeable pages inside a full-width dialog, with one inflated
 * page per picture, once setPhotos has been called after construction. Each page loads its picture
 * only when the pager instantiates it. With compressed loading on, ImageLoader loads the large URL
 * at a size derived from the screen. Otherwise a Fresco controller shows the small picture first
 * and then the large one, whose bitmap a postprocessor rescales and hands to messageHandler for
 * display. currentPosition follows the selected page and is what the delete button reports, and
 * every dismiss clears the ImageLoader cache.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.module.base.view.photoview.HackyViewPager;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoGestures;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.module.dynamic.publish.ImageLoader;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import frame.cache.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 动态图片详情页
 */
public class PhotoDetailDialog extends Dialog implements ViewPager.OnPageChangeListener, View.OnClickListener
{
	private HackyViewPager viewPager;// 分页
	private PhotoPagerAdapter adapter;// viewPager适配器
	private LinearLayout cancelLayout;// 取消
	private Button deleteButton;// 删除
	private List<View> pageViews = new ArrayList<View>();// 加载的视图页
	private List<MultiPictureBean> photoList;// 动态图片列表
	private int currentPosition;// 图片所在位置
	/**
	 * The default is always replaced by the constructor argument; it picks ImageLoader (true) or
	 * the Fresco path (false) in instantiateItem.
	 */
	private boolean useCompressedLoad = true;// 是否加载图片压缩版
	/**
	 * Receives message 115 on delete; when null the delete button is hidden, so the delete case
	 * never sends anything.
	 */
	private Handler deleteHandler;

	public PhotoDetailDialog(Context context, Handler deleteHandler, boolean useCompressedLoad)
	{
		super(context, R.style.Dialog);
		setContentView(R.layout.yh_dynamic_photo_detail_dialog);
		Window window = getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.photo_detail_dialog_style);// 添加动画
		this.deleteHandler = deleteHandler;
		this.useCompressedLoad = useCompressedLoad;
		viewPager = (HackyViewPager) findViewById(R.id.photo_detail_viewpager);
		cancelLayout = (LinearLayout) findViewById(R.id.photo_detail_cancel);
		deleteButton = (Button) findViewById(R.id.photo_detail_del);
		viewPager.setOnPageChangeListener(this);
		cancelLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		if (this.deleteHandler == null)
		{
			deleteButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置动态图片列表
	 * @param position 点击的图片位置
	 * @param photos 图片列表数据
	 */
	public void setPhotos(int position, List<MultiPictureBean> photos)
	{
		// A null list becomes an empty one, giving zero pages; a non-null list is stored by
		// reference, so it must stay index-aligned with the pages built from it.
		photoList = (photos == null ? new ArrayList<MultiPictureBean>() : photos);
		currentPosition = position;
		populatePages();
	}

	/**
	 * 填充页面,分配数据
	 */
	private void populatePages()
	{
		// Clearing first makes a repeated setPhotos call replace the pages instead of appending to
		// them.
		pageViews.clear();
		LayoutInflater layoutInflater = getLayoutInflater();
		for (int i = 0; i < photoList.size(); i++)
		{
			// Inflated without a parent; the view is attached only when instantiateItem adds it to
			// the pager.
			View view = layoutInflater.inflate(R.layout.yh_user_photo_detail_page_item, null);
			pageViews.add(view);
		}
		// With a limit of 1, only the selected page and one neighbour on each side stay
		// instantiated; pages further away are removed and reload their image when revisited.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setPageMargin(1);// 设置每页的间距
		adapter = new PhotoPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		// Called after setAdapter so the page exists; e.g. position 2 with five photos opens the
		// third page.
		viewPager.setCurrentItem(currentPosition);// 打开指定页面
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.photo_detail_cancel:// 取消
			dismiss();
			break;
		case R.id.photo_detail_del:// 删除
			if (deleteHandler != null)
			{
				// Both arguments carry the index last set by onPageSelected, i.e. the page on
				// screen; the dialog closes whether or not a handler exists.
				deleteHandler.obtainMessage(115, currentPosition, currentPosition).sendToTarget();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		// Runs on every close path, including the photo tap and the delete button, because they
		// all go through dismiss().
		ImageLoader.clearCache();
	}

	@Override
	public void onPageScrollStateChanged(int position)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		if (viewPager != null)
		{
			// Redraws the pager on each scroll frame so the one-pixel page margin and neighbouring
			// pages repaint while dragging.
			viewPager.invalidate();
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		currentPosition = position;
	}

	/**
	 * viewPager适配器
	 */
	class PhotoPagerAdapter extends PagerAdapter
	{
		/**
		 * The same list as pageViews, so getCount equals the number of photos.
		 */
		private List<View> views;// view列表

		public PhotoPagerAdapter(List<View> views)
		{
			this.views = (views == null ? new ArrayList<View>() : views);
		}

		@Override
		public int getCount()
		{
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			// The page key returned by instantiateItem is the view itself, so identity comparison
			// is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// Only detaches the view; it stays in views and is re-added and reloaded by the next
			// instantiateItem for that position.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			System.out.println(StringDecoder.decode("") + position);
			View view = views.get(position);
			final ImageView loadingView = (ImageView) view.findViewById(R.id.yh_user_photo_detail_item_loading);
			PhotoView img = (PhotoView) view.findViewById(R.id.yh_user_photo_detail_item_img);
			SimpleDraweeView sdvimg = (SimpleDraweeView) view.findViewById(R.id.yh_user_photo_detail_item_sdvimg);
			// A single tap on the picture closes the whole dialog.
			img.setOnPhotoTapListener(new PhotoGestures.OnPhotoTapListener()
			{
				@Override
				public void onPhotoTap(View view, float x, float y)
				{
					dismiss();
				}
			});

			if (useCompressedLoad)
			{
				// The target box is two thirds of the screen, divided before multiplying: a
				// 1080x1920 screen gives 360*2=720 by 640*2=1280.
				int width = MyApplication.deviceInfo.screenWidth / 3 * 2;
				int height = MyApplication.deviceInfo.screenHeight / 3 * 2;
				// 先取大图resize小图
				BitmapFactory.Options options = BitmapUtils.readImageBounds(photoList.get(position).getLargeUrl());
				// Options may be null, and then the two-thirds box stands. If either side exceeds
				// maxSize, only the longer side's target becomes maxSize. E.g. maxSize 2048 and a
				// 4000x3000 image give 2048 by 1280.
				if (options != null && (options.outWidth > MyApplication.deviceInfo.maxSize || options.outHeight > MyApplication.deviceInfo.maxSize))
				{
					// 超过最大尺寸必须进行再压缩.
					if (options.outWidth > options.outHeight)
					{
						width = MyApplication.deviceInfo.maxSize;
					}
					else
					{
						height = MyApplication.deviceInfo.maxSize;
					}
				}
				new ImageLoader(photoList.get(position).getLargeUrl(), StringDecoder.decode(""), loadingView)// 动态大图加载
				.load(img, width, height);
			}
			else
			{
				// The drawee is shown above the PhotoView for the small picture and is hidden
				// again by messageHandler once the processed large bitmap is set.
				sdvimg.setVisibility(View.VISIBLE);
				// 加载相册缩略图
				Uri uri = Uri.parse(AppUtils2.sanitizeUrl(photoList.get(position).getSmallUrl()));// 相册缩略图加载
				// 加载大图
				ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppUtils2.sanitizeUrl(photoList.get(position).getLargeUrl()))).setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(MyApplication.deviceInfo.screenWidth / 2, MyApplication.deviceInfo.screenHeight / 2))// 大图宽高为屏幕一半，降低内存消耗
				.setPostprocessor(new BitmapSubscriber(img, sdvimg, loadingView))// 缩放后交给主线程显示
				.build();
				// The listener receives the small-picture uri so that onFailure can retry with it.
				com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder pipeline = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setControllerListener(new ImageControllerListener(loadingView, sdvimg, uri, img));
				// The low-resolution request shows the small picture while the large request is
				// still loading.
				pipeline = pipeline.setLowResImageRequest(ImageRequest.fromUri(uri));// 设置加载缩略图请求
				pipeline = pipeline.setImageRequest(imageRequest);
				// Passing the old controller lets a re-instantiated page reuse its drawee's
				// controller instead of building one from scratch.
				com.facebook.drawee.controller.AbstractDraweeController controller = pipeline.setOldController(sdvimg.getController()).build();
				sdvimg.setController(controller);
			}
			// The view must be added here because destroyItem removed it; the returned view is the
			// key checked by isViewFromObject.
			container.addView(view);
			return view;
		}

		/**
		 * Created with the looper of the thread that builds the adapter, so the view updates sent
		 * from process() run there instead of on the pipeline thread that may call process().
		 */
		private Handler messageHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case 100:
					// The keys read here must match the ones put by BitmapSubscriber.process.
					ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) msg.obj;
					if (map != null)
					{
						PhotoView img = (PhotoView) map.get(StringDecoder.decode(""));
						Bitmap bitmap = (Bitmap) map.get(StringDecoder.decode(""));
						// The small-picture drawee is hidden only when both the PhotoView and the
						// bitmap arrived, so a missing bitmap leaves the small picture visible.
						if (img != null && bitmap != null)
						{
							img.setImageBitmap(bitmap);
							// SimpleDraweeView
							SimpleDraweeView sdvimg = (SimpleDraweeView) map.get(StringDecoder.decode(""));
							if (sdvimg != null)
							{
								sdvimg.setImageBitmap(null);
								sdvimg.setVisibility(View.GONE);
							}
						}
						// The loading view's drawable must be an AnimationDrawable; it is stopped
						// before hiding even when no bitmap arrived.
						ImageView loadingView = (ImageView) map.get(StringDecoder.decode(""));
						if (loadingView != null)
						{
							// 停止动画,!!! 减轻内存占用
							((AnimationDrawable) loadingView.getDrawable()).stop();
							loadingView.setVisibility(View.GONE);
						}
					}
					break;
				default:
					break;
				}
			}
		};

		/**
		 * 大图后处理：缩放后交给主线程显示
		 */
		class BitmapSubscriber extends com.facebook.imagepipeline.request.BasePostprocessor
		{
			private PhotoView photoView;// 大图
			private SimpleDraweeView draweeView;// 小图
			private ImageView loadingView;// loading图片

			public BitmapSubscriber(PhotoView photoView, SimpleDraweeView draweeView, ImageView loadingView)
			{
				super();
				this.photoView = photoView;
				this.draweeView = draweeView;
				this.loadingView = loadingView;
			}

			@Override
			public String getName()
			{
				return StringDecoder.decode("");
			}

			@Override
			public void process(Bitmap arg0)
			{
				// Applies the same two-thirds-screen and maxSize rule as the compressed path, but
				// to the decoded bitmap's real size, which the request has already resized to
				// about half the screen.
				int width = MyApplication.deviceInfo.screenWidth / 3 * 2;
				int height = MyApplication.deviceInfo.screenHeight / 3 * 2;
				if (arg0.getWidth() > MyApplication.deviceInfo.maxSize || arg0.getHeight() > MyApplication.deviceInfo.maxSize)
				{
					// 超过最大尺寸必须进行再压缩.
					if (arg0.getWidth() > arg0.getHeight())
					{
						width = MyApplication.deviceInfo.maxSize;
					}
					else
					{
						height = MyApplication.deviceInfo.maxSize;
					}
				}
				// 进行重新压缩
				Bitmap bitmap = BitmapUtils.scaleBitmap(arg0, width, height);
				// 传递数据
				ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
				// The views and the rescaled bitmap travel together in one map so that
				// handleMessage can update the right page.
				map.put(StringDecoder.decode(""), photoView);
				map.put(StringDecoder.decode(""), bitmap);
				map.put(StringDecoder.decode(""), draweeView);
				map.put(StringDecoder.decode(""), loadingView);
				// The what value 100 is the only case messageHandler acts on.
				messageHandler.obtainMessage(100, map).sendToTarget();
			}
		}

		/**
		 * fresco图片加载监听类
		 */
		class ImageControllerListener extends com.facebook.drawee.controller.BaseControllerListener<ImageInfo>
		{
			private SimpleDraweeView draweeView;// 小图
			private AnimationDrawable animation;// 加载动画
			private ImageView loadingView;// 加载图
			private Uri imageUri;// 图片路径
			private PhotoView photoView;// 压缩图

			public ImageControllerListener(ImageView loadingView, SimpleDraweeView draweeView, Uri uri, PhotoView photoView)
			{
				super();
				this.loadingView = loadingView;
				this.draweeView = draweeView;
				this.imageUri = uri;
				this.photoView = photoView;
				// The loading drawable must be an AnimationDrawable; it starts only if the loading
				// view is already visible.
				animation = (AnimationDrawable) loadingView.getDrawable();
				if (loadingView.getVisibility() == View.VISIBLE)
				{
					animation.start();
				}
			}

			@Override
			public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable)
			{
				// Fires once the large (final) image is set, so the spinner stops even before the
				// postprocessed bitmap reaches the PhotoView.
				animation.stop();
				loadingView.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(String id, Throwable throwable)
			{
				// On failure it retries with the small-picture uri as the main request, using the
				// same half-screen resize and postprocessor so that the PhotoView still gets a
				// picture. This controller has no listener, so a second failure is not retried.
				animation.stop();
				loadingView.setVisibility(View.GONE);
				// 重新加载缩略图
				ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri).setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(MyApplication.deviceInfo.screenWidth / 2, MyApplication.deviceInfo.screenHeight / 2))// 大图宽高为屏幕一半，降低内存消耗
				.setPostprocessor(new BitmapSubscriber(photoView, draweeView, loadingView))// 缩放后交给主线程显示
				.build();
				com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder pipeline = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
				pipeline = pipeline.setImageRequest(imageRequest);
				com.facebook.drawee.controller.AbstractDraweeController controller = pipeline.setOldController(draweeView.getController()).build();
				draweeView.setController(controller);
			}
		}
	}
}
