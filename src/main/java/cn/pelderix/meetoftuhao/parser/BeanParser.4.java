package cn.pelderix.meetoftuhao.parser;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.bean.PersonalHome;
import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.Video;

import frame.base.bean.PageList;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 以下是解析json为java对象的相关方法
 */
public class BeanParser {

    /**
     * 个人主页
     */
    public static PersonalHome parsePersonalHome(JSONObject res) {
        PersonalHome ph = new PersonalHome();
        JSONObject uJSON = res.optJSONObject(StringDecoder.decode(""));

        User u = new User();
        u.setUserId(uJSON.optLong(StringDecoder.decode("")));//用户ID
        u.setRealName(optStringOrNull(uJSON, StringDecoder.decode("")));
        if (!uJSON.isNull(StringDecoder.decode("")))
            u.setAccountStatus(uJSON.optInt(StringDecoder.decode("")));//账户状态
        u.setMobile(optStringOrNull(uJSON, StringDecoder.decode("")));//手机
        u.setPhone(optStringOrNull(uJSON, StringDecoder.decode("")));//电话
        if (uJSON.isNull(StringDecoder.decode(""))) u.setLastLatitude(Double.valueOf(StringDecoder.decode("")));
        else u.setLastLatitude(uJSON.optDouble(StringDecoder.decode("")));//纬度
        //经度
        if (uJSON.isNull(StringDecoder.decode(""))) u.setLastLongitude(Double.valueOf(StringDecoder.decode("")));
        else u.setLastLongitude(uJSON.optDouble(StringDecoder.decode("")));
        u.setInterest(uJSON.optString(StringDecoder.decode("")));//兴趣
        u.setPersonality(uJSON.optString(StringDecoder.decode("")));//个性
        u.setPhotoCount(uJSON.optInt(StringDecoder.decode("")));
        u.setHobbyList(uJSON.optInt(StringDecoder.decode("")));
        u.setSmoking(uJSON.optInt(StringDecoder.decode("")));
        u.setConstellation(uJSON.optInt(StringDecoder.decode("")));
        u.setMinAge(uJSON.optInt(StringDecoder.decode("")));
        u.setProvinceCode(uJSON.optInt(StringDecoder.decode("")));
        if (!uJSON.isNull(StringDecoder.decode("")))
            u.setLatitude(uJSON.optDouble(StringDecoder.decode("")));
        if (!uJSON.isNull(StringDecoder.decode("")))
            u.setLongitude(uJSON.optDouble(StringDecoder.decode("")));

        u.setHometown(uJSON.optString(StringDecoder.decode("")));
        u.setIndustry(uJSON.optString(StringDecoder.decode("")));
        u.setSchool(uJSON.optString(StringDecoder.decode("")));
        u.setHobby(uJSON.optString(StringDecoder.decode("")));
        u.setSignature(uJSON.optString(StringDecoder.decode("")));
        u.setCompany(uJSON.optString(StringDecoder.decode("")));
        u.setJob(uJSON.optString(StringDecoder.decode("")));

        u.setLevel(uJSON.optInt(StringDecoder.decode("")));
        u.setSmoking(uJSON.optInt(StringDecoder.decode("")));

        u.setProvinceName(uJSON.optString(StringDecoder.decode("")));

        if (uJSON.isNull(StringDecoder.decode(""))) u.setDistance(Double.valueOf(StringDecoder.decode("")));
        else u.setDistance(uJSON.optDouble(StringDecoder.decode("")));
        if (uJSON.isNull(StringDecoder.decode(""))) u.setCredit(1);
        else u.setCredit(uJSON.optInt(StringDecoder.decode("")));

        ph.setCreateTime(uJSON.optLong(StringDecoder.decode("")));
        ph.setUpdateTime(uJSON.optLong(StringDecoder.decode("")));
        ph.setPublishCount(uJSON.optInt(StringDecoder.decode("")));
        ph.setRemark(uJSON.optString(StringDecoder.decode("")));

        if (!uJSON.isNull(StringDecoder.decode(""))) ph.setRating(uJSON.optDouble(StringDecoder.decode("")));
        else ph.setRating(0);

        u.setRegisterTime(uJSON.optLong(StringDecoder.decode("")));
        u.setLastActiveTime(uJSON.optLong(StringDecoder.decode("")));
        u.setVipTime(uJSON.optLong(StringDecoder.decode("")));
        u.setBalance(uJSON.optLong(StringDecoder.decode("")));
        u.setPoints(uJSON.optLong(StringDecoder.decode("")));
        u.setEducation(uJSON.optInt(StringDecoder.decode("")));
        u.setAge(uJSON.optInt(StringDecoder.decode("")));
        u.setRank(uJSON.optInt(StringDecoder.decode("")));


        JSONArray tuArr = res.optJSONArray(StringDecoder.decode(""));
        ConcurrentHashMap<Integer, Goods> gmap = new ConcurrentHashMap<Integer, Goods>();
        if (tuArr != null && tuArr.length() > 0) {
            for (int i = 0; i < tuArr.length(); i++) {
                JSONObject cJSON = tuArr.optJSONObject(i);
                Goods g = new Goods();
                g.setId(cJSON.optLong(StringDecoder.decode("")));
                g.setUserId(cJSON.optLong(StringDecoder.decode("")));
                g.setName(cJSON.optString(StringDecoder.decode("")));
                g.setImage(cJSON.optString(StringDecoder.decode("")));
                g.setPrice(cJSON.optInt(StringDecoder.decode("")));
                g.setType(cJSON.optInt(StringDecoder.decode("")));
                g.setStock(cJSON.optInt(StringDecoder.decode("")));
                g.setSoldCount(cJSON.optInt(StringDecoder.decode("")));
                g.setStatus(cJSON.optInt(StringDecoder.decode("")));
                g.setCategory(cJSON.optInt(StringDecoder.decode("")));
                if (cJSON.isNull(StringDecoder.decode(""))) g.setDiscount(Double.valueOf(StringDecoder.decode("")));
                else g.setDiscount(cJSON.optDouble(StringDecoder.decode("")));

                gmap.put(g.getPosition(), g);
            }
        }
        u.setGoodsMap(gmap);

        JSONObject mapJSON = res.optJSONObject(StringDecoder.decode(""));
        AppointmentMessage am = new AppointmentMessage();
        am.setPhone(mapJSON.optString(StringDecoder.decode("")));//手机号码
        am.setTitle(mapJSON.optString(StringDecoder.decode("")));//标题
        am.setPageNo(mapJSON.optInt(StringDecoder.decode("")));//页号
        am.setDistrict(mapJSON.optString(StringDecoder.decode("")));
        am.setContactName(mapJSON.optString(StringDecoder.decode("")));//联系人
        am.setFlag(mapJSON.optInt(StringDecoder.decode("")));

        //最新动态
        if (!res.isNull(StringDecoder.decode(""))) {
            JSONObject dJSON = res.optJSONObject(StringDecoder.decode(""));
            Dynamic dynamic = new Dynamic();
            if (!dJSON.isNull(StringDecoder.decode("")))
                dynamic.setContent(dJSON.optString(StringDecoder.decode("")));
            else dynamic.setContent("");
            dynamic.setTitle(dJSON.optString(StringDecoder.decode("")));
            dynamic.setImageUrl(dJSON.optString(StringDecoder.decode("")));
            dynamic.setPublishTime(dJSON.optString(StringDecoder.decode("")));
            ph.setLatestDynamic(dynamic);
        }

        if (!res.isNull(StringDecoder.decode(""))) {
            JSONObject dtJson = res.optJSONObject(StringDecoder.decode(""));
            DateTheme dt = new DateTheme();
            dt.setId(dtJson.optLong(StringDecoder.decode("")));
            dt.setTitle(dtJson.optString(StringDecoder.decode("")));
            dt.setDescription(dtJson.optString(StringDecoder.decode("")));
            dt.setImage(dtJson.optString(StringDecoder.decode("")));
            ph.setDateTheme(dt);
        }

        //个人语音签名
        JSONObject voiceJSON = res.optJSONObject(StringDecoder.decode(""));
        JSONArray vs = voiceJSON.optJSONArray(StringDecoder.decode(""));
        if (vs != null && vs.length() > 0) {
            String[] voicePathArr = new String[vs.length()];
            for (int i = 0; i < vs.length(); i++) {
                String path = vs.optString(i);
                voicePathArr[i] = path;//添加语音路径
            }
            ph.setVoicePaths(voicePathArr);
        }

        //个人照片
        JSONArray photoArr = res.optJSONArray(StringDecoder.decode(""));
        List<Pic> photoVec = new ArrayList<>();
        if (photoArr != null && photoArr.length() > 0) {
            for (int i = 0; i < photoArr.length(); i++) {
                JSONObject pJSON = photoArr.optJSONObject(i);
                Pic p = new Pic();
                p.setPath(pJSON.optString(StringDecoder.decode("")));
                p.setIndex(pJSON.optInt(StringDecoder.decode("")));
                photoVec.add(p);
            }
        }
        ph.setPhotos(photoVec);

        ph.setUser(u);

        //视频数量
        int videoCount = voiceJSON.optInt(StringDecoder.decode(""));
        ph.setVideoCount(videoCount);

        ph.setAppointmentMessage(am);

        //应招数
        if (mapJSON.optInt(StringDecoder.decode("")) < 0)
            ph.setApplyCount(0);
        else ph.setApplyCount(mapJSON.optInt(StringDecoder.decode("")));
        //发布数量
        if (mapJSON.optInt(StringDecoder.decode("")) < 0)
            ph.setPublishCount(0);
        else ph.setPublishCount(mapJSON.optInt(StringDecoder.decode("")));

        //获赞
        ph.setPraiseCount(res.optInt(StringDecoder.decode("")));
        //送花
        ph.setFlowerCount(res.optInt(StringDecoder.decode("")));
        //赠与
        ph.setGiftCount(res.optInt(StringDecoder.decode("")));
        return ph;
    }


    /**
     * 解析公用照片
     *
     * @param json
     */
    public static List<Pic> parsePicList(JSONObject json) {
        List<Pic> list = new ArrayList<>();
        if (!json.isNull(StringDecoder.decode(""))) {
            JSONArray array = json.optJSONArray(StringDecoder.decode(""));
            if (array == null) return list;
            if (array.length() != 0) {
                Pic pic;
                for (int i = 0; i < array.length(); i++) {
                    json = array.optJSONObject(i);
                    pic = new Pic();
                    pic.setId(json.optLong(StringDecoder.decode("")));
                    pic.setUrl(json.optString(StringDecoder.decode("")));
                    pic.setName(json.optString(StringDecoder.decode("")));
                    pic.setTime(json.optLong(StringDecoder.decode("")));
                    pic.setType(json.optInt(StringDecoder.decode("")));
                    pic.setIntegrity(json.optInt(StringDecoder.decode("")));
                    pic.setPriceQuery(json.optInt(StringDecoder.decode("")));
                    pic.setRealNameValidated(json.optInt(StringDecoder.decode("")));
                    pic.setValidatePicture(json.optInt(StringDecoder.decode("")));
                    list.add(pic);
                }
            }
        }
        return list;
    }

    /**
     * 解析公用视频
     *
     * @param json
     */
    public static List<Video> parseVideoList(JSONObject json) {
        List<Video> list = new ArrayList<>();
        if (!json.isNull(StringDecoder.decode(""))) {
            JSONArray array = json.optJSONArray(StringDecoder.decode(""));
            if (array == null) return list;
            if (array.length() != 0) {
                Video video;
                for (int i = 0; i < array.length(); i++) {
                    json = array.optJSONObject(i);
                    video = new Video();
                    video.setId(json.optLong(StringDecoder.decode("")));
                    video.setUrl(json.optString(StringDecoder.decode("")));
                    video.setCoverUrl(json.optString(StringDecoder.decode("")));
                    video.setTime(json.optLong(StringDecoder.decode("")));
                    video.setType(json.optInt(StringDecoder.decode("")));
                    list.add(video);
                }
            }
        }
        return list;
    }

    /**
     * 解析用户分页列表
     */
    public static PageList<User> parseUserPageList(JSONObject json) {
        PageList<User> pl = new PageList<User>();
        Vector<User> list = new Vector<User>();
        pl.setItems(list);
        if (!json.isNull(StringDecoder.decode(""))) {
            JSONArray array = json.optJSONArray(StringDecoder.decode(""));
            if (array != null) {
                JSONObject jItem;
                User user;
                for (int i = 0; i < array.length(); i++) {
                    jItem = array.optJSONObject(i);
                    user = new User();
                    user.setUserId(jItem.optLong(StringDecoder.decode("")));
                    user.setRealName(jItem.optString(StringDecoder.decode("")));
                    user.setLevel(jItem.optInt(StringDecoder.decode("")));
                    user.setAccountStatus(jItem.optInt(StringDecoder.decode("")));
                    user.setMobile(jItem.optString(StringDecoder.decode("")));
                    user.setConstellation(jItem.optInt(StringDecoder.decode("")));
                    user.setHobbyList(jItem.optInt(StringDecoder.decode("")));
                    user.setMinAge(jItem.optInt(StringDecoder.decode("")));
                    user.setPersonality(jItem.optString(StringDecoder.decode("")));
                    user.setScore(jItem.optInt(StringDecoder.decode("")));
                    user.setSmoking(jItem.optInt(StringDecoder.decode("")));

                    if (jItem.isNull(StringDecoder.decode("")))
                        user.setDistance(Double.valueOf(StringDecoder.decode("")));
                    else user.setDistance(jItem.optDouble(StringDecoder.decode("")));

                    user.setOccupation(jItem.optString(StringDecoder.decode("")));
                    user.setMarriage(jItem.optInt(StringDecoder.decode("")));
                    list.add(user);
                }
            }

            boolean b = json.optBoolean(StringDecoder.decode(""), false);
            if (b) {
                pl.setPageNo(json.optInt(StringDecoder.decode("")) + 1);
                pl.setHasMore(true);
            }
        }

        return pl;
    }

    /**
     * 解析用户列表
     */
    public static Vector<User> parseUserList2(JSONObject json) {
        JSONObject jItem;
        Vector<User> list = new Vector<>();
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        User user;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                jItem = array.optJSONObject(i);
                user = new User();
                user.setUserId(jItem.optLong(StringDecoder.decode("")));
                user.setRealName(jItem.optString(StringDecoder.decode("")));
                user.setLevel(jItem.optInt(StringDecoder.decode("")));
                user.setAccountStatus(jItem.optInt(StringDecoder.decode("")));
                user.setMobile(jItem.optString(StringDecoder.decode("")));
                user.setConstellation(jItem.optInt(StringDecoder.decode("")));
                user.setHobbyList(jItem.optInt(StringDecoder.decode("")));
                user.setMinAge(jItem.optInt(StringDecoder.decode("")));
                user.setPersonality(jItem.optString(StringDecoder.decode("")));
                user.setScore(jItem.optInt(StringDecoder.decode("")));
                user.setOccupation(jItem.optString(StringDecoder.decode("")));
                list.add(user);
            }

        }

        return list;
    }

    /**
     * 赠送标签列表
     */
    public static Vector<PayTag> parsePayTagList(JSONObject json) {
        Vector<PayTag> list = new Vector<>();
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        if (array != null) {
            JSONObject jItem;
            PayTag pt;
            for (int i = 0; i < array.length(); i++) {
                jItem = array.optJSONObject(i);
                pt = new PayTag();
                pt.setId(jItem.optLong(StringDecoder.decode("")));
                pt.setName(optStringOrNull(jItem, StringDecoder.decode("")));
                pt.setIcon(optStringOrNull(jItem, StringDecoder.decode("")));
                pt.setDescription(optStringOrNull(jItem, StringDecoder.decode("")));
                list.add(pt);
            }
        }
        return list;
    }

    /**
     * 解析商品分页列表
     */
    public static PageList<Goods> parseGoodsPageList(JSONObject json) {
        PageList<Goods> pl = new PageList<>();
        Vector<Goods> list = new Vector<>();
        pl.setItems(list);

        if (!json.isNull(StringDecoder.decode(""))) {
            JSONArray array = json.optJSONArray(StringDecoder.decode(""));
            Goods goods;
            JSONObject jItem;
            for (int i = 0; i < array.length(); i++) {
                jItem = array.optJSONObject(i);
                goods = new Goods();
                goods.setId(jItem.optLong(StringDecoder.decode("")));
                goods.setName(jItem.optString(StringDecoder.decode("")));
                goods.setImage(jItem.optString(StringDecoder.decode("")));
                goods.setPrice(jItem.optInt(StringDecoder.decode("")));
                goods.setType(jItem.optInt(StringDecoder.decode("")));
                goods.setStock(jItem.optInt(StringDecoder.decode("")));
                goods.setSoldCount(jItem.optInt(StringDecoder.decode("")));
                goods.setViewCount(jItem.optInt(StringDecoder.decode("")));
                goods.setLikeCount(jItem.optInt(StringDecoder.decode("")));
                goods.setCommentCount(jItem.optInt(StringDecoder.decode("")));
                goods.setStatus(jItem.optInt(StringDecoder.decode("")));
                goods.setCategory(jItem.optInt(StringDecoder.decode("")));
                if (jItem.isNull(StringDecoder.decode("")))
                    goods.setDiscount(Double.valueOf(StringDecoder.decode("")));
                else goods.setDiscount(jItem.optDouble(StringDecoder.decode("")));

                // 所属用户
                if (!jItem.isNull(StringDecoder.decode(""))) {
                    JSONObject ownerJson = jItem.optJSONObject(StringDecoder.decode(""));
                    User u = new User();
                    u.setUserId(ownerJson.optLong(StringDecoder.decode("")));
                    u.setRealName(ownerJson.optString(StringDecoder.decode("")));
                    goods.setOwner(u);
                }

                list.add(goods);
            }
        }

        pl.setPageNo(json.optInt(StringDecoder.decode("")) + 1);
        pl.setHasMore(json.optBoolean(StringDecoder.decode("")));

        return pl;
    }

}
