/*
 * Joins house tag names into one display string.
 */
package com.privitra.house.util;

import android.text.TextUtils;

import com.privitra.house.model.house.HouseTag;

import java.util.ArrayList;

/**
 * 描述：Model 转换工具类
 */
public class HouseTagsUtil {
    public static String getTags(ArrayList<HouseTag> houseTags){
        String strTags="";
        // A null or empty list gives an empty string; otherwise the names join with '|', so tags
        // "A" and "B" give "A|B".
        if(houseTags!=null&&houseTags.size()>0) {
           ArrayList<String>tagStr=new ArrayList<>();
            for (HouseTag tag:houseTags
                 ) {
                tagStr.add(tag.getTags_name());
            }
            strTags= TextUtils.join("|",tagStr);
        }
        return strTags;
    }
}
