/*
 * Adapts the user module to the access module's provider API. Names are looked up through the
 * UserManager singleton, and the found entities are wrapped as OsUser or OsGroup. The user
 * module's not-found error is turned into the access NotFoundException.
 */
package com.opensymphony.module.access.provider.osuser;

import com.opensymphony.module.access.NotFoundException;
import com.opensymphony.module.access.entities.Group_I;
import com.opensymphony.module.access.entities.User_I;
import com.opensymphony.module.access.provider.BaseProvider;
import com.opensymphony.module.user.EntityNotFoundException;
import com.opensymphony.module.user.UserManager;

/**
 * User provider of a realm: the users and groups of the user module.
 */
public class OSUserUserProvider extends BaseProvider {

    public User_I getUser(String name) throws NotFoundException {
        try {
            // A missing name surfaces here as EntityNotFoundException from UserManager and is
            // rethrown below as NotFoundException, keeping only the name.
            return new OsUser(UserManager.getInstance().getUser(name));
        } catch (EntityNotFoundException e) {
            throw new NotFoundException("user " + name + " not found");
        }
    }

    public Group_I getGroup(String name) throws NotFoundException {
        try {
            return new OsGroup(UserManager.getInstance().getGroup(name));
        } catch (EntityNotFoundException e) {
            throw new NotFoundException("group " + name + " not found");
        }
    }
}
