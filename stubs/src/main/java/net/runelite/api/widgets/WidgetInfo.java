// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.api.widgets;

public enum WidgetInfo {
    DIALOG_SPRITE_TEXT
}
