// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.runelite.client.Scene;

public class Players {

    public static Player getLocal() {
        return Scene.player;
    }
}
