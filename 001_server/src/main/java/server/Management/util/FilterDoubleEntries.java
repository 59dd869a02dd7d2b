package server.Management.util;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Removes entries that name the same user, group or application twice from a Vector of value
 * objects. The first entry of each name is kept, in the original order.
 */
public class FilterDoubleEntries {

	/**
	 * @param users UserVOs or ExtendedUserVOs, compared by user name
	 */
	public static Vector filterUsers(Vector users) {
		Vector result = new Vector();
		Set names = new HashSet();
		for (Iterator iter = users.iterator(); iter.hasNext();) {
			UserVO user = (UserVO) iter.next();
			if (names.add(user.getName()))
				result.add(user);
		}
		return result;
	}

	/**
	 * @param groups SmallGroupVOs, compared by group name
	 */
	public static Vector filterGroups(Vector groups) {
		Vector result = new Vector();
		Set names = new HashSet();
		for (Iterator iter = groups.iterator(); iter.hasNext();) {
			SmallGroupVO group = (SmallGroupVO) iter.next();
			if (names.add(group.getName()))
				result.add(group);
		}
		return result;
	}

	/**
	 * @param applications ApplicationVOs, compared by application name
	 */
	public static Vector filterApplications(Vector applications) {
		Vector result = new Vector();
		Set names = new HashSet();
		for (Iterator iter = applications.iterator(); iter.hasNext();) {
			ApplicationVO application = (ApplicationVO) iter.next();
			if (names.add(application.getApplicationname()))
				result.add(application);
		}
		return result;
	}
}
