// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.api.events;

public class GameTick {
}
