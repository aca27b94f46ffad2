/*
 * Dispatches taps on a video page's buttons to OnTiktokActionListener, passing the TiktokBean that
 * each button holds as its tag. The ids match the holder's fields: btnShare is the like button,
 * btnComment is the author button and btnLike is the comment button.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.dto.video.TiktokBean;

/**
 * 分页点击
 */
public class TiktokPageClickListener implements View.OnClickListener {

    public final TiktokPagerAdapter adapter;

    public TiktokPageClickListener(TiktokPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TiktokBean tiktok = (TiktokBean) v.getTag();
        switch (v.getId()) {
            case R.id.btnShare:
                TiktokPagerAdapter.getListener(adapter).onLikeClick(tiktok);
                break;
            case R.id.btnComment:
                TiktokPagerAdapter.getListener(adapter).onAuthorClick(tiktok);
                break;
            case R.id.btnLike:
                TiktokPagerAdapter.getListener(adapter).onCommentClick(tiktok);
                break;
            case R.id.btnMore:
                // navDel is true when the video's user id equals the id the adapter read at
                // construction, the same test that shows the delete icon.
                TiktokPagerAdapter.getListener(adapter).onMoreClick(tiktok, TextUtils.equals(tiktok.getUser_id(), TiktokPagerAdapter.getCurrentUserId(adapter)));
                break;
        }
    }
}
