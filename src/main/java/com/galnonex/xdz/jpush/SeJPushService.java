/*
 * Extends the JPush SDK's JCommonService unchanged, so all of its behavior comes from that base
 * class.
 */
package com.galnonex.xdz.jpush;

import cn.jpush.android.service.JCommonService;

public class SeJPushService extends JCommonService {
}
