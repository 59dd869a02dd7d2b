/*
 * Builds institute membership value objects, either from OsInstitutMembers records or from
 * ExtendedUserVO objects. For records, each member's username is looked up through
 * ExtendedUserVOFactory so that the user's application authentication flag can be copied into the
 * result. Lists come back as new Vectors in input order.
 */
package at.ixdavan.genome.usermanagement.server.institut.VO;

import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VOFactory.ExtendedUserVOFactory;

import com.opensymphony.module.access.provider.ejb.institut.OsInstitutMembers;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class InstitutMembersVOFactory {

	 /**
	 * create an InstitutMembersVO from an OsInstitutMembers.
	 *
	 * @param osInstitutMembers The OsInstitutMembers to create the VO object from.
	 * @return A VO representation of the OsInstitutMembers
	 */
	  public static InstitutMembersVO createDto(final OsInstitutMembers osInstitutMembers) {
		  	
		  InstitutMembersVO institutMembersVO = new InstitutMembersVO();
		  
		  // The lookup runs only for a non-null record. If either the record or the looked-up user
		  // is null, an empty InstitutMembersVO with no fields set is returned rather than null.
		  ExtendedUserVO vo= (osInstitutMembers != null) ? ExtendedUserVOFactory.getUserVO(osInstitutMembers.getUsername(), false) : null;
		  	  
	      if ((osInstitutMembers != null)&&(vo !=null)) {
	    	  institutMembersVO.setId(osInstitutMembers.getId());
	    	  institutMembersVO.setInstitutid(osInstitutMembers.getInstitutid());
	    	  institutMembersVO.setUsername(osInstitutMembers.getUsername());
	    	  institutMembersVO.setGeneralStatusForApplications(vo.isApplicationAuthenticationEnabled());
	      }
	      return institutMembersVO;
	    }


	  /**
	   * Creates a collection of InstitutMembersVO from a collection of OsInstitutMembers.
	   *
	   * @param osInstitutMembersList A collection of OsInstitutMembers.
	   *
	   * @return Collection of VO. Not <code>null</code>.
	   */
	  public static Vector createDtos(Collection osInstitutMembersList) {
	    Vector list = new Vector();

	    // A null collection yields an empty Vector; every element must be an OsInstitutMembers or
	    // the cast fails.
	    if (osInstitutMembersList != null) {
	      Iterator iterator = osInstitutMembersList.iterator();

	      while (iterator.hasNext()) {
	        list.add(createDto((OsInstitutMembers) iterator.next()));
	      }
	      return list;
	    }
	    return list;
	  }

	  /**
	   * Takes the institut id from each user's main institute and the username from getName, and
	   * leaves the id unset. The vector must be non-null, and each user must have a main
	   * institute.
	   */
	  public static Vector createDtosFromExtendedUsers(Vector extendedUserVOs) {
		    Vector list = new Vector();

		    for (int i=0; i!=extendedUserVOs.size();++i){
		        ExtendedUserVO vo=(ExtendedUserVO)extendedUserVOs.get(i);
		        
		        InstitutMembersVO institutMembersVO = new InstitutMembersVO();
		        institutMembersVO.setInstitutid(vo.getMainInstitute().getId());
		        institutMembersVO.setUsername(vo.getName());
		        institutMembersVO.setGeneralStatusForApplications(vo.isApplicationAuthenticationEnabled());
		        list.add(institutMembersVO);
		        
		    }
		    return list;
		  }



	  
}
