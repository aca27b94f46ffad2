/*
 * Handles the OkHttp result of a download started by FileDownloader. It saves the body to the
 * target path and reports success or error to the listener.
 */
package app.common;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadCallback implements Callback {
    public final FileDownloader downloader;
    public final FileDownloader.DownloadListener listener;
    public final String path;

    public DownloadCallback(FileDownloader downloader, FileDownloader.DownloadListener listener, String path) {
        this.downloader = downloader;
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network errors and cancellation of the call both arrive here, on OkHttp's worker thread
        // rather than the main thread.
        listener.onError(e.getMessage());
    }

    /**
     * Writes the body to path; an error status, or any exception while writing, reaches onError
     * instead of onSuccess.
     */
    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                // A non-2xx status such as 404 becomes an IOException like "404 Not Found", so it
                // is reported through the same catch as write errors.
                throw new IOException(response.code() + " " + response.message());
            }
            File file = FileDownloader.saveResponse(downloader, path, response, listener);
            listener.onSuccess(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        } finally {
            // This also covers the error path where writeFile never ran and so never closed the
            // body.
            if (response.body() != null) {
                response.body().close();
            }
        }
    }
}
