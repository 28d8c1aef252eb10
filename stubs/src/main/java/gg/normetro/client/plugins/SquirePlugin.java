// Stand-in for the client's task framework: a plug-in made of tasks, which it creates and runs on each game tick.
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin {
    @Inject
    private Injector injector;
    @Inject
    private EventBus eventBus;
    @Getter
    private final TaskManager manager = new TaskManager();
    private final List<Task> registered = new ArrayList<>();
    // A host setting
    @Getter
    @Setter
    private boolean paintDisabled;

    protected abstract Class<?>[] tasks();

    protected void onStart() {
    }

    protected void onStop() {
    }

    @Override
    public void startUp() {
        for (Class<?> type : tasks()) {
            Task task;
            try {
                task = (Task) injector.getInstance(type);
            } catch (RuntimeException | LinkageError e) {
                System.err.println("Task " + type.getSimpleName() + " could not be created: " + (e.getCause() == null ? e : e.getCause()));
                continue;
            }
            manager.add(task);
            if (type.getAnnotation(TaskDesc.class).register()) {
                eventBus.register(task);
                registered.add(task);
            }
        }
        onStart();
    }

    @Override
    public void shutDown() {
        onStop();
        registered.forEach(eventBus::unregister);
        registered.clear();
        manager.clear();
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        manager.onGameTick();
    }
}
