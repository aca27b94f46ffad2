/*
 * Downloads a URL to a file with OkHttp and reports start, progress, success and error to a
 * listener. download enqueues the request with a DownloadCallback, which on a good response calls
 * back through saveResponse into writeFile. The last Call is kept so that cancel can stop it.
 */
package app.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    /**
     * start runs on the caller's thread before the request is enqueued; the other callbacks run on
     * OkHttp's worker thread.
     */
    public interface DownloadListener {
        void onSuccess(String path);
        void onError(String message);
        void onProgress(float progress, long total);
        void start();
    }

    /**
     * Only the most recent call is held, so cancel stops the latest download. The field stays null
     * until download is first called.
     */
    public Call call;

    /**
     * 下载文件
     *
     * @param url  文件URL地址
     * @param path 文件保存路径
     */
    public void download(String url, final String path, final DownloadListener listener) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Connection", "close")
                .build();
        call = client.newCall(request);
        listener.start();
        call.enqueue(new DownloadCallback(this, listener, path));
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public static File saveResponse(FileDownloader downloader, String path,
                                     Response response,
                                     final DownloadListener listener) throws IOException {
        return downloader.writeFile(path, response, listener);
    }

    /**
     * 将response转换成文件
     *
     * @param filePath 文件路径
     * @param response response响应体
     * @return 下载的文件
     * @throws IOException 文件写入错误
     */
    private File writeFile(String filePath, Response response, final DownloadListener listener) throws IOException {
        InputStream is = null;
        // The body is copied in 2048-byte chunks, with progress reported after each chunk is
        // written.
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            long total = response.body().contentLength();
            File file = new File(filePath);
            File dir = file.getParentFile();
            // Missing parent directories are created before the stream is opened, because
            // FileOutputStream does not create them.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(filePath);
            fos = new FileOutputStream(file);
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // This is the fraction of the Content-Length received, e.g. 1024 of 4096 bytes
                // gives 0.25; with no length (-1) there is no fraction to report.
                final float progress = sum * 1.0f / total;
                // If each read fills the buffer, a 4096-byte body gives two reports: 0.5 and then
                // 1.0.
                if (total > 0) listener.onProgress(progress, total);
            }
            fos.flush();
            return file;
        } finally {
            // Both streams are closed here even on failure. Close errors are ignored so they
            // cannot hide the original exception.
            try {
                response.body().close();
                if (is != null)
                    is.close();
            } catch (IOException ignored) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException ignored) { }
        }
    }
}
