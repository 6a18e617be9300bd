package push.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送 服务
 */
public class JPushService extends JCommonService {
}
