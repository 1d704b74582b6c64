package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class TaskManager {

    private final List<Task> tasks = new ArrayList<>();
    // name of the last task that acted
    @Getter
    private String currentTask;

    public void add(Task task) {
        tasks.add(task);
    }

    public void clear() {
        tasks.clear();
    }

    // tries the tasks in order, up to the first that acts
    public void run() {
        for (Task task : tasks) {
            if (task.run()) {
                currentTask = task.getClass().getAnnotation(TaskDesc.class).name();
                return;
            }
        }
    }
}
