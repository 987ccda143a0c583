/*
 * Base for Runnables that carry a log mark and a flag for printing failures, both fixed at
 * construction.
 */
package com.galvafen.sdk.common.task;

/**
 * 带标记的任务
 */
public abstract class Task implements Runnable {
    /** 任务标记，用于日志 */
    protected final String mark;
    /** 是否打印异常 */
    protected final boolean printEx;

    public Task(String mark, boolean printEx) {
        this.mark = mark;
        this.printEx = printEx;
    }
}
