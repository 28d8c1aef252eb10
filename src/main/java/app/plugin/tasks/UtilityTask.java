/*
 * Task named "Running utilities" whose run does nothing and always returns false.
 */
package app.plugin.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Running utilities")
public class UtilityTask extends Task {

    @Override
    public boolean run() {
        return false;
    }
}
