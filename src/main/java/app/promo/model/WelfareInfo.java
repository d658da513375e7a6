/*
 * Parses the "welfare" object of a JSON response into up to three optional sections (activity,
 * book and user data) plus a shelf-square flag. A section is filled only when its key is present,
 * not JSON null and an object, so absent sections stay null. The getters then return "" for a
 * missing section. The equals methods compare whole trees field by field, so two parses of the
 * same JSON compare equal.
 */
package app.promo.model;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONObject;

public class WelfareInfo {
    public ActData actData;
    public UserRelatedData userRelatedData;
    public int hasShelfSquare;
    public BookData bookData;

    /**
     * Returns null for a null input, a missing "welfare" key or any exception; getJSONObject
     * throws when "welfare" is JSON null or not an object, which also ends in null.
     */
    public static WelfareInfo parse(JSONObject o) {
        try {
            if (o == null) {
                return null;
            }
            JSONObject welfareObj = o.has("welfare") ? o.getJSONObject("welfare") : null;
            if(welfareObj == null){
                return null;
            }
            WelfareInfo result = new WelfareInfo();
            // has plus isNull skips both a missing key and an explicit JSON null; optJSONObject
            // still yields null for a non-object value, hence the second check.
            if(welfareObj.has("actData") && !welfareObj.isNull("actData")){
                JSONObject actObj = welfareObj.optJSONObject("actData");
                if(actObj != null){
                    ActData actData = new ActData();
                    // optString gives "" for missing keys, so the strings set in this method are
                    // never null.
                    actData.text = actObj.optString("user_text");
                    actData.command = actObj.optString("user_command");
                    actData.type = actObj.optString("user_type");
                    actData.pic = actObj.optString("pic");
                    result.actData = actData;
                }
            }

            if(welfareObj.has("bookData") && !welfareObj.isNull("bookData")){
                JSONObject bookObj = welfareObj.optJSONObject("bookData");
                if(bookObj != null){
                    // The book section reads the same three user_* keys as the activity section,
                    // plus title, book_id and coverImage.
                    BookData bookData = new BookData();
                    bookData.text = bookObj.optString("user_text");
                    bookData.command = bookObj.optString("user_command");
                    bookData.type = bookObj.optString("user_type");

                    bookData.title = bookObj.optString("title");
                    bookData.bookId = bookObj.optString("book_id");
                    bookData.coverImage = bookObj.optString("coverImage");

                    result.bookData = bookData;
                }
            }

            if(welfareObj.has("userRelatedData") && !welfareObj.isNull("userRelatedData")){
                JSONObject userObj = welfareObj.optJSONObject("userRelatedData");
                if(userObj != null){
                    UserRelatedData userData = new UserRelatedData();

                    String is_sign = userObj.optString("is_sign");
                    // An empty or "0" value means not signed and anything else means signed: "0"
                    // gives false, "1" or "2" gives true.
                    if(TextUtils.isEmpty(is_sign) || is_sign.equalsIgnoreCase("0")){
                        UserRelatedData.setSigned(userData, false);
                    }else{
                        UserRelatedData.setSigned(userData, true);
                    }
                    userData.firstInfoTime = userObj.optString("firstInfoTime");
                    userData.firstInfoSuffix = userObj.optString("firstInfoSuffix");
                    userData.secondInfo = userObj.optString("secondInfo");
                    userData.buttonText = userObj.optString("button_text");
                    userData.welfareType = userObj.optString("welfareType");
                    userData.welfareCommand = userObj.optString("welfare_command");
                    result.userRelatedData = userData;
                }
            }

            // optInt gives 0 when the key is missing or not convertible, and this is set even when
            // every section is absent.
            result.hasShelfSquare = welfareObj.optInt("hasShelfSquare");
            return result;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like the other getters, returns "" only when the section itself is absent; a present section
     * returns its field as parsed.
     */
    public String getActCommand(){
        return actData != null ? actData.command : "";
    }

    public String getActType(){
        return actData != null ? actData.type : "";
    }

    public String getWelfareType(){
        return userRelatedData != null ? userRelatedData.welfareType  : "";
    }

    /** The book section's type, reported when the shelf shows it; "" without a book section. */
    public String getBookStat(){
        return bookData != null ? bookData.type : "";
    }

    /** The command the welfare dialog runs; "" without a user section. */
    public String getDialogCommand(){
        return userRelatedData != null ? userRelatedData.welfareCommand : "";
    }

    /**
     * 活动
     */
    public static class ActData {
        /**
         * Filled by parse from the user_text, user_command and user_type keys, with pic from
         * "pic".
         */
        public String text;
        public String pic;
        public String command;
        public String type;


        /**
         * These static helpers read the argument directly with no null check, so callers must pass
         * a non-null ActData.
         */
        static public String getCommand(ActData actData){
            return actData.command;
        }

        static public String getType(ActData actData){
            return actData.type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            // getClass must match exactly, so a subclass instance never equals an ActData.
            if (o == null || ActData.class != o.getClass()) return false;

            ActData actData = (ActData) o;

            // Equal only when all four fields match under Objects.equals, where two nulls count as
            // equal.
            return !(!Objects.equals(text, actData.text)
                    || !Objects.equals(command, actData.command)
                    || !Objects.equals(type, actData.type)
                    || !Objects.equals(pic, actData.pic));
        }
    }

    public static class BookData {
        public String title;
        public String coverImage;
        public String text;
        public String command;
        public String bookId;
        public String type;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (o == null || BookData.class != o.getClass()) return false;

            BookData actData = (BookData) o;

            // As in ActData: exact class match, then a null-safe comparison of all six fields.
            return !(!Objects.equals(text, actData.text)
                    || !Objects.equals(command, actData.command)
                    || !Objects.equals(type, actData.type)
                    || !Objects.equals(title, actData.title)
                    || !Objects.equals(bookId, actData.bookId)
                    || !Objects.equals(coverImage, actData.coverImage));
        }
    }

    /**
     * user
     */
    public static class UserRelatedData {
        public String firstInfoTime;
        public String firstInfoSuffix;
        public String secondInfo;
        public String buttonText;
        public String welfareType;
        public String welfareCommand;

        public boolean signed;


        static public String getWelfareType(UserRelatedData ud){
            return ud.welfareType;
        }

        /**
         * Stores the flag on ud and returns the same value, so the call can sit inside an
         * expression.
         */
        static public boolean setSigned(UserRelatedData ud,boolean signed){
            ud.signed = signed;
            return signed;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (o == null || UserRelatedData.class != o.getClass()) return false;

            UserRelatedData actData = (UserRelatedData) o;

            // Compares with String.equals, so it relies on its string fields being non-null, as
            // parse leaves them; signed must match too.
            return ! ( signed != actData.signed
                    ||  !firstInfoTime.equals(actData.firstInfoTime)
                    || !firstInfoSuffix.equals(actData.firstInfoSuffix)
                    || !secondInfo.equals(actData.secondInfo)
                    || !buttonText.equals(actData.buttonText)
                    || !welfareType.equals(actData.welfareType)
                    || !welfareCommand.equals(actData.welfareCommand));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || WelfareInfo.class != o.getClass()) return false;

        WelfareInfo actData = (WelfareInfo) o;

        // Sections are compared with Objects.equals, which calls the nested equals above and
        // treats two missing sections as equal; hasShelfSquare must match as well.
        return ! (hasShelfSquare != actData.hasShelfSquare
                || !Objects.equals(this.actData, actData.actData)
                ||  !Objects.equals(bookData, actData.bookData)
                || !Objects.equals(userRelatedData, actData.userRelatedData));
    }
}
