package novel.lang;

/** Small arithmetic helpers of the novel platform. */
public class LangHelper {
    /** (a - b) * fraction + c: with b == c this runs from b (fraction 0) to a (fraction 1). */
    public static float lerp(float a, float b, float fraction, float c) {
        return (a - b) * fraction + c;
    }
}
