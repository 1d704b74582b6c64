// Stand-in for the RuneLite client (Unethicalite API); no part of the plugin.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;

// The client's plugin loader: makes a plugin and its injector, starts and stops it.
public class PluginManager {

    public final EventBus eventBus = new EventBus();
    public final OverlayManager overlayManager = new OverlayManager();

    // the plugin's injector, with the plugin's class bound to the new plugin object
    public <T extends Plugin> Injector loadPlugin(Class<T> pluginClass) throws ReflectiveOperationException {
        T plugin = pluginClass.getDeclaredConstructor().newInstance();
        return Guice.createInjector(binder -> {
            binder.bind(pluginClass).toInstance(plugin);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
        });
    }

    public void startPlugin(Plugin plugin) throws Exception {
        plugin.startUp();
        eventBus.register(plugin);
    }

    public void stopPlugin(Plugin plugin) throws Exception {
        eventBus.unregister(plugin);
        plugin.shutDown();
    }
}
