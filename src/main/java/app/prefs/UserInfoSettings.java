/*
 * Keeps user data as strings in the private "UserInfoSetting" preference file: user id, status, a
 * user-info string, and a chat name and signature. Each getter falls back to an empty string, and
 * each setter commits at once through the editor created in the constructor.
 */
package app.prefs;

import app.main2.AppContextHolder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息
 * 
 */
public class UserInfoSettings {
	public SharedPreferences.Editor editor;
	public SharedPreferences preferences;

	public UserInfoSettings(Context context) {
		preferences = context.getSharedPreferences("UserInfoSetting", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public static UserInfoSettings getInstance() {
		return new UserInfoSettings(AppContextHolder.getAppContext());
	}

	public String getUserId() {
		return preferences.getString("UserId", "");
	}

	public String getStatus() {
		return preferences.getString("status", "");
	}

	public void setStatus(String status) {
		editor.putString("status", status);
		editor.commit();
	}

	public String getUserInfo() {
		return preferences.getString("UserInfo", "");
	}

	public void setUserId(String userId) {
		editor.putString("UserId", userId);
		editor.commit();
	}

	public void setUserInfo(String userInfo) {
		editor.putString("UserInfo", userInfo);
		editor.commit();
	}

	/**
	 * Removes every key in this file, including the chat name and signature, not only the user id
	 * and info.
	 */
	public void clear() {
		editor.clear();
		editor.commit();
	}

	public void setChatName(String chatName) {
		editor.putString("chat_name", chatName);
		editor.commit();
	}

	public void setChatSig(String chatSig) {
		editor.putString("chat_sig", chatSig);
		editor.commit();
	}

	public String getChatName() {
		return preferences.getString("chat_name", "");
	}

	public String getChatSig() {
		return preferences.getString("chat_sig", "");
	}
}
