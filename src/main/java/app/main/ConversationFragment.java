/*
 * Shows the chat conversation list and its long-press menu. createView wraps the header layout in
 * a title-bar page. onActivityCreated then sizes the status-bar spacer, initializes the
 * ConversationLayout, its title bar and the two menu actions, and installs the tap and long-press
 * listeners. A tap builds a ChatInfo and starts ChatActivity. A long press fills a popup list from
 * the shared actions list; PopMenuItemClickListener indexes into that list, and its action
 * listeners call back into the layout. The static forwarders let those listener classes reach this
 * fragment's private methods and fields.
 */
package app.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.ui.chat.ChatActivity;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import fragment.base.BaseFragment;

import app.widget.TitleBarPage;

import util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends BaseFragment {

    public TitleBarPage                      presenter;
    /**
     * Shared menu model: the popup adapter displays it and PopMenuItemClickListener picks from it
     * by row index, so its order is the menu's row order.
     */
    public List<PopMenuAction>               actions = new ArrayList<>();
    public PopDialogAdapter                  adapter;
    public ConversationLayout                conversationLayout;
    public ListView                          listView;
    /**
     * Holds the most recent popup from showPopMenu; PopMenuItemClickListener dismisses whatever
     * this refers to when a row is chosen.
     */
    public PopupWindow                       popupWindow;

    public static void forwardOpenChat(ConversationFragment fragment, ConversationInfo info) {
        fragment.openChat(info);
    }

    public static List<PopMenuAction> getActions(ConversationFragment fragment) {
        return fragment.actions;
    }

    public static PopupWindow getPopupWindow(ConversationFragment fragment) {
        return fragment.popupWindow;
    }

    /**
     * Builds the top and delete actions in that order, as rows 0 and 1, then swaps them into the
     * existing list so the list object held by the field stays the same instance.
     */
    private void initActions() {
        List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction       action  = new PopMenuAction();
        action.setActionName(getResources().getString(R.string.conversation_top));

        action.setActionClickListener(new ConversationTopClickListener(this));
        actions.add(action);

        action = new PopMenuAction();
        action.setActionClickListener(new ConversationDeleteClickListener(this));
        action.setActionName(getResources().getString(R.string.conversation_delete));
        actions.add(action);

        this.actions.clear();
        this.actions.addAll(actions);
    }

    private void initTitleBar() {
        TitleBarLayout titleBarLayout = (TitleBarLayout) conversationLayout.findViewById(R.id.conversation_title);
        titleBarLayout.setTitle("消息", ITitleBarLayout.POSITION.MIDDLE);
        titleBarLayout.getMiddleTitle().setTextColor(getResources().getColor(R.color.tx_head_white));
        titleBarLayout.getLeftGroup().setVisibility(View.GONE);
        titleBarLayout.getRightGroup().setVisibility(View.GONE);
        titleBarLayout.getTitleLayout().setBackgroundColor(getResources().getColor(R.color.color_head_bg));
    }

    public ConversationFragment() {

    }

    public static final ConversationFragment newInstance() {

        ConversationFragment fragment = new ConversationFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // On KITKAT and later the spacer view is resized to the system status-bar height, so the
        // content below it starts under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusBar = rootView.findViewById(R.id.status_bar_view);
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeight(activity);
            statusBar.setLayoutParams(layoutParams);
        }
        // presenter is assigned in createView, which the fragment lifecycle runs before this
        // method.
        presenter.initViews();
        conversationLayout = (ConversationLayout) rootView.findViewById(R.id.conversation_layout);
        // The layout must be initialized before initTitleBar looks up the title bar inside it and
        // before its conversation list receives listeners.
        conversationLayout.initDefault();
        initTitleBar();
        initActions();

        // 点击会话列表子项
        conversationLayout.getConversationList().setOnItemClickListener(new ConversationItemClickListener(this));
        // 长按会话列表子项
        conversationLayout.getConversationList().setOnItemLongClickListener(new ConversationItemLongClickListener(this));
    }

    public static void forwardItemLongClick(ConversationFragment fragment, View view, int position, ConversationInfo info) {
        fragment.showItemPopMenu(view, position, info);
    }

    public static ConversationLayout getConversationLayout(ConversationFragment fragment) {
        return fragment.conversationLayout;
    }

    private void showItemPopMenu(View view, int position, ConversationInfo info) {
        // Anchors the menu at the row's left edge and vertical middle: a row at y 200 with height
        // 121 gives y 260, because the height is halved with integer division.
        showPopMenu(position, info, view.getX(), view.getY() + view.getHeight() / 2);
    }

    private void openChat(ConversationInfo info) {
        ChatInfo chatInfo = new ChatInfo();
        // Group conversations open as group chats; every other conversation opens as one-to-one
        // (C2C).
        chatInfo.setType(info.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
        chatInfo.setId(info.getId());
        chatInfo.setChatName(info.getTitle());
        Intent intent = new Intent(activity, ChatActivity.class);
        // The ChatInfo travels to ChatActivity in the intent under the key CHAT_INFO.
        intent.putExtra("CHAT_INFO", chatInfo);
        activity.startActivity(intent);
    }

    private void showPopMenu(int position, ConversationInfo info, float x, float y) {
        // With no actions there is nothing to list, so no popup is created.
        if (actions == null || actions.size() == 0) {
            return;
        }

        View                contentView        = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        listView = (ListView) contentView.findViewById(R.id.pop_menu_list);
        // The row listener captures this conversation's position and info, so the chosen action
        // applies to the item that was long-pressed.
        listView.setOnItemClickListener(new PopMenuItemClickListener(this, position, info));
        // Action names are rewritten in place on the shared list, so the previous popup's label
        // has to be corrected in both directions. A pinned conversation turns the top label into
        // cancel-top; an unpinned one turns cancel-top back into top.
        for (int i = 0; i < actions.size(); i++) {
            PopMenuAction action = actions.get(i);
            if (info.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.conversation_top))) {
                    action.setActionName(getResources().getString(R.string.conversation_cancel_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.conversation_cancel_top))) {
                    action.setActionName(getResources().getString(R.string.conversation_top));
                }
            }
        }

        // A new adapter is created for each popup and fed the same actions list after the label
        // pass, so it shows the current names.
        adapter = new PopDialogAdapter();
        listView.setAdapter(adapter);
        adapter.setDataSource(actions);

        popupWindow = PopWindowUtil.popupWindow(contentView, conversationLayout, (int) x, (int) y);
        // Schedules the auto-close 10 * 1000 ms, which is 10 s, after showing. The task captures
        // the popup assigned just above, so it has to be created after that assignment.
        rootView.postDelayed(new PopMenuDismissTask(this), 10 * 1000L);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Wraps the inflated header layout in a TitleBarPage; its root view is what this fragment
        // returns as its content.
        presenter = TitleBarPage.create(baseActivity, inflater, container);
        presenter.setContentView(inflater.inflate(R.layout.header, container, false));
        return presenter.getRootView();
    }

}
