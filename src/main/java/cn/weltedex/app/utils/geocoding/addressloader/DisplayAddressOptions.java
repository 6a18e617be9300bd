/*
 * Immutable per-request settings for address loading, made through Builder. createSimple gives the
 * defaults: no delay, no extra, no handler and asynchronous loading. AddressLoader uses
 * isSyncLoading to run the task inline rather than submitting it to the engine, and uses
 * getHandler to obtain the handler passed to the task.
 */
package cn.weltedex.app.utils.geocoding.addressloader;

import android.os.Handler;

public final class DisplayAddressOptions {

    private final int delayBeforeLoading;
    private final Object extraForDownloader;
    private final Handler handler;
    private final boolean isSyncLoading;

    private DisplayAddressOptions(Builder builder) {
        delayBeforeLoading = builder.delayBeforeLoading;
        extraForDownloader = builder.extraForDownloader;
        handler = builder.handler;
        isSyncLoading = builder.isSyncLoading;
    }

    /**
     * 获取地址内容前是否延时
     */
    public boolean shouldDelayBeforeLoading() {
        // Zero and negative values both mean no delay.
        return delayBeforeLoading > 0;
    }

    /**
     * 获取获取地址内容前延时时长
     */
    public int getDelayBeforeLoading() {
        return delayBeforeLoading;
    }


    /**
     * 获取获取地址内容附加参数
     */
    public Object getExtraForDownloader() {
        return extraForDownloader;
    }

    /**
     * 返回Handler
     */
    public Handler getHandler() {
        // Synchronous loads get no handler. Otherwise a missing handler is replaced by a fresh
        // Handler on each call, bound to the Looper of the calling thread (here the thread calling
        // displayAddress), and creation fails on a thread without a Looper.
        return isSyncLoading ? null : (handler == null ? new Handler() : handler);
    }

    /**
     * 是否同步加载
     */
    boolean isSyncLoading() {
        return isSyncLoading;
    }


    public static DisplayAddressOptions createSimple() {
        return new Builder().build();
    }


    /**
     * 构建者模式
     */
    public static class Builder {
        private int delayBeforeLoading = 0;
        private Object extraForDownloader = null;
        private Handler handler = null;
        private boolean isSyncLoading = false;

        /**
         * 获取地址内容前延时
         */
        public Builder delayBeforeLoading(int delayInMillis) {
            this.delayBeforeLoading = delayInMillis;
            return this;
        }


        /**
         * 获取getExtraForDownloader数据设置
         */
        public Builder extraForDownloader(Object extra) {
            this.extraForDownloader = extra;
            return this;
        }


        /**
         * 设置同步加载
         */
        Builder syncLoading(boolean isSyncLoading) {
            // Package-private, so only this package can force synchronous loading; loadAddressSync
            // sets it on a cloned copy.
            this.isSyncLoading = isSyncLoading;
            return this;
        }

        /**
         * 设置指定Handler
         */
        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * 克隆获取option配置参数
         */
        public Builder cloneFrom(DisplayAddressOptions options) {
            // Copies every field, including the sync flag, so the builder starts identical to
            // options.
            delayBeforeLoading = options.delayBeforeLoading;
            extraForDownloader = options.extraForDownloader;
            handler = options.handler;
            isSyncLoading = options.isSyncLoading;
            return this;
        }

        /**
         * 构建DisplayAddressOptions类
         */
        public DisplayAddressOptions build() {
            return new DisplayAddressOptions(this);
        }
    }
}
