/*
 * Shows the mall category screen to logged-in users only: a fixed grid of twelve garment
 * categories, plus brand and special-topic grids filled from one server request. onCreate builds
 * the views and the local category list, then sends the request under code 111. onRequestResult
 * parses that reply into the two remote lists and attaches their adapters. The category grid
 * height is computed from the screen width, and centre and enter key events are swallowed for the
 * whole screen.
 */
package cn.pelderix.meetoftuhao.module.mall.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.TextPair;
import cn.pelderix.meetoftuhao.bean.KeyValuePair;
import cn.pelderix.meetoftuhao.module.mall.adapter.BrandAdapter;
import cn.pelderix.meetoftuhao.module.mall.adapter.CategoryAdapter;
import cn.pelderix.meetoftuhao.module.mall.adapter.MallSpecialAdapter;
import cn.pelderix.meetoftuhao.module.mall.search.SearchTopBar;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.view.MyGridView;

import frame.upload.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商城分类页面
 */
public class MallActivity extends BaseActivity {

	private GridView commodityGrid;

	/**
	 * Feeds the category grid; it is built locally and never comes from the server.
	 */
	private List<GarmentItem> garmentItems;
	/**
	 * Filled in onRequestResult, so it stays null until the config reply arrives.
	 */
	private List<TextPair> commodities;
	private List<KeyValuePair> specialItems;

	private CategoryAdapter garmentAdapter;
	private BrandAdapter commodityAdapter;
	private MallSpecialAdapter specialAdapter;
	/**
	 * Height forced onto the category grid: four thirds of the screen width, less the padding.
	 */
	private int gridHeight;

	private MyGridView brandGrid;
	private MyGridView specialGrid;

	private int padding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 限制登入访问
		if (MyApplication.currentUser == null) {
			ActivityStarter.startActivityIfLoggedIn(getContext(),
					MallActivity.class);
			finish();
			return;
		}

		setContentView(R.layout.yh_mall_main);

		commodityGrid = (GridView) findViewById(R.id.mall_commodity_gridview);
		brandGrid = (MyGridView) findViewById(R.id.mall_brand_gridview);
		specialGrid = (MyGridView) findViewById(R.id.mall_special_gridview);


		// 搜索框
		SearchTopBar searchTopBar = new SearchTopBar(getContext(), findViewById(R.id.mall_head));
		searchTopBar.titleView.setText(Strings.decode(""));
		searchTopBar.confirmLayout.setVisibility(View.GONE);

		padding = dpToPx(MallActivity.this, 28);// 父View去除的长度
		padding = dpToPx(MallActivity.this, 20);
		// The width is divided by 3 before multiplying by 4. For a width of 1080 and density 3,
		// padding is 60, so the height is 360 * 4 - 60 = 1380.
		gridHeight = ((getWindowManager().getDefaultDisplay().getWidth()) / 3 * 4)
				- padding;
		LinearLayout.LayoutParams commodityParams = (android.widget.LinearLayout.LayoutParams) commodityGrid
				.getLayoutParams();
		// Writes the height into the existing params object during onCreate, before the first
		// layout pass.
		commodityParams.height = gridHeight;


		// 装扮分类列表初始化
		garmentItems = new ArrayList<GarmentItem>();

		// The first argument is the category id, and it does not follow display order. Tiles
		// appear in insertion order: head 1, shoulder 6, coat 3 and so on. Every badge count
		// starts at 0.
		garmentItems.add(new GarmentItem(1, R.drawable.profile_garment_icon_head,
				Strings.decode(""), 0));
		garmentItems.add(new GarmentItem(6, R.drawable.profile_garment_icon_shoulder,
				Strings.decode(""), 0));
		garmentItems.add(new GarmentItem(3, R.drawable.profile_garment_icon_coat,
				Strings.decode(""), 0));
		garmentItems.add(new GarmentItem(7, R.drawable.profile_garment_icon_hand,
				Strings.decode(""), 0));
		garmentItems.add(new GarmentItem(5, R.drawable.profile_garment_icon_foot,
				Strings.decode(""), 0));
		garmentItems.add(new GarmentItem(4, R.drawable.profile_garment_icon_leg,
				Strings.decode(""), 0));
		garmentItems.add(new GarmentItem(2, R.drawable.profile_garment_icon_neck,
				Strings.decode(""), 0));
		garmentItems.add(new GarmentItem(8, R.drawable.profile_garment_icon_trinket,
				Strings.decode(""), 0));
		garmentItems.add(new GarmentItem(9, R.drawable.profile_garment_icon_pet,
				Strings.decode(""), 0));
		garmentItems.add(new GarmentItem(10, R.drawable.profile_garment_icon_house,
				Strings.decode(""), 0));
		garmentItems.add(new GarmentItem(11, R.drawable.profile_garment_icon_car,
				Strings.decode(""), 0));
		garmentItems.add(new GarmentItem(12, R.drawable.profile_garment_icon_more,
				Strings.decode(""), 0));

		garmentAdapter = new CategoryAdapter(this, garmentItems);
		// A colour of 0 gives a fully transparent selector, so a touched tile shows no highlight.
		commodityGrid.setSelector(new ColorDrawable(0));
		commodityGrid.setAdapter(garmentAdapter);

		// 品牌列表初始化
		brandGrid.setSelector(new ColorDrawable(0));

		// Cleared in onRequestResult, which calls dismissLoading for every reply.
		showLoading(null);
		// 去服务端请求品牌和专题活动数据
		ApiRequests.getSystemConfig().send(getContext(), 111,
				Strings.decode(""));
	}

	@Override
	public void onRequestResult(HttpResponse response, int reqCode) {

		JSONObject res = response.getJson();
		dismissLoading();



		if (reqCode == 111) {
			// optInt yields 0 when the key is absent, so a reply without it takes the success
			// branch.
			int errno = res.optInt(Strings.decode(""));

			if (errno == 0) {
				// The brand list and the special list are both parsed from the same response
				// object, and each gets a new adapter.
				commodities = BeanParser.parseNameValueList(res);
				commodityAdapter = new BrandAdapter(this, commodities);
				brandGrid.setAdapter(commodityAdapter);
				specialItems = BeanParser.parseTitleContentList(res);
				specialAdapter = new MallSpecialAdapter(this, specialItems);
				specialGrid.setAdapter(specialAdapter);
			} else {
				showToast(res.optString(Strings.decode("")));
			}
		}
	}

	 View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final int id = v.getId();

			switch (id) {


			default:
				break;
			}

		}
	};

	/**
	 * Converts dp to pixels and rounds to nearest by adding 0.5 before truncating. For example, 20
	 * dp at density 1.5 gives 30.5, which becomes 30.
	 */
	public int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Inner, non-static class, so each instance keeps a reference to its MallActivity.
	 */
	public class GarmentItem {
		public int id;
		public int iconRes;
		public String title;
		public int badgeCount;

		public GarmentItem(int id, int icon, String title, int badgeCount) {
			this.id = id;
			this.iconRes = icon;
			this.title = title;
			this.badgeCount = badgeCount;
		}
	}
	/**
	 * Consumes both the down and up events for D-pad centre and Enter, so they never reach any
	 * view. Every other key takes the default path.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				return true;
		}

		return super.dispatchKeyEvent(event);
	}
}
