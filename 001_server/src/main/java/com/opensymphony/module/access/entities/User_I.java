package com.opensymphony.module.access.entities;

/**
 * A user as a realm's user provider sees it.
 */
public interface User_I {

    public String getUserId();

    public String getFullName();
}
