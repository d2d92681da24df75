/*
 * Writes one polled entry from Logger2.pendingLogs, with class-level locking serializing writes.
 */
package com.prilania.cysdk.task;

import com.prilania.cysdk.utils.Logger2;

public class LogFlushTask implements Runnable {
  @Override
  public void run() {
    synchronized (LogFlushTask.class) {
      Logger2.writeLogFile(Logger2.pendingLogs.poll());
    }
  }
}
