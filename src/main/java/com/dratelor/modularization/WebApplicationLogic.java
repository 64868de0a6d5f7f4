/*
 * During onCreate, after the base setup, installs EdgeToEdgeHelper on the application when
 * mApplication is set.
 */
package com.dratelor.modularization;

import com.dratelor.utils.EdgeToEdgeHelper;
import com.spinytech.macore.multiprocess.BaseApplicationLogic;

public class WebApplicationLogic extends BaseApplicationLogic {
	@Override
	public void onCreate() {
		super.onCreate();
		if (mApplication != null) {
			EdgeToEdgeHelper.install(mApplication);
		}
	}
}
