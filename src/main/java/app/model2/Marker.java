/*
 * Serializable holder for one public String value, null until assigned.
 */
package app.model2;

import java.io.Serializable;

public class Marker implements Serializable {
    public String value;
}
