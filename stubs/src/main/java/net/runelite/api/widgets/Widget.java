// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.api.widgets;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Widget {

    private final String text;
}
