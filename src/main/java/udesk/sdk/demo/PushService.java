/*
 * Subclass of the JPush JCommonService that adds no behavior of its own.
 */
package udesk.sdk.demo;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
