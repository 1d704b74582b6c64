// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.client.ui;

import java.awt.Color;

public class ColorScheme {

    public static final Color BRAND_ORANGE = new Color(220, 138, 0);
}
