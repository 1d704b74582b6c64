// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.client.events;

public class ConfigChanged {
}
