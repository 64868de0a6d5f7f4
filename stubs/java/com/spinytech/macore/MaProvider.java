// Stand-in for com.spinytech.macore.MaProvider (ModularizationArchitecture router library, not
// served here): a named group of actions. The subclass registers its actions when it is created.
package com.spinytech.macore;

import java.util.HashMap;

public abstract class MaProvider {
    private final HashMap<String, MaAction> mActions = new HashMap<>();

    public MaProvider() {
        registerActions();
    }

    protected void registerAction(String actionName, MaAction action) {
        mActions.put(actionName, action);
    }

    public MaAction findAction(String actionName) {
        return mActions.get(actionName);
    }

    protected abstract void registerActions();
}
