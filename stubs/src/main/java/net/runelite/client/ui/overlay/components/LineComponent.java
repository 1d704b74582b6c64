// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.client.ui.overlay.components;

import lombok.Builder;
import lombok.ToString;

@Builder
@ToString
public class LineComponent {

    private final String left;
    private final String right;
}
