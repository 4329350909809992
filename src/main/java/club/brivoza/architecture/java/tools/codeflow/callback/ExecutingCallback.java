/*
 * Adds an optional executor to the active flag: tasks go to it while it is set and run inline on
 * the calling thread when it is null, whether from construction or after deactivation.
 */
package club.brivoza.architecture.java.tools.codeflow.callback;

import club.brivoza.architecture.java.utils.Asserts;

import java.util.concurrent.Executor;

abstract class ExecutingCallback extends Activatable {
    /*** FIELDS ***/
    private Executor executor;


    /*** CONSTRUCTORS ***/
    ExecutingCallback(Executor executor) {
        this.executor = executor;
    }


    /*** METHODS OF BASE CLASSES ***/
    @Override
    void deactivate() {
        super.deactivate();

        executor = null;
    }


    /*** METHODS ***/
    void execute(Runnable task) {
        Asserts.notNull(task);

        if (executor != null) {
            executor.execute(task);
        } else {
            task.run();
        }
    }
}
