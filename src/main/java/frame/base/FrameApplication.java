/*
 * Application entry point that sets up the shared singleton, the storage paths, image loading and
 * the plugin framework. onCreate stores the instance for getInstance, builds both directory paths
 * under the app-specific external files directory, and then initializes Fresco. createConfig and
 * createCallbacks give RePlugin a config with signature checks turned on, plus two callback
 * classes that log each event and then defer to the default behaviour.
 */
package frame.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.pelderix.meetoftuhao.StringDecoder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginApplication;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginConfig;
import com.qihoo360.replugin.RePluginEventCallbacks;
import com.qihoo360.replugin.model.PluginInfo;

import frame.image.ImagePipelineManager;

public class FrameApplication extends RePluginApplication {
	/**
	 * Set in onCreate; getInstance returns null until that has run.
	 */
	private static FrameApplication instance;
	/**
	 * Both paths are set once in onCreate and remain null until then.
	 */
	public static String logDirPath;
	public static String dataDirPath;
	public static FrameApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		logDirPath = getExternalFilesDir(null) + StringDecoder.decode("");
		dataDirPath = getExternalFilesDir(null) + StringDecoder.decode("");

		// Fresco is initialized here, with the pipeline config from ImagePipelineManager, before
		// any activity can load images.
		Fresco.initialize(this, ImagePipelineManager.getPipeline(this));
	}

	@Override
	protected RePluginConfig createConfig() {
		RePluginConfig po = new RePluginConfig();
		// With signature verification on, RePlugin accepts only plugins signed with a certificate
		// registered through addCertSignature.
		po.setVerifySign(true);
		po.setEventCallbacks(new LoggingEventCallbacks(FrameApplication.this));
		
		// 添加插件的合法签名
		RePlugin.addCertSignature(StringDecoder.decode(""));
		return po;
	}

	@Override
	protected RePluginCallbacks createCallbacks() {
		return new LoggingIntentInterceptor(FrameApplication.this);
	}

	private static class LoggingEventCallbacks extends RePluginEventCallbacks {

		private static final String LOG_TAG = StringDecoder.decode("");

		public LoggingEventCallbacks(Context context) {
			super(context);
		}

		@Override
		public void onInstallPluginFailed(String plugin, InstallResult result) {
			Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
			// Each override logs and then calls super, so RePlugin's default handling is
			// unchanged.
			super.onInstallPluginFailed(plugin, result);
		}

		@Override
		public void onInstallPluginSucceed(PluginInfo info) {
			Log.d(StringDecoder.decode(""), StringDecoder.decode("") + (info == null ? StringDecoder.decode("") : info.toString()));
			super.onInstallPluginSucceed(info);
		}

		@Override
		public void onStartActivityCompleted(String plugin, String version, boolean libMode) {
			Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
			super.onStartActivityCompleted(plugin, version, libMode);
		}

	}

	private static class LoggingIntentInterceptor extends RePluginCallbacks {
		private static final String LOG_TAG = StringDecoder.decode("");

		private LoggingIntentInterceptor(Context context) {
			super(context);
		}

		@Override
		public boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent,
				int index) {
			Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
			// Returns the superclass's answer, so the default handling of a missing plugin still
			// applies.
			return super.onPluginNotExistsForActivity(context, plugin, intent, index);
		}
	}

}
