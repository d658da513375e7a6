/*
 * Holds a reader activity task's id, status, type and needed reading time as boxed values that may
 * be null. Getters expose them, and toString, hashCode and equals are value-based over all four
 * fields.
 */
package app.promo.model;

import app.novel.base.json.mapping.annotation.JsonField;

import kotlin.jvm.internal.Intrinsics;

public final class ReaderActTaskData {

  @JsonField(value = "taskId")
  public String taskId;

  @JsonField(value = "status")
  public Integer status;

  @JsonField(value = "type")
  public String type;

  @JsonField(value = "needReadTime")
  public Long needReadTime;

  public final Integer getStatus() {
    return this.status;
  }

  public final String getTaskId() {
    return this.taskId;
  }

  public final String getType() {
    return this.type;
  }

  public final Long getNeedReadTime() {
    return this.needReadTime;
  }

  public ReaderActTaskData(
          String taskId
          , Integer status
          , String aType
          , Long needReadTime
  ) {
    this.taskId = taskId;
    this.status = status;
    this.type = aType;
    this.needReadTime = needReadTime;
  }

  @Override
  public String toString(){
    return "ReaderActTaskData(taskId=" + this.taskId + ", status=" + this.status + ", type=" + this.type + ", needReadTime=" + this.needReadTime + ")";
  }

  @Override
  public int hashCode (){
    // Folds the four hashes in field order with multiplier 31, null counting as 0; e.g. taskId "a"
    // (hash 97) with other fields null gives 97 × 31³ = 2,889,727.
    var result = 0;
    result = result * 31 + (this.taskId != null ? this.taskId.hashCode() : 0);
    result = result * 31 + (this.status != null ? this.status.hashCode() : 0);
    result = result * 31 + (this.type != null ? this.type.hashCode() : 0);
    result =  result * 31 + (this.needReadTime != null ? this.needReadTime.hashCode() : 0);
    return result;
  }

  @Override
  public boolean equals (Object other){
    // The same reference is equal at once; otherwise other must be a ReaderActTaskData whose four
    // fields all match under a null-safe comparison, so two null statuses count as equal.
    if(this != other){
      if (other instanceof ReaderActTaskData) {
          if (Intrinsics.areEqual(this.taskId, ((ReaderActTaskData) other).taskId)){
            if (Intrinsics.areEqual(this.status, ((ReaderActTaskData) other).status)){
              if (Intrinsics.areEqual(this.type, ((ReaderActTaskData) other).type)){
                if (Intrinsics.areEqual(this.needReadTime, ((ReaderActTaskData) other).needReadTime)){
                  return true;
                }
              }
            }
          }
      }
      return false;
    }
    return true;
  }
}
