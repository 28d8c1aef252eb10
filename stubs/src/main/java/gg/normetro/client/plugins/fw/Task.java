// Stand-in for the client's task framework: one step of a plug-in, run by the TaskManager each tick.
package gg.normetro.client.plugins.fw;

public abstract class Task {
    TaskManager manager;

    // True when the task acted this tick
    public abstract boolean run();

    // The manager runs no task for the next ticks
    public void sleep(int ticks) {
        manager.sleep(ticks);
    }

    TaskDesc getDesc() {
        return getClass().getAnnotation(TaskDesc.class);
    }
}
