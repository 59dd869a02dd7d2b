package com.opensymphony.module.access.entities;

/**
 * A resource of a realm with the access levels it offers.
 */
public interface Resource_I {

    public String getResourceKey();

    public String getLongDescription();

    public String getAvailAccess();
}
