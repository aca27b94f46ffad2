/*
 * Turns a picked address into a profile update request: the map carries oper=address and the
 * picked text, and is posted through UserProfileFragment with field "address" and an empty value.
 */
package app.profile;

import app.common.CityPicker;

import java.util.HashMap;
import java.util.Map;

public class AddressPickListener implements CityPicker.OnCityPickedListener {
	public final UserProfileFragment fragment;

	public AddressPickListener(UserProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCityPicked(String address) {
		Map<String, String> map = new HashMap<>();
		map.put("oper", "address");
		map.put("address", address);
		UserProfileFragment.postUserInfoFrom(fragment, map, "address", "");
	}
}
