/*
 * Maps a group-in-realm entity onto an EnabledGroupVO by copying id, groupname and realm; since
 * equals uses all three, the VO carries the entity's full identity.
 */
package com.opensymphony.module.access.provider.ejb.VOFactory;

import com.opensymphony.module.access.provider.ejb.OsGroupInRealm;
import com.opensymphony.module.access.provider.ejb.VO.EnabledGroupVO;

public class EnabledGroupVOFactory {
    private EnabledGroupVOFactory() {
    }

    public static EnabledGroupVO getData(OsGroupInRealm entity){
        EnabledGroupVO data = new EnabledGroupVO();
        data.setId(entity.getId());
        data.setGroupname(entity.getGroupname());
        data.setRealm(entity.getRealm());
        return data;
    }
}
