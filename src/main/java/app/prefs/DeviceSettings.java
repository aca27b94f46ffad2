/*
 * Stores and reads a device UUID in the private "DeviceSetting" preference file; getInstance
 * builds a new instance over the application context on each call.
 */
package app.prefs;

import app.main2.AppContextHolder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设备参数
 * 
 */
public class DeviceSettings {
	public SharedPreferences.Editor editor;
	public SharedPreferences preferences;
	
	public DeviceSettings(Context context){
		preferences = context.getSharedPreferences("DeviceSetting", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	public static DeviceSettings getInstance(){
		return new DeviceSettings(AppContextHolder.getAppContext());
	}
	
	public String getUuid(){
		// Returns an empty string until setUuid has stored a value.
		return preferences.getString("UUID", "");
	}
	
	public void setUuid(String uuid){
		editor.putString("UUID", uuid);
		editor.commit();		
	}
}
