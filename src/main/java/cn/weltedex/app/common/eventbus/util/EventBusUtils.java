package cn.weltedex.app.common.eventbus.util;

/**
 * EventBus 工具类
 *
 */
public final class EventBusUtils {

    /**
     * 以事件类名作为日志的 tag , 便于过滤器过滤.
     *
     * @param event 事件
     * @return 用于写日志的事件 tag
     */
    public static String getEventName(Object event) {
        // A null event yields the tag "null" instead of throwing.
        return event == null ? "null" : event.getClass().getSimpleName();
    }

}
