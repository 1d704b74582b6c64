// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    BOTTOM_LEFT
}
