/*
 * Carries one pending post through PublishTask. The type picks the upload path, and the image and
 * video fields are filled in as uploads reply. Status records the outcome, and PublishQueue keeps
 * instances in its shared pending list.
 */
package cn.pelderix.meetoftuhao.module.dynamic.bean;

import cn.pelderix.meetoftuhao.StringDecoder;

import java.io.Serializable;
import java.util.List;

public class PublishStateBean implements Serializable {
	private static final long serialVersionUID = 7419228452229210970L;
	/**
	 * PublishTask.run fails any value other than 0, 1 or 2 before uploading anything.
	 */
	private int type;//发布类型 0文本 1图片 2视频
	private String content;//文字内容
	private Integer visibility;//可见性
	private List<String> topics;//话题列表
	/**
	 * PublishTask sets 1 on success and 2 on failure.
	 */
	private int status;
	/**
	 * Only chooses which tip toast PublishTask shows after a successful post: 2, 1, or any other
	 * value.
	 */
	private int publishKind;//发布种类
	private String filePath;//本地上传视频路径
	private Double rating;//图片/视频打分
	private String tag;//图片/视频标签
	/**
	 * For videos, a non-empty value makes PublishTask skip the file upload and publish directly; a
	 * successful video upload stores the returned address here.
	 */
	private String remoteUrl;//远程url
	private List<PublishImgFileBean> images;//图片列表
	/**
	 * This, imagePath and extra are filled from the video upload reply and copied into the Dynamic
	 * built after publishing.
	 */
	private String imageUrl;//视频封面
	private String imagePath;
	private String extra;
	/**
	 * Only getters are declared for the coordinates, so nothing in this class sets them.
	 */
	private double longitude;
	private double latitude;
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getVisibility() {
		return visibility;
	}

	public void setVisibility(Integer visibility) {
		this.visibility = visibility;
	}

	public List<String> getTopics() {
		return topics;
	}

	public void setTopics(List<String> topics) {
		this.topics = topics;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPublishKind() {
		return publishKind;
	}

	public void setPublishKind(int publishKind) {
		this.publishKind = publishKind;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Double getRating() {
		return rating;
	}

	public void setRating(Double rating) {
		this.rating = rating;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public List<PublishImgFileBean> getImages() {
		return images;
	}

	public void setImages(List<PublishImgFileBean> images) {
		this.images = images;
	}

	public double getLongitude() {
		return longitude;
	}
	
	public double getLatitude() {
		return latitude;
	}

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		// Each value follows a decoded prefix; topics, status, coordinates and the cover fields
		// are not printed.
		String s_type = StringDecoder.decode("") + type;
		String s_content = StringDecoder.decode("") + content;
		String s_visibility = StringDecoder.decode("") + visibility;
		String s_publishKind = StringDecoder.decode("") + publishKind;
		String s_filePath = StringDecoder.decode("") + filePath;
		String s_rating = StringDecoder.decode("") + rating;
		String s_tag = StringDecoder.decode("") + tag;
		String s_remoteUrl = StringDecoder.decode("") + remoteUrl;
		sb.append(s_type).append(s_content).append(s_visibility).append(s_publishKind).append(s_filePath).append(s_rating).append(s_tag).append(s_remoteUrl);
		
		// The image section is appended only for a non-empty list: the count, each image's text
		// prefixed by its index, then a closing decoded string.
		if(images != null && !images.isEmpty()){
			String s_images = StringDecoder.decode("") + images.size();
			sb.append(s_images);
			
			for(int i = 0; i < images.size(); i++){
				String num = i + StringDecoder.decode("");
				String imgBean = images.get(i).toString();
				sb.append(num + imgBean);
			}
			
			String s_end = StringDecoder.decode("");
			sb.append(s_end);
		}
		
		return sb.toString();
	}

}
