/*
 * Runs a worker loop that takes the next task and runs it, exiting once nextTask returns null. If
 * a task throws, a replacement worker is handed to the backend before the exception leaves this
 * thread, so the queues keep being served.
 */
package taskrunner

import java.util.logging.Level

/** Runs queued tasks until none is left, taking each one from [TaskRunner.nextTask]. */
internal class QueueRunnable(private val taskRunner: TaskRunner) : Runnable {
  override fun run() {
    while (true) {
      // Taking the task inside synchronized(taskRunner) keeps the choice atomic with other code
      // that locks the runner.
      val task = synchronized(taskRunner) {
        taskRunner.nextTask()
      } ?: return
      val queue = task.queue!!

      val instance = TaskRunner.instance
      val logFinest = TaskRunner.logger.isLoggable(Level.FINE)

      // This stays -1 unless FINE logging is on, and durations are only computed in that case.
      var startNs = -1L
      if (logFinest) {
        startNs = queue.runner.backend.nanoTime()
        Logs.log(task, queue, "starting")
      }

      var completedNormally = false
      try {
        TaskRunner.runTask(taskRunner, task)
        completedNormally = true
      } finally {
        // If the task is crashing start another thread to service the queues.
        if (!completedNormally) {
          try {
            taskRunner.backend.execute(this)
          } finally {
            if (logFinest) {
              Logs.log(task, queue,
                "failed a run in ${Logs.formatDuration(queue.runner.backend.nanoTime() - startNs)}")
            }
          }
        }
      }

      if (logFinest) {
        Logs.log(task, queue,
          "finished run in ${Logs.formatDuration(queue.runner.backend.nanoTime() - startNs)}")
      }
    }
  }
}
