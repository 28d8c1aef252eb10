/*
 * Task named "Supporting" whose run does nothing and always returns false.
 */
package app.plugin.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Supporting")
public class SupportTask extends Task {

    @Override
    public boolean run() {
        return false;
    }
}
