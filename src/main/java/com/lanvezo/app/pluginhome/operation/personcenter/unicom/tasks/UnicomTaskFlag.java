/*
 * Result codes the tasks put in arg1 of their completion message.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.tasks;

public class UnicomTaskFlag {

    public static final int TASK_EXCEPTION = 0x07;
    public static final int TASK_COMPLETED = 0x09;
}
