/*
 * Turns a task response JSON into a flat NewUserTask. The top-level flags and the old-user link
 * come straight from the response. The activity_content object fills the display texts and button
 * data, and share_info is handed to ShareInfo.fromJson.
 */
package app.novel.newusertask;

import android.util.Log;

import com.baidu.searchbox.discovery.novel.newuser.ShareInfo;

import org.json.JSONObject;

public class NewUserTask {

    public JSONObject rawJson;

    public int isNewUser; // 是否是新用户任务

    public String taskType; // 任务类型
    public int adopted; // 任务是否完成
    public String adoptedDesc; // 任务完成后的描述
    public String oldUserLink; // 老用户跳转链接

    //below ,activity_content part
    public String title; //标题
    public String bonusDescription; //红包描述
    public String bonusImgDay;//红包图片（日间）
    public String bonusImgNight;
    public String nextTaskDescription;//下一个任务描述
    public String leftBtnDescription;//左按钮描述
    public String rightBtnDescription; //右侧按钮描述
    public String leftBtnCmd; //左侧按钮跳转页面
    public ShareInfo shareInfo;

    /**
     * Never throws and never returns null. The opt getters give 0 or an empty string for missing
     * keys, and any exception is logged and swallowed, so the caller gets whatever fields were
     * filled before it.
     */
    public static NewUserTask parse(JSONObject response) {
        NewUserTask task = new NewUserTask();
        try {
            task.isNewUser = response.optInt("is_new_user");
            task.taskType = response.optString("task_type");
            task.adopted = response.optInt("adopted");
            task.adoptedDesc = response.optString("adopted_desc");
            task.oldUserLink = response.optString("old_user_link");
            // If activity_content is absent this is null and the next line throws. The returned
            // task then keeps only the five top-level fields, with rawJson and shareInfo left
            // null.
            JSONObject taskContent = response.optJSONObject("activity_content");
            task.title = taskContent.optString("title");
            task.bonusDescription = taskContent.optString("bonus_description");
            task.bonusImgDay = taskContent.optString("bonus_img_day");
            task.bonusImgNight = taskContent.optString("bonus_img_night");
            task.nextTaskDescription = taskContent.optString("next_task_description");
            task.leftBtnDescription = taskContent.optString("left_btn_description");
            task.rightBtnDescription = taskContent.optString("right_btn_description");
            task.leftBtnCmd = taskContent.optString("left_btn_cmd");
            task.rawJson = response;
            task.shareInfo = ShareInfo.fromJson(response.optJSONObject("share_info"));
        } catch (Exception e) {
            Log.e("parse newusertask error", e.getMessage());
        }
        return task;
    }


}
