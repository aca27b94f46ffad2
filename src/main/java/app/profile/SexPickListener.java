/*
 * Maps the action sheet choice to a sex code and posts it as a profile update, passing the same
 * code as the value.
 */
package app.profile;

import app.dialog.ActionSheet;

import java.util.HashMap;
import java.util.Map;

public class SexPickListener implements ActionSheet.ActionSheetListener {
	public final UserProfileFragment fragment;

	public SexPickListener(UserProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelect(int which) {
		Map<String, String> map = new HashMap<>();
		map.put("oper", "sex");
		// Index 0 sends "1", 1 sends "0" and 2 sends "-1". Any other index leaves sex out of the
		// map, so null is passed as the value.
		switch (which) {
			case 0:
				map.put("sex", "1");
				break;
			case 1:
				map.put("sex", "0");
				break;
			case 2:
				map.put("sex", "-1");
				break;
		}
		UserProfileFragment.postUserInfoFrom(fragment, map, "sex", map.get("sex"));
	}
}
