/*
 * Represents a group by name alone and reads everything else from the entity store on demand.
 * Members are the OsMembership rows of that name, reached through the JNDI home from
 * UserManager.home, and membershipHome is shared with User. Adding checks for an existing row
 * first, and removal deletes the memberships before the OsGroup row.
 */
package com.opensymphony.module.user;

import com.opensymphony.module.user.provider.ejb.entity.OsGroupHome;
import com.opensymphony.module.user.provider.ejb.entity.OsMembership;
import com.opensymphony.module.user.provider.ejb.entity.OsMembershipHome;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * A group of users; its members are the OsMembership rows of its name.
 */
public class Group {

	private final String name_;

	Group(String name) {
		name_ = name;
	}

	public String getName() {
		return name_;
	}

	/**
	 * The names of the members.
	 */
	public List getUsers() {
		List users = new ArrayList();
		try {
			// A FinderException ends the loop, and names added before it are still returned; no
			// rows gives an empty list.
			for (Iterator iter = membershipHome().findByGroup(name_).iterator(); iter.hasNext();) {
				users.add(((OsMembership) iter.next()).getUserName());
			}
		} catch (FinderException e) {
			// no members
		}
		return users;
	}

	/**
	 * Makes the user a member; a member stays one.
	 */
	public void addUser(User user) {
		try {
			// Finding the row means the user is already a member, so nothing is done; only a
			// failed find creates one.
			membershipHome().findByUserAndGroup(user.getName(), name_);
		} catch (FinderException e) {
			try {
				membershipHome().create(user.getName(), name_);
			} catch (CreateException ex) {
				throw new IllegalStateException("cannot add " + user.getName() + " to " + name_ + ": " + ex);
			}
		}
	}

	public void removeUser(User user) {
		try {
			// A missing membership is ignored, so removing a non-member does nothing.
			membershipHome().findByUserAndGroup(user.getName(), name_).remove();
		} catch (FinderException e) {
			// not a member
		} catch (RemoveException e) {
			throw new IllegalStateException("cannot remove " + user.getName() + " from " + name_ + ": " + e);
		}
	}

	/**
	 * Removes the group with its memberships.
	 */
	public void remove() throws ImmutableException {
		try {
			// Memberships go first so that no rows still name the group once it is gone; any
			// failure, including a missing group, becomes ImmutableException.
			for (Iterator iter = membershipHome().findByGroup(name_).iterator(); iter.hasNext();) {
				((OsMembership) iter.next()).remove();
			}
			((OsGroupHome) UserManager.home("OsGroup")).findByName(name_).remove();
		} catch (Exception e) {
			throw new ImmutableException("cannot remove group " + name_ + ": " + e);
		}
	}

	static OsMembershipHome membershipHome() {
		return (OsMembershipHome) UserManager.home("OsMembership");
	}
}
