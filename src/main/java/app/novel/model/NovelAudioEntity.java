package app.novel.model;

import java.io.Serializable;

/**
 * The texts of the AI multi-role reading offer ("ttsMultiRolesInfoData"): one set for the offer
 * with a reward video, one without.
 */
public class NovelAudioEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String aiRoleTitle;
    public String normalTitle;
    public String aiRoleDesc;
    public String normalDesc;
    public String aiBtn2Text;
    public String normalBtn2Text;
    /** The speaker type the offer's reward lets the AI role read with. */
    public int speakerType;
    /** The reward button's text. */
    public String tipText;

    public String getTipText() {
        return tipText;
    }
}
