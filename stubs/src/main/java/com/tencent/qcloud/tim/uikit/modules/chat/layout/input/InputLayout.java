// Stand-in for TUIKit's InputLayout: a text box and a "发送" button that hands a text message to the MessageHandler.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class InputLayout extends LinearLayout {
    private final EditText inputText;
    private final Button sendButton;
    private MessageHandler messageHandler;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int dp = (int) getResources().getDisplayMetrics().density;
        setPadding(8 * dp, 4 * dp, 8 * dp, 4 * dp);
        inputText = new EditText(context);
        inputText.setHint("请输入消息");
        addView(inputText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setText("发送");
        addView(sendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sendButton.setOnClickListener(v -> send());
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * This stub sends plain text only; TUIKit's own InputLayout also offers voice, emoji and a
     * panel of extra inputs.
     */
    private void send() {
        String text = inputText.getText().toString().trim();
        if (text.isEmpty() || messageHandler == null) {
            return;
        }
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        messageHandler.sendMessage(new MessageInfo(message));
        inputText.setText("");
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }
}
