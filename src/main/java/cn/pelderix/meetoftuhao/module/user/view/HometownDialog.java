/*
 * Shows a province-and-city picker built from two wheels, fed by the application's shared province
 * name array and province-to-cities map. Picking an item on the province wheel stores that
 * province and reloads the city wheel with its cities. The confirm button passes the stored
 * province and the city wheel's current value to the registered listener, then closes the dialog.
 * The cancel button or a touch outside closes it with no callback.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.wheel.StringArrayWheelAdapter;
import cn.pelderix.meetoftuhao.view.wheel.WheelView;

public class HometownDialog extends Dialog {
   
	/**
	 * Gets the chosen pair. It must be set through setListener before confirm is pressed, because
	 * the confirm handler calls it without a null check.
	 */
	private OnHometownSelectedListener listener;

	private WheelView provinceWheel;
	private WheelView cityWheel;
	private Button cancelButton;
	private Button sureButton;

	private View contentView;
	private Window window = null;

	/**
	 * Starts from a decoded constant, so confirming before any province is picked still passes a
	 * value. It is replaced only in the province wheel's item callback.
	 */
	private String selectedProvince = StringDecoder.decode("");

	public HometownDialog(Context context, int theme) {
		super(context, theme);
		setCanceledOnTouchOutside(true);
		// Inflated without a parent and kept, so initViews can look up both wheels on it.
		contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.yh_user_personaldetail_hometowndialog, null);
		setContentView(contentView);
		window = getWindow();
		// Stretches the dialog window to full width and lets its height follow the content.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Must run before the listeners below are attached, since it assigns the two buttons they
		// use.
		initViews();
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		sureButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The province comes from the stored field, not the province wheel, so it matches
				// the last item callback.
				listener.onSelected(selectedProvince, cityWheel.getCurrentItemValue());
				dismiss();
			}
		});
	}

	void initViews(){
		cancelButton = (Button) findViewById(R.id.personaldetail_hometowndialog_cancel_btn);
		sureButton = (Button) findViewById(R.id.personaldetail_hometowndialog_sure_btn);

		provinceWheel = (WheelView) contentView.findViewById(R.id.provincewheel);
		cityWheel = (WheelView) contentView.findViewById(R.id.citywheel);

		provinceWheel.setAdapter(new StringArrayWheelAdapter(MyApplication.provinceNames));
		provinceWheel.setCurrentItem(MyApplication.provinceNames.length);

		provinceWheel.setCyclic(true);
        provinceWheel.setInterpolator(new AnticipateOvershootInterpolator());

        // Refill the city wheel whenever another province is picked
        provinceWheel.setNowitemClickListener(new WheelView.OnNowItemClickListener() {
			@Override
			public void onNowItemClick(String s) {
				selectedProvince = s;
				// Looks up the picked province in the shared map and replaces the city wheel's
				// adapter, so the city list follows the last picked province.
				cityWheel.setAdapter(new StringArrayWheelAdapter(MyApplication.getAssetDataMap().get(s)));
				cityWheel.setCurrentItem(MyApplication.getAssetDataMap().get(s).length);
			}
		});

        // Fills the city wheel from the map entry for a decoded constant key, so it has items
        // before any province is picked.
        cityWheel.setAdapter(new StringArrayWheelAdapter(MyApplication.getAssetDataMap().get(StringDecoder.decode(""))));
        cityWheel.setCurrentItem(MyApplication.getAssetDataMap().get(StringDecoder.decode("")).length);

        cityWheel.setCyclic(true);
        cityWheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	public void setListener(OnHometownSelectedListener listener){
		this.listener = listener;
	}
	
	public interface OnHometownSelectedListener {
	    void onSelected(String province, String city);
	}
}
