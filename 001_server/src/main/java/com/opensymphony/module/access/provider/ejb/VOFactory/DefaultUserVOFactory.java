/*
 * Copies realm and username from a DefaultUser entity into a DefaultUserVO made with the empty
 * constructor, leaving every other part of the VO untouched.
 */
package com.opensymphony.module.access.provider.ejb.VOFactory;

import com.opensymphony.module.access.provider.ejb.DefaultUser;
import com.opensymphony.module.access.provider.ejb.VO.DefaultUserVO;

public class DefaultUserVOFactory {
    private DefaultUserVOFactory() {
    }

    public static DefaultUserVO getData(DefaultUser entity) {
    
        DefaultUserVO data=new DefaultUserVO();
        data.setRealm(entity.getRealm());
        data.setUsername(entity.getUsername());
        return data;
    }
}
