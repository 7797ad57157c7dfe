package com.evdenix.baselibrary.http.download_mgr;

import com.evdenix.baselibrary.http.MyOkHttp;

/**
 * 下载管理: holds the download settings that BaseApp gives at start (the MyOkHttp to download
 * with, how many downloads may run at once, how many bytes pass between saved progress marks).
 * The app queues no downloads through it (UpdateActivity downloads straight through MyOkHttp),
 * so there are never unfinished tasks to resume.
 */
public class DownloadMgr {

    private final MyOkHttp myOkHttp;
    private final int maxDownloadIngNum;
    private final long saveProgressBytes;

    private DownloadMgr(Builder builder) {
        this.myOkHttp = builder.myOkHttp;
        this.maxDownloadIngNum = builder.maxDownloadIngNum;
        this.saveProgressBytes = builder.saveProgressBytes;
    }

    /**
     * Restarts the tasks a previous run left unfinished; none are ever queued in this app, so
     * nothing starts.
     */
    public void resumeTasks() {
    }

    public static class Builder {
        private MyOkHttp myOkHttp;
        private int maxDownloadIngNum = 1;
        private long saveProgressBytes;

        public Builder myOkHttp(MyOkHttp myOkHttp) {
            this.myOkHttp = myOkHttp;
            return this;
        }

        public Builder maxDownloadIngNum(int maxDownloadIngNum) {
            this.maxDownloadIngNum = maxDownloadIngNum;
            return this;
        }

        public Builder saveProgressBytes(long saveProgressBytes) {
            this.saveProgressBytes = saveProgressBytes;
            return this;
        }

        public DownloadMgr build() {
            return new DownloadMgr(this);
        }
    }
}
