/*
 * Builds one runtime permission request through AndPermission and routes its outcome to optional
 * callbacks. The chained setters store the permission names and up to three callbacks, then
 * start() passes the names to AndPermission's runtime request. AndPermission's granted or denied
 * result goes through finish, which calls the matching callback and then the complete callback.
 * The permissions array is read when start() runs. The granted, denied and complete fields are
 * read only when the result arrives.
 */
package request;

import android.app.Activity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.Arrays;
import java.util.List;

/**
 * One runtime permission request. onGranted gets the granted list when all were granted, onDenied
 * the denied ones otherwise; onComplete then gets the requested list in either case.
 */
public class PermissionRequest {

    public final Activity activity;
    /**
     * Starts as an empty array, so start() and Arrays.asList in finish have an array even when
     * permissions() was never called.
     */
    public String[] permissions = new String[0];
    public Action<List<String>> grantedAction;
    public Action<List<String>> deniedAction;
    public Action<List<String>> completeAction;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the varargs array itself, so a caller that passes an existing array and later changes
     * it also changes what finish reports.
     */
    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest onGranted(Action<List<String>> action) {
        this.grantedAction = action;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> action) {
        this.deniedAction = action;
        return this;
    }

    public PermissionRequest onComplete(Action<List<String>> action) {
        this.completeAction = action;
        return this;
    }

    /**
     * The anonymous actions read grantedAction and deniedAction at callback time, so whichever
     * callbacks are set when the result arrives are the ones called.
     */
    public void start() {
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> granted) {
                        finish(grantedAction, granted);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> denied) {
                        finish(deniedAction, denied);
                    }
                })
                .start();
    }

    /**
     * The outcome callback runs first and complete second, each skipped when null. For example,
     * requesting CAMERA and STORAGE with CAMERA refused gives the denied callback [CAMERA] and
     * then complete [CAMERA, STORAGE].
     */
    private void finish(Action<List<String>> action, List<String> result) {
        if (action != null) {
            action.onAction(result);
        }
        if (completeAction != null) {
            // Arrays.asList gives a fixed-size list backed by the permissions array, not a copy.
            completeAction.onAction(Arrays.asList(permissions));
        }
    }
}
