/*
 * Runs when the module's application logic starts. It keeps the first created instance in a static
 * field for getInstance, and registers a new PlayProvider under the name "play" with the
 * LocalRouter. After that, the router can dispatch that provider's actions.
 */
package com.dratelor.play.modularization;

import com.spinytech.macore.MaApplication;
import com.spinytech.macore.multiprocess.BaseApplicationLogic;
import com.spinytech.macore.router.LocalRouter;

/**
 * 播放模块 "play" 的 ApplicationLogic。
 */
public class PlayApplicationLogic extends BaseApplicationLogic {

	private static PlayApplicationLogic mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Only the first instance is kept, but every onCreate call still registers a new provider.
		if (mInstance == null) {
			mInstance = this;
		}
		LocalRouter.getInstance(mApplication).registerProvider("play", new PlayProvider());
	}

	public static PlayApplicationLogic getInstance() {
		return mInstance;
	}

	public MaApplication getApplication() {
		return mApplication;
	}
}
