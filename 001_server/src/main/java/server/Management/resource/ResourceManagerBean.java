/*
 * Session bean that creates, reads, updates and deletes the resources of realms through the
 * AccessManager and returns them as ResourceVOs, Vectors or access-level strings. Every method
 * with parameters first rejects null or whitespace-only arguments, returning false or null without
 * calling the manager. Manager exceptions are turned into false or null, so callers see no checked
 * exceptions. ejbCreate must run first, because createResource, deleteResource and updateResource
 * use accessManager_ as it was last set, while the read methods fetch AccessManager.getInstance()
 * again each time.
 */
package server.Management.resource;

import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;

import com.opensymphony.module.access.AccessManager;
import com.opensymphony.module.access.DuplicateKeyException;
import com.opensymphony.module.access.ImmutableException;
import com.opensymphony.module.access.NotFoundException;
import com.opensymphony.module.access.entities.Resource_I;
import com.opensymphony.module.access.provider.BaseProvider;
import com.opensymphony.module.access.provider.ejb.AclEntity;
import com.opensymphony.module.access.provider.ejb.ResourceEntity;
import com.opensymphony.module.access.provider.ejb.VOFactory.ResourceVOFactory;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.Management;

public class ResourceManagerBean extends Management implements SessionBean
{
	SessionContext sessionContext;
	private static final Log logger = LogFactory.getLog(ResourceManagerBean.class);

	/**
	 * accessManager_ is inherited from Management, and this is the only place that sets it without
	 * a read method having run first.
	 */
	public void ejbCreate() throws CreateException
	{
		accessManager_ = getAccessManager();
	}

	public void ejbRemove()
	{
	}

	public void ejbActivate()
	{
	}

	public void ejbPassivate()
	{
	}

	public void setSessionContext(SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}

	/**
	 * Returns true only when all four arguments are non-blank and the manager creates the
	 * resource. For example, a pKey of "  " trims to "" and gives false.
	 */
	public boolean createResource(String pRealm, String pKey, String pDescription, String pAccess)
	{

		if(pRealm!=null&&pKey!=null&&pDescription!=null&&pAccess!=null)
		if(!pRealm.trim().equals("")&&!pKey.trim().equals("")&&!pDescription.trim().equals("")&&!pAccess.trim().equals("")){
		try
		{
			logger.debug("will create "+pRealm+" "+pKey+" "+pDescription+" "+pAccess);
			accessManager_.createResource(pRealm, pKey, pDescription, pAccess);
			return true;
		}
		catch (ImmutableException ex)
		{
			// Immutable realms and duplicate keys are logged and both end in the false below.
			logger.error("cannot create resource: "+ex);
		}
		catch (DuplicateKeyException ex)
		{
			logger.error("resource already exists "+ex);
		}
		return false;
		}else return false;
	else return false;
	}

	/**
	 * Returns true after a successful delete. An immutable realm or an unknown key gives false
	 * without logging.
	 */
	public boolean deleteResource(String pRealm, String pKey)
	{

		if(pRealm!=null&&pKey!=null)
		if(!pRealm.trim().equals("")&&!pKey.trim().equals("")){
		logger.debug("will delete key \""+pKey+"\" of Realm \""+pRealm+"\"");

		try
		{
			accessManager_.deleteResource(pRealm, pKey);
			logger.debug("deleted Resource");
			return true;
		}
		catch (ImmutableException ex)
		{
			return false;
		}
		catch (NotFoundException ex)
		{
			return false;
		}
		}else return false;
		else return false;

	}

	/**
	 * Returns null for a blank or unknown realm. Otherwise it returns one ResourceVO per resource
	 * of the realm, or an empty Vector if the realm has none.
	 */
	public Vector getResourcesOfApplication(String pRealm)
	{
		if(pRealm==null)return null;
		if(pRealm.trim().equals(""))return null;
		Vector listOfResources = new Vector();
		Vector list = null;
		accessManager_ = AccessManager.getInstance();

		logger.debug("get resources of "+pRealm);

		try
		{
			list = new Vector(accessManager_.getResources(pRealm));

		}
		catch (NotFoundException ex)
		{
			logger.error("could not find realm "+pRealm);
			return null;
		}
		Iterator iter = list.iterator();
		while (iter.hasNext())
		{
			// Elements are cast to ResourceEntity, so the manager must return entities of that
			// type for this realm.
			ResourceEntity res = (ResourceEntity)iter.next();
			listOfResources.add(ResourceVOFactory.getData(pRealm, res));

		}

		return listOfResources;

	}

	/**
	 * Copies the resource's access levels, long description and key into a new VO, with the realm
	 * taken from the argument. An unknown resource gives null.
	 */
	public ResourceVO getResourceByKeyAndRealm(String pRealm, String pKey)
	{
		if(pRealm!=null&&pKey!=null)
		if(!pRealm.trim().equals("")&&!pKey.trim().equals(""))
		{

		logger.debug("Realm : " + pRealm + ", key: " + pKey);
		accessManager_ = AccessManager.getInstance();
		try
		{
			Resource_I res = accessManager_.getResource(pRealm, pKey);

			ResourceVO vo = new ResourceVO();
			vo.setAvailAccess(res.getAvailAccess());
			vo.setRealm(pRealm);
			vo.setDescription(res.getLongDescription());
			vo.setResourceKey(res.getResourceKey());
			logger.debug("will return vo");
			return vo;
		}
		catch (NotFoundException ex)
		{
			return null;
		}
		}else return null;
	else return null;
	}

	/**
	 * Works in two passes. It first collects the realm of each resource provider, then gathers the
	 * resources of every realm into one flat Vector, in provider order.
	 */
	public Vector getAllResources()
	{
		Vector listOfResources = new Vector();
		accessManager_ = AccessManager.getInstance();

		Vector v = new Vector(accessManager_.getResourceProviders());

		Iterator iter = v.iterator();
		Vector realms = new Vector();

		// get realms

		while (iter.hasNext())
		{
			BaseProvider provider = (BaseProvider)iter.next();
			String realm = provider.getRealm();

			realms.add(realm);

		}

		iter = realms.iterator();
		while (iter.hasNext())
		{
			String realm = (String)iter.next();

			// get resources

			Vector realmResources = new Vector();
			try
			{
				// If the realm is not found, the empty Vector set above is kept, so that realm
				// adds nothing and the loop moves on.
				realmResources = new Vector(accessManager_.getResources(realm));

			}
			catch (NotFoundException ex)
			{
			}
			Iterator res = realmResources.iterator();

			while (res.hasNext())
			{
				ResourceEntity entity = (ResourceEntity)res.next();
				listOfResources.add(ResourceVOFactory.getData(realm, entity));

			}

		}

		return listOfResources;

	}

	/**
	 * Returns the manager's ACL entities themselves, copied into a Vector after each access level
	 * is logged. An unknown realm or resource gives null.
	 */
	public Collection getAclFromResoucre(String pRealm, String pResourceKey)
	{
		if(pRealm==null||pResourceKey==null)
		return null;
		if(pRealm.trim().equals("")||pResourceKey.trim().equals(""))
		return null;

		accessManager_ = AccessManager.getInstance();
		Vector list = null;
		try
		{
			list = new Vector(accessManager_.getAclsByResource(pRealm, pResourceKey));
			Iterator iter = list.iterator();
			while (iter.hasNext())
			{
				AclEntity acl = (AclEntity)iter.next();
				logger.debug(acl.getAccessLevel());
			}
			return list;
		}
		catch (NotFoundException ex)
		{
			return null;
		}

	}

	/**
	 * Returns the resource's available-access string unchanged, or null if the resource is not
	 * found.
	 */
	public String getAccessLevelsFromResource(String pRealm, String pKey)
	{
		if(pRealm==null||pKey==null)return null;
		if(pRealm.trim().equals("")||pKey.trim().equals(""))return null;
		logger.debug("will get AccessLevel of Realm : "+pRealm+", key: "+pKey);
		accessManager_ = AccessManager.getInstance();

		try
		{
			Resource_I res =accessManager_.getResource(pRealm, pKey);
			return res.getAvailAccess();
		}
		catch (NotFoundException ex)
		{
			return null;
		}

	}

	/**
	 * Updates by deleting the resource and creating it again with the new description and access
	 * levels. If the lookup throws NotFoundException, nothing is deleted and the method returns
	 * false.
	 */
	public boolean updateResource(String pRealm, String pKey, String pDescription, String pAccessLevels)
	{
		if(pRealm!=null&&pKey!=null&&pDescription!=null&&pAccessLevels!=null)
		if(!pRealm.trim().equals("")&&!pKey.trim().equals("")&&!pDescription.trim().equals("")&&!pAccessLevels.trim().equals(""))
		{

		try
		{
			logger.debug("will create "+pRealm+" "+pKey+" "+pDescription+" "+pAccessLevels);
			// createResource may throw if a resource with this key already
			// exists, so the existing one is looked up and deleted first.
			accessManager_.getResource(pRealm, pKey).getAvailAccess();
			accessManager_.deleteResource(pRealm, pKey);
			accessManager_.createResource(pRealm, pKey, pDescription, pAccessLevels);
			return true;
		}
		catch (NotFoundException ex)
		{
			return false;
		}
		catch (ImmutableException ex)
		{
			return false;
		}
		catch (DuplicateKeyException ex)
		{
			return false;
		}
		}else return false;
		else return false;
	}

}
