/*
 * Calls the view group's message processor to collect views at the given points, with false, under
 * CrashGuardTask's crash reporting.
 */
package com.prilania.cysdk.task;

import com.prilania.cysdk.collection.HViewGroup;

public class MessageDispatchTask extends CrashGuardTask {
  private int[] points;
  private HViewGroup view;

  public MessageDispatchTask(HViewGroup view, int[] points) {
    this.view = view;
    this.points = points;
  }

  @Override
  public void execute() {
    view.getMessageProcessor().collectViews(false, points);
  }
}
