package app.tiktok.ui;

/**
 * DownloadCallback posts this task to the UI thread. It hands the downloaded file and target path
 * to the fragment's video saver and gets results back through a new SaveCallback.
 */
public class SaveTask implements Runnable {
    public final String downloadedFile;
    public final DownloadCallback owner;
    public final String targetPath;

    public SaveTask(DownloadCallback owner, String downloadedFile, String targetPath) {
        this.owner = owner;
        this.downloadedFile = downloadedFile;
        this.targetPath = targetPath;
    }

    @Override
    public void run() {
        TikTokFeedFragment.getVideoSaver(owner.fragment).saveToAlbum(downloadedFile, targetPath, new SaveCallback(this));
    }
}
