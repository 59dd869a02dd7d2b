package at.ixdavan.genome.usermanagement.server.admin.VO;

import com.opensymphony.module.access.provider.ejb.OsAdminsgroup;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class AdminsgroupVOFactory {
	
	
	 /**
	 * create an AdminsgroupVO from an OsAdminsgroup.
	 *
	 * @param osAdminsgroup The OsAdminsgroup to create the VO object from.
	 * @return A VO representation of the OsAdminsgroup
	 */
	  public static AdminsgroupVO createDto(final OsAdminsgroup osAdminsgroup) {
	    AdminsgroupVO adminsgroupVO = new AdminsgroupVO();

	    // A null source still yields a VO with every field null, never null itself.
	    if (osAdminsgroup != null) {
	    	adminsgroupVO.setId(osAdminsgroup.getId());
	    	adminsgroupVO.setRealm(osAdminsgroup.getRealm());
	    	adminsgroupVO.setGroupname(osAdminsgroup.getGroupname());
	    }
	    return adminsgroupVO;
	  }


	  /**
	   * Create a collection of AdminsgroupVO from a collection of OsAdminsgroup.
	   *
	   * @param osAdminsgroups A collection of OsAdminsgroup.
	   * @return Collection of VO. Not <code>null</code>.
	   */
	  public static Vector createDtos(Collection osAdminsgroups) {
	    // Null input gives an empty Vector. Every element must be an OsAdminsgroup or the cast
	    // throws; a null element becomes an empty VO.
	    Vector list = new Vector();

	    if (osAdminsgroups != null) {
	      Iterator iterator = osAdminsgroups.iterator();

	      while (iterator.hasNext()) {
	        list.add(createDto((OsAdminsgroup) iterator.next()));
	      }
	      return list;
	    }
	    return list;
	  }
	
	
	
}
