/*
 * Serializable record of a bank name with its label and the simpleSpell and wholeSpell strings.
 */
package com.account.data.bean;

import java.io.Serializable;

public class BankNameBean implements Serializable {
    /**
     * 银行名称
     */
    public String text;
    /**
     * 标签
     */
    public String letter;
    public String simpleSpell;
    public String wholeSpell;


}
