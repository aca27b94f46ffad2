/*
 * Shows a text form for reporting a video, user, reply or chat, or for sending feedback, and
 * submits the text together with the object id. The type from newInstance picks the hint, button
 * label and success message: intro gives the feedback wording, any other value the report wording.
 * The title bar's right action runs ReportClickListener, which checks the text and calls
 * submitReport, whose result goes to ReportCallback.
 */
package app.tiktok.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.net.ApiClient;
import app.util.LifecycleTransformers;
import biz.fenrorel.xiaozhu.R;
import fragment.base.BaseFragment;
import app.widget.TitleBarPage;

public class ReportFragment extends BaseFragment{

    public static final String TYPE_INTRO = "intro";// 反馈
    public static final String TYPE_VIDEO = "video"; // 视频
    public static final String TYPE_USER = "user";// 用户
    public static final String TYPE_REPLY = "reply";// 评论
    public static final String TYPE_IM = "im";// 聊天


    /**
     * Both values are stored as arguments, under "type" and "objID", so they survive the fragment
     * being re-created.
     */
    public static final ReportFragment newInstance(String type, String objId) {
        ReportFragment m = new ReportFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("objID", objId);
        m.setArguments(args);
        return m;
    }

    /**
     * Sent unchanged to the server with the text; null if the fragment was given no arguments.
     */
    public String type;
    public String objectId;


    public TitleBarPage presenter;
    public EditText inputEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getArguments();
        if (data == null) {
            return;
        }

        type = data.getString("type");
        objectId = data.getString("objID");
    }

    /**
     * Also used as the toast text when the input is empty.
     */
    private String getInputHint(){
        if(TextUtils.equals(type,TYPE_INTRO)){
            return "请输入反馈的内容";
        }

        return "请输入举报理由";
    }

    private String getSuccessMessage(){
        if(TextUtils.equals(type,TYPE_INTRO)){
            return "反馈成功!";
        }

        return "举报成功!";
    }

    private String getSubmitLabel(){
        if(TextUtils.equals(type,TYPE_INTRO)){
            return "反馈";
        }
        return "举报";
    }


    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = TitleBarPage.create(baseActivity, inflater, container);
        presenter.setContentView(inflater.inflate(R.layout.report_layout,container,false));
        return presenter.getRootView();
    }


    private void initViews(){
        // Called from onActivityCreated, after the view has been created, so the edit field can be
        // found.
        inputEdit = rootView.findViewById(R.id.input_edit);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title is left empty; the right action's label still follows the type.
        presenter.setTitle("");
        presenter.initViews();
        presenter.setRightText(getSubmitLabel(),new ReportClickListener(this));

        initViews();
    }


    private void submitReport(String content){
        // showLoading is true, so ApiSubscriber is handed the progress text to show while the
        // request runs.
        ApiClient.getInstance().submitReport(type,objectId,content).compose(LifecycleTransformers.lifecycleTransformer(this)).subscribe(new ReportCallback(this,this,true, "提交中,请稍后..."));
    }


    public static EditText getInputEdit(ReportFragment fragment) {
        return fragment.inputEdit;
    }

    public static String getEmptyHint(ReportFragment fragment) {
        return fragment.getInputHint();
    }

    public static String getSuccessHint(ReportFragment fragment) {
        return fragment.getSuccessMessage();
    }

    public static void submit(ReportFragment fragment,String message) {
        fragment.submitReport(message);
    }
}
