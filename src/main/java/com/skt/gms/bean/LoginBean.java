/*
 * Login credentials, which serializeLogin writes as userName then password, each as NUL-terminated
 * UTF-8.
 */
package com.skt.gms.bean;

public class LoginBean {
    public String userName;
    public String password;
}
