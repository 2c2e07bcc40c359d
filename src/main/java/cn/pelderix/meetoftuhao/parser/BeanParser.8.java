package cn.pelderix.meetoftuhao.parser;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.PhoneBillName;
import cn.pelderix.meetoftuhao.bean.Privileges;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.UserCashCoupon;
import cn.pelderix.meetoftuhao.bean.Vip;
import cn.pelderix.meetoftuhao.bean.VipTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * *<pre>
 * 类描述 : 服务器返回的json 转换成实体对象
 * </pre>
 */
public class BeanParser {
      
	/**
	 * 解析礼物信息
	 * @param object
	 * @return 礼物列表，无数据时为 null
	 */
	public static ArrayList<Goods> parseGoodsList(JSONObject object){
		ArrayList<Goods> goodsList = new ArrayList<Goods>();
		if(object.isNull(StringDecoder.decode("")))
		{
			goodsList = null;
		}
		else 
		{
			JSONArray array = object.optJSONArray(StringDecoder.decode(""));
			JSONObject itemobject = null;
			for (int i = 0; i < array.length(); i++) {
				itemobject = array.optJSONObject(i);
				Goods goodinfo = new Goods();
				goodinfo.setGoodsId(itemobject.optLong(StringDecoder.decode("")));
				goodinfo.setName(itemobject.optString(StringDecoder.decode("")));
				goodinfo.setPrice(itemobject.optInt(StringDecoder.decode("")));
				goodinfo.setImageUrl(itemobject.optString(StringDecoder.decode("")));
				goodinfo.setType(itemobject.optInt(StringDecoder.decode("")));
				if(!itemobject.isNull(StringDecoder.decode("")))
				{
					goodinfo.setDiscount(itemobject.optDouble(StringDecoder.decode("")));
				}
				if(!itemobject.isNull(StringDecoder.decode("")))
				{
					goodinfo.setOriginalPrice(itemobject.optDouble(StringDecoder.decode("")));
				}
				goodsList.add(goodinfo);		
			}
		}
		return goodsList;
	}
	/**
	 * vip信息
	 * @param object
	 * @return vip信息，无数据时为 null
	 */
	public static Vip parseVip(JSONObject object){
		Vip vip = new Vip();
		if(object.isNull(StringDecoder.decode("")))
		{
			vip = null;
		}
		else 
		{
			ArrayList<VipTag> vipTags = new ArrayList<VipTag>();
			JSONArray tagsarray = object.optJSONArray(StringDecoder.decode(""));
			JSONObject tagsobj = null;
			for(int i=0;i<tagsarray.length();i++)
			{
				tagsobj = tagsarray.optJSONObject(i);
				VipTag vipTag = new VipTag();
				
				vipTag.setId(tagsobj.optLong(StringDecoder.decode("")));
				vipTag.setMonths(tagsobj.optInt(StringDecoder.decode("")));
				vipTag.setPrice(tagsobj.optDouble(StringDecoder.decode("")));
				vipTag.setOriginalPrice(tagsobj.optDouble(StringDecoder.decode("")));	
				vipTag.setName(tagsobj.optString(StringDecoder.decode("")));
				vipTag.setDays(tagsobj.optInt(StringDecoder.decode("")));	
				vipTag.setDescription(tagsobj.optString(StringDecoder.decode("")));
				vipTag.setIconUrl(tagsobj.optString(StringDecoder.decode("")));
				vipTag.setLabel(tagsobj.optString(StringDecoder.decode("")));
				vipTag.setRemark(tagsobj.optString(StringDecoder.decode("")));
				
				vipTag.setProductCode(tagsobj.optString(StringDecoder.decode("")));
				vipTag.setPayInfo(tagsobj.optString(StringDecoder.decode("")));
				
				vipTag.setType(tagsobj.optInt(StringDecoder.decode("")));
				vipTag.setSortOrder(tagsobj.optInt(StringDecoder.decode("")));
				vipTag.setStatus(tagsobj.optInt(StringDecoder.decode("")));
				vipTag.setExtra(tagsobj.optString(StringDecoder.decode("")));
				vipTags.add(vipTag);
			}
			vip.setVipTags(vipTags);
			if(!object.isNull(StringDecoder.decode(""))){
				ArrayList<Privileges> prList = new ArrayList<Privileges>();
				JSONArray prListArr = object.optJSONArray(StringDecoder.decode(""));
				JSONObject prListObj = null;
				for(int i=0; i<prListArr.length();i++){
					prListObj = prListArr.optJSONObject(i);
					Privileges prTag = new Privileges();
					
					//数组
					ArrayList<String> desList = new ArrayList<String>();
					JSONArray desArr = prListObj.optJSONArray(StringDecoder.decode(""));
					for(int j=0; j<desArr.length(); j++){
						desList.add(desArr.optString(j));
					}
					prTag.setDescriptions(desList);
					prTag.setIconUrl(prListObj.optString(StringDecoder.decode("")));
					prTag.setTitle(prListObj.optString(StringDecoder.decode("")));
					prList.add(prTag);
				}
				vip.setPrivileges(prList);
			}
			
			//充话费
			if(!object.isNull(StringDecoder.decode(""))){
				ArrayList<PhoneBillName> phList = new ArrayList<PhoneBillName>();
				JSONArray phListArr = object.optJSONArray(StringDecoder.decode(""));
				JSONObject phListObj = null;
				for(int i = 0;i<phListArr.length(); i++){
					phListObj = phListArr.optJSONObject(i);
					PhoneBillName phObj = new PhoneBillName();
					phObj.setAmount(phListObj.optInt(StringDecoder.decode("")));
					phObj.setName(phListObj.optString(StringDecoder.decode("")));
					phObj.setDescription(phListObj.optString(StringDecoder.decode("")));
					phList.add(phObj);
				}
				vip.setPhoneBillNames(phList);
			}
			
			//现金券
			if(!object.isNull(StringDecoder.decode(""))){
				JSONObject vipObject = object.optJSONObject(StringDecoder.decode(""));
				UserCashCoupon otherVip = new UserCashCoupon();
					otherVip.setId(vipObject.optLong(StringDecoder.decode("")));
					otherVip.setUserId(vipObject.optLong(StringDecoder.decode("")));
					otherVip.setAmount(vipObject.optInt(StringDecoder.decode("")));
					otherVip.setName(vipObject.optString(StringDecoder.decode("")));
					otherVip.setStatus(vipObject.optInt(StringDecoder.decode("")));
					otherVip.setType(vipObject.optInt(StringDecoder.decode("")));
					otherVip.setExpireTime(vipObject.optString(StringDecoder.decode("")));
					otherVip.setMinSpend(vipObject.optInt(StringDecoder.decode("")));
					vip.setCashCoupon(otherVip);
			}

		}
		
		return vip;
	}
	/*
	 * 匹配到的用户列表信息
	 */
	public static List<User> parseUserList(JSONObject jsonobject){
		List<User> userList = new ArrayList<User>();
		if(jsonobject.isNull(StringDecoder.decode("")))
		{
			userList = null;
		}
		else 
		{
			JSONArray userListArray = jsonobject.optJSONArray(StringDecoder.decode(""));
			JSONObject userobject = null;
			for(int i=0;i<userListArray.length();i++)
			{
				userobject = userListArray.optJSONObject(i);	
				User user = new User();
					user.setMobile(userobject.optString(StringDecoder.decode("")));
					user.setHeadImage(userobject.optString(StringDecoder.decode("")));
					user.setLevel(userobject.optInt(StringDecoder.decode("")));
					user.setRealName(userobject.optString(StringDecoder.decode("")));
					user.setSmoking(userobject.optInt(StringDecoder.decode("")));
					user.setAccountStatus(userobject.optInt(StringDecoder.decode("")));
					user.setHobbyList(userobject.optInt(StringDecoder.decode("")));
					user.setUserId(userobject.optLong(StringDecoder.decode("")));
					user.setMinAge(userobject.optInt(StringDecoder.decode("")));
				    user.setConstellation(userobject.optInt(StringDecoder.decode("")));
				    user.setLastLatitude(userobject.optDouble(StringDecoder.decode("")));
				userList.add(user);
			}
		}
		return userList;
	}
	
	
}
