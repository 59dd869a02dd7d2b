/*
 * Turns an admin entity into an AdminVO, taking realm, id and username from the entity and the
 * application-authentication flag from the user record looked up by that username.
 */
package com.opensymphony.module.access.provider.ejb.VOFactory;

import at.ixdavan.genome.usermanagement.server.admin.VO.AdminVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VOFactory.ExtendedUserVOFactory;

import com.opensymphony.module.access.provider.ejb.OsAdmins;

public class AdminVOFactory {
    private AdminVOFactory(){
    }

    public static AdminVO getData(OsAdmins entity){
        AdminVO data=new AdminVO();
        data.setRealm(entity.getRealm());
        data.setID(entity.getId());
        // The looked-up user serves only to supply the flag; a null result would throw a
        // NullPointerException at the flag read two lines below.
        ExtendedUserVO vo=ExtendedUserVOFactory.getUserVO(entity.getUsername(), false);
        data.setUsername(entity.getUsername());
        data.setApplicationAuthenticationEnabled(vo.isApplicationAuthenticationEnabled());
        return data;
    }
}
