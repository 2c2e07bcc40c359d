/*
 * Collects file parts for a multipart upload. addFile wraps each file in a FilePart with a fixed
 * content type and appends it, and getUploads exposes the parts in insertion order. createPart
 * builds a single part with a caller-chosen type without adding it to any batch.
 */
package frame.upload;

import cn.pelderix.meetoftuhao.StringDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class UploadBatch {
	private ArrayList<org.apache.commons.httpclient.methods.multipart.Part> uploads = new ArrayList<org.apache.commons.httpclient.methods.multipart.Part>();

	/**
	 * A FileNotFoundException from the part constructor propagates before add runs, leaving the
	 * list unchanged.
	 */
	public void addFile(String name, File file) throws FileNotFoundException {
		FilePart fp = new FilePart(name, file, StringDecoder.decode(""));
		uploads.add(fp);
	}

	/**
	 * Returns the internal list itself, so changes the caller makes to it show up in this batch.
	 */
	public List<org.apache.commons.httpclient.methods.multipart.Part> getUploads() {
		return uploads;
	}
	
	static public org.apache.commons.httpclient.methods.multipart.Part createPart(String name, File file, String contentType) throws FileNotFoundException {
		return new FilePart(name, file, contentType);
	}

}
