/*
 * Builds a SmallGroupVO for a group by looking up two EJB homes through JNDI. The first home lists
 * each realm the group belongs to, and the enabled flag of each is copied into the VO. The second
 * home lists the realms where the group is an admins group, and each becomes an ApplicationVO. The
 * overload that takes an OsGroupInRealm entity reads only its group name and delegates.
 */
package server.Management.group.VOFactory;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;

import com.opensymphony.module.access.provider.ejb.OsAdminsgroup;
import com.opensymphony.module.access.provider.ejb.OsAdminsgroupHome;
import com.opensymphony.module.access.provider.ejb.OsGroupInRealm;
import com.opensymphony.module.access.provider.ejb.OsGroupInRealmHome;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class SmallGroupVOFactory
{
	public static SmallGroupVO getData(OsGroupInRealm pEntity)
	{
		return getData(pEntity.getGroupname());
	}


	public static SmallGroupVO getData(String pGroupName)
	{
		SmallGroupVO data = new SmallGroupVO(pGroupName);
		try
		{
			Context ctx = new InitialContext();

			Object ref = ctx.lookup("OsGroupInRealm");
			OsGroupInRealmHome home =
				(OsGroupInRealmHome) PortableRemoteObject.narrow( ref, OsGroupInRealmHome.class);

			// Each OsGroupInRealm row pairs this group with one realm, so the loop calls setActive
			// once per realm row.
			Vector list = new Vector(home.findAllRealmsOfGroup(pGroupName));
			Iterator iter = list.iterator();
			while (iter.hasNext())
			{
				OsGroupInRealm inRealm = (OsGroupInRealm)iter.next();
				data.setActive(inRealm.getRealm(), inRealm.getIsEnabled());
			}

			Vector appsWhereGroupIsAdmin = new Vector();

			ref = ctx.lookup("OsAdminsgroup");
			OsAdminsgroupHome adminHome =
				(OsAdminsgroupHome) PortableRemoteObject.narrow( ref, OsAdminsgroupHome.class);

			// A null or empty result leaves the list empty, and the empty vector is still stored
			// on the VO.
			Collection apps = adminHome.findByGroup(pGroupName);
			if (apps != null && apps.size()>0)
			{
				Iterator appsIt = apps.iterator();
				while (appsIt.hasNext())
				{
					appsWhereGroupIsAdmin.add(new ApplicationVO(((OsAdminsgroup)appsIt.next()).getRealm()));
				}
			}
			// This is reached only if every lookup and finder succeeds.
			data.setRealmGroupIsAdmin(appsWhereGroupIsAdmin);

		}
		catch (NamingException ex)
		{
			// A naming or finder failure is only printed, so the caller still gets the VO with the
			// name and whatever was filled in before the failure.
			ex.printStackTrace();
		}
		catch (FinderException ex)
		{
			ex.printStackTrace();
		}

		return data;

	}

}
