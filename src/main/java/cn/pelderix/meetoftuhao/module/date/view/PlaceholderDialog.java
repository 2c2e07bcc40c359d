/*
 * A Dialog subclass that only declares public view fields for an icon, texts and an action button;
 * nothing here assigns them, and only subclasses or this package can call its protected
 * constructor.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class PlaceholderDialog extends Dialog
{
	public ImageView iconImg;
	public TextView footerText;
	public TextView subtitleText;
	public TextView infoText;
	public TextView titleText;
	public Button actionBtn;

	protected PlaceholderDialog()
	{
		super(null);
	}
}
