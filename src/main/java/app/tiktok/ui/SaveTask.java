package app.tiktok.ui;

/**
 * DownloadCallback posts this to the UI thread, and it saves the downloaded file to the processed
 * target path.
 */
public class SaveTask implements Runnable {
    public final String downloadedFile;
    public final DownloadCallback owner;
    public final String targetPath;

    public SaveTask(DownloadCallback downloadCallback, String str, String str2) {
        this.owner = downloadCallback;
        this.downloadedFile = str;
        this.targetPath = str2;
    }

    @Override
    public void run() {
        TikTokFeedFragment.getVideoSaver(owner.fragment).saveToAlbum(downloadedFile, targetPath, new SaveCallback(this));
    }
}
