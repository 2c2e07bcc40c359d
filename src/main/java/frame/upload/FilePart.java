/*
 * Builds a multipart file part for Apache Commons HttpClient whose content type is chosen by the
 * caller, falling back to a default when the given value is null or empty. The chosen type is
 * stored in a field returned by getContentType and is also passed to the superclass through
 * setContentType.
 */
package frame.upload;

import android.text.TextUtils;

import cn.pelderix.meetoftuhao.StringDecoder;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 文件part
 */
public class FilePart extends org.apache.commons.httpclient.methods.multipart.FilePart {
	String contentType = StringDecoder.decode("");

	public FilePart(String name, File file, String contentType)
			throws FileNotFoundException {
		super(name, file);

		// TextUtils.isEmpty treats null and "" alike, so both get the default type.
		if (TextUtils.isEmpty(contentType))
			contentType = StringDecoder.decode("");

		this.contentType = contentType;
		setContentType(contentType);
	}

	@Override
	public String getContentType() {
		return contentType;
	}
}
