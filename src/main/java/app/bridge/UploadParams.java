/*
 * Mutable holder of five public string fields, each null until assigned.
 */
package app.bridge;

public class UploadParams {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
}
