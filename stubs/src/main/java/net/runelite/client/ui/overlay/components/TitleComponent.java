// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

import lombok.Builder;
import lombok.ToString;

@Builder
@ToString
public class TitleComponent {

    private final String text;
    private final Color color;
}
