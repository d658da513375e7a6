/*
 * Describes one reward task for display: its icon, title, button look and text, whether it is
 * done, and its gold. Full tasks come from the seven-argument constructor, placeholders from the
 * id-only one, and copy gives an independent object. Parcel writing and reading follow one fixed
 * field order.
 */
package com.pribeza.board.model.money;

import android.os.Parcel;
import android.os.Parcelable;

public class MoneyTask implements Parcelable {

    // 任务ID
    public int taskId;

    // 任务图标
    public int iconRes;

    // 任务标题
    public String title;

    // 任务按钮文本背景
    public int actionBgRes;

    // 任务按钮文本
    public String actionText;

    // 是否完成
    public boolean finished;

    // 金币
    public int gold;

    public MoneyTask(int taskId, int iconRes, String title, int actionBgRes, String actionText, boolean finished, int gold) {
        this.taskId = taskId;
        this.iconRes = iconRes;
        this.title = title;
        this.actionBgRes = actionBgRes;
        this.actionText = actionText;
        this.finished = finished;
        this.gold = gold;
    }

    /**
     * 空任务
     */
    public MoneyTask(int taskId) {
        // Only the id is set; iconRes, actionBgRes and gold stay 0, the strings stay null and
        // finished stays false.
        this.taskId = taskId;
    }

    public MoneyTask copy() {
        // Builds a new task from the same seven values; because the strings are immutable,
        // changing a field on the copy never changes the original.
        return new MoneyTask(taskId, iconRes, title, actionBgRes, actionText, finished, gold);
    }

    @Override
    public String toString() {
        // Lists every field except gold.
        return "MoneyTask{" +
                "taskId=" + taskId +
                ", iconRes=" + iconRes +
                ", title='" + title + '\'' +
                ", actionBgRes=" + actionBgRes +
                ", actionText='" + actionText + '\'' +
                ", finished=" + finished +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor: taskId, iconRes, title, actionBgRes,
     * actionText, finished, gold.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.taskId);
        dest.writeInt(this.iconRes);
        dest.writeString(this.title);
        dest.writeInt(this.actionBgRes);
        dest.writeString(this.actionText);
        // Parcel has no boolean write here, so the flag travels as one byte: 1 for true, 0 for
        // false.
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
        dest.writeInt(this.gold);
    }

    public MoneyTask(Parcel in) {
        this.taskId = in.readInt();
        this.iconRes = in.readInt();
        this.title = in.readString();
        this.actionBgRes = in.readInt();
        this.actionText = in.readString();
        // Any nonzero byte reads back as true, matching the 1 written for a finished task.
        this.finished = in.readByte() != 0;
        this.gold = in.readInt();
    }

    /**
     * Rebuilds tasks from a Parcel through the Parcel constructor, which reads fields in write
     * order.
     */
    public static final Creator<MoneyTask> CREATOR = new Creator<MoneyTask>() {
        @Override
        public MoneyTask createFromParcel(Parcel source) {
            return new MoneyTask(source);
        }

        @Override
        public MoneyTask[] newArray(int size) {
            return new MoneyTask[size];
        }
    };
}
