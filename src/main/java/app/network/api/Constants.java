/*
 * Groups fixed request keys and values into nested interfaces. ImageConstants.imageSegmentType is
 * sent by MattingApi as the category name for getCategoryConf.
 */
package app.network.api;

public interface Constants {
    interface TagConstants {
        String gender = "gender";
        String baby = "baby";
        String old = "old";
        String ancient = "ancient";
        String cartoon = "cartoon";
        String hair = "hair";
        String exotic = "exotic";
    }

    interface GenderValues {
        String male = "Male";
        String female = "Female";
    }

    interface PersonTypes {
        String indianMale = "indian_male";
        String indianFemale = "indian_female";
    }

    interface ImageConstants {
        String imageSegmentType = "imageSegment";
    }
}
