/*
 * Opens a web page screen. startH5 puts url and title into an Intent with this class's own
 * ACTION_H5 string, and onCreate turns that Intent into a WebPageFragment inside
 * R.id.fl_container. CommActivity has a separate H5 action that uses the same two extra keys.
 */
package biz.fenrorel.xiaozhu.ui.activity;

import app.tiktok.ui.WebPageFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.baseui.activity.BaseActivity;

import fragment.base.BaseFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 存在H5的Activity
 */
public class H5Activity extends BaseActivity {

    public static final String TAG = "H5Activity";

    public String currentAction;

    /**
     * This value differs from CommActivity.ACTION_H5, so an Intent built for one activity does not
     * match the other activity's branch.
     */
    public static final String ACTION_H5 = "H5ActivityH5Fragment";

    /**
     * Takes a Context rather than an Activity, so the caller does not need to be an Activity.
     */
    public static void startH5(Context context, String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.setAction(ACTION_H5);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.act_empty);

        Intent intent = getIntent();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        currentAction = intent.getAction();

        BaseFragment fragment = null;
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), ACTION_H5)) {
                fragment = WebPageFragment.newInstance(intent.getStringExtra("url"), intent.getStringExtra("title"));
            }
        }
        transaction.add(R.id.fl_container, fragment);
        transaction.commit();
    }
}
