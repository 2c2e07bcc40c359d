/*
 * A full-width dialog with a day wheel and a time wheel, filled from the arrays handed to the
 * factory or the five-argument constructor. Clicking a day records it; when that day's text
 * contains a decoded marker the time wheel is emptied, and clicking a day without it restores the
 * times. Confirm passes the recorded day and the time wheel's current index to the listener, then
 * dismisses; cancel or an outside touch only dismisses. The two-argument constructor applies the
 * theme and builds no views, and setOnTimeSelectListener has to be called before confirm is
 * pressed.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.view.wheel.ArrayWheelAdapter;
import cn.pelderix.meetoftuhao.view.wheel.WheelView;

public class DateTimeSelectDialog extends Dialog {
	private WheelView dayWheel, timeWheel;
	private Window window = null;
	public View contentView;
	private String[] days;
	private String[] times;
	/**
	 * Starts as the day wheel's value at index 1 and after that changes only in the day wheel's
	 * item-click callback.
	 */
	private String selectedDay = null;
	private Button cancelBtn, confirmBtn;
	private String title = null;
	/**
	 * True while the time wheel holds the empty adapter, so the times adapter is restored once, on
	 * the first unmarked day after a marked one.
	 */
	private boolean timeDisabled;
	private Context context;

	private OnTimeSelectListener listener;

	public interface OnTimeSelectListener {
		public void onSelected(String day, int timeIndex);
	}

	public DateTimeSelectDialog(Context context, int theme) {
		super(context, theme);

	}

	public static DateTimeSelectDialog createDialog(Context context, int theme, String title,
			String[] days, String[] times) {

		return new DateTimeSelectDialog(context, theme, title, days, times);
	}

	public DateTimeSelectDialog(Context context, int theme, String title, String[] days,
			String[] times) {

		this(context, theme);

		if (!TextUtils.isEmpty(title))
			this.title = title;

		this.days = days;
		this.times = times;
		this.context = context;
		setDialog();
	}

	private void setDialog() {
		setCanceledOnTouchOutside(true);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.yh_date_time_selelct_dialog, null);
		setContentView(contentView);
		window = this.getWindow();
		window.setLayout(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		bindViews();
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The index is read from the time wheel as it stands, including when it holds the
				// empty adapter after a marked day.
				listener.onSelected(selectedDay, timeWheel.getCurrentItem());
				dismiss();

			}
		});

	}

	void bindViews() {

		cancelBtn = (Button) findViewById(R.id.yh_date_time_select_cancle_btn);
		confirmBtn = (Button) findViewById(R.id.yh_date_time_select_confirm_btn);
		dayWheel = (WheelView) contentView.findViewById(R.id.yh_date_time_select_day_wheel);
		timeWheel = (WheelView) contentView.findViewById(R.id.yh_date_time_select_time_wheel);
		dayWheel.setAdapter(new ArrayWheelAdapter(days));
		// The second entry is preselected and selectedDay is read right away, so confirm yields a
		// day even if no day was clicked.
		dayWheel.setCurrentItem(1);
		selectedDay = dayWheel.getCurrentItemValue();
		dayWheel.setCyclic(false);
		dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
		dayWheel.setNowitemClickListener(new WheelView.OnNowItemClickListener() {

			@Override
			public void onNowItemClick(String nowItem) {
				selectedDay = nowItem;
				// 选中特定日期时清空时间选项
				if (selectedDay.contains(StringDecoder.decode(""))) {
					timeWheel.setAdapter(new ArrayWheelAdapter(new String[] {}));
					timeDisabled = true;
				}

				else {
					if (timeDisabled)
						timeWheel.setAdapter(new ArrayWheelAdapter(times));
					timeDisabled = false;

				}
			}
		});

		timeWheel.setAdapter(new ArrayWheelAdapter(times));
		// The time wheel also starts on its second entry; only its index, not its text, reaches
		// the listener.
		timeWheel.setCurrentItem(1);
		timeWheel.setCyclic(false);
		timeWheel.setInterpolator(new AnticipateOvershootInterpolator());

	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.listener = listener;

	}
}
