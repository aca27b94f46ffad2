/*
 * Custom permission name strings for push, grouped in a nested class, each built on the
 * application id.
 */
package app.main2;

public final class PermissionNames {

    public static final class PushPermission {
        public static final String MIPUSH_RECEIVE = "biz.fenrorel.xiaozhu.permission.MIPUSH_RECEIVE";
        public static final String C2D_MESSAGE = "biz.fenrorel.xiaozhu.permission.C2D_MESSAGE";
        public static final String MESSAGE = "biz.fenrorel.xiaozhu.push.permission.MESSAGE";
    }
}
