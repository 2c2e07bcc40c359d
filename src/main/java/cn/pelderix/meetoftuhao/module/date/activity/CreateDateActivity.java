/*
 * Runs the screen where a user composes and publishes a date: a type, a day, a time slot, a place,
 * a payment mode, a pick-up flag, a theme and an optional picture. Preferences can restore a place
 * and type chosen earlier. Picking a type asks the server for recommended places, which appear in
 * a horizontal list whose adapter posts taps back through placeHandler. On publish, validateInput
 * gates the flow, fillCreateDate copies the field state into the shared createDate bean, and
 * onResponse chains requests by identifier: 333 uploads the picture, 111 or 333 leads to 112 which
 * creates the date, and 51 loads places. When the free quota is used up, the bean is cached and
 * the user goes to the VIP or charge screen instead.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.CreateDate;
import cn.pelderix.meetoftuhao.bean.RecommendPlace;
import cn.pelderix.meetoftuhao.net.NetworkUtils;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;
import cn.pelderix.meetoftuhao.module.date.adapter.PlaceAdapter;
import cn.pelderix.meetoftuhao.module.date.view.DateDialog;
import cn.pelderix.meetoftuhao.module.date.view.DateTypeDialog;
import cn.pelderix.meetoftuhao.module.date.view.HorizontalListView;
import cn.pelderix.meetoftuhao.module.date.view.SolveHLvScrollView;
import cn.pelderix.meetoftuhao.module.date.view.TimeDialog;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.user.activity.BindInvitationCodeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.SelectImgActivity;
import cn.pelderix.meetoftuhao.module.user.view.AvatarPickerDialog;
import cn.pelderix.meetoftuhao.parser.BeanParser;
import cn.pelderix.meetoftuhao.utils.ActivityStarter;
import cn.pelderix.meetoftuhao.utils.AppUtils2;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.UmengStatsUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.analytics.AnalyticsEvents;
import frame.cache.BitmapUtils;
import frame.upload.HttpResponse;
import frame.util.Cache;
import frame.util.Logger;
import frame.util.Prefs;
import frame.util.StreamUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the adapter's flag callback, so a tap inside a list row can make the next row click
 * be ignored once.
 */
public class CreateDateActivity extends BaseActivity implements PlaceAdapter.OnSkipFlagsListener {

	private EditText dateTypeEdit, themeEdit;
	private LinearLayout recommendLayout;
	private TextView payTypeAllView, payTypeMeView, payTypeYouView, byCarView;
	private Button timeButton, addressButton, dateButton, issueButton;
	private EditText addressEdit;
	private RelativeLayout uploadPicLayout;
	private SimpleDraweeView picImage;
	private HashMap<String, String> labelMap = new HashMap<String, String>();
	private String remarkText = "";
	private String latitude, longitude, placeName, placeId; // 地点经纬度
	/**
	 * 2 matches the view named All, 0 the Me view and 1 the You view; the three pay-type clicks
	 * set it and fillCreateDate copies it to payMode.
	 */
	private int payType = 2; // 付款方式

	/**
	 * Toggled between 0 and 1 by the by-car view and sent as needCar.
	 */
	private int byCarFlag = 0; // 是否需要开车接送
	private LinearLayout topLayout;
	private TimeDialog timePickerDialog;
	private DateDialog dateDialog;
	private LinearLayout descLayout;
	private SolveHLvScrollView scrollView;
	WindowManager windowManager;
	private DateTypeDialog dateTypeDialog;
	private RelativeLayout dateTypeLayout, picDisplayLayout;
	private ImageView backImage;
	/**
	 * dateFormat builds the day labels, and dateTimeFormat parses the day label joined to the time
	 * label in getMinutesUntilDate.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
	private SimpleDateFormat displayFormat = new SimpleDateFormat(StringDecoder.decode(""));
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(StringDecoder.decode(""));
	private CreateDate createDate = new CreateDate();
	/**
	 * -1 in timeSlot means no slot was picked; dateIndex is a position in dateOptions, where 0 is
	 * the first, fixed label.
	 */
	private int timeSlot = -1, dateIndex = -1;
	/**
	 * Holds 15 labels: a fixed first label, today with a suffix, then the next 13 days.
	 */
	private ArrayList<String> dateOptions = null;
	private String todayDate;
	private File imageFile;
	private Uri cameraUri;
	private String selectedImagePath, draftPicPath, savedDateTypeIndex,
			picUrl, uploadedPicUrl, orderUrl, orderTitle, orderId;
	private HorizontalListView placeListView;
	private List<RecommendPlace> recommendPlaces = new ArrayList<RecommendPlace>();
	private PlaceAdapter placeAdapter;
	private String pickedLongitude, pickedLatitude;
	private int dateTypeIndex;
	/**
	 * Set by the adapter through setSkipFlags and cleared by the next row click, which they cause
	 * to be skipped.
	 */
	boolean suppressItemClick, skipItemSelect;
	/**
	 * Receives the adapter's messages: what 111 toggles the place at arg1 and fills or clears the
	 * address fields, and what 112 hides the recommendation strip.
	 */
	private Handler placeHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 111:
				final RecommendPlace place = (RecommendPlace) msg.obj;
				int position = msg.arg1;
				// A tap on the selected place deselects it and clears every place field, so the
				// address becomes editable text again and the upload area returns.
				if (place.isSelected()) {
					place.setSelected(false);
					// Removing and re-adding at the same index keeps the entry in its slot.
					recommendPlaces.remove(position);
					recommendPlaces.add(position, place);
					placeId = null;
					addressEdit.setText("");
					addressEdit.setHint(StringDecoder.decode(""));
					latitude = null;
					longitude = null;
					placeName = null;
					addressButton.setEnabled(true);
					addressEdit.setText("");
					addressEdit.setInputType(InputType.TYPE_CLASS_TEXT);
					picImage.setTag(StringDecoder.decode(""));
					setPicVisible(false);
				} else {
					// Clears every other selection and marks only the tapped index, so at most one
					// place stays selected.
					for (int i = 0; i < recommendPlaces.size(); i++) {
						if (recommendPlaces.get(i).isSelected()) {
							recommendPlaces.get(i).setSelected(false);
						}
						if (i == position) {
							recommendPlaces.get(i).setSelected(true);
						}
					}
					// An id of 0 becomes null, which fillCreateDate then sends as locationId 0.
					placeId = place.getId() == 0 ? null : ""+ place.getId();
					addressEdit.setText(place.getAddress());
					latitude = place.getLatitude() == null ? null : ""+ place.getLatitude();
					longitude = place.getLongitude() == null ? null : ""+ place.getLongitude();
					placeName = place.getPlaceName();
					// TYPE_NULL stops the keyboard from editing an address that a recommended
					// place supplied.
					addressEdit.setInputType(InputType.TYPE_NULL);
					// The address button stays usable only when the place has both coordinates, so
					// it can show them on the map.
					addressButton.setEnabled(hasLocation(latitude, longitude) ? true : false);
					setPicVisible(true);
					picImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(place.getImageUrl())));
					picImage.setTag(StringDecoder.decode(""));
				}
				placeAdapter.notifyDataSetChanged();
				picImage.requestLayout();
				// Posted so the scroll runs after the layout change; for example, with descLayout
				// at screen y 1800 and a scroll view 1200 high it scrolls to 600, and a negative
				// result is clamped to 0.
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						int[] ab = new int[2];
						descLayout.getLocationOnScreen(ab);
						int moveY = ab[1]- scrollView.getMeasuredHeight();
						if (moveY < 0) {
							moveY = 0;
						}
						scrollView.smoothScrollTo(0, moveY);
					}
				});
				break;
			case 112:
				RecommendPlace place2 = (RecommendPlace) msg.obj;
				int position2 = msg.arg1;
				recommendLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * True when preferences restored both a place name and an id; this stops the type dialog from
	 * opening by itself and locks the type to the saved index.
	 */
	private boolean hasSavedPlace = false;;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
		// Without a logged-in user the screen hands off to the login check and closes before any
		// view is built.
		if (MyApplication.currentUser == null) {
			ActivityStarter.startActivityIfLoggedIn(getActivity(), CreateDateActivity.class);
			finish();
			return;
		}
		// A user with bind state 0 and no invite code is sent to bind one first.
		if (MyApplication.currentUser.getBindState()== 0 && TextUtils.isEmpty(MyApplication.currentUser.getInviteCode())) {
			openActivity(BindInvitationCodeActivity.class);
			finish();
			return;
		}
		Cache.remove(StringDecoder.decode(""));
		Cache.remove(StringDecoder.decode(""));
		// The draft values must be loaded before initViews, which reads them to prefill the
		// address, type and picture.
		placeName = Prefs.getStringOrDefault(StringDecoder.decode(""), null);
		placeId = Prefs.getStringOrDefault(StringDecoder.decode(""), null);
		longitude = Prefs.getStringOrDefault(StringDecoder.decode(""), null);
		latitude = Prefs.getStringOrDefault(StringDecoder.decode(""), null);
		draftPicPath = Prefs.getStringOrDefault(StringDecoder.decode(""), null);
		savedDateTypeIndex = Prefs.getStringOrDefault(StringDecoder.decode(""), null);
		setContentView(R.layout.yh_date_createdate);
		initViews();
		initPlaceList(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When the intent carries the matching extra, the screen opens the detail screen and
		// finishes; the extra is cleared first so a later resume does not repeat this.
		if (TextUtils.equals(getIntent().getStringExtra(StringDecoder.decode("")), StringDecoder.decode(""))) {
			Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
			openActivity(DetailTestActivitiy.class);
			getIntent().putExtra(StringDecoder.decode(""), (Serializable) null);
			finish();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent lets onResume check the extras that arrived with it.
		setIntent(intent);
		Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Does nothing offline and shows no loading; the reply arrives in onResponse with identifier
	 * 51.
	 */
	private void loadRecommendPlaces(int dateType) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			showLoading(StringDecoder.decode(""));
			ApiRequests.getOnlineStatus(MyApplication.getCurrentUserId(), dateType).send(getActivity(),51, StringDecoder.decode(""));
		}
	}

	protected boolean hasLocation(String latitude, String longitude) {
		return !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	void initViews() {
		descLayout = (LinearLayout) findViewById(R.id.yh_date_createdate_desc_ll);
		recommendLayout = (LinearLayout) findViewById(R.id.recommend_place_ll);
		picDisplayLayout = (RelativeLayout)findViewById(R.id.yh_createdate_pic_display_rl);
		uploadPicLayout = (RelativeLayout)findViewById(R.id.yh_createdate_upload_pic_rl);
		uploadPicLayout.setOnClickListener(clickListener);
		picImage = (SimpleDraweeView) findViewById(R.id.createdate_pic_img);
		picImage.setOnClickListener(clickListener);
		picImage.setTag(StringDecoder.decode(""));
		topLayout = (LinearLayout) findViewById(R.id.createdate_top_ly);
		scrollView = (SolveHLvScrollView) findViewById(R.id.createdate_content_sv);
		backImage = (ImageView) findViewById(R.id.createdate_back_img);
		backImage.setOnClickListener(clickListener);
		windowManager = getWindowManager();
		dateButton = (Button) findViewById(R.id.createdate_date_btn);
		dateButton.setOnClickListener(clickListener);
		timeButton = (Button) findViewById(R.id.createdate_time_btn);
		timeButton.setOnClickListener(clickListener);
		issueButton = (Button) findViewById(R.id.createdate_issue_btn);
		issueButton.setOnClickListener(clickListener);
		addressButton = (Button) findViewById(R.id.createdate_address_btn);
		addressButton.setOnClickListener(clickListener);
		payTypeAllView = (TextView) findViewById(R.id.createdate_paytypeA_tx);
		payTypeAllView.setOnClickListener(clickListener);
		payTypeMeView = (TextView) findViewById(R.id.createdate_paytypeMe_tx);
		payTypeMeView.setOnClickListener(clickListener);
		payTypeYouView = (TextView) findViewById(R.id.createdate_paytypeYou_tx);
		payTypeYouView.setOnClickListener(clickListener);
		byCarView = (TextView) findViewById(R.id.createdate_bycar_tx);
		byCarView.setOnClickListener(clickListener);
		addressEdit = (EditText) findViewById(R.id.createdate_address_et);
		// A restored place locks the address field, and the address button is enabled only when
		// that place lacks a coordinate.
		if (!TextUtils.isEmpty(placeName) && !TextUtils.isEmpty(placeId)) {
			hasSavedPlace = true;
			addressEdit.setText(placeName);
			addressEdit.setInputType(InputType.TYPE_NULL);
			if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
				addressButton.setEnabled(true);
			} else {
				addressButton.setEnabled(false);
			}
		}
		dateTypeLayout = (RelativeLayout) findViewById(R.id.createdate_dateType_rl);
		dateTypeLayout.setOnClickListener(clickListener);
		dateTypeEdit = (EditText) findViewById(R.id.createdate_dateType_et);
		themeEdit = (EditText) findViewById(R.id.createdate_theme_et);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// This fixed label is option 0; choosing it hides the time button, and fillCreateDate then
		// uses a date a week ahead.
		String todayString = StringDecoder.decode("");
		dateButton.setText(todayString);
		dateIndex = 0;
		dateOptions = new ArrayList<String>();
		dateOptions.add(todayString);
		dateOptions.add(dateFormat.format(calendar.getTime()) +StringDecoder.decode(""));
		todayDate = dateFormat.format(calendar.getTime());
		// Setting DAY_OF_MONTH one higher relies on the lenient Calendar to roll over month ends,
		// so 31 January becomes 1 February.
		for (int i = 0; i < 13; i++) {
			calendar.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH) + 1);
			dateOptions.add(dateFormat.format(calendar.getTime()));
		}
		dateDialog = new DateDialog(CreateDateActivity.this, R.style.Dialog, dateOptions);
		dateDialog.setOnDateListener(new DateDialog.OnDateListener() {
					@Override
					public void onDateSelected(String label, Integer index) {
						dateIndex = index;
						dateButton.setText(label);
						// Index 1 swaps the suffixed label for the plain formatted date, the form
						// that getMinutesUntilDate and fillCreateDate read back from the button.
						if (index == 0) {
							timeButton.setVisibility(View.GONE);
						} else if (index == 1) {
							timeButton.setVisibility(View.VISIBLE);
							dateButton.setText(todayDate);
						} else {
							timeButton.setVisibility(View.VISIBLE);
						}
					}
				});
		timeButton.setText(StringDecoder.decode(""));
		labelMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
		labelMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
		labelMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
		labelMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
		labelMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
		labelMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
		labelMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
		labelMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
		labelMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
		labelMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
		labelMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
		// Without a saved place, the type dialog opens at once, and picking a non-empty type loads
		// recommended places.
		if (!hasSavedPlace) {
			dateTypeDialog = new DateTypeDialog(CreateDateActivity.this,R.style.Dialog);
			dateTypeDialog.setOnDateTypeListener(new DateTypeDialog.OnDateTypeListener() {
						@Override
						public void onDateTypeSelected(String dateType, Integer index) {
							dateTypeIndex = index;
							if (!"".equals(dateType)) {
								dateTypeEdit.setText(dateType);
								dateTypeEdit.setEnabled(true);
								loadRecommendPlaces(dateTypeIndex);
							}
						}
					});
			dateTypeDialog.show();
		} else {
			// The saved index is parsed and used to index dateTypeLabels; the click listener is
			// removed so the type cannot change.
			dateTypeIndex = Integer.parseInt(savedDateTypeIndex);
			dateTypeEdit.setText(MyApplication.dateTypeLabels[dateTypeIndex]);
			dateTypeEdit.setInputType(InputType.TYPE_NULL);
			dateTypeEdit.setEnabled(false);
			dateTypeLayout.setOnClickListener(null);
		}
		timePickerDialog = new TimeDialog(CreateDateActivity.this, R.style.Dialog);
		timePickerDialog.setOnTimeListener(new TimeDialog.OnTimeListener() {
					@Override
					public void onTimeSelected(String label, Integer index) {
						timeSlot = index;
						// Index -1 puts back the default time label.
						if (index == -1) {
							timeButton.setText(StringDecoder.decode(""));
						} else {
							timeButton.setText(label);
						}
					}
				});
		if (!TextUtils.isEmpty(draftPicPath)) {
			Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
			((RelativeLayout.LayoutParams) picDisplayLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
			// The draft picture's height keeps a 312:720 ratio to the device width, so a 1080 px
			// wide screen gives 468 px.
			picDisplayLayout.getLayoutParams().height = MyApplication.deviceInfo.width * 312 / 720;
			picImage.setImageURI(Uri.parse(AppUtils2.sanitizeUrl(draftPicPath)));
			picImage.setTag(StringDecoder.decode(""));
			picImage.setClickable(true);
			picImage.setVisibility(View.VISIBLE);
		}
		Logger.log(StringDecoder.decode(""),StringDecoder.decode("") + recommendLayout.getScrollY());
	}

	/**
	 * false creates the adapter once from onCreate; true, after identifier 51, gives the adapter
	 * the new list, shows the strip and installs the row click, so it needs the false call first.
	 */
	private void initPlaceList(boolean haveContent) {
		if (!haveContent) {
			placeListView = (HorizontalListView) findViewById(R.id.hlv);
			placeAdapter = new PlaceAdapter(CreateDateActivity.this, placeHandler, recommendPlaces);
			placeListView.setAdapter(placeAdapter);
		} else {
			placeAdapter.setData(recommendPlaces);
			recommendLayout.setVisibility(View.VISIBLE);
			placeListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The skip is one-shot: both flags are cleared whichever one was set.
					if (suppressItemClick || skipItemSelect) {
						suppressItemClick = false;
						skipItemSelect = false;
						return;
					}
					if (recommendPlaces.isEmpty()) {
						return;
					}
					Intent intent = new Intent(getActivity(),DateThemeDetailActivity.class);
					intent.putExtra(StringDecoder.decode(""), ""+ recommendPlaces.get(position).getId());
					intent.putExtra(StringDecoder.decode(""), false);
					// REORDER_TO_FRONT brings an existing detail screen forward instead of
					// stacking another copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * true hides the upload area and shows the picture as a square at device width; false does the
	 * reverse and adds a 15 dp bottom margin.
	 */
	private void setPicVisible(boolean visible) {
		if (visible) {
			uploadPicLayout.setVisibility(View.GONE);
			picImage.setVisibility(View.VISIBLE);
			((RelativeLayout.LayoutParams)picDisplayLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
			picImage.getLayoutParams().height = MyApplication.deviceInfo.width;
			picImage.getLayoutParams().width = MyApplication.deviceInfo.width;
		} else {
			uploadPicLayout.setVisibility(View.VISIBLE);
			picImage.setVisibility(View.GONE);
			((RelativeLayout.LayoutParams) picDisplayLayout.getLayoutParams()).setMargins(0, 0, 0, MyApplication.deviceInfo.dpToPx(15));
		}
	}

	OnClickListener clickListener = new OnClickListener() {
		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.createdate_back_img:
				CreateDateActivity.this.finish();
				break;

			case R.id.yh_createdate_upload_pic_rl:
			case R.id.createdate_pic_img:
				// Camera and gallery choices both come back through onActivityResult, with codes 1
				// and 3.
				AvatarPickerDialog pickerDialog = new AvatarPickerDialog(
						CreateDateActivity.this, R.style.Dialog);
				pickerDialog.show();
				pickerDialog.setOnPickListener(new AvatarPickerDialog.OnPickListener() {
					@Override
					public void onPick(String choice) {
						if (TextUtils.equals(choice,StringDecoder.decode(""))) { // 拍照传值
							openCamera();
						} else if (TextUtils.equals(choice,StringDecoder.decode(""))) {
							openGallery();
						}
					}
				});
				break;

			case R.id.createdate_dateType_rl:
				// Creates the dialog only if none exists yet, using the same listener as
				// initViews.
				if (dateTypeDialog == null) {
					dateTypeDialog = new DateTypeDialog(CreateDateActivity.this, R.style.Dialog);
					dateTypeDialog.setOnDateTypeListener(new DateTypeDialog.OnDateTypeListener() {
								@Override
								public void onDateTypeSelected(String dateType, Integer index) {
									dateTypeIndex = index;
									if (!"".equals(dateType)) {
										dateTypeEdit.setText(dateType);
										dateTypeEdit.setEnabled(true);
										loadRecommendPlaces(dateTypeIndex);
									}
								}
							});
				}
				dateTypeDialog.show();
				break;

			case R.id.createdate_paytypeA_tx:
				payTypeAllView.setBackgroundResource(R.drawable.yh_default_checkbox2);
				payTypeMeView.setBackgroundResource(R.drawable.yh_default_checkbox1);
				payTypeYouView.setBackgroundResource(R.drawable.yh_default_checkbox1);
				payTypeAllView.setTextColor(getResources().getColor(	R.color.default_text));
				payTypeMeView.setTextColor(getResources().getColor(	R.color.default_checkbox2));
				payTypeYouView.setTextColor(getResources().getColor(R.color.default_checkbox2));
				payType = 2;
				break;

			case R.id.createdate_paytypeMe_tx:
				payTypeAllView.setBackgroundResource(R.drawable.yh_default_checkbox1);
				payTypeMeView.setBackgroundResource(R.drawable.yh_default_checkbox2);
				payTypeYouView.setBackgroundResource(R.drawable.yh_default_checkbox1);
				payTypeAllView.setTextColor(getResources().getColor(R.color.default_checkbox2));
				payTypeMeView.setTextColor(getResources().getColor(R.color.default_text));
				payTypeYouView.setTextColor(getResources().getColor(R.color.default_checkbox2));
				payType = 0;
				break;

			case R.id.createdate_paytypeYou_tx:
				payTypeAllView.setBackgroundResource(R.drawable.yh_default_checkbox1);
				payTypeMeView.setBackgroundResource(R.drawable.yh_default_checkbox1);
				payTypeYouView.setBackgroundResource(R.drawable.yh_default_checkbox2);
				payTypeAllView.setTextColor(getResources().getColor(R.color.default_checkbox2));
				payTypeMeView.setTextColor(getResources().getColor(R.color.default_checkbox2));
				payTypeYouView.setTextColor(getResources().getColor(R.color.default_text));
				payType = 1;
				break;

			case R.id.createdate_date_btn:
				dateDialog.show();
				break;

			case R.id.createdate_time_btn:
				timePickerDialog.show();
				break;

			case R.id.createdate_address_btn:
				// With a known place and coordinates, the map shows that place; otherwise a map
				// picker opens, and its result arrives as code 3333.
				if (!TextUtils.isEmpty(placeName) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
					Intent intentAddress = new Intent(CreateDateActivity.this, DateMapActivity.class);
					intentAddress.putExtra(StringDecoder.decode(""),Double.parseDouble(latitude));
					intentAddress.putExtra(StringDecoder.decode(""),Double.parseDouble(longitude));
					intentAddress.putExtra(StringDecoder.decode(""), placeName);
					intentAddress.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
					startActivity(intentAddress);
				} else {
					Intent i = new Intent(CreateDateActivity.this,MapActivity.class);
					startActivityForResult(i, 3333);
				}
				break;

			case R.id.createdate_bycar_tx:
				if (byCarFlag == 1) {
					byCarView.setTextColor(getResources().getColor(R.color.default_checkbox2));
					byCarView.setBackgroundResource(R.drawable.yh_default_checkbox1);
					byCarFlag = 0;
					break;
				}
				byCarView.setTextColor(getResources().getColor(R.color.default_text));
				byCarView.setBackgroundResource(R.drawable.yh_default_checkbox2);
				byCarFlag = 1;
				break;

			case R.id.createdate_issue_btn:
				if (validateInput()) {
					showProgress(StringDecoder.decode(""));
					// The picture tag marks a picture the user picked, and imageFile must also be
					// set before an upload is attempted.
					if (StringDecoder.decode("").equals(picImage.getTag()) && imageFile != null) {
						// A freeCreateNum of -1 means no limit; otherwise reaching it redirects,
						// so with 3 free and 3 created the user goes to the VIP or charge screen.
						if (MyApplication.userDataConfig.getFreeCreateNum() != -1 && MyApplication.userDataConfig.getFreeCreateNum() <= MyApplication.userDataConfig.getCreatedCount()) {
							dismissLoading();
							fillCreateDate();
							// Puts the image file and the filled bean in Cache before leaving this
							// screen.
							Cache.put(StringDecoder.decode(""), imageFile);
							Cache.put(StringDecoder.decode(""),createDate);
							UmengStatsUtil.reportGiftClick();
							goToVipOrCharge();
						} else {
							try {
								// Upload reply 333 then fills the bean with the picture URL and
								// sends the create request.
								ApiRequests.uploadIdCard(imageFile).send(getActivity(), 333,StringDecoder.decode(""));
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						}
					} else {
						Logger.log(StringDecoder.decode(""), StringDecoder.decode("") +MyApplication.userDataConfig.getFreeCreateNum()
								+ StringDecoder.decode("") +MyApplication.userDataConfig.getCreatedCount());
						// Same quota rule as the picture branch; under the limit the date is
						// created directly with identifier 112.
						if (MyApplication.userDataConfig.getFreeCreateNum() != -1
								&& MyApplication.userDataConfig.getFreeCreateNum() <= MyApplication.userDataConfig.getCreatedCount()) {
							dismissLoading();
							fillCreateDate();
							Cache.put(StringDecoder.decode(""),
									createDate);
							UmengStatsUtil.reportGiftClick();
							goToVipOrCharge();
						} else {
							fillCreateDate();
							ApiRequests.createDate(createDate).send(getActivity(), 112,StringDecoder.decode(""));

						}
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Users without VIP go to the VIP screen tagged with this screen as the source; VIP users go
	 * to the charge screen.
	 */
	protected void goToVipOrCharge() {
		if (!MyApplication.isVip()) {
			openActivityWithSource(VipActivity.class,StringDecoder.decode(""), CreateDateActivity.class);
		} else {
			openActivity(ChargeCreateDateActivity.class);
		}
	}

	/**
	 * Read by every submit path, so it must run after the last upload or order reply has stored
	 * its URL or order number.
	 */
	public void fillCreateDate() {
		createDate.locationId = !TextUtils.isEmpty(placeId) ? Long.parseLong(placeId) : 0; // 地点Id
		createDate.typeIndex = dateTypeIndex;
		createDate.theme = themeEdit.getText().toString();
		String period = "";
		// Maps the slot to a timeType and a period suffix: -1 gives 1, 0 gives 3, 1 gives 4 and 2
		// gives 5.
		if (timeSlot == -1) {
			period = StringDecoder.decode("");
			createDate.timeType = 1;
		} else if (timeSlot == 0) {
			period = StringDecoder.decode("");
			createDate.timeType = 3;
		} else if (timeSlot == 1) {
			period = StringDecoder.decode("");
			createDate.timeType = 4;
		} else if (timeSlot == 2) {
			period = StringDecoder.decode("");
			createDate.timeType = 5;
		}
		// The fixed first option overrides timeType to 2 and sets the start date a week ahead; for
		// example, the 28th of a 30-day month gives the 5th of the next month.
		if (dateIndex == 0) {
			createDate.timeType = 2;
			Calendar inviteCalendar = Calendar.getInstance();
			inviteCalendar.set(Calendar.DAY_OF_MONTH,
					inviteCalendar.get(Calendar.DAY_OF_MONTH) + 7);
			createDate.startDate = dateFormat.format(inviteCalendar.getTime()) + StringDecoder.decode("");
		} else {
			createDate.startDate = dateButton.getText().toString() + period;
		}
		createDate.address = addressEdit.getText().toString();
		// Coordinates from a restored or recommended place win; otherwise the map picker's values
		// are used, and -1 marks a missing one.
		if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
			createDate.latitude = Double.parseDouble(latitude);
			createDate.longitude = Double.parseDouble(longitude);
		} else {
			createDate.latitude = TextUtils.isEmpty(pickedLatitude) ? -1 : Double.parseDouble(pickedLatitude);
			createDate.longitude = TextUtils.isEmpty(pickedLongitude) ? -1 : Double.parseDouble(pickedLongitude);
		}
		createDate.typeName = dateTypeEdit.getText().toString();
		createDate.payMode = payType;
		createDate.needCar = byCarFlag;
		createDate.coverUrl = picUrl;
		createDate.orderNo = orderId;
		createDate.photoUrl = uploadedPicUrl;
	}

	/**
	 * Checks run in order and only the first failure shows a toast; the allowed window is 0 to
	 * 43200 minutes, which is 30 days.
	 */
	Boolean validateInput() {
		Boolean result = false;
		if(dateTypeEdit.getText().toString().equals("")) {
			showToast(StringDecoder.decode(""));
		} else if(getMinutesUntilDate() < 0) {
			showToast(StringDecoder.decode(""));
		} else if (getMinutesUntilDate() > 43200) {
			showToast(StringDecoder.decode(""));
		} else if(addressEdit.getText().toString().equals("")) {
			showToast(StringDecoder.decode(""));
		} else if(normalizeSpaces(themeEdit.getText().toString().trim()).equals("")) {
			showToast(StringDecoder.decode(""));
		} else {
			result = true;
		}
		return result;
	}

	long getMinutesUntilDate() {
		long minutes = 0;
		try {
			// The day label and time label are joined with a space and parsed with one pattern.
			Date datetimeDate = dateTimeFormat.parse(dateButton.getText().toString()+ " "+ timeButton.getText().toString());
			// Formatting now and parsing it back gives it the pattern's precision, so both sides
			// drop the same fields.
			Date currentDate = dateTimeFormat.parse(dateTimeFormat.format(new Date()).toString());
			// Integer division truncates, so 90 seconds gives 1 minute; when parsing fails,
			// minutes stays 0.
			minutes = (datetimeDate.getTime() - currentDate.getTime())/ 1000 / 60;

		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return minutes;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 equals Activity.RESULT_OK, so cancelled pickers change nothing.
		if (resultCode == -1) {
			switch (requestCode) {
			case 1:// 拍照生成新照片
				// Reads the file that openCamera stored in cameraUri and passes it to the crop
				// screen, which replies with code 4.
				imageFile = new File(StreamUtil.getPath(getActivity(), cameraUri));
				Intent cameraSelectIntent = new Intent(CreateDateActivity.this,SelectImgActivity.class);
				cameraSelectIntent.putExtra(StringDecoder.decode(""), imageFile.getPath());
				startActivityForResult(cameraSelectIntent, 4);
				break;
			case 2:// 传回的小图片
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap bitmap = (Bitmap) bundle.getParcelable(StringDecoder.decode(""));
					try {
						File file = new File(MyApplication.photoDir,StringDecoder.decode(""));
						file.getParentFile().mkdirs();
						FileOutputStream fos = new FileOutputStream(file);
						// Writes the returned bitmap as a PNG; the quality value has no effect on
						// lossless PNG.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					} catch (Exception e) {
						e.printStackTrace();
						showToast(StringDecoder.decode(""));
					}
				}
				break;
			case 3:// 使用相册传值
				// The gallery path goes to the same crop screen with code 4.
				String imagePath = data.getStringExtra(StringDecoder.decode(""));
				try {
					imageFile = new File(imagePath);
					Logger.log(StringDecoder.decode(""),""+ Uri.decode(imageFile.getPath()));
					Intent gallerySelectIntent = new Intent(CreateDateActivity.this,SelectImgActivity.class);
					gallerySelectIntent.putExtra(StringDecoder.decode(""),Uri.decode(imageFile.getPath()));
					startActivityForResult(gallerySelectIntent, 4);
				} catch (Exception e) {
					showToast(StringDecoder.decode(""));
				}
				break;
			case 4:// 选图页面返回的图片路径
				selectedImagePath = data.getStringExtra(StringDecoder.decode(""));
				Logger.log(StringDecoder.decode(""),""+ selectedImagePath);
				// The new picture is applied only if code 1 or 3 set imageFile first; the tag then
				// marks it as picked, so publishing uploads it.
				if (imageFile != null) {
					imageFile = new File(selectedImagePath);
					Bitmap bitmap = BitmapUtils.loadBitmap(selectedImagePath);
					picImage.setVisibility(View.VISIBLE);
					picImage.setImageBitmap(bitmap);
					picImage.setTag(StringDecoder.decode(""));
					setPicVisible(true);
				}
				break;
			case 3333:
				// These picked coordinates feed fillCreateDate when no place coordinates exist.
				pickedLongitude = data.getExtras().getString(StringDecoder.decode(""));
				pickedLatitude = data.getExtras().getString(StringDecoder.decode(""));
				addressEdit.setText(data.getExtras().getString(StringDecoder.decode("")));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResponse(HttpResponse hr, int identifier) {
		// Each identifier matches one request; a code of 0 in the reply means success.
		if (identifier == 111) {
			if (hr.getJson().optInt(StringDecoder.decode("")) == 0) {
				// Stores the order fields and cover URL, then fills the bean and creates the date.
				orderId = hr.getJson().optString(StringDecoder.decode(""));
				orderTitle = hr.getJson().optString(StringDecoder.decode(""));
				orderUrl = hr.getJson().optString(StringDecoder.decode(""));
				picUrl =  hr.getJson().optString(StringDecoder.decode(""));
				fillCreateDate();
				ApiRequests.createDate(createDate).send(getActivity(), 112,StringDecoder.decode(""));
			} else {
				dismissLoading();
				showToast(hr.getJson().optString(StringDecoder.decode("")));
			}
		} else if (identifier == 112) {
			dismissLoading();
			if (hr.getJson().optInt(StringDecoder.decode("")) == 0) {
				// The toast text depends on the VIP state, and a missing config counts as non-VIP.
				if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.isVip()) {
					showToast(StringDecoder.decode(""));
				} else {
					showToast(StringDecoder.decode(""));
				}
				Prefs.putLong(StringDecoder.decode(""),hr.getJson().optLong(StringDecoder.decode("")));
				Prefs.putLong(StringDecoder.decode(""), MyApplication.getCurrentUserId().longValue());
				Prefs.putString(StringDecoder.decode(""),StringDecoder.decode(""));
				// Clears saved preference values and the in-memory draft fields, so the next visit
				// starts with an empty form.
				Prefs.putString(StringDecoder.decode(""), null);
				Prefs.putString(StringDecoder.decode(""), null);
				Prefs.putString(StringDecoder.decode(""), null);
				Prefs.putString(StringDecoder.decode(""), null);
				Prefs.putString(StringDecoder.decode(""),null);
				placeName = null;
				placeId = null;
				longitude = null;
				latitude = null;
				draftPicPath = null;
				hasSavedPlace = false;
				openActivity(DetailTestActivitiy.class);
				// Counts this date and saves it, so the next quota check sees the new total.
				MyApplication.userDataConfig.setCreatedCount(MyApplication.userDataConfig.getCreatedCount()+ 1);
				MyApplication.saveUserData();
				UmengStatsUtil.reportDateCreated();
				AnalyticsEvents.reportEvent45();
				finish();
			} else {
				showToast(hr.getJson().optString(StringDecoder.decode("")));
			}
		} else if (identifier == 333) {
			if (hr.getJson().optInt(StringDecoder.decode("")) == 0) {
				uploadedPicUrl = hr.getJson().optString(StringDecoder.decode(""));
				fillCreateDate();
				ApiRequests.createDate(createDate).send(getActivity(), 112,StringDecoder.decode(""));
			} else {
				dismissLoading();
				showToast(hr.getJson().optString(StringDecoder.decode("")));
			}
		} else if (identifier == 51) {
			dismissLoading();
			if (hr.getJson().optInt(StringDecoder.decode("")) == 0) {
				// Replaces the field with a fresh list; initPlaceList(true) gives that same list
				// to the adapter, so the handler's index updates and the adapter share one list.
				recommendPlaces = BeanParser.parseRecommendPlaces(hr.getJson());
				if (recommendPlaces != null && recommendPlaces.size() > 0) {
					initPlaceList(true);
				} else {
					recommendLayout.setVisibility(View.GONE);
				}
			} else {
				showToast(hr.getJson().optString(StringDecoder.decode("")));
			}
			Logger.log(StringDecoder.decode(""),"" + recommendLayout.getScrollY());
		}
	}

	@Override
	public void onRequestFailed(int identifier) {
		super.onRequestFailed(identifier);
		// Any failed request hides the recommendation strip, whatever its identifier.
		recommendLayout.setVisibility(View.GONE);
	}

	protected String normalizeSpaces(String result) {
		// Matches of the decoded pattern become single spaces; validateInput uses this so a theme
		// of blanks counts as empty.
		return result.replaceAll(StringDecoder.decode(""), " ");
	}

	private void openCamera() {
		Intent openCameraIntent = new Intent(StringDecoder.decode(""));
		// The current time in the file name keeps each shot separate, and cameraUri stays in a
		// field because result code 1 reads it.
		cameraUri = Uri.fromFile(new File(MyApplication.photoDir,StringDecoder.decode("") + String.valueOf(System.currentTimeMillis())+ StringDecoder.decode("")));
		openCameraIntent.putExtra(StringDecoder.decode(""), cameraUri);
		try {
			openCameraIntent.putExtra(StringDecoder.decode(""), true);
			startActivityForResult(openCameraIntent, 1);
		} catch (ActivityNotFoundException anf) {
			anf.printStackTrace();
		}
	}

	private void openGallery() {
		Intent photoPickerIntent = new Intent(this, PhotoSelectorActivity.class);
		photoPickerIntent.putExtra(StringDecoder.decode(""), false);
		// The selector's reply arrives as result code 3.
		startActivityForResult(photoPickerIntent, 3);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		switch (keyCode) {
		// Center and Enter key events are consumed on both press and release, so they never reach
		// the form's views.
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return true;
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void setSkipFlags(boolean suppressItemClick, boolean skipItemSelect) {
		this.suppressItemClick = suppressItemClick;
		this.skipItemSelect = skipItemSelect;
	}
}
