/*
 * Builds a permission prompt: the tip, followed by one line per denied permission's readable name,
 * with three configured names replaced by other resource strings.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import biz.fenrorel.xiaozhu.R;

import com.yanzhenjie.permission.runtime.Permission;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 消息构建
 *
 */
public class MessageBuilder {
    /**
     * 构建消息内容
     * @param context 上下文
     * @param tip 提示
     * @param deniedPermissions 拒绝的权限集合
     * @return StringBuffer
     */
    public static StringBuffer buildMessage(Context context, String tip, List<String> deniedPermissions) {
        StringBuffer tempMessage = new StringBuffer();
        tempMessage.append(tip);
        // LinkedHashSet drops duplicate names while keeping first-seen order, so two permissions
        // with the same readable name produce one line.
        Set<String> permissionNameSet = new LinkedHashSet<>();

        for (String permission : Permission.transformText(context, deniedPermissions)) {
            permissionNameSet.add(permission);
        }

        for (String name : permissionNameSet) {
            // Each of the three from strings is swapped for its matching to string, and any other
            // name is shown as is. For example, tip T with names X, X, Y gives T, then X and Y on
            // separate lines.
            if (TextUtils.equals(name, context.getResources().getString(R.string.permission_from_1))) {
                name = context.getResources().getString(R.string.permission_to_1);
            } else if (TextUtils.equals(name, context.getResources().getString(R.string.permission_from_2))) {
                name = context.getResources().getString(R.string.permission_to_2);
            } else if (TextUtils.equals(name, context.getResources().getString(R.string.permission_from_3))) {
                name = context.getResources().getString(R.string.permission_to_3);
            }
            tempMessage.append("\n" + name);
        }
        return tempMessage;
    }
}
