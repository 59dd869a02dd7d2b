/*
 * Hands out User and Group handles over the OsUser and OsGroup entity beans, whose homes are found
 * through JNDI by bean name. Each handle keeps only the name read back from its row, so later
 * calls reread the store. The create methods look the name up first and refuse duplicates; the
 * list methods return whatever they collected before a finder failed.
 */
package com.opensymphony.module.user;

import com.opensymphony.module.user.provider.ejb.entity.OsGroup;
import com.opensymphony.module.user.provider.ejb.entity.OsGroupHome;
import com.opensymphony.module.user.provider.ejb.entity.OsUser;
import com.opensymphony.module.user.provider.ejb.entity.OsUserHome;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Entry point to the users and groups kept in the OsUser, OsGroup and OsMembership entity beans.
 */
public class UserManager {

	/**
	 * Created lazily by getInstance; it holds no state of its own.
	 */
	private static UserManager instance_;

	private UserManager() {
	}

	/**
	 * Synchronized so that concurrent first calls create just one instance.
	 */
	public static synchronized UserManager getInstance() {
		if (instance_ == null) {
			instance_ = new UserManager();
		}
		return instance_;
	}

	/**
	 * Looks up a local home of the user store by its EJB name.
	 */
	static Object home(String name) {
		// Uses a new InitialContext for each lookup; a naming failure becomes an unchecked
		// IllegalStateException, so callers never handle a checked naming error.
		try {
			return new InitialContext().lookup(name);
		} catch (NamingException e) {
			throw new IllegalStateException("user store not reachable: " + e);
		}
	}

	public User getUser(String name) throws EntityNotFoundException {
		try {
			return new User(((OsUserHome) home("OsUser")).findByName(name).getName());
		} catch (FinderException e) {
			throw new EntityNotFoundException("no user " + name);
		}
	}

	/**
	 * All users, each as a User.
	 */
	public List getUsers() {
		List users = new ArrayList();
		try {
			// A FinderException leaves the list with the users added so far, which is empty if
			// findAll itself failed.
			for (Iterator iter = ((OsUserHome) home("OsUser")).findAll().iterator(); iter.hasNext();) {
				users.add(new User(((OsUser) iter.next()).getName()));
			}
		} catch (FinderException e) {
			// no users
		}
		return users;
	}

	public User createUser(String name) throws DuplicateEntityException, ImmutableException {
		try {
			// A found name means it is taken; the DuplicateEntityException thrown next is not
			// caught by the handler below, so it reaches the caller.
			getUser(name);
			throw new DuplicateEntityException("user " + name + " exists already");
		} catch (EntityNotFoundException e) {
			// a new name
		}
		try {
			return new User(((OsUserHome) home("OsUser")).create(null, name, false).getName());
		} catch (CreateException e) {
			throw new ImmutableException("cannot create user " + name + ": " + e);
		}
	}

	public Group getGroup(String name) throws EntityNotFoundException {
		try {
			return new Group(((OsGroupHome) home("OsGroup")).findByName(name).getName());
		} catch (FinderException e) {
			throw new EntityNotFoundException("no group " + name);
		}
	}

	/**
	 * All groups, each as a Group.
	 */
	public Collection getGroups() {
		List groups = new ArrayList();
		try {
			for (Iterator iter = ((OsGroupHome) home("OsGroup")).findAll().iterator(); iter.hasNext();) {
				groups.add(new Group(((OsGroup) iter.next()).getName()));
			}
		} catch (FinderException e) {
			// no groups
		}
		return groups;
	}

	public Group createGroup(String name) throws DuplicateEntityException, ImmutableException {
		try {
			getGroup(name);
			throw new DuplicateEntityException("group " + name + " exists already");
		} catch (EntityNotFoundException e) {
			// a new name
		}
		try {
			// Same check-then-create order as createUser; OsGroupBean.ejbCreate draws the new id
			// from the OsGroup sequence.
			return new Group(((OsGroupHome) home("OsGroup")).create(name).getName());
		} catch (CreateException e) {
			throw new ImmutableException("cannot create group " + name + ": " + e);
		}
	}
}
