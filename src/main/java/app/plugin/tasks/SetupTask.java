/*
 * Task named "Setting up" whose run does nothing and always returns false.
 */
package app.plugin.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Setting up")
public class SetupTask extends Task {

    @Override
    public boolean run() {
        return false;
    }
}
