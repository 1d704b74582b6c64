// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.unethicalite.api.game;

import net.runelite.client.Scene;

public class Prices {

    public static int getItemPrice(int id) {
        return Scene.prices.getOrDefault(id, 0);
    }
}
