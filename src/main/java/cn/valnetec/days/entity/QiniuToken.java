/*
 * Holds a domain, an expires string and a token string, all public and null until assigned.
 */
package cn.valnetec.days.entity;

public class QiniuToken {

    public String domain;
    public String expires;
    public String token;

}
