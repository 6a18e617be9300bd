/*
 * Base class for a Runnable that can be scheduled through SDHandlerManager. Every scheduling call
 * first removes any pending post of this same instance, so at most one delayed run is pending per
 * instance. runImmediately runs on the calling thread. The type field is only stored and returned
 * here.
 */
package cn.weltedex.app.ui.cloud.control;

/**
 * 延迟执行的Runnable包装类，建议以成员变量的方式使用此类<br/>
 * <br/>
 * 重新调用延迟方法时，旧的延迟会被自动移除
 */
public abstract class SDDelayRunnable implements Runnable {
    private int type = 1; // 1 main 。

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


    /**
     * 立即移除延迟并重新延迟一段时间后执行
     */
    public final void runDelay(long millis) {
        removeDelay();
        SDHandlerManager.postDelayed(this, millis);
    }



    /**
     * 移除旧的延迟并立即执行一次
     */
    public final void runImmediately() {
        removeDelay();
        run();
    }

    /**
     * 延迟执行，或者立即执行一次
     * <p>
     * 如果delay大于0，则调用runDelay方法
     * <p>
     * 如果delay小于等于0，则调用runImmediately方法
     *
     */
    public final void runDelayOrImmediately(long millis) {
        if (millis > 0) {

            runDelay(millis);
        } else {
            runImmediately();
        }
    }

    /**
     * 删除延迟
     */
    public final void removeDelay() {
        SDHandlerManager.remove(this);
    }

}
