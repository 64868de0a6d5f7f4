/*
 * Carries one task as private int and boolean fields behind get/set pairs, with no logic or
 * checks.
 */
package com.dratelor.play2.ptzsettings;

/**
 * One timed PTZ task of the ptz_time_task_get "task" array: taskid, bEnable, begin/end hour and
 * minute, and list_id (the action the task runs).
 */
public class TaskBean {
    /**
     * taskId and listId are plain ints; no value is reserved or checked here.
     */
    private int taskId;
    private boolean bEnable;
    /**
     * Nothing here checks the hour and minute ranges, or that the end comes after the begin.
     */
    private int beginHour;
    private int beginMin;
    private int endHour;
    private int endMin;
    private int listId;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * bEnable is read and written through isBEnable and setBEnable; an unset task reads false, and
     * its ints read 0.
     */
    public boolean isBEnable() {
        return bEnable;
    }

    public void setBEnable(boolean bEnable) {
        this.bEnable = bEnable;
    }

    public int getBeginHour() {
        return beginHour;
    }

    public void setBeginHour(int beginHour) {
        this.beginHour = beginHour;
    }

    public int getBeginMin() {
        return beginMin;
    }

    public void setBeginMin(int beginMin) {
        this.beginMin = beginMin;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    public int getListId() {
        return listId;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }
}
