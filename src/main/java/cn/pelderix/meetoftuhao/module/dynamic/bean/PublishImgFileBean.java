/*
 * Holds one picture of a post while it is published: the local source and an optional compressed
 * copy, the size and JPEG quality recorded during compression, and the three server addresses
 * filled in after upload.
 */
package cn.pelderix.meetoftuhao.module.dynamic.bean;

import cn.pelderix.meetoftuhao.StringDecoder;

import java.io.Serializable;

public class PublishImgFileBean implements Serializable {
	private static final long serialVersionUID = -5326026218814308475L;
	private String filePath;//原图地址
	/**
	 * ImageUploadTask sends this file instead of the original when the path is non-empty and the
	 * file exists, and deletes it after a successful upload.
	 */
	private String compressedPath;//压缩图地址
	private int quality;//压缩质量
	private double width;// 图片宽
	private double height;// 图片高
	/**
	 * Empty means not yet uploaded; PublishTask skips compressing and uploading any picture whose
	 * url is already set.
	 */
	private String url;//原图网址
	private String thumbUrl;//缩略图
	private String smallUrl;//小图

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getCompressedPath() {
		return compressedPath;
	}

	public void setCompressedPath(String compressedPath) {
		this.compressedPath = compressedPath;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getSmallUrl() {
		return smallUrl;
	}

	public void setSmallUrl(String smallUrl) {
		this.smallUrl = smallUrl;
	}

	@Override
	public String toString(){
		// Each value follows a decoded prefix, and null fields print as "null"; compressedPath and
		// quality are not included.
		String imgStr = StringDecoder.decode("") + filePath;
		String s_width = StringDecoder.decode("") + width;
		String s_height = StringDecoder.decode("") + height;
		String srcUrl = StringDecoder.decode("") + url;
		String s_thumbUrl = StringDecoder.decode("") + thumbUrl;
		String s_smallUrl = StringDecoder.decode("") + smallUrl;
		return imgStr + s_width + s_height + srcUrl + s_thumbUrl + s_smallUrl;
	}
}
