/*
 * Holds a person's profile with car details: ids, a registration city code, car number, model and
 * brand, phone, team, real name, an average star rating and an icon path.
 */
package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;

public class PersonalInfoBean implements Serializable {

    /**
     * id : 706
     * regCity : 320400
     * no : 999000708
     * model : 390
     * carModel : 大众_帕萨特
     * brand : 大众
     * avgStar : 3.0
     * icon : 57/54/575445e9bb4275794b8b4567.jpg
     */

    public long id;
    public String carNo;
    public String regCity;
    public String no;
    public String model;
    public String phoneNo;
    public String teamName;
    public String carModel;
    public String brand;
    /**
     * A float, 3.0 in the sample, while codes such as regCity and no stay strings.
     */
    public float avgStar;
    public String realName;
    public String icon;
}
