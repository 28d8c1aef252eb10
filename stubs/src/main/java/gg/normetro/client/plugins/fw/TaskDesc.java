// Stand-in for the client's task framework: describes a task to the TaskManager.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc {
    String name();

    int priority() default 0;

    // No lower task runs in a tick in which this one acts
    boolean blocking() default false;

    // The task gets the EventBus's events
    boolean register() default false;
}
