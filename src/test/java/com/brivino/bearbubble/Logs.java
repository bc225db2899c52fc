/*
 * Reads the messages Robolectric's ShadowLog kept, under a tag or for the game, and polls them
 * while running the main looper so that tests can wait for answers that come later.
 */
package com.brivino.bearbubble;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** The messages logged under a tag; "bubblebear" is what the game's native side received. */
final class Logs
{
    static List<String> of(String tag)
    {
        List<String> messages = new ArrayList<>();
        // Copies only the message text, in the order it was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static List<String> game()
    {
        return of("bubblebear");
    }

    /** Runs the main looper until message is logged under tag, for up to the given seconds. */
    static boolean await(String tag, String message, int seconds) throws InterruptedException
    {
        // Twenty rounds per second with a 50 ms sleep: 10 seconds gives 200 rounds, plus the time
        // that idling takes.
        for (int i = 0; i < seconds * 20; i++) {
            // Each round first runs whatever was posted to the main looper, so callbacks can log
            // the awaited message.
            shadowOf(Looper.getMainLooper()).idle();
            if (of(tag).contains(message)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    static boolean awaitGame(String message, int seconds) throws InterruptedException
    {
        return await("bubblebear", message, seconds);
    }
}
