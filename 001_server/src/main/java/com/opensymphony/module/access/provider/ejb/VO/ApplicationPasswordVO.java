/*
 * Carries an application's id, stored password hash and realm as a plain serializable bean; each
 * getter returns its field as last set, or null before the matching setter runs.
 */
package com.opensymphony.module.access.provider.ejb.VO;

import java.io.Serializable;

/**
 * Serializable value holder for the stored password hash of an application.
 */
public class ApplicationPasswordVO implements Serializable {
    private Long id;
    private String passwordHash;
    private String realm;

    public Long getId(){return id;}
    public String getPasswordHash(){return passwordHash;}
    public String getRealm(){return realm;}

    public void setId(Long id){this.id=id;}
    public void setPasswordHash(String passwordHash){this.passwordHash=passwordHash;}
    public void setRealm(String realm){this.realm=realm;}
}
