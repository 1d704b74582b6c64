// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.unethicalite.api.movement;

import net.runelite.api.TileObject;

public class Reachable {

    public static boolean isInteractable(TileObject object) {
        return object.isReachable();
    }
}
