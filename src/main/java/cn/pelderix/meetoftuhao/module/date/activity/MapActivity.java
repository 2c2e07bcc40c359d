package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.MapView;

/**
 * 选约会地点：地图以用户最近的位置为中心，填写地址后确认，返回经度、纬度与地址。
 */
public class MapActivity extends com.tencent.tencentmap.mapsdk.map.MapActivity {
    private MapView mapView;
    private EditText addressEdit;
    private String latitude = "", longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_date_map_pick);
        mapView = (MapView) findViewById(R.id.yh_date_map_pick_map);
        addressEdit = (EditText) findViewById(R.id.yh_date_map_pick_address_et);
        User user = MyApplication.currentUser;
        if (user != null && user.getLatitude() != null && user.getLongitude() != null) {
            latitude = "" + user.getLatitude();
            longitude = "" + user.getLongitude();
            mapView.getMap().setCenter(new LatLng(user.getLatitude(), user.getLongitude()));
        }
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.yh_date_map_pick_back_ly);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button confirmButton = (Button) findViewById(R.id.yh_date_map_pick_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(StringDecoder.decode(""), longitude);
                data.putExtra(StringDecoder.decode(""), latitude);
                data.putExtra(StringDecoder.decode(""), addressEdit.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
