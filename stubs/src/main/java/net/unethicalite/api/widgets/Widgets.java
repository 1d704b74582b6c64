// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.Scene;

public class Widgets {

    // the widget when it is open, else null
    public static Widget get(WidgetInfo info) {
        return Scene.widgets.get(info);
    }
}
