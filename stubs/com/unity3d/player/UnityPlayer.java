/*
 * Stand-in for the Unity engine's UnityPlayer (the engine itself is not rebuilt here). It holds
 * only the two members this project calls: the activity Unity runs in, and the message call that
 * reaches a Unity object. Each message is printed and kept in order, so a host example or a test
 * can read what reached Unity.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class UnityPlayer {
    /** The activity Unity runs in; the host sets it. */
    public static Activity currentActivity;

    /** Every message sent, as {gameObject, method, message}. */
    public static final List<String[]> messages = new ArrayList<>();

    private UnityPlayer() {}

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (messages) {
            messages.add(new String[] {gameObject, method, message});
        }
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
