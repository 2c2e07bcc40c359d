package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;

/** Stand-in for Fresco's SimpleDraweeView (a renderer): an ImageView that keeps the Uri or controller it is given; draws nothing from them. */
public class SimpleDraweeView extends ImageView {

    private Uri uri;
    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        this.uri = uri;
        this.controller = null;
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        this.uri = null;
    }

    public DraweeController getController() {
        return controller;
    }
}
