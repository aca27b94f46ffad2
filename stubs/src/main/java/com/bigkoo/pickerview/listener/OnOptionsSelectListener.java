// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnOptionsSelectListener (the library is not served here): the options picker's confirm callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The selected index of each column (options3 is 0: two columns at most here). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
