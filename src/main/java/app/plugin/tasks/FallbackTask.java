/*
 * Task named "Falling back" whose run does nothing and always returns false.
 */
package app.plugin.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Falling back")
public class FallbackTask extends Task {

    @Override
    public boolean run() {
        return false;
    }
}
