// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.client.plugins;

public abstract class Plugin {

    protected void startUp() throws Exception {
    }

    protected void shutDown() throws Exception {
    }
}
