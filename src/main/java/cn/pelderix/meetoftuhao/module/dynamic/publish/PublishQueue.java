/*
 * Keeps the shared list of unpublished posts, newest first, and starts publishing each post on the
 * calling thread as soon as it is added; only success removes it.
 */
package cn.pelderix.meetoftuhao.module.dynamic.publish;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishStateBean;

import java.util.ArrayList;
import java.util.List;

public class PublishQueue {
	public static final String cacheKey = StringDecoder.decode("");
	public static List<PublishStateBean> pendingList = new ArrayList<PublishStateBean>();
	
	public static void enqueue(PublishStateBean state){
		pendingList.add(0, state);
		new PublishTask(state).run();
	}
}
