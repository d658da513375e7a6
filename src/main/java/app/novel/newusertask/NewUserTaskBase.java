/*
 * Empty abstract type; TaskRewardCallback accepts one but ignores it.
 */
package app.novel.newusertask;

public abstract class NewUserTaskBase {
}
