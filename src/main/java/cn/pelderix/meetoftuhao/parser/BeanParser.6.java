package cn.pelderix.meetoftuhao.parser;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.Ad;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.Home;
import cn.pelderix.meetoftuhao.bean.HomeDynamicList;
import cn.pelderix.meetoftuhao.bean.Notice;
import cn.pelderix.meetoftuhao.bean.ThemeList;
import cn.pelderix.meetoftuhao.bean.Topic;
import cn.pelderix.meetoftuhao.bean.Topics;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;

import frame.base.bean.PageList;
import frame.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Turns server JSON into dynamic feeds, the home page and date theme lists.
 */
public class BeanParser {
	
	//转换为一页动态列表
	public static PageList<Dynamic> parseDynamicPage(JSONObject jsonobject){
		PageList<Dynamic> pageList = new PageList<Dynamic>();
		Vector<Dynamic> dynamics = new Vector<Dynamic>();
		pageList.setItems(dynamics);

		if(jsonobject.isNull(StringDecoder.decode(""))){			
			return pageList;
		}

		JSONArray dynamicsJson = jsonobject.optJSONArray(StringDecoder.decode(""));
		if(dynamicsJson != null){
			for(int i=0;i<dynamicsJson.length();i++){
				Dynamic dynamic = new Dynamic();
				JSONObject json = dynamicsJson.optJSONObject(i);
				dynamic.setId(Long.valueOf(json.optLong(StringDecoder.decode(""))));
				dynamic.setContent(json.optString(StringDecoder.decode("")));
				dynamic.setPublishTime(json.optString(StringDecoder.decode("")));
				dynamic.setType(Integer.valueOf(json.optInt(StringDecoder.decode(""))));
				dynamic.setPictureUrl(json.optString(StringDecoder.decode("")));
				dynamic.setTitle(json.optString(StringDecoder.decode("")));
				if(!json.isNull(StringDecoder.decode("")))
					dynamic.setLatitude(json.optDouble(StringDecoder.decode("")));
				if(!json.isNull(StringDecoder.decode("")))
					dynamic.setLongitude(json.optDouble(StringDecoder.decode("")));
				dynamic.setAddress(json.optString(StringDecoder.decode("")));
				dynamic.setCommentCount(json.optInt(StringDecoder.decode("")));
				dynamic.setLikeCount(json.optInt(StringDecoder.decode("")));
				dynamic.setShareCount(json.optInt(StringDecoder.decode("")));
				dynamic.setDescription(json.optString(StringDecoder.decode("")));
				dynamic.setLiked(Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))));
				
				
				User user = new User();
				JSONObject userJson = json.optJSONObject(StringDecoder.decode(""));
				if(userJson != null){
					user.setUserId(Long.valueOf(userJson.optLong(StringDecoder.decode(""))));
					user.setNickname(userJson.optString(StringDecoder.decode("")));
					user.setAge(Integer.valueOf(userJson.optInt(StringDecoder.decode(""))));
					user.setSex(Integer.valueOf(userJson.optInt(StringDecoder.decode(""))));
					user.setVip(Integer.valueOf(userJson.optInt(StringDecoder.decode(""))));
					user.setAvatar(userJson.optString(StringDecoder.decode("")));
					user.setWealthLevel(Integer.valueOf(userJson.optInt(StringDecoder.decode(""))));
					user.setCharmLevel(Integer.valueOf(userJson.optInt(StringDecoder.decode(""))));
					if(userJson.isNull(StringDecoder.decode(""))){
						user.setDistance(Double.valueOf(StringDecoder.decode("")));
					}else{
						user.setDistance(Double.valueOf(userJson.optDouble(StringDecoder.decode(""))));
					}
					user.setVerifyStatus(Integer.valueOf(userJson.optInt(StringDecoder.decode(""))));
					user.setCity(userJson.optString(StringDecoder.decode("")));
					user.setSignature(userJson.optString(StringDecoder.decode("")));
				}
				dynamic.setUser(user);
				
				ArrayList<Topics> topics = new ArrayList<Topics>();
				JSONArray topicArray = json.optJSONArray(StringDecoder.decode(""));
				if(topicArray != null){
					for (int j = 0; j < topicArray.length();j++) {
						JSONObject topicJson = topicArray.optJSONObject(j);
						Topics tpcs = new Topics();
						tpcs.setName(topicJson.optString(StringDecoder.decode("")));
						tpcs.setId(topicJson.optLong(StringDecoder.decode("")));
						topics.add(tpcs);
					}
				}
				dynamic.setTopicsList(topics);
				
				
				ArrayList<User> reports = new ArrayList<User>();
				JSONArray reportsJson = json.optJSONArray(StringDecoder.decode(""));
				if(reportsJson != null){
					for (int j = 0; j < reportsJson.length();j++) {
						JSONObject rp = reportsJson.optJSONObject(j);
						User u = new User();
						u.setUserId(Long.valueOf((rp.optLong(StringDecoder.decode("")))));
						u.setNickname((rp.optString(StringDecoder.decode(""))));
						reports.add(u);
					}
				}
				dynamic.setReportUsers(reports);
				
				
				ArrayList<DynamicComment> comments = new ArrayList<DynamicComment>();
				JSONArray commentsJson = json.optJSONArray(StringDecoder.decode(""));
				if(commentsJson != null){
					for (int j = 0; j < commentsJson.length();j++) {
						JSONObject comment = commentsJson.optJSONObject(j);
						DynamicComment c = new DynamicComment();
						c.setId(Long.valueOf(comment.optLong(StringDecoder.decode(""))));
						c.setUserName(comment.optString(StringDecoder.decode("")));
						c.setContent(comment.optString(StringDecoder.decode("")));
						c.setCreateTime(comment.optString(StringDecoder.decode("")));

						if(!comment.isNull(StringDecoder.decode(""))){
							c.setReplyUserName(comment.optString(StringDecoder.decode("")));
							c.setReplyContent(comment.optString(StringDecoder.decode("")));
						}
						comments.add(c);
					}
				}
				dynamic.setComments(comments);
				
				ArrayList<MultiPictureBean> photosList = new ArrayList<MultiPictureBean>();
				JSONArray photoJsonArray = json.optJSONArray(StringDecoder.decode(""));
				if(photoJsonArray != null){
					for(int j= 0;j<photoJsonArray.length();j++){
						JSONObject jo = photoJsonArray.optJSONObject(j);
						MultiPictureBean photo = new MultiPictureBean();
						photo.setUrl(jo.optString(StringDecoder.decode("")));
						photo.setThumbUrl(jo.optString(StringDecoder.decode("")));
						photo.setWidth(jo.optDouble(StringDecoder.decode("")));
						photo.setHeight(jo.optDouble(StringDecoder.decode("")));
						photo.setType(jo.optInt(StringDecoder.decode("")));
						photosList.add(photo);
					}
				}
				dynamic.setPictures(photosList);
				dynamics.add(dynamic);
			}
		}
		
		if(jsonobject.optBoolean(StringDecoder.decode(""),false)){
			int curPage = jsonobject.optInt(StringDecoder.decode(""));
			pageList.setNextPage(curPage+1);
			pageList.setHasMore(true);
		}
		
		return pageList;
		
	}
	
	//返回首页数据
	public static Home parseHome(JSONObject jsonobject){
		Home home = new Home();
		home.setTip(jsonobject.optString(StringDecoder.decode("")));
		home.setTipUrl(jsonobject.optString(StringDecoder.decode("")));
		home.setTipType(jsonobject.optInt(StringDecoder.decode("")));
		
		List<Topic> hotTopic = new ArrayList<Topic>();
		if(!jsonobject.isNull(StringDecoder.decode(""))){
			JSONArray hotTopicArrays = jsonobject.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < hotTopicArrays.length(); i++) {
				JSONObject hotTopicJson = hotTopicArrays.optJSONObject(i);
				Topic topic = new Topic();
				topic.setId(Long.valueOf(hotTopicJson.optLong(StringDecoder.decode(""))));
				topic.setName(hotTopicJson.optString(StringDecoder.decode("")));
				topic.setIconUrl(hotTopicJson.optString(StringDecoder.decode("")));
				topic.setCount(hotTopicJson.optInt(StringDecoder.decode("")));
				hotTopic.add(topic);
			}
		}
		home.setHotTopics(hotTopic);
		
		Notice notice = new Notice();
		if(!jsonobject.isNull(StringDecoder.decode(""))){
			JSONObject noticeJson = jsonobject.optJSONObject(StringDecoder.decode(""));
			notice.setContent(noticeJson.optString(StringDecoder.decode("")));
			notice.setUrl(noticeJson.optString(StringDecoder.decode("")));
			notice.setType(noticeJson.optInt(StringDecoder.decode("")));
		}
		home.setNotice(notice);
		
		List<Ad> ads = new ArrayList<Ad>();
		if(!jsonobject.isNull(StringDecoder.decode(""))){
			JSONArray adsArray = jsonobject.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < adsArray.length(); i++) {
				Ad ad = new Ad();
				JSONObject adJson = adsArray.optJSONObject(i);
				ad.setId(adJson.optInt(StringDecoder.decode("")));
				ad.setImageUrl(adJson.optString(StringDecoder.decode("")));
				ad.setTitle(adJson.optString(StringDecoder.decode("")));
				ad.setType(adJson.optInt(StringDecoder.decode("")));
				ad.setLinkUrl(adJson.optString(StringDecoder.decode("")));
				ad.setPosition(adJson.optInt(StringDecoder.decode("")));
				ads.add(ad);
			}
		}
		home.setAds(ads);
		
		HomeDynamicList homeDynamicList = new HomeDynamicList();
		List<Dynamic>  homeDynamics=new ArrayList<Dynamic>();
		if(!jsonobject.isNull(StringDecoder.decode(""))){
			JSONArray dynamics = jsonobject.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < dynamics.length(); i++) {
				JSONObject dynamicJson = dynamics.optJSONObject(i);
				Dynamic dynamic = new Dynamic();
				dynamic.setId(Long.valueOf(dynamicJson.optLong(StringDecoder.decode(""))));
				dynamic.setContent(dynamicJson.optString(StringDecoder.decode("")));
				dynamic.setPublishTime(dynamicJson.optString(StringDecoder.decode("")));
				if(!dynamicJson.isNull(StringDecoder.decode(""))){
					dynamic.setType(Integer.valueOf(dynamicJson.optInt(StringDecoder.decode(""))));
				}
				
				List<Topic> topics = new ArrayList<Topic>();
				if(!dynamicJson.isNull(StringDecoder.decode(""))){
					
					JSONArray topicsJson = dynamicJson.optJSONArray(StringDecoder.decode(""));
					for (int j = 0; j < topicsJson.length(); j++) {
						JSONObject topicJson = topicsJson.optJSONObject(j);
						Topic topic = new Topic();
						topic.setId(Long.valueOf(topicJson.optLong(StringDecoder.decode(""))));
						topic.setName(topicJson.optString(StringDecoder.decode("")));
						topics.add(topic);
					}
				}
				dynamic.setTopics(topics);
				dynamic.setPictureUrl(dynamicJson.optString(StringDecoder.decode("")));
				dynamic.setViewCount(dynamicJson.optInt(StringDecoder.decode("")));
				dynamic.setTitle(dynamicJson.optString(StringDecoder.decode("")));
				dynamic.setCoverUrl(dynamicJson.optString(StringDecoder.decode("")));
				if(!dynamicJson.isNull(StringDecoder.decode(""))){
					dynamic.setLatitude(dynamicJson.optDouble(StringDecoder.decode("")));
				}
				if(!dynamicJson.isNull(StringDecoder.decode(""))){
					dynamic.setLongitude(dynamicJson.optDouble(StringDecoder.decode("")));
				}

				if(!dynamicJson.isNull(StringDecoder.decode(""))){
					dynamic.setPictureWidth(Double.valueOf(dynamicJson.optDouble(StringDecoder.decode(""))));
				}else{
					dynamic.setPictureWidth(Double.valueOf(0));
				}

				if(!dynamicJson.isNull(StringDecoder.decode(""))){
					dynamic.setPictureHeight(Double.valueOf(dynamicJson.optDouble(StringDecoder.decode(""))));
				}else{
					dynamic.setPictureHeight(Double.valueOf(0));
				}
				dynamic.setAddress(dynamicJson.optString(StringDecoder.decode("")));
				dynamic.setLikeCount(dynamicJson.optInt(StringDecoder.decode("")));
				dynamic.setCommentCount(dynamicJson.optInt(StringDecoder.decode("")));
				dynamic.setShareCount(dynamicJson.optInt(StringDecoder.decode("")));
				dynamic.setLiked(Boolean.valueOf(dynamicJson.optBoolean(StringDecoder.decode(""))));
				dynamic.setDescription(dynamicJson.optString(StringDecoder.decode("")));
				
				User u = new User();
				if(!dynamicJson.isNull(StringDecoder.decode(""))){
					JSONObject uJson = dynamicJson.optJSONObject(StringDecoder.decode(""));
					u.setUserId(Long.valueOf(uJson.optLong(StringDecoder.decode(""))));
					u.setNickname(uJson.optString(StringDecoder.decode("")));
					u.setAge(Integer.valueOf(uJson.optInt(StringDecoder.decode(""))));
					u.setSex(Integer.valueOf(uJson.optInt(StringDecoder.decode(""))));
					u.setVip(Integer.valueOf(uJson.optInt(StringDecoder.decode(""))));
					u.setAvatar(uJson.optString(StringDecoder.decode("")));
					u.setWealthLevel(Integer.valueOf(uJson.optInt(StringDecoder.decode(""))));
					u.setCharmLevel(Integer.valueOf(uJson.optInt(StringDecoder.decode(""))));
					u.setDistance(Double.valueOf(uJson.optDouble(StringDecoder.decode(""))));
					u.setOccupation(uJson.optString(StringDecoder.decode("")));
					u.setBirthday(uJson.optString(StringDecoder.decode("")));
					u.setPhotoCount(Integer.valueOf(uJson.optInt(StringDecoder.decode(""))));
				}
				
				dynamic.setUser(u);

				homeDynamics.add(dynamic);
			}
		}
		
		homeDynamicList.setDynamics(homeDynamics);
		homeDynamicList.setNextPage(jsonobject.optInt(StringDecoder.decode("")) + 1);
		homeDynamicList.setHasMore(jsonobject.optBoolean(StringDecoder.decode("")));
		Logger.log(StringDecoder.decode(""), StringDecoder.decode("")+jsonobject.optBoolean(StringDecoder.decode("")));
		
		home.setDynamicList(homeDynamicList);
		
		return home;
	}
	
	
	public static PageList<DateTheme> parseDateThemePage(JSONObject jsonobject){
		PageList<DateTheme> themeList = new PageList<DateTheme>();
		Vector<DateTheme> themes = new Vector<DateTheme>();
		if(!jsonobject.isNull(StringDecoder.decode(""))){
			JSONArray jsArray = jsonobject.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < jsArray.length(); i++) {
				DateTheme theme = new DateTheme();
				JSONObject json = jsArray.optJSONObject(i);
				theme.setId(json.optLong(StringDecoder.decode("")));
				theme.setName(json.optString(StringDecoder.decode("")));
				theme.setImageUrl(json.optString(StringDecoder.decode("")));
				theme.setChecked(Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))));
				theme.setHot(Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))));
				theme.setRecommended(Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))));
				theme.setSortOrder(json.optInt(StringDecoder.decode("")));
				themes.add(theme);
			}
		}
		themeList.setItems(themes);
		themeList.setHasMore(jsonobject.optBoolean(StringDecoder.decode("")));
		themeList.setNextPage(jsonobject.optInt(StringDecoder.decode(""))+1);
		return themeList;
	}
	
	public static ThemeList parseThemeList(JSONObject jsonobject){
		ThemeList themeList = new ThemeList();
		
		List<DateTheme> themes = new ArrayList<DateTheme>();
		if(!jsonobject.isNull(StringDecoder.decode(""))){
			JSONArray jsArray = jsonobject.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < jsArray.length(); i++) {
				DateTheme theme = new DateTheme();
				JSONObject json = jsArray.optJSONObject(i);
				
				theme.setId(json.optLong(StringDecoder.decode("")));
				theme.setName(json.optString(StringDecoder.decode("")));
				theme.setImageUrl(json.optString(StringDecoder.decode("")));
				theme.setChecked(Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))));
				theme.setHot(Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))));
				theme.setRecommended(Boolean.valueOf(json.optBoolean(StringDecoder.decode(""))));
				theme.setSortOrder(json.optInt(StringDecoder.decode("")));
				themes.add(theme);
			}
		}
		themeList.setThemes(themes);
		themeList.setHasMore(jsonobject.optBoolean(StringDecoder.decode("")));
		themeList.setNextPage(jsonobject.optInt(StringDecoder.decode(""))+1);
		return themeList;
	}

}
