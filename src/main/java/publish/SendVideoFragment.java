/*
 * Publish screen for one local video, whose path comes from the fragment arguments. Tapping the
 * place row opens the location picker, and its result sets the place name. Tapping the title bar's
 * send text compresses the video and uploads the compressed file with the description and place.
 * On success, a feed refresh event is posted and the host activity finishes. The sending and
 * compressing flags block double sends and tell onDestroy whether to cancel a compression. Every
 * failure path clears both flags and hides the loading view.
 */
package publish;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.VideoCompressor;
import app.toast.ToastHelper;
import app.upload.VideoUploader;
import app.widget.TitleBarPage;

import biz.fenrorel.xiaozhu.R;
import biz.fenrorel.xiaozhu.event.TikTokRefreshEvent;
import biz.fenrorel.xiaozhu.ui.activity.CommActivity;

import com.bumptech.glide.Glide;

import fragment.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布视频: the picked video, a description and an optional place. Sending compresses the video,
 * uploads it and posts it with the description and the place.
 */
public class SendVideoFragment extends BaseFragment {

    /**
     * Request code for the place picker; onActivityResult acts only on results carrying it.
     */
    public static final int REQUEST_LOCATION = 100;

    public TitleBarPage titleBar;

    public ImageView coverView;

    public EditText descEdit;

    public TextView locationText;

    /**
     * This stays null when the arguments are missing, and send then refuses with a toast.
     */
    public String videoPath;

    /**
     * Name of the chosen place; empty while none is chosen.
     */
    public String address = "";

    /**
     * One compressor serves the whole fragment, so onDestroy can cancel the run that send started.
     */
    public VideoCompressor compressor = new VideoCompressor();

    /**
     * True only from the start of compression until its success, cancel or error.
     */
    public boolean compressing = false;

    /**
     * Set from the send click until a failure, so a second click cannot post the video twice.
     */
    public boolean sending = false;

    /**
     * The path is passed in arguments so the fragment still has it when the system recreates it.
     */
    public static final SendVideoFragment newInstance(String videoPath) {
        SendVideoFragment fragment = new SendVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, videoPath stays null and no cover is loaded.
        if (arguments == null) {
            return;
        }
        videoPath = arguments.getString("videoPath");
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        titleBar = TitleBarPage.create(baseActivity, inflater, container);

        titleBar.setContentView(inflater.inflate(R.layout.fragment_send_video, container, false));

        return titleBar.getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleBar.setTitle("发布视频");
        titleBar.showBackButton();

        titleBar.setRightText("发布", new SendClickListener());

        initViews();
    }

    private void initViews() {
        coverView = rootView.findViewById(R.id.video_cover);
        descEdit = rootView.findViewById(R.id.desc_edit);
        locationText = rootView.findViewById(R.id.location_text);
        rootView.findViewById(R.id.location_layout).setOnClickListener(new LocationClickListener());

        // Glide takes the first frame of a local video as its cover.
        if (!TextUtils.isEmpty(videoPath)) {
            Glide.with(this).load(Uri.fromFile(new File(videoPath))).into(coverView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LocationPickerFragment returns the tapped place's name as "title".
        if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK && data != null) {
            // Each new pick replaces the place name that is shown and later sent.
            address = data.getStringExtra("title");
            locationText.setText(address);
        }
    }

    private void send() {
        // For example, on two quick taps the first sets sending, and the second returns here
        // before a second compression can start.
        if (sending) {
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            ToastHelper.show("请选择视频");
            return;
        }
        // Both flags are set before compress is called, so they are already set by the time any
        // callback arrives.
        sending = true;
        compressing = true;
        showLoading("视频发送中...");
        // Compression comes first; the upload starts only from CompressCallback.onSuccess, with
        // the compressed file's path.
        compressor.compress(activity, videoPath, new CompressCallback());
    }

    /**
     * The compressed file goes to storage; the post carries the description and the place, and
     * the uploader adds the stored key.
     */
    private void upload(String path) {
        Map<String, String> params = new HashMap<>();
        // The description is read at upload time, after compression, so edits made while
        // compressing are included.
        params.put("desc", descEdit.getText().toString());
        params.put("address", address);
        // A new uploader is made for each send, and its result comes back through UploadCallback.
        VideoUploader uploader = new VideoUploader();
        uploader.setCallback(new UploadCallback());
        uploader.startUpload(path, params);
    }

    /**
     * Compression errors and upload errors both come here, so either leaves the screen ready for
     * another tap on send.
     */
    private void fail(String message) {
        sending = false;
        compressing = false;
        hideLoading();
        ToastHelper.show(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a running compression is cancelled here; once the upload has begun, nothing is
        // stopped.
        if (compressing) {
            compressor.cancel();
        }
    }

    private class SendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            send();
        }
    }

    private class LocationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This fragment and REQUEST_LOCATION are passed to CommActivity.startSelectLocation,
            // which matches the check in onActivityResult.
            CommActivity.startSelectLocation(activity, SendVideoFragment.this, REQUEST_LOCATION);
        }
    }

    private class CompressCallback implements VideoCompressor.CompressListener {
        @Override
        public void start() {
        }

        @Override
        public void onProgress(int progress, long progressTime) {
        }

        @Override
        public void onSuccess(String filePath) {
            // compressing is cleared before the upload so onDestroy no longer cancels a finished
            // compression, while sending stays set through the upload.
            compressing = false;
            upload(filePath);
        }

        @Override
        public void onCancel() {
            // A cancel resets both flags and hides the loading view but shows no toast, unlike
            // onError.
            sending = false;
            compressing = false;
            hideLoading();
        }

        @Override
        public void onError(String message) {
            // The compressor's own message is dropped and a fixed one is shown instead.
            fail("视频压缩失败");
        }
    }

    private class UploadCallback implements VideoUploader.UploadCallback {
        @Override
        public void onStart() {
        }

        /**
         * VideoSaveCallback shows the success toast right after this; the feed reloads to show
         * the new video.
         */
        @Override
        public void onSuccess(String url) {
            // sending is left set here, since the activity finishes right after and no further
            // send can come from this screen.
            hideLoading();
            // The refresh event is posted before finish, so subscribers hear of the new video
            // while this screen closes.
            EventBus.getDefault().post(new TikTokRefreshEvent());
            activity.finish();
        }

        @Override
        public void onError() {
            fail("视频发送失败");
        }
    }
}
