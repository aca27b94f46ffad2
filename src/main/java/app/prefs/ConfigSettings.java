/*
 * Wraps the private "ConfigSetting" preference file, which holds server limits, the upload token,
 * version-update text, agreement and location-permission strings, ad settings and a monthly end
 * date. saveConfig writes four ConfigInfo fields in one commit, and each getter supplies a default
 * when its key is absent. isAdIntervalElapsed combines the stored ad interval with the timestamp
 * that updateShowTime records.
 */
package app.prefs;

import app.util.NumberUtils;

import app.main2.AppContextHolder;

import android.content.Context;
import android.content.SharedPreferences;

import biz.fenrorel.xiaozhu.dto.ConfigInfo;

/**
 * 应用程序参数。
 */
public class ConfigSettings {
	/**
	 * Each instance creates one editor and reuses it, so any change a caller stages on this public
	 * editor is written out by the next commit from any setter here.
	 */
	public SharedPreferences.Editor editor;
	public SharedPreferences preferences;
	
	public ConfigSettings(Context context){
		preferences = context.getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE);//SharedPreferences是一种轻量级的数据存储方式，它的本质是基于XML文件存储key-value键值对数据。
		editor = preferences.edit();
	}
	
	public static ConfigSettings getInstance(){
		return new ConfigSettings(AppContextHolder.getAppContext());
	}
	public void saveConfig(ConfigInfo configInfo){
		if(configInfo==null){
			return;
		}
		editor.putString("limit_video_max_duration", configInfo.getLimit_video_max_duration());
		editor.putString("upload_token", configInfo.getUpload_token());
		editor.putString("version_update_msg", configInfo.getVersion_update_msg());
		editor.putString("version_update_url", configInfo.getVersion_update_url());
		// commit writes synchronously, and its success flag is ignored.
		editor.commit();
	}
	/**
	 * 清空上传参数
	 */
	public void clearLimits(){
		// Removes only the two upload keys that saveConfig writes.
		editor.remove("limit_video_max_duration");
		editor.remove("upload_token");
		editor.commit();
	}
    /**
     * 获取图片显示数量限制
     * @return 限制个数，默认值：7
     */
    public String getLimitShowImageNum() {
	return	preferences.getString("limit_show_image_num", "7");
    }
    /**
     * 获取视频限制
     * @return 默认值：15
     */
    public int getLimitVideoMaxDuration() {
    	String time = preferences.getString("limit_video_max_duration", "15");
        // A missing key defaults to "15", and the parse also falls back to 15.
        return NumberUtils.parseIntOrDefault(time, 15);
    }
    
    /**
     * 获取上传凭证
     */
    public String getUploadToken() {
	return preferences.getString("upload_token", "");
    }
    
	/**
     * 设置授权协议版本号
     */
    public void setAgreementVersion(String version){
		editor.putString("AgreementVersion", version);
		editor.commit();
    }
	  /**
	  * 获取授权版本号
	  */
    public String getAgreementVersion() {
	      return preferences.getString("AgreementVersion", "");
    }
	  /**
	  * 获取定位权限
	  */
    public String getLocationPermission() {
    	return preferences.getString("LocationPermission", "");
    }
	  /**
	  * 设置定位权限
	  * */ 

    public void setLocationPermission(String permission){
		editor.putString("LocationPermission", permission);
		editor.commit();
    }
    //获取广告间隔
    public String getAdIntervalTime(){
    	return preferences.getString("ad_interval_time", "");
    }
    public long getShowTime(){
    	// Returns 0 until updateShowTime has stored a timestamp in milliseconds.
    	return preferences.getLong("showtime", 0);
    }
    public void updateShowTime(){
    	editor.putLong("showtime", System.currentTimeMillis());
    	editor.commit();
    }
//   广告类型
	   public String getAdType() {
	       return preferences.getString("ad_type", "");
	   }
	   
	   public String getVersionUpdateUrl(){
		   return preferences.getString("version_update_url", "");
	   }
	   public String getVersionUpdateMsg(){
		   return preferences.getString("version_update_msg", "");
	   }
	 //月卡有效期限
	   public String getMonthlyEndDate(){
		 	return preferences.getString("monthly_end_date", "");
	   }
	   public void setMonthlyEndDate(String time){
			editor.putString("monthly_end_date", time);
			editor.commit();
	   }
	
	   public boolean isAdIntervalElapsed(){
		   boolean isElapsed=false;
		   long current = System.currentTimeMillis();
		   // The interval string is multiplied by 1000 so it can be compared with millisecond
		   // timestamps.
		   float time = 1000*NumberUtils.parseFloatOrDefault(getAdIntervalTime(), 0);
		   // An interval that yields 0 or less keeps the result false.
		   if(time>0){
			   // For example, an interval of "30" gives 30000, so the result is true once more
			   // than 30000 ms have passed since the last updateShowTime; with no stored show time
			   // the difference is measured from 0.
			   if((current-getShowTime()) > time){
				   isElapsed = true;
			   }
		   }
		   return isElapsed;
	   }
	   /**
	    * 清理
	    */
	   public void clear(){
		   // Unlike clearLimits, this removes every key in this file, including the agreement
		   // version, location permission and show time.
		   editor.clear();
		   editor.commit();
	   }

}
