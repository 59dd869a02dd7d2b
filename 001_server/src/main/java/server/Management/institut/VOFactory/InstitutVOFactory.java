/*
 * Copies the fields of OsInstitutes entities into InstitutVO objects, one at a time or for a whole
 * collection. The collection method builds each element through the single-entity method, so both
 * apply the same mapping.
 */
package server.Management.institut.VOFactory;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;

import com.opensymphony.module.access.provider.ejb.admin.OsInstitutes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class InstitutVOFactory
{
	public static InstitutVO createDto(OsInstitutes osInstitutes)
	{
		InstitutVO institutVO = new InstitutVO();

		 // A null entity still yields a new InstitutVO with no fields set, so createDto never
		 // returns null.
		 if (osInstitutes != null)
		 {
			 institutVO.setId(osInstitutes.getId());
			 institutVO.setName(osInstitutes.getName());
			 institutVO.setAddress(osInstitutes.getAddress());
			 institutVO.setCity(osInstitutes.getCity());
			 institutVO.setTelephone(osInstitutes.getTelephone());
			 institutVO.setEmail(osInstitutes.getEmail());
			 institutVO.setCountry(osInstitutes.getCountry());
			 institutVO.setFax(osInstitutes.getFax());
		 }

		 return institutVO;

	}

	/**
	 * Returns an array with one VO per element in iteration order, and a null collection gives a
	 * zero-length array rather than null.
	 */
	public static InstitutVO[] createDtos(Collection osInstitutess)
	{
		 List list = new ArrayList();

		 if (osInstitutess != null)
		 {
			 // The raw collection is read through a typed iterator, so an element that is not an
			 // OsInstitutes fails with a ClassCastException at the createDto call.
			 Iterator<OsInstitutes> iterator = osInstitutess.iterator();

			 while (iterator.hasNext())
			 {
				 list.add(createDto(iterator.next()));
			 }
		 }
		 InstitutVO[] returnArray = new InstitutVO[list.size()];
		 return (InstitutVO[]) list.toArray(returnArray);
	}
}
