// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
@AllArgsConstructor
public class Player {

    private WorldPoint worldLocation;
    // -1 while idle
    private int animation;
}
