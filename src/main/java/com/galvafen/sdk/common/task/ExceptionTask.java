/*
 * Runs a subclass's work and keeps any Exception from leaving run; Task's mark and printEx decide
 * whether a failure is logged.
 */
package com.galvafen.sdk.common.task;

import com.galvafen.sdk.common.utils.LogUtils;

/**
 * 吞掉异常的任务：run 调用 IgnoreExceptionRun，异常只在 printEx 时打印
 */
public abstract class ExceptionTask extends Task {

    public ExceptionTask(String mark, boolean printEx) {
        super(mark, printEx);
    }

    public abstract void IgnoreExceptionRun();

    /**
     * Final, so subclasses put their work in IgnoreExceptionRun and cannot bypass the catch.
     */
    @Override
    public final void run() {
        try {
            IgnoreExceptionRun();
        } catch (Exception e) {
            if (printEx) {
                LogUtils.e(mark, e);
            }
        }
    }
}
