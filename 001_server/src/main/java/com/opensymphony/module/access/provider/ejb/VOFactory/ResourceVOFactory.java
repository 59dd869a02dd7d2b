/*
 * Builds ResourceVO objects from two resource entity types whose getters differ in name,
 * funnelling both through one private helper that sets all five fields. The realm comes from the
 * caller rather than from the entity.
 */
package com.opensymphony.module.access.provider.ejb.VOFactory;

import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;

import com.opensymphony.module.access.provider.ejb.OsResource;
import com.opensymphony.module.access.provider.ejb.ResourceEntity;

public class ResourceVOFactory {

    private ResourceVOFactory(){

    }

    private static ResourceVO getData(Long id, String realm, String resourceKey, String availAccess, String description) {
        ResourceVO data=new ResourceVO();
        data.setId(id);
        data.setRealm(realm);
        data.setResourceKey(resourceKey);
        data.setAvailAccess(availAccess);
        data.setDescription(description);
        return data;
        
    }

    /**
     * Here getLongDescription supplies the VO description, while the OsResource overload below
     * takes it from getDescription.
     */
    public static ResourceVO getData(String realm, ResourceEntity entity){
       return getData(entity.getID(), realm, entity.getResourceKey(), entity.getAvailAccess(), entity.getLongDescription());
    }

    public static ResourceVO getData(String realm, OsResource entity){
        return  getData(entity.getId(), realm, entity.getResourcekey(), entity.getAvailaccess(), entity.getDescription()); 
    }
}
