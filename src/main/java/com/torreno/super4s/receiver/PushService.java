/*
 * Subclasses JPush's JCommonService without overriding or adding anything.
 */
package com.torreno.super4s.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
