/*
 * Turns JSON response text into OrderInfo, BillInfo, ProductInfo and MerchantInfo objects, with
 * one static method per entity. Each method creates an empty entity first and parses the text with
 * org.json. It calls a setter only when that key is present and not JSON null, so absent keys
 * leave the entity's defaults. Keys are obtained from StringDecoder.decode at each use. Any parse
 * or type error is printed and swallowed, so callers never get null or an exception but may
 * receive a partly filled object.
 */
package com.lorrotro.webpay.net;

import cn.pelderix.meetoftuhao.StringDecoder;

import com.lorrotro.webpay.entity.BillInfo;
import com.lorrotro.webpay.entity.BillItem;
import com.lorrotro.webpay.entity.MerchantInfo;
import com.lorrotro.webpay.entity.OrderInfo;
import com.lorrotro.webpay.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON数据解析
 * 
 */
public final class EntityParser
{
	/**
	 * Fills an OrderInfo from three top-level strings and an optional nested object that holds
	 * nine strings and one number.
	 */
	public static OrderInfo parseOrderInfo(final String json) {
	    // Created before the try so the catch path can still return it, holding whatever setters
	    // ran before a failure.
	    OrderInfo order = new OrderInfo();
        try
        {
            // Null or non-object text throws JSONException here, which lands in the catch and
            // yields an OrderInfo with no fields set.
            final JSONObject obj = new JSONObject(json);
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // skips the setter.
            if (!obj.isNull(StringDecoder.decode("")))
            {
            	order.setFirstField(obj.getString(StringDecoder.decode("")));
            }
            if (!obj.isNull(StringDecoder.decode("")))
            {
            	order.setSecondField(obj.getString(StringDecoder.decode("")));
            }
            if (!obj.isNull(StringDecoder.decode(""))) {
            	order.setThirdField(obj.getString(StringDecoder.decode("")));
            }
            // The nested object is read only when its key holds a value; getJSONObject throws if
            // that value is not an object, which abandons every detail field while keeping the
            // three top-level ones.
            if (!obj.isNull(StringDecoder.decode("")))
            {
                final JSONObject infoObj = obj.getJSONObject(StringDecoder.decode(""));
                if (!infoObj.isNull(StringDecoder.decode(""))) 
                {
                	order.setFirstDetailField(infoObj.getString(StringDecoder.decode("")));
                }
                if (!infoObj.isNull(StringDecoder.decode("")))
                {
                	order.setSecondDetailField(infoObj.getString(StringDecoder.decode("")));
                }
                if (!infoObj.isNull(StringDecoder.decode("")))
                {
                	order.setThirdDetailField(infoObj.getString(StringDecoder.decode("")));
                }
                if (!infoObj.isNull(StringDecoder.decode(""))) 
                {
                	order.setFourthDetailField(infoObj.getString(StringDecoder.decode("")));
                }
                if (!infoObj.isNull(StringDecoder.decode("")))
                {
                	// getDouble throws if the value cannot be read as a number, ending parsing
                	// here; detail fields set above stay set and those below stay unset.
                	order.setDetailNumber(Double.valueOf(infoObj.getDouble(StringDecoder.decode(""))));
                }
                if (!infoObj.isNull(StringDecoder.decode("")))
                {
                	order.setFifthDetailField(infoObj.getString(StringDecoder.decode("")));
                }
                if (!infoObj.isNull(StringDecoder.decode(""))) 
                {
                	order.setSixthDetailField(infoObj.getString(StringDecoder.decode("")));
                }
                if (!infoObj.isNull(StringDecoder.decode(""))) 
                {
                	order.setSeventhDetailField(infoObj.getString(StringDecoder.decode("")));
                }
                if (!infoObj.isNull(StringDecoder.decode(""))) {
                	order.setEighthDetailField(infoObj.getString(StringDecoder.decode("")));
                }
                if (!infoObj.isNull(StringDecoder.decode("")))
                {
                	order.setNinthDetailField(infoObj.getString(StringDecoder.decode("")));
                }
            }
        }
        catch (Exception e)
        {
            // Only printed; the method still returns the order with the fields set so far.
            e.printStackTrace();
        }
        return order;
    }

    /**
     * Fills a BillInfo from four top-level strings plus an optional array of items, each item
     * carrying three strings.
     */
    public static BillInfo parseBillInfo(final String json)
    {
        // Created outside the try so a failure anywhere below still returns this object with the
        // fields already set.
        BillInfo order = new BillInfo();
        try
        {
            final JSONObject obj = new JSONObject(json);
            if (!obj.isNull(StringDecoder.decode("")))
            {
                order.setFirstField(obj.getString(StringDecoder.decode("")));
            }
            if (!obj.isNull(StringDecoder.decode(""))) 
            {
                order.setSecondField(obj.getString(StringDecoder.decode("")));
            }
            if (!obj.isNull(StringDecoder.decode(""))) 
            {
                order.setThirdField(obj.getString(StringDecoder.decode("")));
            }
            if (!obj.isNull(StringDecoder.decode("")))
            {
                order.setFourthField(obj.getString(StringDecoder.decode("")));
            }
            // Example: an array of two objects yields a list of two BillItems in array order, and
            // an empty array yields an empty list, while a missing or null key leaves the items
            // unset.
            if (!obj.isNull(StringDecoder.decode(""))) 
            {
                final List<BillItem> errList = new ArrayList<BillItem>();
                final JSONArray errValList = obj.getJSONArray(StringDecoder.decode(""));
                // Each element must be an object; getJSONObject throws for any other element, and
                // then setItems is never reached, so none of the items built so far are kept.
                for (int i=0; i<errValList.length(); i++) 
                {
                    final BillItem errOrder = new BillItem();
                    final JSONObject errJso = errValList.getJSONObject(i);
                    if (!errJso.isNull(StringDecoder.decode("")))
                    {
                        errOrder.setFirstField(errJso.getString(StringDecoder.decode("")));
                    }
                    if (!errJso.isNull(StringDecoder.decode(""))) 
                    {
                        errOrder.setSecondField(errJso.getString(StringDecoder.decode("")));
                    }
                    if (!errJso.isNull(StringDecoder.decode(""))) 
                    {
                        errOrder.setThirdField(errJso.getString(StringDecoder.decode("")));
                    }
                    // An item is added even when none of its keys are present, so a completed loop
                    // gives a list as long as the array.
                    errList.add(errOrder);
                }
                order.setItems(errList);
            }
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return order;
    }

    /**
     * Same pattern as above with five top-level strings; the parameter holds the JSON text to
     * parse.
     */
    public static ProductInfo parseProductInfo(final String payment)
    {
        ProductInfo order = new ProductInfo();
        try
        {
            JSONObject obj = new JSONObject(payment);
            if (!obj.isNull(StringDecoder.decode(""))) 
            {
                order.setFirstField(obj.getString(StringDecoder.decode("")));
            }
            if (!obj.isNull(StringDecoder.decode(""))) 
            {
                order.setSecondField(obj.getString(StringDecoder.decode("")));
            }
            if (!obj.isNull(StringDecoder.decode(""))) 
            {
                order.setThirdField(obj.getString(StringDecoder.decode("")));
            }
            if (!obj.isNull(StringDecoder.decode(""))) 
            {
                order.setFourthField(obj.getString(StringDecoder.decode("")));
            }
            if (!obj.isNull(StringDecoder.decode(""))) 
            {
                order.setFifthField(obj.getString(StringDecoder.decode("")));
            }
        }
        catch (Exception e) 
        {
            // A malformed text or a non-string failure is printed, and the product is returned
            // with whatever fields were set before it.
            e.printStackTrace();
        }
        return order;
    }

    /**
     * Same pattern with six top-level strings and no nested values.
     */
    public static MerchantInfo parseMerchantInfo(final String json)
    {
        MerchantInfo order = new MerchantInfo();
        try
        {
            JSONObject obj = new JSONObject(json);
            if (!obj.isNull(StringDecoder.decode(""))) 
            {
                order.setFirstField(obj.getString(StringDecoder.decode("")));
            }
            if (!obj.isNull(StringDecoder.decode(""))) 
            {
                order.setSecondField(obj.getString(StringDecoder.decode("")));
            }
            if (!obj.isNull(StringDecoder.decode(""))) 
            {
                order.setThirdField(obj.getString(StringDecoder.decode("")));
            }
            if (!obj.isNull(StringDecoder.decode(""))) 
            {
                order.setFourthField(obj.getString(StringDecoder.decode("")));
            }
            if (!obj.isNull(StringDecoder.decode(""))) 
            {
                order.setFifthField(obj.getString(StringDecoder.decode("")));
            }
            if (!obj.isNull(StringDecoder.decode(""))) 
            {
                order.setSixthField(obj.getString(StringDecoder.decode("")));
            }
        }
        catch (Exception e) 
        {
            // Printed only; callers cannot tell an empty merchant from a failed parse.
            e.printStackTrace();
        }
        return order;
    }
}
