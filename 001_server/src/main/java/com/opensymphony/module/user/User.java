package com.opensymphony.module.user;

import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;

import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.module.propertyset.PropertySetManager;
import com.opensymphony.module.user.provider.ejb.entity.OsMembership;
import com.opensymphony.module.user.provider.ejb.entity.OsUser;
import com.opensymphony.module.user.provider.ejb.entity.OsUserHome;
import com.opensymphony.module.user.provider.ejb.util.Base64;
import com.opensymphony.module.user.provider.ejb.util.PasswordDigester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.ejb.FinderException;

/**
 * A user of the OsUser entity bean: its password hash, its groups and its properties (full name,
 * email and any other key), kept in a property set of entity beans.
 */
public class User {

	private final String name_;

	User(String name) {
		name_ = name;
	}

	public String getName() {
		return name_;
	}

	public String getFullName() {
		return getPropertySet().getString("fullName");
	}

	public void setFullName(String fullName) {
		getPropertySet().setString("fullName", fullName);
	}

	public String getEmail() {
		return getPropertySet().getString("email");
	}

	/**
	 * Stores the Base64 digest of the password.
	 */
	public void setPassword(String password) throws ImmutableException {
		osUser().setPasswordHash(hash(password));
	}

	public boolean authenticate(String password) {
		String stored = osUser().getPasswordHash();
		return password != null && stored != null && stored.equals(hash(password));
	}

	/**
	 * The groups of the user, each as a SmallGroupVO.
	 */
	public List getGroups() {
		List groups = new ArrayList();
		try {
			for (Iterator iter = Group.membershipHome().findByUser(name_).iterator(); iter.hasNext();) {
				groups.add(new SmallGroupVO(((OsMembership) iter.next()).getGroupName()));
			}
		} catch (FinderException e) {
			// no groups
		}
		return groups;
	}

	public void removeFromGroup(Group group) {
		group.removeUser(this);
	}

	/**
	 * The properties of the user, kept by the PropertyStore bean under the entity "OSUser" and the
	 * user's id.
	 */
	public PropertySet getPropertySet() {
		HashMap args = new HashMap();
		args.put("entityName", "OSUser");
		args.put("entityId", osUser().getId());
		return PropertySetManager.getInstance("ejb", args);
	}

	/**
	 * Removes the user with its memberships and properties.
	 */
	public void remove() throws ImmutableException {
		try {
			for (Iterator iter = Group.membershipHome().findByUser(name_).iterator(); iter.hasNext();) {
				((OsMembership) iter.next()).remove();
			}
			PropertySet properties = getPropertySet();
			for (Iterator iter = properties.getKeys().iterator(); iter.hasNext();) {
				properties.remove((String) iter.next());
			}
			osUser().remove();
		} catch (Exception e) {
			throw new ImmutableException("cannot remove user " + name_ + ": " + e);
		}
	}

	private OsUser osUser() {
		try {
			return ((OsUserHome) UserManager.home("OsUser")).findByName(name_);
		} catch (FinderException e) {
			throw new IllegalStateException("user " + name_ + " is gone");
		}
	}

	private static String hash(String password) {
		return new String(Base64.encode(PasswordDigester.digest(password.getBytes())));
	}
}
