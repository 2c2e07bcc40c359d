package cn.pelderix.meetoftuhao.parser;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.CoordinateBounds;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.LongContentSection;
import cn.pelderix.meetoftuhao.bean.Sign;
import cn.pelderix.meetoftuhao.bean.SignLog;
import cn.pelderix.meetoftuhao.bean.Topic;
import cn.pelderix.meetoftuhao.bean.TopicList;
import cn.pelderix.meetoftuhao.bean.Topics;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;

import frame.base.bean.PageList;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeanParser
{

    public static PageList<Dynamic> parseDynamicPage2(JSONObject json)
    {
        PageList<Dynamic> page = new PageList<Dynamic>();
        Vector<Dynamic> dynamics = new Vector<Dynamic>();
        page.setList(dynamics);
        if (!json.isNull(StringDecoder.decode("")))
        {
            JSONArray varray = json.optJSONArray(StringDecoder.decode(""));
            if (null != varray)
            {
                for (int i = 0; i < varray.length(); i++)
                {
                    JSONObject joVarray = null;
                    Dynamic dynamic = new Dynamic();
                    joVarray = varray.optJSONObject(i);
                    // 分享数
                    dynamic.setShareCount(joVarray.optInt(StringDecoder.decode("")));
                    // 动态id
                    dynamic.setDynamicId(joVarray.optLong(StringDecoder.decode("")));
                    // 文字内容
                    dynamic.setContent(joVarray.optString(StringDecoder.decode("")));
                    // 发布地址
                    dynamic.setLocation(joVarray.optString(StringDecoder.decode("")));
                    // 动态类型
                    dynamic.setType(joVarray.optInt(StringDecoder.decode("")));
                    // 创建时间
                    dynamic.setCreateTime(joVarray.optString(StringDecoder.decode("")));
                    // 图片
                    dynamic.setImage(joVarray.optString(StringDecoder.decode("")));
                    // 两点距离
                    if (!joVarray.isNull(StringDecoder.decode("")))
                        dynamic.setDistance(joVarray.optDouble(StringDecoder.decode("")));
                    // 星级
                    if (!joVarray.isNull(StringDecoder.decode("")))
                        dynamic.setRating(joVarray.optDouble(StringDecoder.decode("")));
                    // 区域
                    dynamic.setDistrict(joVarray.optString(StringDecoder.decode("")));
                    // 状态
                    dynamic.setStatus(joVarray.optInt(StringDecoder.decode("")));
                    // 浏览数
                    dynamic.setViewCount(joVarray.optInt(StringDecoder.decode("")));
                    // 回复数
                    dynamic.setReplyCount(joVarray.optInt(StringDecoder.decode("")));
                    // 文章标题
                    dynamic.setTitle(joVarray.optString(StringDecoder.decode("")));
                    // 置顶状态
                    dynamic.setPinned(joVarray.optBoolean(StringDecoder.decode("")));
                    // 用户
                    User u = new User();
                    JSONObject joUser = joVarray.optJSONObject(StringDecoder.decode(""));
                    if (null != joUser)
                    {
                        // 用户id
                        u.setUserId(joUser.optLong(StringDecoder.decode("")));
                        // 真实名字
                        u.setRealName(joUser.optString(StringDecoder.decode("")));
                        // 用户状态
                        u.setAccountStatus(joUser.optInt(StringDecoder.decode("")));
                        // 手机
                        u.setMobile(joUser.optString(StringDecoder.decode("")));
                        // 星座
                        u.setConstellation(joUser.optInt(StringDecoder.decode("")));
                        u.setMinAge(joUser.optInt(StringDecoder.decode("")));
                        // 距离
                        if (joUser.isNull(StringDecoder.decode("")))
                            u.setDistance(Double.valueOf(StringDecoder.decode("")));
                        else u.setDistance(joUser.optDouble(StringDecoder.decode("")));
                        // 是否抽烟
                        u.setSmoking(joUser.optInt(StringDecoder.decode("")));
                        // 用户爱好
                        u.setHobby(joUser.optString(StringDecoder.decode("")));
                        // 个性签名
                        u.setSignature(joUser.optString(StringDecoder.decode("")));
                        u.setHobbyList(joUser.optInt(StringDecoder.decode("")));
                        // 用户等级
                        u.setLevel(joUser.optInt(StringDecoder.decode("")));
                    }
                    dynamic.setUser(u);
                    /* likeUsers */
                    ArrayList<User> users = new ArrayList<User>();
                    JSONArray vlikeUsers = joVarray.optJSONArray(StringDecoder.decode(""));
                    if (null != vlikeUsers)
                    {
                        for (int j = 0; j < vlikeUsers.length(); j++)
                        {
                            JSONObject joVlikeUsers = null;
                            User userTmp = new User();
                            joVlikeUsers = vlikeUsers.optJSONObject(j);
                            userTmp.setUserId(joVlikeUsers.optLong(StringDecoder.decode("")));
                            userTmp.setRealName(joVlikeUsers.optString(StringDecoder.decode("")));
                            users.add(userTmp);
                        }
                    }
                    dynamic.setLikeUsers(users);
                    /* topicList */
                    ArrayList<Topics> topics = new ArrayList<Topics>();
                    JSONArray vtopicList = joVarray.optJSONArray(StringDecoder.decode(""));
                    if (null != vtopicList)
                    {
                        for (int j = 0; j < vtopicList.length(); j++)
                        {
                            JSONObject joVtopicList = null;
                            Topics topicTmp = new Topics();
                            joVtopicList = vtopicList.optJSONObject(j);
                            // 话题名称
                            topicTmp
                                    .setTopicName(joVtopicList.optString(StringDecoder.decode("")));
                            topicTmp.setTopicId(joVtopicList.optLong(StringDecoder.decode("")));
                            topics.add(topicTmp);
                        }
                    }
                    dynamic.setTopicList(topics);

                    /* comments */
                    ArrayList<DynamicComment> comments = new ArrayList<DynamicComment>();
                    JSONArray varrayComments = joVarray.optJSONArray(StringDecoder.decode(""));
                    if (null != varrayComments)
                    {
                        for (int j = 0; j < varrayComments.length(); j++)
                        {
                            JSONObject joVarrayComments = null;
                            DynamicComment dynamicComment = new DynamicComment();
                            joVarrayComments = varrayComments.optJSONObject(j);
                            // 评论用户id
                            dynamicComment
                                    .setUserId(joVarrayComments.optLong(StringDecoder.decode("")));
                            // 评论真实名字
                            dynamicComment
                                    .setRealName(joVarrayComments.optString(StringDecoder.decode("")));
                            // 头像
                            dynamicComment
                                    .setImage(joVarrayComments.optString(StringDecoder.decode("")));
                            // 评论类型
                            dynamicComment
                                    .setType(joVarrayComments.optString(StringDecoder.decode("")));
                            // 评论内容
                            dynamicComment
                                    .setContent(joVarrayComments.optString(StringDecoder.decode("")));
                            if (!joVarrayComments.isNull(StringDecoder.decode("")))
                            {
                                dynamicComment
                                		.setReplyUserId(joVarrayComments.optString(StringDecoder.decode("")));
                                dynamicComment
                                		.setReplyUserName(joVarrayComments.optString(StringDecoder.decode("")));
                            }
                            comments.add(dynamicComment);
                        }
                    }
                    dynamic.setComments(comments);
                    /* pictures */
                    ArrayList<MultiPictureBean> pictures = new ArrayList<MultiPictureBean>();
                    JSONArray vpictures = joVarray.optJSONArray(StringDecoder.decode(""));
                    if (null != vpictures)
                    {
                        for (int j = 0; j < vpictures.length(); j++)
                        {
                            JSONObject joVpictures = null;
                            MultiPictureBean picture = new MultiPictureBean();
                            joVpictures = vpictures.optJSONObject(j);
                            picture
                                    .setUrl(joVpictures.optString(StringDecoder.decode("")));
                            picture
                                    .setAddDate(joVpictures.optString(StringDecoder.decode("")));
                            picture
                                    .setLatitude(joVpictures.optDouble(StringDecoder.decode("")));
                            picture
                                    .setLongitude(joVpictures.optDouble(StringDecoder.decode("")));
                            picture
                                    .setType(joVpictures.optInt(StringDecoder.decode("")));
                            pictures.add(picture);
                        }
                    }
                    dynamic.setPictures(pictures);
                    dynamics.add(dynamic);
                }
            }
            // 还有更多数据时，以最后一条动态的id作为下一页的起点
            if (json.optBoolean(StringDecoder.decode(""), false))
            {
                page.setLastId(dynamics.get(dynamics.size() - 1).getDynamicId() + "");
                page.setHasMore(true);
            }
        }
        return page;
    }

    public static Dynamic parseDynamic(JSONObject joDynamic)
    {
        Dynamic dynamic = new Dynamic();
        dynamic.setUserId(joDynamic.optLong(StringDecoder.decode("")));
        dynamic.setVisible(joDynamic.optBoolean(StringDecoder.decode("")));
        JSONObject joVarray = null;
        joVarray = joDynamic.optJSONObject(StringDecoder.decode(""));
        // 分享数
        dynamic.setShareCount(joVarray.optInt(StringDecoder.decode("")));
        // 动态id
        dynamic.setDynamicId(joVarray.optLong(StringDecoder.decode("")));
        // 文字内容
        dynamic.setContent(joVarray.optString(StringDecoder.decode("")));
        // 发布地址
        dynamic.setLocation(joVarray.optString(StringDecoder.decode("")));
        // 动态类型
        dynamic.setType(joVarray.optInt(StringDecoder.decode("")));
        // 创建时间
        dynamic.setCreateTime(joVarray.optString(StringDecoder.decode("")));
        // 图片
        dynamic.setImage(joVarray.optString(StringDecoder.decode("")));
        // 两点距离
        if (!joVarray.isNull(StringDecoder.decode("")))
            dynamic.setDistance(joVarray.optDouble(StringDecoder.decode("")));
        // 星级
        if (!joVarray.isNull(StringDecoder.decode("")))
            dynamic.setRating(joVarray.optDouble(StringDecoder.decode("")));
        // 区域
        dynamic.setDistrict(joVarray.optString(StringDecoder.decode("")));
        // 状态
        dynamic.setStatus(joVarray.optInt(StringDecoder.decode("")));
        // 浏览数
        dynamic.setViewCount(joVarray.optInt(StringDecoder.decode("")));
        // 回复数
        dynamic.setReplyCount(joVarray.optInt(StringDecoder.decode("")));

        // 文章标题
        dynamic.setTitle(joVarray.optString(StringDecoder.decode("")));
        // 置顶状态
        dynamic.setPinned(joVarray.optBoolean(StringDecoder.decode("")));
        /* user */
        User u = new User();
        JSONObject joUser = joVarray.optJSONObject(StringDecoder.decode(""));
        if (null != joUser)
        {
            // 用户id
            u.setUserId(joUser.optLong(StringDecoder.decode("")));
            // 真实名字
            u.setRealName(joUser.optString(StringDecoder.decode("")));
            // 用户状态
            u.setAccountStatus(joUser.optInt(StringDecoder.decode("")));
            // 手机
            u.setMobile(joUser.optString(StringDecoder.decode("")));
            // 星座
            u.setConstellation(joUser.optInt(StringDecoder.decode("")));
            u.setMinAge(joUser.optInt(StringDecoder.decode("")));
            // 距离
            if (joUser.isNull(StringDecoder.decode("")))
                u.setDistance(Double.valueOf(StringDecoder.decode("")));
            else u.setDistance(joUser.optDouble(StringDecoder.decode("")));
            // 是否抽烟
            u.setSmoking(joUser.optInt(StringDecoder.decode("")));
            // 用户信用
            u.setCredit(joUser.optInt(StringDecoder.decode("")));
            // 用户爱好
            u.setHobby(joUser.optString(StringDecoder.decode("")));
            // 个性签名
            u.setSignature(joUser.optString(StringDecoder.decode("")));
            u.setHobbyList(joUser.optInt(StringDecoder.decode("")));
            // 用户等级
            u.setLevel(joUser.optInt(StringDecoder.decode("")));
        }
        dynamic.setUser(u);
        /* likeUsers */
        ArrayList<User> users = new ArrayList<User>();
        JSONArray vlikeUsers = joVarray.optJSONArray(StringDecoder.decode(""));
        if (null != vlikeUsers)
        {
            for (int j = 0; j < vlikeUsers.length(); j++)
            {
                JSONObject joVlikeUsers = null;
                User userTmp = new User();
                joVlikeUsers = vlikeUsers.optJSONObject(j);
                userTmp
                        .setUserId(joVlikeUsers.optLong(StringDecoder.decode("")));
                userTmp
                        .setRealName(joVlikeUsers.optString(StringDecoder.decode("")));
                userTmp
                		.setMobile(joVlikeUsers.optString(StringDecoder.decode("")));
                users.add(userTmp);
            }
        }
        dynamic.setLikeUsers(users);

        /* topicList */
        ArrayList<Topics> topics = new ArrayList<Topics>();
        JSONArray vtopicList = joVarray.optJSONArray(StringDecoder.decode(""));
        if (null != vtopicList)
        {
            for (int j = 0; j < vtopicList.length(); j++)
            {
                JSONObject joVtopicList = null;
                Topics topicTmp = new Topics();
                joVtopicList = vtopicList.optJSONObject(j);
                // 话题名称
                topicTmp
                        .setTopicName(joVtopicList.optString(StringDecoder.decode("")));
                topicTmp.setTopicId(joVtopicList.optLong(StringDecoder.decode("")));
                topics.add(topicTmp);
            }
        }
        dynamic.setTopicList(topics);
        /* comments */
        ArrayList<DynamicComment> comments = new ArrayList<DynamicComment>();
        JSONArray varrayComments = joVarray.optJSONArray(StringDecoder.decode(""));
        if (null != varrayComments)
        {
            for (int j = 0; j < varrayComments.length(); j++)
            {
                JSONObject joVarrayComments = null;
                DynamicComment dynamicComment = new DynamicComment();
                joVarrayComments = varrayComments.optJSONObject(j);
                // 评论用户id
                dynamicComment
                        .setUserId(joVarrayComments.optLong(StringDecoder.decode("")));
                // 评论真实名字
                dynamicComment
                        .setRealName(joVarrayComments.optString(StringDecoder.decode("")));
                // 头像
                dynamicComment
                        .setImage(joVarrayComments.optString(StringDecoder.decode("")));
                // 评论类型
                dynamicComment
                        .setType(joVarrayComments.optString(StringDecoder.decode("")));
                // 评论时间
                dynamicComment
                        .setCommentTime(joVarrayComments.optString(StringDecoder.decode("")));
                // 评论内容
                dynamicComment
                        .setContent(joVarrayComments.optString(StringDecoder.decode("")));
                dynamicComment
                			.setTag(StringDecoder.decode(""));
                if (!joVarrayComments.isNull(StringDecoder.decode("")))
                {
                    dynamicComment
                            .setReplyUserId(joVarrayComments.optString(StringDecoder.decode("")));
                    dynamicComment.setReplyUserName(joVarrayComments.optString(StringDecoder.decode("")));
                }
                comments.add(dynamicComment);
            }
        }
        dynamic.setComments(comments);
        /* pictures */
        ArrayList<MultiPictureBean> pictures = new ArrayList<MultiPictureBean>();
        JSONArray vpictures = joVarray.optJSONArray(StringDecoder.decode(""));
        if (null != vpictures)
        {
            for (int j = 0; j < vpictures.length(); j++)
            {
                JSONObject joVpictures = null;
                MultiPictureBean picture = new MultiPictureBean();
                joVpictures = vpictures.optJSONObject(j);
                picture.setUrl(joVpictures.optString(StringDecoder.decode("")));
                picture.setAddDate(joVpictures.optString(StringDecoder.decode("")));
                picture.setLatitude(joVpictures.optDouble(StringDecoder.decode("")));
                picture.setLongitude(joVpictures.optDouble(StringDecoder.decode("")));
                picture.setType(joVpictures.optInt(StringDecoder.decode("")));
                pictures.add(picture);
            }
        }
        dynamic.setPictures(pictures);

        /* sections */
        JSONArray vsections = joVarray.optJSONArray(StringDecoder.decode(""));
        if (null != vsections)
        {
            ArrayList<LongContentSection> sections = new ArrayList<LongContentSection>();
            for (int j = 0; j < vsections.length(); j++)
            {
                JSONObject joVsections = null;
                LongContentSection section = new LongContentSection();
                joVsections = vsections.optJSONObject(j);
                section
                        .setContent(joVsections.optString(StringDecoder.decode("")));// 内容片段
                section
                        .setCreateTime(joVsections.optString(StringDecoder.decode("")));// 创建时间
                if (!joVsections.isNull(StringDecoder.decode("")))
                    section
                            .setLatitude(joVsections.optDouble(StringDecoder.decode("")));// 纬度
                else section.setLatitude(0.0D);// 纬度
                if (!joVsections.isNull(StringDecoder.decode("")))
                    section
                            .setLongitude(joVsections.optDouble(StringDecoder.decode("")));// 经度
                else section.setLongitude(0.0D);// 经度
                sections.add(section);
            }

            dynamic.setSections(sections);
        }

        return dynamic;
    }

    public static CoordinateBounds parseScores(JSONObject json)
    {
        CoordinateBounds bounds = new CoordinateBounds();
        if (json.isNull(StringDecoder.decode("")))
            bounds
                    .setMinLatitude(null);
        else bounds
                .setMinLatitude(Double.valueOf(json.optDouble(StringDecoder.decode(""))));
        if (json.isNull(StringDecoder.decode("")))
            bounds
                    .setMaxLatitude(null);
        else bounds
                .setMaxLatitude(json.optDouble(StringDecoder.decode("")));
        if (json.isNull(StringDecoder.decode("")))
            bounds
                    .setMinLongitude(null);
        else bounds
                .setMinLongitude(json.optDouble(StringDecoder.decode("")));
        if (json.isNull(StringDecoder.decode("")))
            bounds
                    .setMaxLongitude(null);
        else bounds
                .setMaxLongitude(json.optDouble(StringDecoder.decode("")));
        if (json.isNull(StringDecoder.decode("")))
            bounds
                    .setCenterLatitude(null);
        else bounds
                .setCenterLatitude(json.optDouble(StringDecoder.decode("")));
        if (json.isNull(StringDecoder.decode("")))
            bounds
                    .setCenterLongitude(null);
        else bounds
                .setCenterLongitude(json.optDouble(StringDecoder.decode("")));
        return bounds;
    }

    public static Vector<SignLog> parseSignLogs(JSONObject json)
    {
        Vector<SignLog> vector = new Vector<SignLog>();
        if (!json.isNull(StringDecoder.decode("")))
        {
            JSONArray ja = json.optJSONArray(StringDecoder.decode(""));
            for (int i = 0; i < ja.length(); i++)
            {
                JSONObject jo = ja.optJSONObject(i);
                SignLog sl = new SignLog();
                sl
                        .setYear(jo.optInt(StringDecoder.decode("")));
                sl
                        .setMonth(jo.optInt(StringDecoder.decode("")));
                sl
                        .setDay(jo.optInt(StringDecoder.decode("")));
                sl.setSigned(jo.optBoolean(StringDecoder.decode("")));
                vector.add(sl);
            }
        }

        return vector;
    }

    public static Sign parseSign(JSONObject json)
    {
        Sign sign = new Sign();
        if (null == json || json.isNull(StringDecoder.decode("")))
            return sign;
        JSONObject jo = json.optJSONObject(StringDecoder.decode(""));
        sign.setTitle(jo
                .optString(StringDecoder.decode("")));
        sign
                .setDescription(jo
                        .optString(StringDecoder.decode("")));
        sign.setReward(jo.optDouble(StringDecoder.decode("")));
        sign.setDayCount(jo.optInt(StringDecoder.decode("")));

        return sign;
    }

    public static PageList<Topics> parseTopicPage(JSONObject json)
    {
        PageList<Topics> mPage = new PageList<Topics>();
        Vector<Topics> mArray = new Vector<Topics>();
        if (!json.isNull(StringDecoder.decode("")))
        {
            JSONArray ja = json.optJSONArray(StringDecoder.decode(""));
            for (int i = 0; i < ja.length(); i++)
            {
                Topics t = new Topics();
                JSONObject jo = ja.optJSONObject(i);
                t.setTopicId(jo.optLong(StringDecoder.decode("")));
                t.setDescription(jo.optString(StringDecoder.decode("")));
                t.setTopicName(jo.optString(StringDecoder.decode("")));
                t.setSelected(jo.optBoolean(StringDecoder.decode("")));
                mArray.add(t);
            }
        }
        mPage.setList(mArray);
        mPage.setHasMore(json.optBoolean(StringDecoder.decode("")));
        // 下一页页码
        mPage.setNextPage(json.optInt(StringDecoder.decode("")) + 1);
        return mPage;
    }
    
	public static TopicList parseTopicList(JSONObject json) {
		
		TopicList topicList = new TopicList();
		List<Topic> array = new ArrayList<Topic>();
		
		if (!json.isNull(StringDecoder.decode(""))) {
			JSONArray ja = json.optJSONArray(StringDecoder.decode(""));
			for (int i = 0; i < ja.length(); i++) {
				Topic topic = new Topic();
				JSONObject jo = ja.optJSONObject(i);

				topic.setTopicId(Long.valueOf(jo.optLong(StringDecoder.decode(""))));
				topic.setName(jo.optString(StringDecoder.decode("")));
				topic.setDescription(jo.optString(StringDecoder.decode("")));
				array.add(topic);
			}
		}

		topicList.setTopics(array);
		topicList.setHasMore(json.optBoolean(StringDecoder.decode("")));
		// 下一页页码
		topicList.setNextPage(json.optInt(StringDecoder.decode("")) + 1);
		return topicList;
	
		}
}
