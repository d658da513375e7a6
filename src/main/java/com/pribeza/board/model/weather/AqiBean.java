/*
 * Holds an air-quality entry's Chinese name, English name and value string.
 */
package com.pribeza.board.model.weather;

public class AqiBean {

    public String cnName;
    public String enName;
    public String num;

    public AqiBean(String cnName, String enName, String num) {
        this.cnName = cnName;
        this.enName = enName;
        this.num = num;
    }
}
