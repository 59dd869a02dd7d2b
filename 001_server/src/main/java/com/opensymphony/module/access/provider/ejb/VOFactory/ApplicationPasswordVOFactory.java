/*
 * Builds an ApplicationPasswordVO from a stored application password entity, copying the id, the
 * stored password value as the hash, and the entity's name into the realm field.
 */
package com.opensymphony.module.access.provider.ejb.VOFactory;

import com.opensymphony.module.access.provider.ejb.VO.ApplicationPasswordVO;
import com.opensymphony.module.access.provider.ejb.application.OsApplicationPasswords;

public class ApplicationPasswordVOFactory {

    public static ApplicationPasswordVO getData(OsApplicationPasswords entity){
        ApplicationPasswordVO data=new ApplicationPasswordVO();
        data.setId(entity.getId());
        data.setPasswordHash(entity.getPassword());
        data.setRealm(entity.getName());
        return data;
    }
}
