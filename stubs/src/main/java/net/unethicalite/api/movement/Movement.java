// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.runelite.client.Scene;

public class Movement {

    public static void walkTo(WorldPoint destination) {
        Scene.destination = destination;
        Scene.received.add("walk to " + destination.getX() + "," + destination.getY());
    }

    // no walk is under way: the player was sent nowhere yet, or has arrived
    public static boolean shouldWalk() {
        return Scene.destination == null || Scene.destination.equals(Scene.player.getWorldLocation());
    }
}
