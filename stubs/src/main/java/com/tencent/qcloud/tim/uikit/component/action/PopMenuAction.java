// Stand-in for TUIKit's PopMenuAction: one entry of a pop menu, a name and what a click does.
package com.tencent.qcloud.tim.uikit.component.action;

public class PopMenuAction {
    private String actionName;
    private PopActionClickListener actionClickListener;

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionClickListener(PopActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    public PopActionClickListener getActionClickListener() {
        return actionClickListener;
    }
}
