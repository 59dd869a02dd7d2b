/*
 * Maps a user-in-realm entity onto an EnabledUserVO by copying id, username and realm; since
 * equals uses all three, the VO carries the entity's full identity.
 */
package com.opensymphony.module.access.provider.ejb.VOFactory;

import com.opensymphony.module.access.provider.ejb.OsUserInRealm;
import com.opensymphony.module.access.provider.ejb.VO.EnabledUserVO;

public class EnabledUserVOFactory {
    private EnabledUserVOFactory() {

    }

    public static EnabledUserVO getData(OsUserInRealm entity) {
        EnabledUserVO data = new EnabledUserVO();
        data.setId(entity.getId());
        data.setUsername(entity.getUsername());
        data.setRealm(entity.getRealm());
        return data;
    }
}
