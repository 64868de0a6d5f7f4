/*
 * Application logic for this module: on creation it registers PlayProvider with the LocalRouter
 * under the name "newplay", so router requests naming that provider reach the play actions.
 */
package com.dratelor.newplay.modularization;

import com.dratelor.base.play.IHandlerLikeNotify;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.multiprocess.BaseApplicationLogic;
import com.spinytech.macore.router.LocalRouter;

import java.lang.ref.WeakReference;

public class PlayApplicationLogic extends BaseApplicationLogic {

	private static PlayApplicationLogic mInstance;

	private WeakReference<IHandlerLikeNotify> mNotifyWeakReference;

	@Override
	public void onCreate() {
		super.onCreate();
		// Only the first instance is kept; getInstance returns null until onCreate has run.
		if (mInstance == null) {
			mInstance = this;
		}
		initProvider();
		initLogic();
	}

	private void initLogic() {

	}

	private void initProvider() {
		LocalRouter.getInstance(mApplication).registerProvider("newplay",
				new PlayProvider());
	}

	public static PlayApplicationLogic getInstance() {
		return mInstance;
	}

	public MaApplication getApplication() {
		return mApplication;
	}

}
