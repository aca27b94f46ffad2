package app.common;

import java.io.File;
import java.io.IOException;

import wg.V_2;

public class DownloadCallback implements wg.k_2 {
    public final FileDownloader downloader;
    public final FileDownloader.DownloadListener listener;
    public final String path;

    public DownloadCallback(FileDownloader downloader, FileDownloader.DownloadListener listener, String path) {
        this.downloader = downloader;
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void onFailure(wg.j_2 call, IOException e) {
        // A network failure reports only the exception message.
        listener.onError(e.getMessage());
    }

    /**
     * Writes the body to path; any exception while writing reaches onError instead of onSuccess.
     */
    @Override
    public void onResponse(wg.j_2 call, V_2 response) {
        try {
            File file = FileDownloader.saveResponse(downloader, path, response, listener);
            listener.onSuccess(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        } finally {
            // The body is closed here on every path, even when writeFile has already closed it.
            if (response.r() != null) {
                response.r().close();
            }
        }
    }
}
