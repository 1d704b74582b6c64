// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.unethicalite.api.commons;

import java.time.Duration;

public class Time {

    public static String format(Duration duration) {
        long seconds = duration.getSeconds();
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
