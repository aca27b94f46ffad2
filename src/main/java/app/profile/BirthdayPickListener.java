/*
 * Sends a picked birthday as a profile update. The date is formatted once by DateUtils, and that
 * same string goes out as the birthday parameter and as the value argument to
 * UserProfileFragment.postUserInfoFrom.
 */
package app.profile;

import android.view.View;

import app.util.DateUtils;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BirthdayPickListener implements OnTimeSelectListener {
	public final UserProfileFragment fragment;

	public BirthdayPickListener(UserProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTimeSelect(Date date, View v) {
		Map<String, String> map = new HashMap<>();
		map.put("oper", "birthday");
		map.put("birthday", DateUtils.format(date));
		UserProfileFragment.postUserInfoFrom(fragment, map, "birthday", map.get("birthday"));
	}
}
