// Stand-in for XUpdate (not served by any registry): see README.md.
package com.xuexiang.xupdate;

import android.content.Context;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;

/** One update check: ask the server, parse the answer, prompt, and download on request. */
public class UpdateManager implements IUpdateProxy {
    private final Builder b;
    private String downloadUrl;

    private UpdateManager(Builder builder) {
        b = builder;
    }

    @Override
    public Context getContext() {
        return b.context;
    }

    void update() {
        final XUpdate config = XUpdate.get();
        if (config.httpService == null || _XUpdate.isShowUpdatePrompter()) {
            return;
        }
        b.checker.onBeforeCheck();
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                b.checker.onAfterCheck();
                UpdateEntity entity;
                try {
                    // Only the synchronous parseJson is called here, while XUpdate also accepts
                    // parsers that answer through a callback.
                    entity = b.parser.parseJson(result);
                } catch (Exception e) {
                    config.onUpdateError(new UpdateError(UpdateError.CHECK_PARSE, String.valueOf(e.getMessage())));
                    return;
                }
                if (entity == null || !entity.isHasUpdate()) {
                    config.onUpdateError(new UpdateError(UpdateError.CHECK_NO_NEW_VERSION, "no new version"));
                } else if (UpdateUtils.isIgnoreVersion(b.context, entity.getVersionName())) {
                    config.onUpdateError(new UpdateError(UpdateError.CHECK_IGNORED_VERSION, "ignored version"));
                } else {
                    entity.getDownLoadEntity().setCacheDir(UpdateUtils.getCacheDir(b.context));
                    b.prompter.showPrompt(entity, UpdateManager.this, new PromptEntity());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                b.checker.onAfterCheck();
                config.onUpdateError(new UpdateError(UpdateError.CHECK_NET_REQUEST, String.valueOf(throwable.getMessage())));
            }
        };
        if (config.isGet) {
            config.httpService.asyncGet(b.url, config.params, callback);
        } else {
            config.httpService.asyncPost(b.url, config.params, callback);
        }
    }

    @Override
    public void startDownload(final UpdateEntity entity, final OnFileDownloadListener listener) {
        downloadUrl = entity.getDownLoadEntity().getDownloadUrl();
        File apk = UpdateUtils.getApkFileByUpdateEntity(entity);
        XUpdate.get().httpService.download(downloadUrl, apk.getParent(), apk.getName(), new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onProgress(float progress, long total) {
                listener.onProgress(progress, total);
            }

            @Override
            public void onSuccess(File file) {
                if (listener.onCompleted(file)) {
                    _XUpdate.startInstallApk(b.context, file, entity.getDownLoadEntity());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                listener.onError(throwable);
                XUpdate.get().onUpdateError(new UpdateError(UpdateError.DOWNLOAD_FAILED, String.valueOf(throwable.getMessage())));
            }
        });
    }

    /** Keeps downloading without the dialog. */
    @Override
    public void backgroundDownload() {
    }

    @Override
    public void cancelDownload() {
        if (downloadUrl != null) {
            XUpdate.get().httpService.cancelDownload(downloadUrl);
        }
    }

    public static class Builder {
        final Context context;
        String url;
        IUpdateChecker checker;
        IUpdateParser parser;
        IUpdatePrompter prompter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder updateChecker(IUpdateChecker checker) {
            this.checker = checker;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter prompter) {
            this.prompter = prompter;
            return this;
        }

        /**
         * Unlike XUpdate, which falls back to its default checker, parser and prompter, this
         * builder leaves any that were not set as null, and update() calls all three without a
         * null check.
         */
        public void update() {
            new UpdateManager(this).update();
        }
    }
}
