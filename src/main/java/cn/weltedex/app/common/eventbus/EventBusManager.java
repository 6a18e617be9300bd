package cn.weltedex.app.common.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * eventbus 事件总管理器 <br/>
 * eventbus 避免了 android 本身通信的麻烦, 但使用过于泛型化的事件, 会导致整个代码难理清, 故这里统一到一个类中来, 好好理清大家的事件交流.
 *
 */
public final class EventBusManager {

    /**
     * 获取全局的事件总线对象
     *
     * @return 事件总线对象
     */
    public static EventBus global() {
        // Every caller gets the library's default bus, so posters and subscribers meet on the same
        // instance.
        return EventBus.getDefault();
    }

}
