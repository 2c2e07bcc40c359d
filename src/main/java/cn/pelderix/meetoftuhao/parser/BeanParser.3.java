package cn.pelderix.meetoftuhao.parser;

import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.Comments;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.ReplyData;
import cn.pelderix.meetoftuhao.bean.User;

import frame.base.bean.PageList;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeanParser {


    public static AppointmentMessage parseAppointment(JSONObject o) {
        AppointmentMessage res = new AppointmentMessage();
        User tempUse = new User();
        if (!o.isNull(Strings.decode(""))) {
            res.setFinished(o.optBoolean(Strings.decode("")));
            JSONObject appJson = o.optJSONObject(Strings.decode(""));
            res.setVisible(appJson.optInt(Strings.decode("")));
            res.setDistrict(appJson.optString(Strings.decode("")));
            res.setMinCount(appJson.optInt(Strings.decode("")));
            if (appJson.isNull(Strings.decode("")))
                res.setDistance(Double.valueOf(Strings.decode("")));
            else
                res.setDistance(appJson.optDouble(Strings
                        .decode("")));
            res.setLocation(appJson.optString(Strings.decode("")));

            res.setDate(appJson.optString(Strings.decode("")));
            res.setTimestamp(appJson.optLong(Strings.decode("")));
            res.setUserId(appJson.optLong(Strings.decode("")));
            res.setType(appJson.optInt(Strings.decode("")));
            res.setTitle(appJson.optString(Strings.decode("")));
            if (!appJson.isNull(Strings.decode("")))
                res.setCount(appJson.optInt(Strings.decode("")));
            if (!appJson.isNull(Strings.decode("")))
                res.setPayStatus(appJson.optInt(Strings.decode("")));
            else
                res.setPayStatus(0);
            res.setJoinStatus(appJson.optInt(Strings.decode("")));
            res.setContactName(appJson.optString(Strings.decode("")));
            res.setFlag(appJson.optInt(Strings.decode("")));
            if (!appJson.isNull(Strings.decode(""))) {
                res.setLongitude(appJson.optDouble(Strings.decode("")));
            }
            if (!appJson.isNull(Strings.decode("")))
                res.setLatitude(appJson.optDouble(Strings.decode("")));
            res.setExtra(appJson.optString(Strings.decode("")));
            res.setLevel(appJson.optInt(Strings.decode("")));
            res.setStartTime(appJson.optLong(Strings.decode("")));
            res.setExpireTime(appJson.optLong(Strings.decode("")));
            if (!appJson.isNull(Strings.decode("")))
                res.setMaxPeople(appJson.optInt(Strings.decode("")));
            res.setPrice(appJson.optDouble(Strings.decode("")));
            if (!appJson.isNull(Strings.decode(""))) {
                res.setNote(appJson.optString(Strings.decode("")));
                res.setScore(appJson.optLong(Strings.decode("")));
                res.setNoteTime(appJson.optLong(Strings.decode("")));
            }
            res.setAge(appJson.optInt(Strings.decode("")));
            if (!appJson.isNull(Strings.decode("")))
                res.setMaxCount(appJson.optInt(Strings.decode("")));
            if (!appJson.isNull(Strings.decode("")))
                res.setPageNo(appJson.optInt(Strings.decode("")));
            res.setPhone(appJson.optString(Strings.decode("")));
            res.setAddress(appJson.optString(Strings.decode("")));
            res.setDescription(appJson.optString(Strings.decode("")));
            JSONObject targetJson = appJson.optJSONObject(Strings.decode(""));
            tempUse.setUserId(targetJson.optLong(Strings.decode("")));
            tempUse.setRealName(targetJson.optString(Strings.decode("")));
            tempUse.setLevel(targetJson.optInt(Strings.decode("")));
            if (!targetJson.isNull(Strings.decode(""))) {
                tempUse.setAccountStatus(targetJson.optInt(Strings.decode("")));
            } else {
                tempUse.setAccountStatus(1);
            }
            tempUse.setMinAge(targetJson.optInt(Strings.decode("")));

            tempUse.setMobile(targetJson.optString(Strings.decode("")));
            tempUse.setDistance(appJson.optDouble(Strings.decode("")));
            tempUse.setProvinceCode(targetJson.optInt(Strings.decode("")));
            tempUse.setConstellation(targetJson.optInt(Strings.decode("")));
            tempUse.setHobbyList(targetJson.optInt(Strings.decode("")));
            tempUse.setHobby(targetJson.optString(Strings.decode("")));
            tempUse.setSignature(targetJson.optString(Strings.decode("")));
            if (!targetJson.isNull(Strings.decode(""))) {
                tempUse.setMinAge(targetJson.optInt(Strings.decode("")));
            }
            tempUse.setSmoking(targetJson.optInt(Strings.decode("")));
            res.setTarget(tempUse);

            ReplyData replyData = new ReplyData();
            List<User> list = new ArrayList<>();
            if (!o.isNull(Strings.decode(""))) {
                JSONArray replyArray = o.optJSONArray(Strings.decode(""));
                for (int i = 0; i < replyArray.length(); ++i) {
                    JSONObject jsonObject = replyArray.optJSONObject(i);
                    User user = new User();
                    user.setUserId(jsonObject.optLong(Strings.decode("")));
                    user.setRealName(jsonObject.optString(Strings.decode("")));
                    user.setLevel(jsonObject.optInt(Strings.decode("")));
                    user.setAccountStatus(jsonObject.optInt(Strings.decode("")));
                    user.setMobile(jsonObject.optString(Strings.decode("")));
                    if (!jsonObject.isNull(Strings.decode("")))
                        user.setHeadImage(jsonObject.optString(Strings.decode("")));
                    if (jsonObject.isNull(Strings.decode("")))
                        user.setLastLatitude(Double.valueOf(Strings.decode("")));
                    else
                        user.setLastLatitude(jsonObject.optDouble(Strings.decode("")));
                    user.setConstellation(jsonObject.optInt(Strings.decode("")));
                    user.setHobbyList(jsonObject.optInt(Strings.decode("")));
                    if (!jsonObject.isNull(Strings.decode("")))
                        user.setMinAge(jsonObject.optInt(Strings.decode("")));
                    user.setSmoking(jsonObject.optInt(Strings.decode("")));
                    list.add(user);
                }
            }
            replyData.setUserList(list);
            res.setReply(replyData);

            List<Comments> commentsList = new ArrayList<Comments>();
            JSONArray comments = o.optJSONArray(Strings.decode(""));
            if (comments != null) {
                for (int i = 0; i < comments.length(); ++i) {
                    JSONObject jsonObject = comments.optJSONObject(i);
                    Comments comments1 = new Comments();
                    User user = new User();
                    comments1.setParentId(jsonObject.optLong(Strings.decode("")));
                    comments1.setStatus(jsonObject.optInt(Strings.decode("")));
                    comments1.setReplyTime(jsonObject.optString(Strings
                            .decode("")));
                    comments1.setContent(jsonObject.optString(Strings.decode("")));
                    comments1.setTargetId(jsonObject.optLong(Strings.decode("")));
                    comments1.setQuote(jsonObject.optString(Strings.decode("")));
                    comments1.setLikeCount(jsonObject.optInt(Strings.decode("")));
                    comments1.setReplyCount(jsonObject.optInt(Strings.decode("")));
                    user.setUserId(jsonObject.optLong(Strings.decode("")));
                    user.setMobile(jsonObject.optString(Strings.decode("")));
                    user.setRealName(jsonObject.optString(Strings.decode("")));
                    comments1.setUser(user);
                    commentsList.add(comments1);
                }
            }
            res.setComments(commentsList);
            //二级回复列表
            List<Comments> subcommentsList = new ArrayList<Comments>();
            JSONArray subComments = o.optJSONArray(Strings.decode(""));
            if (subComments != null) {
                for (int i = 0; i < subComments.length(); ++i) {
                    JSONObject jsonObject = subComments.optJSONObject(i);
                    Comments comments1 = new Comments();
                    User user = new User();
                    comments1.setParentId(jsonObject.optLong(Strings.decode("")));
                    comments1.setStatus(jsonObject.optInt(Strings.decode("")));
                    comments1.setReplyTime(jsonObject.optString(Strings
                            .decode("")));
                    comments1.setContent(jsonObject.optString(Strings.decode("")));
                    comments1.setTargetId(jsonObject.optLong(Strings.decode("")));
                    comments1.setQuote(jsonObject.optString(Strings.decode("")));
                    comments1.setLikeCount(jsonObject.optInt(Strings.decode("")));
                    if (!jsonObject.isNull(Strings.decode("")))
                        comments1.setReplyCount(jsonObject.optInt(Strings.decode("")));
                    user.setUserId(jsonObject.optLong(Strings.decode("")));
                    user.setMobile(jsonObject.optString(Strings.decode("")));
                    user.setRealName(jsonObject.optString(Strings.decode("")));
                    comments1.setUser(user);
                    subcommentsList.add(comments1);
                }
            }
            res.setSubComments(subcommentsList);
        }
        return res;
    }

    public static AppointmentMessage parseComments(JSONObject o) {
        AppointmentMessage appointmentMessage = new AppointmentMessage();
        List<Comments> commentsList = new ArrayList<Comments>();
        appointmentMessage.setFinished(o.optBoolean(Strings.decode("")));
        JSONArray comments = o.optJSONArray(Strings.decode(""));
        if (comments != null) {
            for (int i = 0; i < comments.length(); ++i) {
                JSONObject jsonObject = comments.optJSONObject(i);
                Comments comments1 = new Comments();
                User user = new User();
                comments1.setParentId(jsonObject.optLong(Strings.decode("")));
                comments1.setReplyTime(jsonObject.optString(Strings
                        .decode("")));
                comments1.setContent(jsonObject.optString(Strings.decode("")));
                comments1.setStatus(jsonObject.optInt(Strings.decode("")));
                comments1.setLikeCount(jsonObject.optInt(Strings.decode("")));
                comments1.setReplyCount(jsonObject.optInt(Strings.decode("")));
                comments1.setTargetId(jsonObject.optLong(Strings.decode("")));
                comments1.setQuote(jsonObject.optString(Strings.decode("")));
                user.setUserId(jsonObject.optLong(Strings.decode("")));
                user.setMobile(jsonObject.optString(Strings.decode("")));
                user.setRealName(jsonObject.optString(Strings.decode("")));
                comments1.setUser(user);
                commentsList.add(comments1);
            }
        }
        appointmentMessage.setComments(commentsList);
        return appointmentMessage;
    }

    public static PageList<Goods> parseGoodsPage(JSONObject json) {
        PageList<Goods> list = new PageList<Goods>();
        Vector<Goods> vector = new Vector<Goods>();
        list.setList(vector);

        if (!json.isNull(Strings.decode(""))) {
            JSONArray jsonArray = json.optJSONArray(Strings.decode(""));
            if (jsonArray != null && jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    Goods goods = new Goods();
                    goods.setId(jsonObject.optLong(Strings.decode("")));
                    goods.setType(jsonObject.optInt(Strings.decode("")));
                    goods.setName(jsonObject.optString(Strings.decode("")));
                    goods.setImageUrl(jsonObject.optString(Strings.decode("")));
                    if (jsonObject.isNull(Strings.decode("")))
                        goods.setPrice(Double.valueOf(Strings.decode("")).doubleValue());
                    else
                        goods.setPrice(jsonObject.optDouble(Strings.decode("")));
                    if (jsonObject.isNull(Strings.decode("")))
                        goods.setOriginalPrice(Double.valueOf(Strings.decode("")).doubleValue());
                    else
                        goods.setOriginalPrice(jsonObject.optDouble(Strings.decode("")));
                    goods.setPoints(jsonObject.optInt(Strings.decode("")));
                    goods.setStock(jsonObject.optInt(Strings.decode("")));
                    goods.setSoldCount(jsonObject.optInt(Strings.decode("")));
                    goods.setStatus(jsonObject.optInt(Strings.decode("")));
                    goods.setSortOrder(jsonObject.optInt(Strings.decode("")));
                    if (!jsonObject.isNull(Strings.decode("")))
                        goods.setDiscount(Integer.valueOf(jsonObject.optInt(Strings.decode(""))));
                    vector.add(goods);
                }
                list.setHasMore(json.optBoolean(Strings.decode(""), false));
                if (list.hasMore())
                    list.setNextPage(json.optInt(Strings.decode("")) + 1);
            }
        }

        return list;
    }
}
