package cn.pelderix.meetoftuhao.module.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.wheel.StringArrayWheelAdapter;
import cn.pelderix.meetoftuhao.view.wheel.WheelView;

/**
 * 省市选择框：左轮选省，右轮选该省的城市
 */
public class CityPickerDialog extends Dialog {

    private CityPickerListener listener;

    protected TextView titleText;
    protected Button cancelButton;
    private Button sureButton;
    private WheelView provinceWheel;
    private WheelView cityWheel;

    public CityPickerDialog(Context context, int theme, String title) {
        super(context, theme);
        // Views can only be found after the content view is set, so this comes first; the window
        // is then stretched to full width.
        setContentView(R.layout.yh_user_citypicker_dialog);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleText = (TextView) findViewById(R.id.citypicker_title_tx);
        cancelButton = (Button) findViewById(R.id.citypicker_cancel_btn);
        sureButton = (Button) findViewById(R.id.citypicker_sure_btn);
        provinceWheel = (WheelView) findViewById(R.id.citypicker_province_wheel);
        cityWheel = (WheelView) findViewById(R.id.citypicker_city_wheel);
        titleText.setText(title);

        String[] provinces = MyApplication.provinceNames;
        provinceWheel.setAdapter(new StringArrayWheelAdapter(provinces));
        provinceWheel.setCurrentItem(0);
        provinceWheel.setCyclic(true);
        // Refills the city wheel from the province this callback reports.
        provinceWheel.setNowitemClickListener(new WheelView.OnNowItemClickListener() {
            @Override
            public void onNowItemClick(String s) {
                showCities(s);
            }
        });
        // Fills the city wheel for the first province up front so it matches the starting
        // province; with no provinces it ends up empty.
        showCities(provinces.length > 0 ? provinces[0] : "");

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPicked(provinceWheel.getCurrentItemValue(), cityWheel.getCurrentItemValue());
                dismiss();
            }
        });
    }

    private void showCities(String province) {
        // A province missing from the asset map gets an empty city wheel instead of a null
        // adapter.
        String[] cities = MyApplication.getAssetDataMap().get(province);
        cityWheel.setAdapter(new StringArrayWheelAdapter(cities != null ? cities : new String[0]));
        // Resets to the first city so the index never points past a shorter list.
        cityWheel.setCurrentItem(0);
    }

    /**
     * 确定时交出选中的省和市
     */
    protected void onPicked(String province, String city) {
        // Without a listener, confirming just closes the dialog; subclasses may override this to
        // get the pick directly.
        if (listener != null) {
            listener.onCitySelected(province, city);
        }
    }

    public void setListener(CityPickerListener listener) {
        this.listener = listener;
    }

    public interface CityPickerListener {
        void onCitySelected(String city, String region);
    }
}
