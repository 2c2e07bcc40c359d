/*
 * Shows one place on a map. Its coordinates, name, address and marker title come from the
 * launching Intent, which onCreate reads before initViews and showLocation use them. The map is
 * centred on the point with a marker. The address line shows the passed address or, when that is
 * empty, fills in later from a reverse-geocoding lookup.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import org.apache.http.Header;

public class DateMapActivity extends MapActivity{
	private MapView mapView;
	private LinearLayout backLayout;
    private TextView titleText;
    private TextView addressText;
    private Double longitude;
    private Double latitude;
    private String placeName;
    private String address;
    private String markerTitle;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_date_datemap);
		// getDoubleExtra falls back to 0, so a missing coordinate places the point at 0 latitude
		// or longitude.
		longitude = getIntent().getDoubleExtra(StringDecoder.decode(""), 0);
		latitude = getIntent().getDoubleExtra(StringDecoder.decode(""), 0);
		placeName = getIntent().getStringExtra(StringDecoder.decode(""));
		address = getIntent().getStringExtra(StringDecoder.decode(""));
		markerTitle = getIntent().getStringExtra(StringDecoder.decode(""));
		
		initViews();
		showLocation();
	}
	
	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.date_datemap_back_ly);
		titleText = (TextView) findViewById(R.id.yh_map_prompt_top_tx);
		mapView = (MapView)findViewById(R.id.mapviewOverlay);
		addressText = (TextView) findViewById(R.id.yh_date_datemap_addr_tx);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void showLocation() {
		titleText.setText(placeName);
		// TextUtils.isEmpty treats null and an empty string alike, so either one triggers the
		// lookup.
		if (!TextUtils.isEmpty(address)) {
			addressText.setText(address);
		}
		else {
			reverseGeocode();
		}
		
		LatLng location = new LatLng(latitude, longitude);
		mapView.getUiSettings().setZoomGesturesEnabled(true);
		TencentMap tencentMap = mapView.getMap();
		tencentMap.setCenter(location);
		// Zoom level 15 on the map's scale.
		tencentMap.setZoom(15);
		tencentMap.addMarker(new MarkerOptions()
			 .position(location)
			 .title(markerTitle)
			 .anchor(0.5f, 0.5f)
			 .icon(BitmapDescriptorFactory.defaultMarker())
			 ).showInfoWindow();
	}
	
	private void reverseGeocode() {
		// 逆地址解析
		if (latitude == null || longitude == null)
			return;
		// The search SDK's Location takes floats, so the coordinates keep only about seven
		// significant digits.
		float latF = latitude.floatValue();
		float lntF = longitude.floatValue();
		TencentSearch tencentSearch = new TencentSearch(DateMapActivity.this);
		Geo2AddressParam param = new Geo2AddressParam().location(new Location().lat(latF).lng(lntF));

		tencentSearch.geo2address(param, new HttpResponseListener() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, BaseObject response) {
		    	// The callback fills the same address view that showLocation left empty, once the
		    	// result arrives.
		    	if (response != null) {
		    		Geo2AddressResultObject oj = (Geo2AddressResultObject) response;
		            if (oj.result != null) {
		                addressText.setText(oj.result.address);
		            }
		    	}
		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, String responseText, Throwable throwable) {

		    }
        });
	}
}
