// Stand-in for the client's task framework: runs a plug-in's tasks each game tick, highest priority first.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager {
    private final List<Task> tasks = new ArrayList<>();
    private Task currentTask;
    private int sleepTicks;

    // Tasks of equal priority keep the order they were added in
    public void add(Task task) {
        task.manager = this;
        tasks.add(task);
        tasks.sort(Comparator.comparingInt((Task t) -> t.getDesc().priority()).reversed());
    }

    public void clear() {
        tasks.clear();
        currentTask = null;
    }

    public void onGameTick() {
        if (sleepTicks > 0) {
            sleepTicks--;
            return;
        }
        currentTask = null;
        for (Task task : tasks) {
            boolean acted;
            try {
                acted = task.run();
            } catch (Exception | LinkageError e) {
                System.err.println("Task " + task.getDesc().name() + " failed: " + e);
                continue;
            }
            if (acted) {
                currentTask = task;
                if (task.getDesc().blocking()) {
                    return;
                }
            }
        }
    }

    void sleep(int ticks) {
        sleepTicks = Math.max(sleepTicks, ticks);
    }

    public String getCurrentTask() {
        return currentTask == null ? null : currentTask.getDesc().name();
    }
}
