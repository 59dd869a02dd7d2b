/*
 * Copies an access-control entity into a new AclVO, with one overload for each of two entity types
 * that expose the same getters. The realm is not read from either entity but passed in by the
 * caller and stored as given.
 */
package com.opensymphony.module.access.provider.ejb.VOFactory;

import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;

import com.opensymphony.module.access.provider.ejb.AclEntity;
import com.opensymphony.module.access.provider.ejb.OsAcl;

public class AclVOFactory {


    public static AclVO getData(String realm, AclEntity entity){
        AclVO data=new AclVO();
        data.setId(entity.getId());
        data.setRealm(realm);
        data.setResourceKey(entity.getResourceKey());
        data.setGroupId(entity.getGroupId());
        data.setUserId(entity.getUserId());
        data.setAccessLevel(entity.getAccessLevel());
        return data;
    }

    /**
     * Uses the same field mapping as the AclEntity overload, so a change to one mapping needs the
     * same change here.
     */
    public static AclVO getData(String realm, OsAcl entity){
        AclVO data=new AclVO();
        data.setId(entity.getId());
        data.setRealm(realm);
        data.setResourceKey(entity.getResourceKey());
        data.setGroupId(entity.getGroupId());
        data.setUserId(entity.getUserId());
        data.setAccessLevel(entity.getAccessLevel());
        return data;
    }
}
