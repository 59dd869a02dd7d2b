/*
 * Copies realm and groupname from a DefaultGroup entity into a new DefaultGroupVO; the private
 * constructor leaves static getData as the only entry point.
 */
package com.opensymphony.module.access.provider.ejb.VOFactory;

import com.opensymphony.module.access.provider.ejb.DefaultGroup;
import com.opensymphony.module.access.provider.ejb.VO.DefaultGroupVO;

public class DefaultGroupVOFactory {
    private DefaultGroupVOFactory() {

    }

    public static DefaultGroupVO getData(DefaultGroup entity){
         DefaultGroupVO data=new DefaultGroupVO();
        data.setRealm(entity.getRealm());
        data.setGroupname(entity.getGroupname());
        return data;
    }
}
