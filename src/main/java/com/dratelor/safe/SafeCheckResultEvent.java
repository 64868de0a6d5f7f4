/*
 * Carries the result of a failed check over EventBus. The name is one of the three message
 * constants, set by the hook, debugger or signature task, and each of those tasks sets the exit
 * flag to true.
 */
package com.dratelor.safe;

public class SafeCheckResultEvent {

	public static final String HOOK_EVENT = "the app is run on hook environment";
	public static final String DEBUGGER_EVENT = "the app is debugger in not debuggable mode";
	public static final String SHA1_EVENT = "the current app sha1 is changed ";

	private String safeEventName;
	private boolean isGoToExitApp;

	public String getSafeEventName() {
		return safeEventName;
	}

	public void setSafeEventName(String safeEventName) {
		this.safeEventName = safeEventName;
	}

	public boolean isGoToExitApp() {
		return isGoToExitApp;
	}

	public void setGoToExitApp(boolean goToExitApp) {
		isGoToExitApp = goToExitApp;
	}
}
