// Stand-in for the push SDK's event callback (com.dratelor.jpush, a native SDK not in the first
// commit): the SDK calls OnEvent with an event type, a message and a badge count.
package com.dratelor.jpush;

public interface EventHandler {
    void OnEvent(int eventType, String msg, int badge);
}
