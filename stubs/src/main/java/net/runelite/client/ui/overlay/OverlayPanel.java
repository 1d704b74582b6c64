// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel {

    protected final PanelComponent panelComponent = new PanelComponent();
    private OverlayPosition position;
    // the rows drawn by the last render
    public final List<String> drawn = new ArrayList<>();

    public void setPosition(OverlayPosition position) {
        this.position = position;
    }

    // draws the panel's rows, then clears them for the next frame
    public Dimension render(Graphics2D graphics) {
        drawn.clear();
        int y = 0;
        for (Object child : panelComponent.getChildren()) {
            y += graphics.getFontMetrics().getHeight();
            graphics.drawString(child.toString(), 0, y);
            drawn.add(child.toString());
        }
        panelComponent.getChildren().clear();
        return new Dimension(panelComponent.getPreferredSize().width, y);
    }
}
