package com.opensymphony.module.access.entities;

import java.util.ArrayList;

/**
 * A group as a realm's user provider sees it: its id and the names of its users.
 */
public interface Group_I {

    public String getGroupId();

    public ArrayList getUsers();
}
