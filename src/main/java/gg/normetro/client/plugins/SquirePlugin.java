/*
 * Base for task-driven plugins: startUp stamps the start time, creates each class tasks() lists
 * through the injected Guice injector and adds it to the manager in that order, then calls
 * onStart; every GameTick runs the manager, and shutDown calls onStop before clearing the tasks.
 */
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin {

    @Getter
    private final TaskManager manager = new TaskManager();
    @Getter
    private Instant started;
    @Getter
    @Setter
    private boolean paintDisabled;
    @Inject
    private Injector injector;

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract Class<?>[] tasks();

    @Override
    protected void startUp() {
        started = Instant.now();
        for (Class<?> task : tasks()) {
            // Each listed class must be a Task, or the cast throws.
            manager.add((Task) injector.getInstance(task));
        }
        onStart();
    }

    @Override
    protected void shutDown() {
        onStop();
        manager.clear();
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        manager.run();
    }
}
