/*
 * Base for chat actions. Each subclass passes its icon and title resources, and the constructor
 * captures the current user id. Callers attach the activity, group and car id through the chained
 * setters before onClick sends a message via the app's message controller.
 */
package cn.weltedex.app.ui.session.action;

import android.app.Activity;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.Message;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * @category 聊天对话框功能基类
 */

public abstract class BaseAction implements Serializable {

    /**
     * Transient, so it is null after deserialization, and getActivity fails until setActivity runs
     * again.
     */
    private transient WeakReference<Activity> containerRef; // UI上下文容器
    public String userId;
    public String carId;
    public String groupId;
    public int iconResId;
    public int titleId;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
        this.userId = AppHelper.getInstance().getUserId();
    }

    public Activity getActivity() {
        // Throws a NullPointerException if setActivity was never called; the check below covers an
        // activity that was already garbage-collected.
        Activity container = containerRef.get();
        if (container == null) {
            throw new RuntimeException("activity be recycled by vm ");
        }

        return container;
    }

    public BaseAction setActivity(Activity activity) {
        this.containerRef = new WeakReference<>(activity);
        return this;
    }

    public BaseAction setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public BaseAction setCarId(String carId) {
        this.carId = carId;
        return this;
    }

    protected void sendMessage(Message message) {
        AppHelper.getInstance().getMessageController().sendMessage(userId, carId, message, true);
    }

    public abstract void onClick();

}
