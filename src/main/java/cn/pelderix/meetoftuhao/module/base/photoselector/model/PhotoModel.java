package cn.pelderix.meetoftuhao.module.base.photoselector.model;

import java.io.Serializable;

/**
 * 相册里的一张照片。
 */
public class PhotoModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String path;
	private boolean checked;

	public PhotoModel(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
